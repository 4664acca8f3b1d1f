package com.galrolix.game.picillucas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.data.GameCharInfo;
import com.galrolix.game.picillucas.data.GameCharInfo_Hero;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.common.CasinoCasualGameInterface;
import com.galrolix.game.picillucas.game.common.CasinoGameBase;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The casino table (screen 50) as a player meets it, on the Roulette table (a plain CasinoGameBase game). */
@RunWith(RobolectricTestRunner.class)
public class TableTest {
	ActivityController<mainActivity> ctl;
	GameCharInfo_Hero hero;
	GameCharInfo enemy;
	CasinoCasualGameInterface game;

	void Frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long)mainActivity.FRAME_MS * n));
	}

	/** taps the middle of the first button with this key and param */
	void TapKey(int key, int param) {
		int i = 0;
		while (i < TouchScreen.button_count && (TouchScreen.mButton[i].key != key || TouchScreen.mButton[i].param != param)) i++;
		assertTrue("no button " + key + "/" + param, i < TouchScreen.button_count);
		TouchButton b = TouchScreen.mButton[i];
		mainActivity.GameSurface v = ctl.get().surface;
		float vx = v.dst.left + (b.x + b.w / 2) * v.dst.width() / 720f, vy = v.dst.top + (b.y + b.h / 2) * v.dst.height() / 1280f;
		for (int a : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			long t = SystemClock.uptimeMillis();
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, a, vx, vy, 0));
		}
		Frames(2);
	}

	/** what the main menu does for a photo stage: the opponent, then screen 50 with the game kind */
	@Before
	public void EnterTable() {
		fbrconfig.bannerType = -1;
		ctl = Robolectric.buildActivity(mainActivity.class).setup();
		Frames(3);
		Applet.themaManager.SetPhotoIllust(0);
		Applet.themaManager.SetCurThema(0);
		CharacterManager.Prepare_photo(0, 0);
		CharacterManager.SetEnemy(0, 0, 0);
		GameMain.gameKind = GameMain.GAME_KIND_ROULETTE;
		Applet.changeNextScreenDirect(50, 0, 1, GameMain.gameKind);
		hero = CharacterManager.defaultHeroData;
		enemy = CharacterManager.enemyData;
		game = GameMain.curGame;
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
		Frames(125);
		assertTrue(!HasButton(20, 3));
	}

	boolean HasButton(int key, int param) {
		for (int i = 0; i < TouchScreen.button_count; i++)
			if (TouchScreen.mButton[i].key == key && TouchScreen.mButton[i].param == param) return true;
		return false;
	}

	@Test
	public void payoutSheetOpensAndClosesAndFullGaugePlaysTheBonus() {
		TapKey(10, 0);
		assertEquals(20, game.GetStepState());
		Frames(20);
		TapKey(17, 0);
		Frames(10);
		assertEquals(0, game.GetStepState());

		enemy.SetMoney(1000000);
		long h0 = hero.GetMoney();
		game.AddPowerGagePreCnt(game.GetPowerGageMaxCnt());
		Frames(15);
		assertEquals(21, game.GetStepState());
		assertEquals(0, game.GetPowerGageCnt());
		Frames(25);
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
		hero.SetTouchmeCoinCnt(10);
		enemy.SetMoney(5);
		TapKey(20, 1);
		assertEquals(GameMain.GAME_STATE_CLEAR, GameMain.gameState);
		assertEquals(22, game.GetStepState());
		Frames(260);
		assertEquals(2, GameMain.stepLevel);
		assertEquals(-1, game.GetStepState());
		assertEquals(stage + 1, Applet.themaManager.GetData(0, 0));
		assertEquals(0, GameMain.board_draw_x);
		TapKey(16, 0);
		assertEquals(GameMain.GAME_STATE_READY, GameMain.gameState);
		Frames(80);
		assertEquals(GameMain.GAME_STATE_NORMAL, GameMain.gameState);
		assertTrue(enemy.GetMoney() > 0);
	}

	@Test
	public void allInLeadsThroughEndToTheMainMenu() {
		hero.SetMoney(GameMain.tableBatHasMoney[0] - 1);
		assertTrue(((CasinoGameBase)game).RoundEnd());
		assertEquals(GameMain.GAME_STATE_ALLIN, GameMain.gameState);
		Frames(10);
		TapKey(16, 0);
		Frames(10);
		assertEquals(GameMain.GAME_STATE_END, GameMain.gameState);
		Frames(60);
		assertEquals(5, Applet.canvasStack.get(0).screenId);
	}

	/** the in-game menu's exit: 17 opens screen 6, exit asks 40/1, yes leads to the main menu */
	@Test
	public void gameMenuExitLeavesTheTable() {
		TapKey(17, 0);
		assertEquals(6, Applet.getActiveCanvasId());
		Frames(20);
		TapKey(16, 1);
		assertEquals(40, Applet.getActiveCanvasId());
		Frames(20);
		TapKey(16, 0);
		Frames(30);
		assertEquals(5, Applet.canvasStack.get(0).screenId);
	}

	@Test
	public void roundEndRulesAndTheGameFileKeepTheGauge() {
		CasinoGameBase g = (CasinoGameBase)game;
		// play result every RESULT_RILL_CNT rounds, counted only with banner type 1
		fbrconfig.bannerType = 1;
		fbrconfig.resultRillCnt = 2;
		GameMain.SetResRillRotCnt(0);
		GameMain.ResultPlusMinusChip(100, 100);
		assertTrue(!g.RoundEnd());
		GameMain.ResultPlusMinusChip(100, 100);
		assertTrue(g.RoundEnd());
		assertEquals(GameMain.GAME_STATE_PLAYRESULT, GameMain.gameState);
		assertEquals(0, GameMain.GetResRillRotCnt());
		Frames(20);
		TapKey(16, 0);
		Frames(25);
		assertEquals(GameMain.GAME_STATE_NORMAL, GameMain.gameState);

		// file 14 keeps the gauge; the host keeps a restored full gauge below its maximum
		g.SetPowerGageCnt(40);
		Applet.SaveFile(14, 0, 0);
		g.SetPowerGageCnt(0);
		Applet.LoadFile(14, 0, 0);
		assertEquals(40, g.GetPowerGageCnt());
		g.SetPowerGageCnt(g.GetPowerGageMaxCnt() + 5);
		Applet.SaveFile(14, 0, 0);
		GameMain.InitSetting(GameMain.gameKind);
		assertEquals(g.GetPowerGageMaxCnt() - 1, g.GetPowerGageCnt());
	}
}
