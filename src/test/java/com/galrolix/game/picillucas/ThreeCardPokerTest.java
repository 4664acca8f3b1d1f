package com.galrolix.game.picillucas;

import static com.galrolix.game.picillucas.game.common.PokerTable.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.common.PokerTable;
import com.galrolix.game.picillucas.game.common.PokerHand;
import com.galrolix.game.picillucas.game.poker3.Game_3Poker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Three card poker: ante, pair plus and play through the buttons, the three-card ranking and pays. */
@RunWith(RobolectricTestRunner.class)
public class ThreeCardPokerTest extends GameDriver<PokerTable> {

	@Test
	public void antePairPlusAndPlay() {
		Enter(GameMain.GAME_KIND_3POKER);
		long h0 = hero.GetMoney(), e0 = enemy.GetMoney(), c = GameMain.TableBetMoneyByIndex(0);
		TapKey(KEY_CHIP, 0);
		TapKey(KEY_CHIP, 0);
		TapKey(KEY_SPOT, 2);
		TapKey(KEY_CHIP, 0);
		TapKey(KEY_DEAL, 0);
		assertEquals(h0 - 3 * c, hero.GetMoney());
		Frames(45);
		assertEquals(STEP_DECIDE, game.GetStepState());
		SetRow(ROW_PLAYER, "5s 6s 7s");
		SetRow(ROW_DEALER, "Jd 9c 4h");
		TapKey(KEY_ACT, 0);
		assertEquals(2 * c, game.bet[1]);
		Frames(30);
		// the dealer's jack high does not qualify: ante 1 to 1, play back, ante bonus 5, pair plus 40
		assertEquals("DEALER NOT QUALIFIED", game.resultText);
		assertEquals("STRAIGHT FLUSH", game.handText[ROW_PLAYER]);
		long win = 2 * c + 2 * c * 5 + c * 40;
		assertEquals(win, game.resultMoney);
		Frames(30);
		assertEquals(h0 + win, hero.GetMoney());
		assertEquals(e0 - win, enemy.GetMoney());
		assertEquals(c, game.moneyManager.beforeBetMoney[2]);

		// a win that empties her clears the stage; no power flies to the gauge after it
		enemy.SetMoney(100);
		int g0 = game.GetPowerGageCnt();
		TapKey(KEY_DEAL, 0);
		Frames(45);
		SetRow(ROW_PLAYER, "As Ks Qs");
		TapKey(KEY_ACT, 0);
		Frames(30);
		assertEquals(0, enemy.GetMoney());
		assertEquals(GameMain.GAME_STATE_CLEAR, GameMain.gameState);
		assertEquals(22, game.GetStepState());
		Frames(30);
		assertEquals(g0, game.GetPowerGageCnt());
	}

	static int Rank(String cards) {
		return PokerHand.Rank3(Cards(cards));
	}

	@Test
	public void threeCardRankingAndPays() {
		// straight flush > three of a kind > straight > flush > pair > high card
		String[] order = { "5s 6s 7s", "2c 2d 2h", "9c Td Jh", "2h 7h Kh", "Ac Ad 3h", "As Kd Jh" };
		for (int i = 1; i < order.length; i++) assertTrue(order[i], Rank(order[i - 1]) > Rank(order[i]));
		assertEquals(PokerHand.STRAIGHT, PokerHand.Category(Rank("9c Td Jh"), true));
		assertEquals("3 OF A CARD", PokerHand.Name(Rank("2c 2d 2h"), true));
		assertEquals("PAIR OF ACES", PokerHand.Name(Rank("Ac Ad 3h"), true));
		assertEquals("KING HIGH", PokerHand.Name(Rank("Ks 2d 7h"), true));
		// A-2-3 is the lowest straight, Q-K-A the highest, K-A-2 none
		assertTrue(Rank("Ac 2d 3h") < Rank("2c 3d 4h"));
		assertTrue(Rank("Qc Kd Ah") > Rank("Jc Qd Kh"));
		assertEquals(0, Rank("Kc Ad 2h") >> 20);

		Game_3Poker g = new Game_3Poker();
		g.bet[0] = g.bet[1] = 100;
		int p = Rank("9c 9d 3h");
		// queen high qualifies, jack high does not
		assertEquals(300, g.Versus(p, Rank("Jd 9c 4h"), Game_3Poker.QUALIFY, 1));
		assertEquals(400, g.Versus(p, Rank("Qd 9s 4h"), Game_3Poker.QUALIFY, 1));
		int[] ante = { 0, 0, 0, 1, 4, 5 }, pair = { 0, 1, 4, 6, 30, 40 };
		for (int i = 0; i < 6; i++) {
			assertEquals(ante[i], Game_3Poker.ANTE_BONUS[i]);
			assertEquals(pair[i], Game_3Poker.PAIR_PLUS[i]);
		}
	}
}
