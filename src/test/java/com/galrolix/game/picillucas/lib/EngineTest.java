/*
 * Runs ClbRms records, ClbTextData word wrapping and Graph image drawing against a Robolectric
 * activity with native graphics, so bitmaps and text measurement give real pixel values. Each test
 * sets up mainActivity first.
 */
package com.galrolix.game.picillucas.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.galrolix.game.picillucas.mainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {
	@Before
	public void Begin() {
		Robolectric.buildActivity(mainActivity.class).setup();
	}

	@Test
	public void recordsReadBackEveryWidth() {
		// true opens REC for writing and false, below, for reading; the record must give back
		// every width in write order.
		ClbRms.open("REC", true, 64);
		ClbRms.writeByte(-5);
		ClbRms.writeShort(-300);
		ClbRms.writeInt(123456789);
		ClbRms.writeLong(-12345678901L);
		ClbRms.writeByteArray(new byte[] { 1, 2, 3 }, 0, 3);
		ClbRms.writeLongArray(new long[] { 4, -5 }, 0, 2);
		ClbRms.close();
		assertTrue(ClbRms.open("REC", false, 64));
		assertEquals(-5, ClbRms.readByte());
		assertEquals(-300, ClbRms.readShort());
		assertEquals(123456789, ClbRms.readInt());
		assertEquals(-12345678901L, ClbRms.readLong());
		byte[] b = new byte[3];
		long[] l = new long[2];
		ClbRms.readByteArray(b, 0, 3);
		ClbRms.readLongArray(l, 0, 2);
		assertEquals(6, b[0] + b[1] + b[2]);
		assertEquals(-1, l[0] + l[1]);
		// Reading past the written data gives 0 rather than throwing.
		assertEquals(0, ClbRms.readInt());
		ClbRms.close();
	}

	@Test
	public void wordWrapKeepsLinesInsideTheWidthPerSlot() {
		ClbTextData.SetTextIndex(1);
		// Each wrapped line must measure at most 200, including those holding the 34-letter word,
		// and "Next" must end up alone on its line.
		ClbTextData.WordWrapingPage("You bet all of your chips on this hand and more words here\nNext Supercalifragilisticexpialidocious", 200, 400, 40, 1);
		int n = ClbTextData.GetParsingTextTotalLine();
		assertTrue(n > 4);
		for (String s : ClbTextData.lines[1]) assertTrue(s, ClbTextData.paint.measureText(s) <= 200);
		assertTrue(ClbTextData.lines[1].contains("Next"));
		// Wrapping into slot 0 must leave slot 1's count at n.
		ClbTextData.SetTextIndex(0);
		ClbTextData.WordWrapingPage("short", 200, 400, 40, 1);
		assertEquals(1, ClbTextData.GetParsingTextTotalLine());
		ClbTextData.SetTextIndex(1);
		assertEquals(n, ClbTextData.GetParsingTextTotalLine());
		ClbTextData.SetTextIndex(0);
	}

	@Test
	public void imagesDrawByFrameAnchorClipAndPixelOp() {
		Bitmap bmp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		Graph.SetTarget(new Canvas(bmp));
		myImage img = ClbLoader.CreateImage(42, 1 << 2, 0);
		assertEquals(60, myImage.getWidth_Image(img, 2));
		assertEquals(0, myImage.getWidth_Image(img, 0));
		// The drawn frame lands above and left of (100,100): (70,80) takes the image colour and
		// (101,101) stays blank.
		Graph.DrawImage(img, 100, 100, 0, 2, 0, 2, 2, 0, null);
		assertEquals(0xFF7CB342, bmp.getPixel(70, 80));
		assertEquals(0, bmp.getPixel(101, 101));

		PixelOp op = new PixelOp();
		// Mode 6 turns the pixels grey: red, green and blue come out equal at (220,220).
		PixelOp.set(op, 6, 999, 0);
		Graph.DrawImage(img, 200, 200, 0, 2, 0, 0, 0, 0, op);
		int c = bmp.getPixel(220, 220);
		assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));

		// The clip keeps x below 150, so the half-alpha black fill over the bottom strip shows
		// only on the left: alpha about 0x7F at (10,260), nothing at (200,260).
		Graph.SetClip(0, 0, 150, 300, 0, 0);
		PixelOp.set(op, 1, Graph.ALPHA_MAX / 2, 0xFF000000L);
		Graph.FillRect_Ex(0, 250, 300, 50, 0, 0, 0, op);
		Graph.ResetClip();
		assertEquals(0x7F, Color.alpha(bmp.getPixel(10, 260)), 1);
		assertEquals(0, bmp.getPixel(200, 260));
	}
}
