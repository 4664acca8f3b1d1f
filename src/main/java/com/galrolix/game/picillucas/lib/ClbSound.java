package com.galrolix.game.picillucas.lib;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.galrolix.game.picillucas.Applet;

import java.util.Arrays;

/**
 * Sound state per channel (16 = music, 10 = voices, others effects) and volumes. No audio exists, so
 * nothing plays: a looped sound counts as playing while its channel's volume is on, a single shot ends at
 * once. Vibration goes through Android's Vibrator while it is on.
 */
public class ClbSound {
	static int volume, volumeVoice, volumeBgm, vibration;
	static int[] lastIndex = new int[32], curIndex = new int[32], playState = new int[32];
	static { Arrays.fill(lastIndex, -1); Arrays.fill(curIndex, -1); }

	public static void setVolume(int level) { volume = level; }
	public static void setVolumeVoice(int level) { volumeVoice = level; }

	/** 0 stops the music channel; the caller replays getLastSoundIndex(16) when it comes back on. */
	public static void setVolumeBgm(int level) {
		volumeBgm = level;
		if (level == 0) playState[16] = 0;
	}

	/** 1.0 at level 4. */
	public static float getVolume() { return volume / 4f; }
	public static float getVolumeBgm() { return volumeBgm; }

	public static int getVibration() { return vibration; }
	public static void setVibration(int on) { vibration = on; }

	/** Vibrates once for ms milliseconds at the given amplitude (1-255) while vibration is on. */
	public static void VibrationSet(int amplitude, int ms) {
		if (vibration == 0) return;
		Vibrator v = (Vibrator)Applet.mainApp.getSystemService(Context.VIBRATOR_SERVICE);
		if (v == null) return;
		if (Build.VERSION.SDK_INT >= 26) v.vibrate(VibrationEffect.createOneShot(ms, Math.max(1, Math.min(255, amplitude))));
		else v.vibrate(ms);
	}

	/** Index last requested on the channel (even while its volume is 0), -1 if none. */
	public static int getLastSoundIndex(int ch) { return lastIndex[ch]; }

	/** 1 while the channel plays, 0 when stopped. */
	public static int getPlayState(int ch) { return playState[ch]; }

	public static int getCurPlayingIndex(int ch) { return playState[ch] != 0 ? curIndex[ch] : -1; }

	/** Starts index on channel ch (restarting it when called again). */
	public static void Play(int index, boolean loop, int ch) {
		lastIndex[ch] = index;
		int vol = ch == 16 ? volumeBgm : ch == 10 ? volumeVoice : volume;
		curIndex[ch] = index;
		playState[ch] = loop && vol > 0 ? 1 : 0;
	}
}
