package com.galrolix.game.picillucas;

import static com.galrolix.game.picillucas.game.common.PokerTable.*;
import static org.junit.Assert.assertEquals;

import com.galrolix.game.picillucas.data.prefs;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.common.PokerTable;
import com.galrolix.game.picillucas.game.blackjack.Game_BlackJack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BlackJack: hit, stand and double through the table's buttons, then the totals and the pays. */
@RunWith(RobolectricTestRunner.class)
public class BlackJackTest extends GameDriver<PokerTable> {

	/** the next cards the deck gives */
	void Next(String s) {
		int[] c = Cards(s);
		System.arraycopy(c, 0, game.deck.card, game.deck.drawCnt, c.length);
	}

	@Test
	public void hitStandDoubleAndRebet() {
		Enter(GameMain.GAME_KIND_BLACKJACK);
		Game_BlackJack bj = (Game_BlackJack)game;
		long h0 = hero.GetMoney(), e0 = enemy.GetMoney(), c = GameMain.TableBetMoneyByIndex(0) + GameMain.TableBetMoneyByIndex(1);
		TapKey(KEY_CHIP, 0);
		TapKey(KEY_CHIP, 1);
		TapKey(KEY_DEAL, 0);
		assertEquals(h0 - c, hero.GetMoney());
		SetRow(ROW_PLAYER, "8s 3c");
		SetRow(ROW_DEALER, "6h Ts");
		Next("2d 9c");
		Frames(40);
		assertEquals(STEP_DECIDE, game.GetStepState());
		assertEquals("11", game.handText[ROW_PLAYER]);
		assertEquals("6", game.handText[ROW_DEALER]);
		// 13 after a hit; on stand the dealer draws on 16 and busts
		TapKey(Game_BlackJack.KEY_HIT, 0);
		Frames(30);
		assertEquals("13", game.handText[ROW_PLAYER]);
		TapKey(KEY_ACT, 0);
		Frames(30);
		assertEquals("DEALER BUSTS", game.resultText);
		assertEquals("BUST 25", game.handText[ROW_DEALER]);
		assertEquals(c, game.resultMoney);
		Frames(30);
		assertEquals(h0 + c, hero.GetMoney());
		assertEquals(e0 - c, enemy.GetMoney());
		assertEquals(1, bj.GetStraightWin_Game());

		// the bet comes back; a double on 11 takes a second bet and one card, the dealer stands on soft 17
		assertEquals(c, game.bet[0]);
		TapKey(KEY_DEAL, 0);
		SetRow(ROW_PLAYER, "5s 6c");
		SetRow(ROW_DEALER, "Ah 6c");
		Next("Ks");
		Frames(40);
		TapKey(Game_BlackJack.KEY_DOUBLE, 0);
		assertEquals(h0 - c, hero.GetMoney());
		assertEquals(2 * c, game.bet[0]);
		Frames(50);
		assertEquals(2, game.cardCnt[ROW_DEALER]);
		assertEquals("YOU WIN", game.resultText);
		assertEquals(2 * c, game.resultMoney);
		assertEquals(2, bj.GetStraightWin_Game());
		Frames(30);
		assertEquals(h0 + 3 * c, hero.GetMoney());
		assertEquals(c, game.bet[0]);

		// prefs keeps the bet for the next visit
		prefs.Save();
		bj.beforeBetMoney = 0;
		prefs.Load(1);
		assertEquals(c, bj.beforeBetMoney);
	}

	static int Total(String s) {
		int[] c = Cards(s);
		return Game_BlackJack.Total(c, c.length);
	}

	static void Row(Game_BlackJack g, int row, String s) {
		int[] c = Cards(s);
		System.arraycopy(c, 0, g.card[row], 0, c.length);
		g.cardCnt[row] = c.length;
	}

	@Test
	public void totalsPaysAndTheWinningRun() {
		assertEquals(21, Total("As Kd"));
		assertEquals(12, Total("As Ad"));
		assertEquals(21, Total("As Ad 9c"));
		assertEquals(17, Total("As 6d Tc"));
		assertEquals(25, Total("Ks Qd 5c"));

		// player, dealer, what a stake of 100 brings back, the result, the run of wins after it
		String[][] round = {
			{ "As Kd", "Ts 9d", "250", "BLACKJACK", "1" },
			{ "As Kd", "Ah Qc", "100", "PUSH", "1" },
			{ "Ts 8d", "Kh 6c 8d", "200", "DEALER BUSTS", "2" },
			{ "Ts Qd", "Kh 5c 5d", "100", "PUSH", "2" },
			{ "7s 4d Ts", "Ah Qc", "0", "DEALER BLACKJACK", "0" },
			{ "Ts 9d", "Kh 8c", "200", "YOU WIN", "1" },
			{ "Ts 5d 9c", "Kh 6c 8d", "0", "BUST", "0" },
			{ "Ts 8d", "Kh 9c", "0", "DEALER WINS", "0" },
		};
		Game_BlackJack g = new Game_BlackJack();
		g.stake = 100;
		for (String[] r : round) {
			Row(g, ROW_PLAYER, r[0]);
			Row(g, ROW_DEALER, r[1]);
			assertEquals(r[0], Long.parseLong(r[2]), g.Showdown());
			assertEquals(r[3], g.resultText);
			assertEquals(Integer.parseInt(r[4]), g.GetStraightWin_Game());
		}
	}
}
