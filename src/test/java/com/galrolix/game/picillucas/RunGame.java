package com.galrolix.game.picillucas;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start launcher: runs the game under Robolectric and plays the steps of -Dsteps, e.g.
 * -Dsteps="wait 60; shot a; tap 360 900; drag 360 900 360 400; back; restart". Coordinates are
 * logical (720 x 1280); shots go to target/shots/NAME.png. Prints one line per step with the
 * active screen id. Left out of the normal test run (pom).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunGame extends MenuDriver {
	@Test
	public void run() throws Exception {
		ctl = Robolectric.buildActivity(mainActivity.class).setup();
		for (String step : System.getProperty("steps", "wait 60; shot start").split(";")) {
			String[] w = step.trim().split("\\s+");
			int[] n = new int[w.length];
			for (int i = 1; i < w.length && !w[0].equals("shot"); i++) n[i] = Integer.parseInt(w[i]);
			switch (w[0]) {
			case "wait": Frames(n[1]); break;
			case "tap": Touch(MotionEvent.ACTION_DOWN, n[1], n[2]); Touch(MotionEvent.ACTION_UP, n[1], n[2]); Frames(1); break;
			case "drag":
				Touch(MotionEvent.ACTION_DOWN, n[1], n[2]);
				for (int i = 1; i <= 10; i++) {
					Touch(MotionEvent.ACTION_MOVE, n[1] + (n[3] - n[1]) * i / 10, n[2] + (n[4] - n[2]) * i / 10);
					Frames(1);
				}
				Touch(MotionEvent.ACTION_UP, n[3], n[4]);
				Frames(1);
				break;
			case "back": ctl.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); Frames(1); break;
			case "restart": ctl.pause().stop().destroy(); ctl = Robolectric.buildActivity(mainActivity.class).setup(); break;
			case "shot": Shot(w[1]); break;
			case "": continue;
			default: throw new IllegalArgumentException("unknown step: " + step);
			}
			System.out.println(step.trim() + "  -> screen " + Screen());
		}
	}

	static void Shot(String name) throws Exception {
		File f = new File("target/shots/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			Applet.frameBuffer.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
