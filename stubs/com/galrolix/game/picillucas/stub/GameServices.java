package com.galrolix.game.picillucas.stub;

import android.app.Activity;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the platform games service: sign-in, achievements and leaderboard views, and the
 * saved-games (snapshot) store. No service exists here, so the sign-in is the device's own, the
 * views have nothing to open, and the snapshot store keeps its one blob in a local file.
 */
public class GameServices {
	static final String TAG = "GameServices";
	static final String SNAPSHOT_FILE = "cloud_snapshot";
	static Activity activity;
	static boolean signedIn;

	public static void SignIn(Activity a) {
		activity = a;
		signedIn = a != null;
	}

	public static void ShowAchievements() {
		Log.i(TAG, "no achievements view in this build");
	}

	public static void ShowLeaderboard() {
		Log.i(TAG, "no leaderboard view in this build");
	}

	/** Replaces the stored snapshot; false when not signed in or the write fails. */
	public static boolean SaveSnapshot(byte[] data) {
		if (!signedIn || data == null)
			return false;
		try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), SNAPSHOT_FILE))) {
			out.write(data);
			return true;
		} catch (IOException e) {
			Log.e(TAG, "snapshot not saved", e);
			return false;
		}
	}

	/** The stored snapshot, or null when not signed in or none was saved. */
	public static byte[] LoadSnapshot() {
		if (!signedIn)
			return null;
		File f = new File(activity.getFilesDir(), SNAPSHOT_FILE);
		if (!f.exists())
			return null;
		byte[] data = new byte[(int) f.length()];
		try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
			in.readFully(data);
			return data;
		} catch (IOException e) {
			Log.e(TAG, "snapshot not read", e);
			return null;
		}
	}
}
