package com.galrolix.game.picillucas;

import static com.galrolix.game.picillucas.game.common.SlotMachine.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.LanguageGlobal;
import com.galrolix.game.picillucas.game.common.CasinoGameBase;
import com.galrolix.game.picillucas.game.common.SlotMachine;
import com.galrolix.game.picillucas.game.rill15.Game_Rill15;
import com.galrolix.game.picillucas.game.rill9.Game_Rill9;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The two slot machines: spins through their buttons, and the line wins with their pay tables. */
@RunWith(RobolectricTestRunner.class)
public class SlotTest extends GameDriver<SlotMachine> {

	/** the reels' rows, top to bottom */
	static void Rows(SlotMachine g, int[]... rows) {
		for (int i = 0; i < rows.length; i++)
			for (int r = 0; r < g.reelCnt; r++) g.cell[r][i] = rows[i][r];
	}

	@Test
	public void videoSlotsSpinsArePaidAndRefusedBeyondTheLimit() {
		Enter(GameMain.GAME_KIND_RILL15);
		hero.SetMoney(60000);
		// level 1 needs 50,000 held, level 2 100,000: refused with the limit text
		TapKey(KEY_BET, 1);
		TapKey(KEY_BET, 1);
		assertEquals(1, game.betIndex);
		assertEquals(LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_ETC_TABLE_BAT_AT_MAX], GameMain.errorStr);
		TapKey(KEY_LINE, 0);
		long bet = GameMain.SlotBetMoneyByIndex(1), stake = bet * 19;
		assertEquals(19, game.GetLineCnt());
		int m0 = game.missionCnt, g0 = game.GetPowerGageCnt();

		TapKey(KEY_SPIN, 0);
		assertEquals(60000 - stake, hero.GetMoney());
		assertFalse(game.CheckResultState());
		// five sevens on the middle line, nothing else
		Rows(game, new int[] { 1, 2, 1, 2, 1 }, new int[] { 5, 5, 5, 5, 5 }, new int[] { 3, 4, 3, 4, 3 });
		Frames(75);
		assertTrue(game.CheckResultState());
		assertEquals(STEP_IDLE, game.GetStepState());
		assertEquals(0, game.bestLine);
		assertEquals(1000 * bet, game.winMoney);
		assertEquals(60000 + 1000 * bet - stake, hero.GetMoney());
		assertEquals(1000000 - 1000 * bet + stake, enemy.GetMoney());
		assertEquals(m0 + 1, game.missionCnt);
		assertEquals(g0 + 4, game.GetPowerGageCnt());

		// no line: the stake goes to her
		long h1 = hero.GetMoney(), e1 = enemy.GetMoney();
		TapKey(KEY_SPIN, 0);
		Rows(game, new int[] { 1, 2, 1, 2, 1 }, new int[] { 0, 5, 0, 5, 0 }, new int[] { 3, 4, 3, 4, 3 });
		Frames(60);
		assertEquals(0, game.winMoney);
		assertEquals(-stake, game.resultMoney);
		assertEquals(h1 - stake, hero.GetMoney());
		assertEquals(e1 + stake, enemy.GetMoney());

		// a full gauge plays the bonus with the slot's icons, then the reels come back
		game.AddPowerGagePreCnt(game.GetPowerGageMaxCnt());
		Frames(40);
		assertEquals(21, game.GetStepState());
		for (int i = 0; i < CasinoGameBase.BONUS_TAP_CNT; i++) TapKey(1, i * 5);
		Frames(70);
		long won = GameMain.bonusGame.GetBonusMoney_Game();
		assertTrue(won >= 3 * 10 * 8);
		TapKey(16, 0);
		Frames(30);
		assertEquals(STEP_IDLE, game.GetStepState());
		assertEquals(h1 - stake + won, hero.GetMoney());
		assertEquals(e1 + stake - won, enemy.GetMoney());
	}

	@Test
	public void videoSlotsLineWinsFromTheLeft() {
		Game_Rill15 g = new Game_Rill15();
		g.lineCnt = 20;
		int[] top = { 1, 3, 1, 3, 1 }, bot = { 3, 1, 3, 1, 3 };
		// 3, 4 and 5 of a kind on the middle line
		Rows(g, top, new int[] { 2, 2, 2, 0, 1 }, bot);
		assertEquals(15, g.Evaluate());
		assertEquals(3, g.winCnt[0]);
		Rows(g, top, new int[] { 2, 2, 2, 2, 1 }, bot);
		assertEquals(40, g.Evaluate());
		Rows(g, top, new int[] { 0, 0, 0, 0, 0 }, bot);
		assertEquals(50, g.Evaluate());
		// two of a kind, a gap, or a run that misses the first reel pay nothing
		Rows(g, top, new int[] { 5, 5, 0, 5, 5 }, bot);
		assertEquals(0, g.Evaluate());
		Rows(g, top, new int[] { 0, 5, 5, 5, 5 }, bot);
		assertEquals(0, g.Evaluate());
		assertEquals(-1, g.bestLine);
		// lines add up, and only the lines in play pay
		Rows(g, new int[] { 4, 4, 4, 2, 1 }, new int[] { 0, 0, 0, 0, 0 }, bot);
		assertEquals(50 + 50, g.Evaluate());
		assertEquals(3, g.winCnt[1]);
		g.lineCnt = 1;
		assertEquals(50, g.Evaluate());
		// the payout table rises with the icon and the count
		for (int k = 1; k < 6; k++)
			for (int c = 2; c < 5; c++) {
				assertTrue(Game_Rill15.slot_icon_chip_line[k][c] > Game_Rill15.slot_icon_chip_line[k - 1][c]);
				assertTrue(Game_Rill15.slot_icon_chip_line[k][c] > Game_Rill15.slot_icon_chip_line[k][c - 1]);
			}
		// each upgrade adds to wins, up to the last
		g.missionCnt = 2 * MISSION_SPIN + 3;
		assertEquals(2, g.GetUpgrade());
		g.missionCnt = 100 * MISSION_SPIN;
		assertEquals(UPGRADE_MAX, g.GetUpgrade());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void bonusShowsItsRunningTotalBesideTheCount() {
		Enter(GameMain.GAME_KIND_RILL15);
		game.AddPowerGagePreCnt(game.GetPowerGageMaxCnt());
		Frames(40);
		TapKey(1, 0);
		Frames(20);
		assertEquals(0xFF37474F, Applet.frameBuffer.getPixel(50, 500));	// the score board
	}

	@Test
	public void pachiSlotPaysThreeOfAKindOnNineLinesAndKeepsItsRecord() {
		Enter(GameMain.GAME_KIND_RILL9);
		hero.SetMoney(100000);
		assertEquals(9, game.GetLineCnt());
		TapKey(KEY_MAX, 0);
		long bet = game.GetBatCnt(), stake = 9 * bet;
		assertEquals(GameMain.SlotBetMoneyByIndex(GameMain.SlotBatMaxIndex()), bet);
		TapKey(KEY_SPIN, 0);
		// the top row and the V through the middle: 15 + 120
		Rows(game, new int[] { 0, 0, 0 }, new int[] { 7, 5, 6 }, new int[] { 5, 1, 5 });
		Frames(40);
		assertEquals(135 * bet, game.winMoney);
		assertEquals(100000 + 135 * bet - stake, hero.GetMoney());
		assertEquals(1000000 - 135 * bet + stake, enemy.GetMoney());

		// file 14 keeps the bet, the mission and the gauge for the next visit
		int bi = game.betIndex, m = game.missionCnt;
		game.SetPowerGageCnt(33);
		Applet.SaveFile(14, 0, 0);
		game.betIndex = 0;
		game.missionCnt = 0;
		GameMain.InitSetting(GameMain.GAME_KIND_RILL9);
		assertEquals(bi, game.betIndex);
		assertEquals(m, game.missionCnt);
		assertEquals(33, game.GetPowerGageCnt());

		// a hero who cannot hold the smallest bet is all in
		Frames(80);
		hero.SetMoney(GameMain.slotBatHasMoney[0] - 1);
		Frames(3);
		assertEquals(GameMain.GAME_STATE_ALLIN, GameMain.gameState);
	}

	@Test
	public void pachiSlotLines() {
		Game_Rill9 g = new Game_Rill9();
		// rows, diagonals and zigzags each pay their three of a kind
		Rows(g, new int[] { 7, 1, 7 }, new int[] { 1, 7, 1 }, new int[] { 2, 3, 4 });
		assertEquals(800 + 25, g.Evaluate());
		Rows(g, new int[] { 3, 1, 0 }, new int[] { 1, 3, 2 }, new int[] { 2, 0, 3 });
		assertEquals(60, g.Evaluate());
		Rows(g, new int[] { 1, 6, 1 }, new int[] { 6, 0, 6 }, new int[] { 2, 6, 4 });
		assertEquals(250 + 250, g.Evaluate());
		// two of a kind pays nothing
		Rows(g, new int[] { 7, 7, 0 }, new int[] { 1, 2, 3 }, new int[] { 4, 5, 6 });
		assertEquals(0, g.Evaluate());
		for (int k = 1; k < 8; k++) assertTrue(Game_Rill9.slot_icon_chip_line[k] > Game_Rill9.slot_icon_chip_line[k - 1]);
	}
}
