package com.galrolix.game.picillucas;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galrolix.game.picillucas.lib.ClbUtil;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives mainActivity for the menu, story and save tests: frames, taps in logical coordinates, screens. */
public abstract class MenuDriver {
	protected ActivityController<mainActivity> ctl;

	protected void Start() {
		ctl = Robolectric.buildActivity(mainActivity.class).setup();
		Frames(5);
	}

	protected void Restart() {
		ctl.pause().stop().destroy();
		Start();
	}

	/** Marks today's entry bonus as taken, so the main menu opens without it. */
	protected static void BonusTaken() {
		Applet.enterBonus.CheckLastDay(ClbUtil.GetCurrentDayTime(1), ClbUtil.GetCurrentDayTime(2));
	}

	protected static void Frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long)mainActivity.FRAME_MS * n));
	}

	protected void Tap(int x, int y) {
		Touch(MotionEvent.ACTION_DOWN, x, y);
		Touch(MotionEvent.ACTION_UP, x, y);
		Frames(5);
	}

	/** Sends a touch through the game view, from logical to view coordinates. */
	void Touch(int action, int x, int y) {
		mainActivity.GameSurface v = ctl.get().surface;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.dst.left + x * v.dst.width() / 720f, v.dst.top + y * v.dst.height() / 1280f, 0));
	}

	/** Taps the centre of the button the screen registered with this key and param. */
	protected void TapKey(int key, int param) {
		for (int i = 0; i < TouchScreen.button_count; i++) {
			TouchButton b = TouchScreen.mButton[i];
			if (b.key == key && b.param == param) {
				Tap(b.x + b.w / 2, b.y + b.h / 2);
				return;
			}
		}
		fail("no button " + key + "/" + param + " on screen " + Screen());
	}

	protected void Back() {
		ctl.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Frames(5);
	}

	protected static void Go(int screen) {
		Applet.changeNextScreenDirect(screen, 0, 1, 0);
		Frames(25);
	}

	protected static void Open(int overlay) {
		Applet.changeNextScreenDirect(overlay, 1, 0, 0);
		Frames(25);
	}

	protected static int Screen() {
		return Applet.getActiveCanvasId();
	}
}
