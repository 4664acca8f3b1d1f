package com.galrolix.game.picillucas.lib;

import android.graphics.Bitmap;

/** An image of up to 32 frames (absolute numbers); each frame is cut into equal cells side by side. */
public class myImage {
	public Bitmap[] frame = new Bitmap[32];
	public int[] cells = new int[32];

	/** Width of one cell of the frame (0 for a null image or an absent frame). */
	public static int getWidth_Image(myImage img, int frame) {
		Bitmap b = Get(img, frame);
		return b == null ? 0 : b.getWidth() / img.cells[frame];
	}

	public static int getHeight_Image(myImage img, int frame) {
		Bitmap b = Get(img, frame);
		return b == null ? 0 : b.getHeight();
	}

	static Bitmap Get(myImage img, int frame) {
		return img == null || frame < 0 || frame >= 32 ? null : img.frame[frame];
	}
}
