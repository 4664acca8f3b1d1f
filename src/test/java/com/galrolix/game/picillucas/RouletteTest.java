package com.galrolix.game.picillucas;

import static com.galrolix.game.picillucas.game.roulette.Game_Roulette.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.common.BetBoard;
import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.game.roulette.Game_Roulette;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Roulette: chips on the layout, the spin, the pays, the table limit. */
@RunWith(RobolectricTestRunner.class)
public class RouletteTest extends GameDriver<BetBoard> {

	@Test
	public void betsSpinAndPayThroughTheTable() {
		Enter(GameMain.GAME_KIND_ROULETTE);
		Game_Roulette g = (Game_Roulette)game;
		long h0 = hero.GetMoney(), e0 = enemy.GetMoney();
		// no chips (an earlier test's may have come back for rebet): SPIN is refused
		TapKey(KEY_CLEAR, 0);
		TapKey(KEY_GO, 0);
		assertEquals(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_ETC_BAT_ENABLE], GameMain.errorStr);
		TapArea(17);
		TapKey(KEY_CHIP, 1);
		TapArea(RED);
		TapArea(BLACK);
		TapArea(DOZEN + 1);
		assertEquals(100, g.bet[17]);
		assertEquals(1000, g.bet[RED]);
		assertEquals(3100, g.GetBetTotalMoney());
		TapKey(KEY_GO, 0);
		assertEquals(STEP_PLAY, g.GetStepState());
		assertEquals(h0 - 3100, hero.GetMoney());
		g.number = 17;
		Frames(70);
		// 17 black: the number 35 to 1, black 1 to 1, the second dozen 2 to 1; red is lost
		long win = 3500 + 1000 + 2000 - 1000;
		assertTrue(g.CheckResultState());
		assertEquals("17 BLACK", g.ResultText());
		assertEquals(win, g.resultMoney);
		Frames(30);
		assertEquals(h0 + win, hero.GetMoney());
		assertEquals(e0 - win, enemy.GetMoney());

		// the same chips wait for the next spin; the zero takes them all for the opponent
		assertEquals(3100, g.GetBetTotalMoney());
		TapKey(KEY_GO, 0);
		g.number = 0;
		Frames(100);
		assertEquals(-3100, g.resultMoney);
		assertEquals(h0 + win - 3100, hero.GetMoney());
		assertEquals(e0 - win + 3100, enemy.GetMoney());

		// with 20,000 the table takes 10,000; a chip the hero cannot hold is refused too
		hero.SetMoney(20000);
		GameMain.CheckBetMoney(0);
		TapKey(KEY_CLEAR, 0);
		for (int i = 0; i < 11; i++) TapArea(RED);
		assertEquals(10000, g.GetBetTotalMoney());
		assertEquals(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_ETC_TABLE_BAT_AT_MAX], GameMain.errorStr);
		TapKey(KEY_CHIP, 2);
		assertEquals(1, g.betIndex);

		// below the table minimum the hero is all in
		hero.SetMoney(GameMain.tableBatHasMoney[0] - 1);
		Frames(2);
		assertEquals(GameMain.GAME_STATE_ALLIN, GameMain.gameState);
	}

	/** number, then the areas it wins with their pays */
	static void Spin(Game_Roulette g, int n, int... areaPay) {
		g.number = n;
		AssertPays(g, areaPay);
	}

	@Test
	public void paysAtTheEdgesOfEachBet() {
		Game_Roulette g = new Game_Roulette();
		// the zero loses every outside bet
		Spin(g, 0, 0, 35);
		Spin(g, 1, 1, 35, COLUMN, 2, DOZEN, 2, LOW, 1, RED, 1, ODD, 1);
		Spin(g, 10, 10, 35, COLUMN, 2, DOZEN, 2, LOW, 1, BLACK, 1, EVEN, 1);
		Spin(g, 12, 12, 35, COLUMN + 2, 2, DOZEN, 2, LOW, 1, RED, 1, EVEN, 1);
		Spin(g, 13, 13, 35, COLUMN, 2, DOZEN + 1, 2, LOW, 1, BLACK, 1, ODD, 1);
		Spin(g, 18, 18, 35, COLUMN + 2, 2, DOZEN + 1, 2, LOW, 1, RED, 1, EVEN, 1);
		Spin(g, 19, 19, 35, COLUMN, 2, DOZEN + 1, 2, HIGH, 1, RED, 1, ODD, 1);
		Spin(g, 29, 29, 35, COLUMN + 1, 2, DOZEN + 2, 2, HIGH, 1, BLACK, 1, ODD, 1);
		Spin(g, 36, 36, 35, COLUMN + 2, 2, DOZEN + 2, 2, HIGH, 1, RED, 1, EVEN, 1);
		int red = 0;
		for (int n = 0; n <= 36; n++) if (IsRed(n)) red++;
		assertEquals(18, red);
	}
}
