package com.galrolix.game.picillucas;

import static org.junit.Assert.assertEquals;

import com.galrolix.game.picillucas.canvas.Canvas_Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: terms (30) on a first run, confirm needs both boxes, then 2 and 16; a restart skips the terms. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends MenuDriver {
	@Test
	public void termsThenChoiceAndRestartSkipsTerms() {
		Start();
		Frames(15);
		assertEquals(30, Screen());

		// confirm with a box unticked ticks both and stays; the next confirm goes on
		Tap(90, 1185);
		Canvas_Menu terms = (Canvas_Menu)Applet.TopCanvas();
		assertEquals(1, terms.tempX);
		assertEquals(0, terms.tempY);
		Tap(520, 1210);
		Frames(20);
		assertEquals(30, Screen());
		assertEquals(1, terms.tempY);
		Tap(520, 1210);
		Frames(20);
		assertEquals(2, Screen());
		assertEquals(1, Applet.chiper[20]);
		Frames(230);
		assertEquals(16, Screen());

		Restart();
		assertEquals(1, Screen());
		Frames(130);
		assertEquals(2, Screen());
	}
}
