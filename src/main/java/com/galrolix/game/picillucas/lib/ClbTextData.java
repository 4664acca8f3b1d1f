package com.galrolix.game.picillucas.lib;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.HashMap;

/** Text in the default typeface: word wrapping, paged text slots (0 general, 1 popup) and boxes. */
public class ClbTextData {
	static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	static int font = 3;
	static int slot;
	static ArrayList<String>[] lines = new ArrayList[] { new ArrayList<String>(), new ArrayList<String>() };
	static int[] perPage = { 1, 1 };
	static int[] page = new int[2];
	static HashMap<String, ArrayList<String>> wrapped = new HashMap<>();

	static { paint.setTypeface(Typeface.DEFAULT); SetFont(3); }

	/** Font n is the default typeface at 16 + 4n px (3, the normal font, is 28 px). */
	public static void SetFont(int f) {
		font = f;
		paint.setTextSize(16 + 4 * f);
	}

	public static void SetTextIndex(int s) { slot = s; }

	/** Wraps text into lines of at most width px (at '\n' and between words; a long word is cut). */
	static ArrayList<String> Wrap(String text, int width) {
		String key = font + "|" + width + "|" + text;
		ArrayList<String> out = wrapped.get(key);
		if (out != null) return out;
		out = new ArrayList<>();
		for (String para : (text == null ? "" : text).split("\n", -1)) {
			String line = "";
			for (String word : para.split(" ", -1)) {
				String t = line.isEmpty() ? word : line + " " + word;
				if (paint.measureText(t) <= width || line.isEmpty() && word.isEmpty()) { line = t; continue; }
				if (!line.isEmpty()) out.add(line);
				line = word;
				while (line.length() > 1 && paint.measureText(line) > width) {
					int n = Math.max(1, paint.breakText(line, true, width, null));
					out.add(line.substring(0, n));
					line = line.substring(n);
				}
			}
			out.add(line);
		}
		if (wrapped.size() > 64) wrapped.clear();
		wrapped.put(key, out);
		return out;
	}

	/** Lays text out in the current slot: lines of width px, pages of height px (lineGap px a line). */
	public static void WordWrapingPage(String text, int width, int height, int lineGap, int a4) {
		lines[slot] = Wrap(text, width);
		perPage[slot] = Math.max(1, height / Math.max(1, lineGap));
		page[slot] = 0;
	}

	public static int GetParsingTextTotalLine() { return lines[slot].size(); }

	/** The current page of the current slot, one line each lineGap px, each line anchored at x. */
	public static void DrawCurPageText(int x, int y, int anchorH, int anchorV, int lineGap, int a5) {
		ArrayList<String> l = lines[slot];
		int first = page[slot] * perPage[slot];
		for (int i = first; i < l.size() && i < first + perPage[slot]; i++)
			DrawLine(l.get(i), x, y + (i - first) * lineGap, anchorH, anchorV, lineGap, Graph.color);
	}

	/** text wrapped between left and right, at most maxLines lines from top, lineGap px apart (0: font's). */
	public static void DrawMultiLineString(String text, int left, int top, int right, int maxLines, int a5, int a6,
			int lineGap, int a8) {
		int gap = lineGap > 0 ? lineGap : (int)paint.getFontSpacing();
		ArrayList<String> l = Wrap(text, right - left);
		for (int i = 0; i < l.size() && i < maxLines; i++)
			if (top + i * gap > -gap && top + i * gap < Graph.lcd_h)
				DrawLine(l.get(i), left, top + i * gap, 0, 0, gap, Graph.color);
	}

	/** text wrapped inside the anchored w x h box, in color and font, centred vertically in the box. */
	public static void DrawDirectWraping(String text, int x, int y, int w, int h, int color, int anchorH, int anchorV,
			int a8, int textFont, int a10) {
		int keep = font;
		SetFont(textFont);
		int gap = (int)paint.getFontSpacing();
		ArrayList<String> l = Wrap(text, w);
		int top = y - h * anchorV / 2 + (h - l.size() * gap) / 2, left = x - w * anchorH / 2;
		for (int i = 0; i < l.size(); i++)
			DrawLine(l.get(i), left + w * anchorH / 2, top + i * gap, anchorH, 0, gap, color);
		SetFont(keep);
	}

	/** One line centred in the box whose top-left is (x, y). */
	public static void DrawString_Simple(String text, int x, int y, int w, int h) {
		DrawLine(text, x + w / 2, y + h / 2, 1, 1, h, Graph.color);
	}

	/** One line in a box of height lineHeight anchored at (x, y), the text centred in the box's height. */
	static void DrawLine(String s, int x, int y, int anchorH, int anchorV, int lineHeight, int color) {
		if (Graph.g == null || s == null) return;
		Paint.FontMetrics fm = paint.getFontMetrics();
		float base = y - lineHeight * anchorV / 2 + lineHeight / 2f - (fm.ascent + fm.descent) / 2;
		paint.setColor(color);
		Graph.g.drawText(s, x - paint.measureText(s) * anchorH / 2, base, paint);
	}
}
