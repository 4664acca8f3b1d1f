package com.galrolix.game.picillucas;

import android.util.Log;

import com.galrolix.game.picillucas.lib.AniContainer;
import com.galrolix.game.picillucas.lib.myImage;

/**
 * Shared constants and small helpers. saveFileName holds the record names behind the file ids of
 * Applet.SaveFile/LoadFile; 14..23 are the per-game files in GameMain.GAME_KIND order.
 */
public class cons {
	public static final int FIX_SHIFT = 10;
	public static final int TEXT_GAP_NORMAL = 36;

	public static final String[] saveFileName = {
		"OPTION", "GAMEDATA", "CDATA", "HERO", "PHOTONPC", "ILLNPC", "ENTERBONUS", "SAVE7", "USERDATA", "GIFT",
		"SAVE10", "WORKS", "ADGAME", "THEMA",
		"RILL15", "RILL9", "VPOCKER", "BLACKJACK", "BACCARAT", "HOLDEM", "CARIBBEAN", "POKER3", "ROULETTE", "SICBO",
		"SAVE24", "SAVE25", "PURCHASE", "SAVE27" };

	// Output of Graph.MoveAnchor: the anchored top-left position.
	public static int wrapInt_x, wrapInt_y;

	public static int ABS(int v) { return v < 0 ? -v : v; }
	public static long ABS(long v) { return v < 0 ? -v : v; }
	public static int FIX(int v) { return v << FIX_SHIFT; }
	public static int UNFIX(int v) { return v >> FIX_SHIFT; }

	public static void SAFE_DELETE_IMAGE(myImage img) {
		if (img == null) return;
		// the frames are dropped here; the caller drops its own reference
		for (int i = 0; i < img.frame.length; i++)
			img.frame[i] = null;
	}

	public static void SAFE_DELETE_ANICONTAINER(AniContainer ani) {
		if (ani != null) SAFE_DELETE_IMAGE(ani.img);
	}

	public static void DebugLog(String str) {
		Log.d("picillucas", str);
	}
}
