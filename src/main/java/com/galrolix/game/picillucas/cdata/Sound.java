package com.galrolix.game.picillucas.cdata;

import com.galrolix.game.picillucas.lib.ClbSound;

/** The game's sound calls (effects on channel 0/1, voices on 10, music on 16), kept as ClbSound state. */
public class Sound {
	public static void SetEf(int index) { SetEf(index, 0); }
	public static void SetEf(int index, int ch) { ClbSound.Play(index, false, ch); }

	/** Plays index on channel, looped when loop; a is unused (always 0). */
	public static void play(int index, int a, boolean loop, int channel) { ClbSound.Play(index, loop, channel); }
	public static void SetSound(int index, int a, boolean loop, int channel) { play(index, a, loop, channel); }

	public static int getCurPlayingIndex(int channel) { return ClbSound.getCurPlayingIndex(channel); }
	public static int getVibration() { return ClbSound.getVibration(); }
}
