package com.galrolix.game.picillucas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the start rests on: the screen stack, drag areas, the files Applet keeps, the daily check. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest extends MenuDriver {
	@Before
	public void Begin() {
		Start();
	}

	@Test
	public void overlaysStackAndClose() {
		Applet.changeNextScreenDirect(16, 0, 1, 0);
		Applet.changeNextScreenDirect(9, 1, 0, 0);
		Applet.changeNextScreenDirect(41, 1, 0, 8);
		Frames(15);
		assertEquals(3, Applet.canvasStack.size());
		assertEquals(41, Applet.getActiveCanvasId());
		// back waits for the closing slide, then the overlay below is active again
		Applet.postScreenBack();
		assertEquals(41, Applet.getActiveCanvasId());
		Frames(15);
		assertEquals(9, Applet.getActiveCanvasId());
		Applet.popCanvasStackAll();
		assertEquals(16, Applet.getActiveCanvasId());
		// a full-screen push replaces the bottom screen after the fade
		Applet.changeNextScreenPush(3, 0, 1, 0);
		assertEquals(16, Applet.getActiveCanvasId());
		Frames(15);
		assertEquals(1, Applet.canvasStack.size());
		assertEquals(3, Applet.getActiveCanvasId());
		assertEquals(0, Applet.PopupMoveTick(75, 10, 3, 0));
		assertEquals(525, Applet.PopupMoveTick(75, 10, 3, 1));
		assertEquals(225, Applet.PopupMoveTick(75, 10, 3, 2));
	}

	@Test
	public void dragIsClampedAndTapIsAKey() {
		Go(16);
		TouchScreen.mTouchArea[1].SetTouchDragArea(1, 0, 0, 720, 600, 0, 0, 0, 0);
		TouchScreen.touchArea_count = 2;
		TouchScreen.mTouchArea[1].minmax_height.x = -100;
		Applet.InputEvent(0, 360, 300);
		Applet.InputEvent(1, 360, 50);
		Applet.InputEvent(2, 360, 50);
		Frames(1);
		assertEquals(-100, TouchScreen.mTouchArea[1].curDrag.y);
		assertEquals(0, TouchScreen.mTouchArea[1].curDrag.x);
		assertEquals(16, Applet.getActiveCanvasId());
		// a tap on the illust half picks illust and goes to the themes
		Tap(360, 970);
		Frames(25);
		assertEquals(4, Applet.getActiveCanvasId());
		assertEquals(1, Applet.themaManager.GetPhotoIllust());
	}

	@Test
	public void filesRoundTripAndDayCheck() {
		Applet.gameData[17] = 100;
		Applet.soundVolume = 0;
		Applet.bgmVolume = 0;
		assertTrue(Applet.SaveFile(0, 0, 0));
		assertTrue(Applet.SaveFile(1, 0, 0));
		Applet.gameData[17] = 0;
		Applet.soundVolume = 4;
		assertTrue(Applet.LoadFile(1, 0, 0));
		assertTrue(Applet.LoadFile(0, 0, 0));
		assertEquals(100, Applet.gameData[17]);
		assertEquals(0, Applet.soundVolume);
		assertFalse(Applet.LoadFile(2, 0, 0));
		assertTrue(fbrconfig.CheckLastDay());
		assertFalse(fbrconfig.CheckLastDay());
	}
}
