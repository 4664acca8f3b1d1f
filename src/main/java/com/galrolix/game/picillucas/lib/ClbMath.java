package com.galrolix.game.picillucas.lib;

import com.galrolix.game.picillucas.cons;

public class ClbMath {
	public static int Distance2D(int x1, int y1, int x2, int y2) {
		return (int)Math.sqrt((double)(x2 - x1) * (x2 - x1) + (double)(y2 - y1) * (y2 - y1));
	}

	/** Scales v in place to length 1.0 in cons.FIX fixed point (a zero vector stays zero). */
	public static void NormalVector2D_fast(stVector2 v) {
		int len = Distance2D(0, 0, v.x, v.y);
		if (len == 0) return;
		v.x = cons.FIX(v.x) / len;
		v.y = cons.FIX(v.y) / len;
	}
}
