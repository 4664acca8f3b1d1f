package com.galrolix.game.picillucas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.data.GameCharInfo;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.common.BetBoard;
import com.galrolix.game.picillucas.game.common.PokerTable;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens a roulette or sic bo table as a resumed save does (photo, first theme) and plays it by taps. */
public abstract class BetDriver {
	ActivityController<mainActivity> ctl;
	GameCharInfo hero, enemy;
	BetBoard game;

	void Enter(int kind) {
		ctl = Robolectric.buildActivity(mainActivity.class).setup();
		Frames(3);
		Applet.themaManager.SetPhotoIllust(0);
		Applet.themaManager.SetCurThema(0);
		CharacterManager.Prepare_photo(0, 0);
		CharacterManager.SetEnemy(0, 0, 0);
		// statics outlive a test: a new player's money
		CharacterManager.defaultHeroData.SetMoney(30000);
		Applet.changeNextScreenDirect(50, 0, 1, kind);
		Frames(80);
		hero = CharacterManager.defaultHeroData;
		enemy = CharacterManager.enemyData;
		enemy.SetMoney(1000000);
		game = (BetBoard)GameMain.curGame;
	}

	static void Frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long)mainActivity.FRAME_MS * n));
	}

	void Tap(int x, int y) {
		mainActivity.GameSurface v = ctl.get().surface;
		float vx = v.dst.left + x * v.dst.width() / 720f, vy = v.dst.top + y * v.dst.height() / 1280f;
		for (int a : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			long t = SystemClock.uptimeMillis();
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, a, vx, vy, 0));
		}
		Frames(2);
	}

	void TapKey(int key, int param) {
		int i = 0;
		while (i < TouchScreen.button_count && (TouchScreen.mButton[i].key != key || TouchScreen.mButton[i].param != param)) i++;
		assertTrue("no button " + key + "/" + param, i < TouchScreen.button_count);
		TouchButton b = TouchScreen.mButton[i];
		Tap(b.x + b.w / 2, b.y + b.h / 2);
	}

	/** a tap in the middle of a bet area */
	void TapArea(int a) {
		Tap(game.ax[a] + game.aw[a] / 2, PokerTable.BoardY(true) + game.ay[a] + game.ah[a] / 2);
	}

	/** every area loses but the listed ones: area, pay, area, pay ... */
	static void AssertPays(BetBoard g, int... areaPay) {
		for (int a = 0; a < g.areaCnt; a++) {
			int pay = -1;
			for (int i = 0; i < areaPay.length; i += 2)
				if (areaPay[i] == a) pay = areaPay[i + 1];
			assertEquals(g.aName[a], pay, g.Pay(a));
		}
	}
}
