package com.galrolix.game.picillucas.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.galrolix.game.picillucas.cons;

/**
 * Draws in logical 720 x 1280 coordinates onto the Canvas chosen by SetTarget. Anchors: 0 left/top,
 * 1 centre, 2 right/bottom. trans: the J2ME Sprite codes (0 none, 2 mirror, 3 rotate 180, 5 rotate 90, ...).
 * Scales are percent, rotations degrees about (x, y). A null image or absent frame draws nothing.
 */
public class Graph {
	public static final int lcd_w = 720, lcd_h = 1280, lcd_cw = lcd_w / 2, lcd_ch = lcd_h / 2;
	public static final int ALPHA_MAX = 255;

	/** The stored background that CopyImageFrameBuffer draws (filled by Applet.MakeBackImage). */
	public static Bitmap backBuffer = Bitmap.createBitmap(lcd_w, lcd_h, Bitmap.Config.ARGB_8888);

	static Canvas g;
	static int color = 0xFF000000;
	static int clipSave = -1;
	static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	static final int[] TRANS_ROT = { 0, 180, 0, 180, 270, 90, 270, 90 };

	public static void SetTarget(Canvas c) { g = c; clipSave = -1; }

	public static void SetColor(int argb) { color = argb; }

	public static void FillRect(int x, int y, int w, int h, int anchorH, int anchorV) {
		Fill(x, y, w, h, anchorH, anchorV, color);
	}

	/** Fills with op's colour at op's strength (kinds 1 and 4); without an op, with the current colour. */
	public static void FillRect_Ex(int x, int y, int w, int h, int anchorH, int anchorV, int extra, PixelOp op) {
		if (op == null || op.kind == 0) Fill(x, y, w, h, anchorH, anchorV, color);
		else Fill(x, y, w, h, anchorH, anchorV, (op.alpha * 255 / ALPHA_MAX) << 24 | ((int)op.color & 0xFFFFFF));
	}

	static void Fill(int x, int y, int w, int h, int anchorH, int anchorV, int argb) {
		if (g == null) return;
		x -= w * anchorH / 2;
		y -= h * anchorV / 2;
		paint.setColorFilter(null);
		paint.setColor(argb);
		g.drawRect(x, y, x + w, y + h, paint);
	}

	public static void DrawLine(int x1, int y1, int x2, int y2) {
		if (g == null) return;
		paint.setColorFilter(null);
		paint.setColor(color);
		paint.setStrokeWidth(1);
		g.drawLine(x1, y1, x2, y2, paint);
	}

	public static void SetClip(int x, int y, int w, int h, int anchorH, int anchorV) {
		if (g == null) return;
		ResetClip();
		clipSave = g.save();
		x -= w * anchorH / 2;
		y -= h * anchorV / 2;
		g.clipRect(x, y, x + w, y + h);
	}

	public static void ResetClip() {
		if (g != null && clipSave >= 0) g.restoreToCount(clipSave);
		clipSave = -1;
	}

	/** The top-left corner of the anchored rectangle, into cons.wrapInt_x / wrapInt_y. */
	public static void MoveAnchor(int x, int y, int w, int h, int anchorH, int anchorV) {
		cons.wrapInt_x = x - w * anchorH / 2;
		cons.wrapInt_y = y - h * anchorV / 2;
	}

	public static void CopyImageFrameBuffer(int x, int y, int anchorH, int anchorV, int extra) {
		if (g == null) return;
		paint.setColorFilter(null);
		paint.setAlpha(255);
		g.drawBitmap(backBuffer, x - lcd_w * anchorH / 2, y - lcd_h * anchorV / 2, paint);
	}

	public static void DrawImage(myImage img, int x, int y, int cell, int frame, int extra, int anchorH, int anchorV,
			int trans, PixelOp op) {
		DrawImageRotateZoom(img, x, y, cell, frame, extra, 100, 100, anchorH, anchorV, 0, trans, 0, op);
	}

	public static void DrawImageScale(myImage img, int x, int y, int cell, int frame, int extra, int scaleX, int scaleY,
			int anchorH, int anchorV, int trans, int extra2, PixelOp op) {
		DrawImageRotateZoom(img, x, y, cell, frame, extra, scaleX, scaleY, anchorH, anchorV, 0, trans, extra2, op);
	}

	public static void DrawImageRotateZoom(myImage img, int x, int y, int cell, int frame, int extra, int scaleX,
			int scaleY, int anchorH, int anchorV, int rotDeg, int trans, int extra2, PixelOp op) {
		int w = myImage.getWidth_Image(img, frame), h = myImage.getHeight_Image(img, frame);
		Draw(img, x, y, 0, 0, w, h, cell, frame, w * scaleX / 100, h * scaleY / 100, anchorH, anchorV, rotDeg, trans, op);
	}

	/** The w x h region at (srcX, srcY) of the cell, unscaled, anchored at (x, y). */
	public static void DrawImagePart(myImage img, int x, int y, int w, int h, int srcX, int srcY, int cell, int frame,
			int extra, int anchorH, int anchorV, int trans, PixelOp op) {
		w = Math.min(w, myImage.getWidth_Image(img, frame) - srcX);
		h = Math.min(h, myImage.getHeight_Image(img, frame) - srcY);
		Draw(img, x, y, srcX, srcY, w, h, cell, frame, w, h, anchorH, anchorV, 0, trans, op);
	}

	/** A non-negative number from the digit cells 0-9 of frame, anchored as a whole; gap px between digits. */
	public static void DrawNum(myImage img, int x, int y, int frame, int value, int anchorH, int anchorV, int gap,
			boolean flag) {
		int cw = myImage.getWidth_Image(img, frame);
		if (cw == 0) return;
		String s = Integer.toString(Math.abs(value));
		int total = s.length() * (cw + gap) - gap;
		x -= total * anchorH / 2;
		for (int i = 0; i < s.length(); i++)
			DrawImage(img, x + i * (cw + gap), y, s.charAt(i) - '0', frame, 0, 0, anchorV, 0, null);
	}

	/** Draws src (x, y, w, h inside the cell) at size dw x dh (before trans), anchored, rotated about (x, y). */
	static void Draw(myImage img, int x, int y, int sx, int sy, int sw, int sh, int cell, int frame, int dw, int dh,
			int anchorH, int anchorV, int rot, int trans, PixelOp op) {
		Bitmap b = myImage.Get(img, frame);
		if (g == null || b == null || sw <= 0 || sh <= 0 || dw <= 0 || dh <= 0) return;
		int cx = cell * (b.getWidth() / img.cells[frame]) + sx;
		int tr = TRANS_ROT[trans & 7];
		int bw = tr % 180 == 0 ? dw : dh, bh = tr % 180 == 0 ? dh : dw;
		g.save();
		if (rot != 0) g.rotate(rot, x, y);
		g.translate(x - bw * anchorH / 2 + bw / 2f, y - bh * anchorV / 2 + bh / 2f);
		g.rotate(tr);
		if (trans == 1 || trans == 2 || trans == 4 || trans == 7) g.scale(-1, 1);
		g.drawBitmap(b, new Rect(cx, sy, cx + sw, sy + sh), new RectF(-dw / 2f, -dh / 2f, dw / 2f, dh / 2f), Op(op));
		g.restore();
	}

	/** The image paint for op: 1 opacity, 3 tint toward the colour, 4 add the colour, 6 greyscale. */
	static Paint Op(PixelOp op) {
		paint.setColorFilter(null);
		paint.setAlpha(255);
		if (op == null) return paint;
		float s = (float)op.alpha / ALPHA_MAX, m = op.kind == 3 ? 1 - s : 1;
		int c = (int)op.color;
		ColorMatrix cm = new ColorMatrix(new float[] { m, 0, 0, 0, (c >> 16 & 255) * s, 0, m, 0, 0, (c >> 8 & 255) * s,
				0, 0, m, 0, (c & 255) * s, 0, 0, 0, 1, 0 });
		if (op.kind == 1) paint.setAlpha(op.alpha * 255 / ALPHA_MAX);
		else if (op.kind == 6) cm.setSaturation(1 - s);
		if (op.kind == 3 || op.kind == 4 || op.kind == 6) paint.setColorFilter(new ColorMatrixColorFilter(cm));
		return paint;
	}
}
