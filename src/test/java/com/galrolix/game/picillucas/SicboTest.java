package com.galrolix.game.picillucas;

import static com.galrolix.game.picillucas.game.sicbo.Game_Sicbo.*;
import static org.junit.Assert.assertEquals;

import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.common.BetBoard;
import com.galrolix.game.picillucas.game.sicbo.Game_Sicbo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sic bo: chips on the table, the roll, the pays, and the last bets kept across a visit. */
@RunWith(RobolectricTestRunner.class)
public class SicboTest extends GameDriver<BetBoard> {

	@Test
	public void rollPaysAndTheBetsComeBackAfterLeaving() {
		Enter(GameMain.GAME_KIND_SICBO);
		Game_Sicbo g = (Game_Sicbo)game;
		long h0 = hero.GetMoney(), e0 = enemy.GetMoney();
		TapArea(SMALL);
		TapArea(BIG);
		TapKey(KEY_CHIP, 1);
		TapArea(SINGLE);
		TapKey(KEY_GO, 0);
		assertEquals(h0 - 1200, hero.GetMoney());
		g.dice = new int[] { 1, 1, 1 };
		Frames(70);
		// a triple takes small and big; three ones pay the single 3 to 1
		assertEquals("1 1 1 = 3 TRIPLE", g.ResultText());
		assertEquals(3000 - 200, g.resultMoney);
		Frames(30);
		assertEquals(h0 + 2800, hero.GetMoney());
		assertEquals(e0 - 2800, enemy.GetMoney());
		assertEquals(1, g.chkBetData[SMALL * 6]);
		assertEquals(1, g.chkBetData[SINGLE * 6 + 1]);

		// leave for the main menu (prefs keep the layout) and come back: the same chips are on the table
		Applet.changeNextScreenDirect(5, 0, 1, 0);
		Frames(30);
		Arrays.fill(g.chkBetData, (byte)0);
		Applet.changeNextScreenDirect(50, 0, 1, GameMain.GAME_KIND_SICBO);
		Frames(80);
		assertEquals(1200, g.GetBetTotalMoney());
		assertEquals(1000, g.bet[SINGLE]);
		assertEquals(100, g.bet[BIG]);
	}

	static void Roll(Game_Sicbo g, int d0, int d1, int d2, int... areaPay) {
		g.dice = new int[] { d0, d1, d2 };
		AssertPays(g, areaPay);
	}

	/** the combination area of two numbers */
	static int Combo(Game_Sicbo g, int i, int j) {
		int k = 0;
		while (g.comboA[k] != i || g.comboB[k] != j) k++;
		return COMBO + k;
	}

	@Test
	public void paysOfEachAreaWithTriplesAndEdgeTotals() {
		Game_Sicbo g = new Game_Sicbo();
		// triples: no small or big, no total for 3 or 18, the double of the number pays too
		Roll(g, 1, 1, 1, ANY_TRIPLE, 30, TRIPLE, 180, DOUBLE, 10, SINGLE, 3);
		Roll(g, 6, 6, 6, ANY_TRIPLE, 30, TRIPLE + 5, 180, DOUBLE + 5, 10, SINGLE + 5, 3);
		Roll(g, 1, 2, 1, SMALL, 1, TOTAL, 60, DOUBLE, 10, Combo(g, 1, 2), 5, SINGLE, 2, SINGLE + 1, 1);
		Roll(g, 6, 5, 6, BIG, 1, TOTAL + 13, 60, DOUBLE + 5, 10, Combo(g, 5, 6), 5, SINGLE + 4, 1, SINGLE + 5, 2);
		Roll(g, 3, 3, 4, SMALL, 1, TOTAL + 6, 6, DOUBLE + 2, 10, Combo(g, 3, 4), 5, SINGLE + 2, 2, SINGLE + 3, 1);
		Roll(g, 5, 2, 4, BIG, 1, TOTAL + 7, 6, Combo(g, 2, 4), 5, Combo(g, 2, 5), 5, Combo(g, 4, 5), 5, SINGLE + 1, 1, SINGLE + 3, 1, SINGLE + 4, 1);
	}
}
