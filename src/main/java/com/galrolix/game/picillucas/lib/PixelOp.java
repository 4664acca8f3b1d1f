package com.galrolix.game.picillucas.lib;

/**
 * A pixel operation for Graph: kind 0 none, 1 opacity, 3 tint toward color, 4 glow (add) toward
 * color, 6 greyscale; alpha is the strength 0..Graph.ALPHA_MAX (clamped).
 */
public class PixelOp {
	public int kind;
	public int alpha;
	public long color;

	public static void set(PixelOp op, int kind, int alpha, long color) {
		op.kind = kind;
		op.alpha = alpha < 0 ? 0 : alpha > Graph.ALPHA_MAX ? Graph.ALPHA_MAX : alpha;
		op.color = color;
	}
}
