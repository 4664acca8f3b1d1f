package com.galrolix.game.picillucas;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galrolix.game.picillucas.data.CharacterManager;
import com.galrolix.game.picillucas.data.GameCharInfo;
import com.galrolix.game.picillucas.game.GameMain;
import com.galrolix.game.picillucas.game.common.PokerTable;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens a poker table as the main menu does (photo, first theme) and plays it through its buttons. */
public abstract class PokerDriver {
	ActivityController<mainActivity> ctl;
	GameCharInfo hero, enemy;
	PokerTable game;

	void Enter(int kind) {
		ctl = Robolectric.buildActivity(mainActivity.class).setup();
		Frames(3);
		Applet.themaManager.SetPhotoIllust(0);
		Applet.themaManager.SetCurThema(0);
		CharacterManager.Prepare_photo(0, 0);
		CharacterManager.SetEnemy(0, 0, 0);
		// what an earlier test left (an all-in hero) must not carry over
		CharacterManager.defaultHeroData.SetMoney(30000);
		Applet.changeNextScreenDirect(50, 0, 1, kind);
		Frames(80);
		hero = CharacterManager.defaultHeroData;
		enemy = CharacterManager.enemyData;
		enemy.SetMoney(1000000);
		game = (PokerTable)GameMain.curGame;
	}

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

	/** "As Td 2c": rank then suit (s h d c) */
	static int[] Cards(String s) {
		String[] w = s.split(" ");
		int[] c = new int[w.length];
		for (int i = 0; i < w.length; i++)
			c[i] = "shdc".indexOf(w[i].charAt(1)) * 13 + "23456789TJQKA".indexOf(w[i].charAt(0));
		return c;
	}

	void SetRow(int row, String s) {
		int[] c = Cards(s);
		System.arraycopy(c, 0, game.card[row], 0, c.length);
	}
}
