package com.galrolix.game.picillucas.lib;

/** A loaded animation: its frames (ClbLoader) and the time it is at. */
public class AniContainer {
	public static final int TICKS_PER_FRAME = 4;

	public int tick;
	public myImage img;
	public int frameCount;

	public static void Update(AniContainer ani) {
		if (ani != null) ani.tick++;
	}
}
