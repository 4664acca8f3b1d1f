/*
 * Drives the Roulette casino table (screen 50) through the GameDriver helpers: before each test
 * EnterTable opens the table and runs 80 frames, so the board has risen from y 1200 to 0. Each
 * test then taps keys, advances frames and asserts on GameMain's static state, the hero's and
 * enemy's money and the game's step state. Together they cover touch-me coins, the payout sheet
 * and bonus, a stage clear, going all in, the round-end result screen and the gauge kept in file
 * 14.
 */
package com.galrolix.game.picillucas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.common.BetBoard;
import com.galrolix.game.picillucas.game.common.CasinoGameBase;
import com.galrolix.game.picillucas.game.roulette.Game_Roulette;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The casino table (screen 50) as a player meets it, on the Roulette table. */
@RunWith(RobolectricTestRunner.class)
public class TableTest extends GameDriver<CasinoGameBase> {

	@Before
	public void EnterTable() {
		OpenTable(GameMain.GAME_KIND_ROULETTE);
		// The board starts 1200 below its resting place; the 80 frames that follow are what bring
		// board_draw_y to 0.
		assertEquals(1200, GameMain.board_draw_y);
		Frames(80);
	}

	@Test
	public void boardRisesAndTouchMePaysTheHero() {
		assertEquals(50, Applet.getActiveCanvasId());
		assertEquals(GameMain.GAME_STATE_NORMAL, GameMain.gameState);
		assertEquals(0, GameMain.board_draw_y);
		assertEquals(hero.GetMoney(), GameMain.aniMoneyCur);

		long h0 = hero.GetMoney(), e0 = enemy.GetMoney();
		int c0 = hero.GetTouchmeCoinCnt();
		TapKey(20, 1);
		// The amount is measured on the enemy side; the hero's total is only checked after 60
		// frames, once the coin particles have all landed.
		long taken = e0 - enemy.GetMoney();
		assertTrue(taken > 0);
		assertEquals(c0 - 1, hero.GetTouchmeCoinCnt());
		Frames(60);
		// the coins have landed on the hero's counter
		assertEquals(0, Applet.sceneCoin.particleCount);
		assertEquals(h0 + taken, hero.GetMoney());

		// no touch coins left: the reward button comes for a while
		hero.SetTouchmeCoinCnt(0);
		TapKey(20, 1);
		assertEquals(e0 - taken, enemy.GetMoney());
		assertTrue(HasButton(20, 3));
		// 125 frames is long enough for the reward button to go away again.
		Frames(125);
		assertTrue(!HasButton(20, 3));
	}

	/**
	 * Scans the first button_count entries of TouchScreen.mButton for one with this key and param.
	 */
	boolean HasButton(int key, int param) {
		for (int i = 0; i < TouchScreen.button_count; i++)
			if (TouchScreen.mButton[i].key == key && TouchScreen.mButton[i].param == param) return true;
		return false;
	}

	@Test
	public void payoutSheetOpensAndClosesAndFullGaugePlaysTheBonus() {
		TapKey(10, 0);
		// Step 20 is the payout sheet; key 17 closes it back to step 0.
		assertEquals(20, game.GetStepState());
		Frames(20);
		TapKey(17, 0);
		Frames(10);
		assertEquals(0, game.GetStepState());

		// A fixed opponent total lets the bonus win be checked exactly as money moved from her to
		// the hero.
		enemy.SetMoney(1000000);
		long h0 = hero.GetMoney();
		game.AddPowerGagePreCnt(game.GetPowerGageMaxCnt());
		Frames(15);
		assertEquals(21, game.GetStepState());
		// The gauge is emptied as the bonus begins.
		assertEquals(0, game.GetPowerGageCnt());
		Frames(25);
		// One tap per BONUS_TAP_CNT with params 0, 5, 10 and so on.
		for (int i = 0; i < CasinoGameBase.BONUS_TAP_CNT; i++) TapKey(1, i * 5);
		Frames(70);
		long won = GameMain.bonusGame.GetBonusMoney_Game();
		assertTrue(won > 0);
		TapKey(16, 0);
		Frames(30);
		assertEquals(0, game.GetStepState());
		assertEquals(h0 + won, hero.GetMoney());
		assertEquals(1000000 - won, enemy.GetMoney());
	}

	@Test
	public void emptyingTheOpponentClearsTheStageAndOpensTheNext() {
		int stage = Applet.themaManager.GetData(0, 0);
		// emptied by touch-me while the wheel turns: the spin's stake comes back (before the coins land)
		long h0 = hero.GetMoney();
		TapArea(Game_Roulette.RED);
		TapKey(BetBoard.KEY_GO, 0);
		assertTrue(hero.GetMoney() < h0);
		hero.SetTouchmeCoinCnt(10);
		enemy.SetMoney(5);
		TapKey(20, 1);
		assertEquals(GameMain.GAME_STATE_CLEAR, GameMain.gameState);
		assertEquals(22, game.GetStepState());
		// The clear refunds the running spin's stake, so the hero is back at h0.
		assertEquals(h0, hero.GetMoney());
		Frames(260);
		assertEquals(2, GameMain.stepLevel);
		assertEquals(-1, game.GetStepState());
		assertEquals(stage + 1, Applet.themaManager.GetData(0, 0));
		assertEquals(0, GameMain.board_draw_x);
		// Key 16 starts the next stage: READY at once, NORMAL 80 frames later, with the opponent
		// refilled.
		TapKey(16, 0);
		assertEquals(GameMain.GAME_STATE_READY, GameMain.gameState);
		Frames(80);
		assertEquals(GameMain.GAME_STATE_NORMAL, GameMain.gameState);
		assertTrue(enemy.GetMoney() > 0);
	}

	@Test
	public void allInLeadsThroughEndToTheMainMenu() {
		// One below the smallest table stake, so RoundEnd returns true and sets ALLIN.
		hero.SetMoney(GameMain.tableBatHasMoney[0] - 1);
		assertTrue(game.RoundEnd());
		assertEquals(GameMain.GAME_STATE_ALLIN, GameMain.gameState);
		Frames(10);
		TapKey(16, 0);
		Frames(10);
		assertEquals(GameMain.GAME_STATE_END, GameMain.gameState);
		Frames(60);
		assertEquals(5, Applet.canvasStack.get(0).screenId);
	}

	@Test
	public void roundEndRulesAndTheGameFileKeepTheGauge() {
		// play result every RESULT_RILL_CNT rounds, counted only with banner type 1
		fbrconfig.bannerType = 1;
		// With a count of 2, the first round shows no result, the second does and resets the
		// counter to 0.
		fbrconfig.resultRillCnt = 2;
		GameMain.SetResRillRotCnt(0);
		GameMain.ResultPlusMinusChip(100, 100);
		assertTrue(!game.RoundEnd());
		GameMain.ResultPlusMinusChip(100, 100);
		assertTrue(game.RoundEnd());
		assertEquals(GameMain.GAME_STATE_PLAYRESULT, GameMain.gameState);
		assertEquals(0, GameMain.GetResRillRotCnt());
		Frames(20);
		TapKey(16, 0);
		Frames(25);
		assertEquals(GameMain.GAME_STATE_NORMAL, GameMain.gameState);

		// file 14 keeps the gauge; the host keeps a restored full gauge below its maximum
		game.SetPowerGageCnt(40);
		Applet.SaveFile(14, 0, 0);
		game.SetPowerGageCnt(0);
		Applet.LoadFile(14, 0, 0);
		assertEquals(40, game.GetPowerGageCnt());
		// Saved above the maximum, e.g. max + 5, the reload in InitSetting leaves it at max - 1.
		game.SetPowerGageCnt(game.GetPowerGageMaxCnt() + 5);
		Applet.SaveFile(14, 0, 0);
		GameMain.InitSetting(GameMain.gameKind);
		assertEquals(game.GetPowerGageMaxCnt() - 1, game.GetPowerGageCnt());
	}
}
