package com.galrolix.game.picillucas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import com.galrolix.game.picillucas.canvas.Canvas_Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: terms (30) on a first run, confirm needs both boxes, then 2 and 16; a restart skips the terms. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	ActivityController<mainActivity> ctl;

	void Frames(int n) {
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

	@Test
	public void termsThenChoiceAndRestartSkipsTerms() {
		ctl = Robolectric.buildActivity(mainActivity.class).setup();
		Frames(20);
		assertEquals(30, Applet.getActiveCanvasId());

		// confirm with a box unticked ticks both and stays; the next confirm goes on
		Tap(90, 1185);
		Canvas_Menu terms = (Canvas_Menu)Applet.TopCanvas();
		assertEquals(1, terms.tempX);
		assertEquals(0, terms.tempY);
		Tap(520, 1210);
		Frames(20);
		assertEquals(30, Applet.getActiveCanvasId());
		assertEquals(1, terms.tempY);
		Tap(520, 1210);
		Frames(20);
		assertEquals(2, Applet.getActiveCanvasId());
		assertEquals(1, Applet.chiper[20]);
		Frames(230);
		assertEquals(16, Applet.getActiveCanvasId());

		ctl.pause().stop().destroy();
		ctl = Robolectric.buildActivity(mainActivity.class).setup();
		Frames(5);
		assertEquals(1, Applet.getActiveCanvasId());
		Frames(130);
		assertEquals(2, Applet.getActiveCanvasId());
	}
}
