package com.galrolix.game.picillucas;

import static com.galrolix.game.picillucas.game.baccarat.Game_Baccarat.*;
import static com.galrolix.game.picillucas.game.common.PokerTable.*;
import static org.junit.Assert.assertEquals;

import com.galrolix.game.picillucas.data.prefs;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.common.PokerTable;
import com.galrolix.game.picillucas.game.baccarat.Game_Baccarat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Baccarat: three bets through the table's buttons, the drawing rules, the pays and the road. */
@RunWith(RobolectricTestRunner.class)
public class BaccaratTest extends GameDriver<PokerTable> {

	/** the shoe, shuffled when new or low, gives these cards next */
	static void Shoe(Game_Baccarat g, String s) {
		int[] c = Cards(s);
		g.deck.Shuffle();
		System.arraycopy(c, 0, g.deck.card, g.deck.drawCnt, c.length);
	}

	@Test
	public void threeBetsTwoCoupsAndTheRoad() {
		Enter(GameMain.GAME_KIND_BACCARAT);
		Game_Baccarat b = (Game_Baccarat)game;
		long h0 = hero.GetMoney(), e0 = enemy.GetMoney();
		TapKey(KEY_CLEAR, 0);
		TapKey(KEY_CHIP, 0);
		TapKey(KEY_SPOT, 1);
		TapKey(KEY_CHIP, 1);
		TapKey(KEY_SPOT, 2);
		TapKey(KEY_CHIP, 0);
		assertEquals(1200, game.Exposure());
		// player 2+3 draws a 4 for 9; the banker's 4 draws on a 4 and makes 3
		Shoe(b, "2s Kd 3c 4h 4d 9s");
		TapKey(KEY_DEAL, 0);
		assertEquals(h0 - 1200, hero.GetMoney());
		Frames(50);
		assertEquals("PLAYER 9", game.handText[ROW_PLAYER]);
		assertEquals("BANKER 3", game.handText[ROW_DEALER]);
		assertEquals("PLAYER WINS", game.resultText);
		assertEquals(-1000, game.resultMoney);
		Frames(30);
		assertEquals(h0 - 1000, hero.GetMoney());
		assertEquals(e0 + 1000, enemy.GetMoney());
		assertEquals(RES_PLAYER, b.historyData[b.historyCnt - 1]);
		assertEquals(0, b.GetStraightWin());

		// the same bets again: a banker natural 8 pays 1,000 less 5%
		Shoe(b, "Ks 8d 2c Qh");
		TapKey(KEY_DEAL, 0);
		Frames(40);
		assertEquals(4, game.cardCnt[ROW_PLAYER] + game.cardCnt[ROW_DEALER]);
		assertEquals("BANKER WINS", game.resultText);
		assertEquals(750, game.resultMoney);
		assertEquals(1, b.GetStraightWin());
		Frames(30);
		assertEquals(h0 - 250, hero.GetMoney());

		// prefs keeps the three bets and the road
		int cnt = b.historyCnt;
		prefs.Save();
		b.historyCnt = 0;
		b.moneyManager.beforeBetMoney[1] = 0;
		prefs.Load(1);
		assertEquals(cnt, b.historyCnt);
		assertEquals(RES_BANKER, b.historyData[cnt - 1]);
		assertEquals(1000, b.moneyManager.beforeBetMoney[1]);
	}

	@Test
	public void drawingRulesPaysAndTheLastTenResults() {
		// banker draws on b (rows) when the player's third card is worth t (columns 0-9)
		String[] table = { "1111111111", "1111111111", "1111111111", "1111111101", "0011111100", "0000111100", "0000001100", "0000000000" };
		for (int s = 0; s < 8; s++)
			for (int t = 0; t < 10; t++)
				assertEquals(s + "/" + t, table[s].charAt(t) == '1', Game_Baccarat.BankerDraws(s, t));
		assertEquals(1, Game_Baccarat.Point(Cards("Ac")[0]));
		assertEquals(0, Game_Baccarat.Point(Cards("Kc")[0]));
		assertEquals(9, Game_Baccarat.Point(Cards("9c")[0]));

		Game_Baccarat g = new Game_Baccarat();
		// a natural 9 ends the deal; a player 6 stands and the banker draws on 2
		Shoe(g, "9s 2d Kc 3h");
		g.Deal();
		assertEquals(4, g.cardCnt[ROW_PLAYER] + g.cardCnt[ROW_DEALER]);
		g.ClearCards();
		Shoe(g, "Ks 8d 6c 4h 9s");
		g.Deal();
		assertEquals(2, g.cardCnt[ROW_PLAYER]);
		assertEquals(3, g.cardCnt[ROW_DEALER]);
		assertEquals(1, g.Score(ROW_DEALER));

		// a tie pays 8 to 1 and the player and banker bets come back
		long[] bet = { 100, 1000, 100 };
		assertEquals(2000, Game_Baccarat.Pay(RES_TIE, bet));
		assertEquals(200, Game_Baccarat.Pay(RES_PLAYER, bet));
		assertEquals(1950, Game_Baccarat.Pay(RES_BANKER, bet));
		assertEquals(195, Game_Baccarat.Pay(RES_BANKER, new long[] { 0, 100, 0 }));

		// the road keeps the last ten, the oldest leaving first; a loss ends the run
		g.bet[0] = g.stake = 100;
		for (int i = 0; i < 12; i++) {
			g.ClearCards();
			Shoe(g, i < 11 ? "9s 2d Kc 3h" : "2s 9d 3c Kh");
			g.Deal();
			g.Showdown();
			assertEquals(i < 11 ? i + 1 : 0, g.GetStraightWin());
		}
		assertEquals(HISTORY_MAXNUM, g.historyCnt);
		assertEquals(RES_PLAYER, g.historyData[0]);
		assertEquals(RES_BANKER, g.historyData[9]);
	}
}
