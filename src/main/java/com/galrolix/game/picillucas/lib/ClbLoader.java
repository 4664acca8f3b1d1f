package com.galrolix.game.picillucas.lib;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galrolix.game.picillucas.Applet;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads resources from the app's assets:
 * - image index i, frame f: img/i_f.png, or img/i_f_N.png when the frame is N equal cells side by side;
 * - animation i: frames img/ani<i>_0.png, img/ani<i>_1.png, ... (same names with _N for cells);
 * - text resource i (openStringFile): text/i.txt, its sections split by the given character;
 * - text files (getFileStringsByLine): the asset path as given (speech/...).
 */
public class ClbLoader {
	static HashMap<String, String> imgFiles;

	static AssetManager Assets() { return Applet.mainApp.getAssets(); }

	/** Asset name of "index_frame" (or "aniIndex_frame"), or null when there is none. */
	static String FindFile(String key) {
		if (imgFiles == null) {
			imgFiles = new HashMap<>();
			try {
				for (String n : Assets().list("img")) {
					String[] p = n.replace(".png", "").split("_");
					if (p.length >= 2) imgFiles.put(p[0] + "_" + p[1], n);
				}
			} catch (Exception e) { }
		}
		return imgFiles.get(key);
	}

	/** Loads the frames of name_0, name_1, ... whose bits are set in mask; null when none exists. */
	static myImage Load(String name, int mask) {
		myImage img = null;
		for (int f = 0; f < 32; f++) {
			if ((mask & (1 << f)) == 0) continue;
			String file = FindFile(name + "_" + f);
			if (file == null) continue;
			try (InputStream in = Assets().open("img/" + file)) {
				Bitmap b = BitmapFactory.decodeStream(in);
				if (b == null) continue;
				if (img == null) img = new myImage();
				String[] p = file.replace(".png", "").split("_");
				img.frame[f] = b;
				img.cells[f] = p.length > 2 ? Integer.parseInt(p[2]) : 1;
			} catch (Exception e) { }
		}
		return img;
	}

	public static myImage CreateImage(int index) {
		return CreateImage(index, 0, 0);
	}

	/** Loads the frames of mask (bit n = frame n; 0 = every frame). flag is unused (always 0). */
	public static myImage CreateImage(int index, int frameMask, int flag) {
		return Load("" + index, frameMask == 0 ? -1 : frameMask);
	}

	/** The animation's frames, or null when the animation has none. */
	public static AniContainer CreateAniContainer(int index) {
		myImage img = Load("ani" + index, -1);
		if (img == null) return null;
		AniContainer ani = new AniContainer();
		ani.img = img;
		while (ani.frameCount < 32 && img.frame[ani.frameCount] != null) ani.frameCount++;
		return ani;
	}

	/** One element per line of a text asset; an empty or missing file gives an empty array. */
	public static String[] getFileStringsByLine(String path) {
		ArrayList<String> lines = new ArrayList<>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(Assets().open(path), "UTF-8"))) {
			for (String s; (s = r.readLine()) != null; ) lines.add(s);
		} catch (Exception e) { }
		return lines.toArray(new String[0]);
	}

	/**
	 * Text resource index: its sections (split by sep) from first to last (last -1 = to the end),
	 * joined by blank lines. An absent resource gives "".
	 */
	public static String openStringFile(int index, int last, int first, char sep) {
		StringBuilder all = new StringBuilder();
		for (String s : getFileStringsByLine("text/" + index + ".txt")) all.append(s).append('\n');
		String[] sec = all.toString().split(java.util.regex.Pattern.quote("" + sep), -1);
		if (last < 0 || last >= sec.length) last = sec.length - 1;
		StringBuilder out = new StringBuilder();
		for (int i = first; i <= last; i++) out.append(i > first ? "\n\n" : "").append(sec[i].trim());
		return out.toString();
	}
}
