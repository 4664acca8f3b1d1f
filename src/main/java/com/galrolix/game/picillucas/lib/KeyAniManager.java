package com.galrolix.game.picillucas.lib;

public class KeyAniManager {
	static PixelOp op = new PixelOp();

	/**
	 * Draws the animation at time tick (looping, AniContainer.TICKS_PER_FRAME ticks a frame) centred on
	 * (x, y), rotated by rot degrees and scaled by percent; opKind/opAlpha/color a PixelOp (kind 0 none).
	 */
	public static void Paint_OP_Container_Ani(AniContainer ani, int tick, int x, int y, int rot, int scaleX, int scaleY,
			int opKind, int opAlpha, int a9, int a10, long color) {
		if (ani == null || ani.frameCount == 0) return;
		PixelOp.set(op, opKind, opAlpha, color);
		int frame = (tick / AniContainer.TICKS_PER_FRAME) % ani.frameCount;
		Graph.DrawImageRotateZoom(ani.img, x, y, 0, frame, 0, scaleX, scaleY, 1, 1, rot, 0, 0, op);
	}
}
