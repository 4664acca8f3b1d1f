package com.galrolix.game.picillucas.lib;

import java.util.Calendar;
import java.util.Random;

public class ClbUtil {
	static final Random random = new Random();

	/** Uniform in [0, n); 0 when n <= 0. */
	public static int Rand(int n) { return n > 0 ? random.nextInt(n) : 0; }

	/** Uniform in [min, max); min when max <= min. */
	public static int Rand_2(int min, int max) { return max > min ? min + random.nextInt(max - min) : min; }

	// Value packing: each byte of a value is XORed with a key byte chosen by its position, so the packed
	// form depends only on (key, value, position) and is the same in every run.

	static byte K(byte[] key, int pos) {
		return (byte)(key[pos % key.length] + pos * 0x3B);
	}

	/** The mask for n bytes from key position pos, lowest byte first (so a narrowed packed value stays packed). */
	static long Mask(byte[] key, int pos, int n) {
		long m = 0;
		for (int i = 0; i < n; i++) m |= (K(key, pos + i) & 0xFFL) << 8 * i;
		return m;
	}

	public static byte PackValueCipher(byte[] key, byte v) { return (byte)(v ^ Mask(key, 0, 1)); }
	public static short PackValueCipher(byte[] key, short v) { return (short)(v ^ Mask(key, 0, 2)); }
	public static int PackValueCipher(byte[] key, int v) { return (int)(v ^ Mask(key, 0, 4)); }
	public static long PackValueCipher(byte[] key, long v) { return v ^ Mask(key, 0, 8); }
	public static byte GetUnpackValueCipher(byte[] key, byte v) { return PackValueCipher(key, v); }
	public static short GetUnpackValueCipher(byte[] key, short v) { return PackValueCipher(key, v); }
	public static int GetUnpackValueCipher(byte[] key, int v) { return PackValueCipher(key, v); }
	public static long GetUnpackValueCipher(byte[] key, long v) { return PackValueCipher(key, v); }

	public static byte GetUnpackCipherByArrayIndex(byte[] key, byte[] a, int i) { return (byte)(a[i] ^ K(key, i)); }
	public static void SetPackCipherByArrayIndex(byte[] key, byte[] a, int i, byte v) { a[i] = (byte)(v ^ K(key, i)); }

	public static long GetUnpackCipherByLongArrayIndex(byte[] key, long[] a, int i) { return a[i] ^ Mask(key, i, 8); }
	public static void SetPackCipherByLongArrayIndex(byte[] key, long[] a, int i, long v) { a[i] = v ^ Mask(key, i, 8); }

	/** The int in bytes i..i+3 (big-endian). */
	public static int GetUnpackCipherByArrayIndex4(byte[] key, byte[] a, int i) {
		int v = 0;
		for (int j = 0; j < 4; j++) v = v << 8 | (GetUnpackCipherByArrayIndex(key, a, i + j) & 0xFF);
		return v;
	}

	public static void SetPackCipherByArrayIndex4(byte[] key, byte[] a, int i, int v) {
		for (int j = 0; j < 4; j++) SetPackCipherByArrayIndex(key, a, i + j, (byte)(v >> (24 - 8 * j)));
	}

	public static void PackCipherArrayMemset(byte[] key, byte[] a, int v, int start, int count) {
		for (int i = start; i < start + count; i++) SetPackCipherByArrayIndex(key, a, i, (byte)v);
	}

	public static void PackCipherLongArrayMemset(byte[] key, long[] a, long v, int start, int count) {
		for (int i = start; i < start + count; i++) SetPackCipherByLongArrayIndex(key, a, i, v);
	}

	/** Decimal digits of v (0 has 1). */
	public static int NumberCount(long v) { return Long.toString(Math.abs(v)).length(); }

	public static void memset(int[] a, int v, int start, int count) { java.util.Arrays.fill(a, start, start + count, v); }
	public static void memset(long[] a, long v, int start, int count) { java.util.Arrays.fill(a, start, start + count, v); }
	public static void memset(byte[] a, int v, int start, int count) { java.util.Arrays.fill(a, start, start + count, (byte)v); }

	public static String DirectoryCombine(String dir, String name) { return dir + "/" + name; }

	/** The path the loader opens: asset paths are relative to the asset root. */
	public static String DirectoryCombine_FullPath(String relPath) { return relPath; }

	/** Local time: kind 1 month (1-12), 2 day of month. */
	public static int GetCurrentDayTime(int kind) {
		Calendar c = Calendar.getInstance();
		return kind == 1 ? c.get(Calendar.MONTH) + 1 : c.get(Calendar.DAY_OF_MONTH);
	}

	public static void SystemGC() { System.gc(); }
}
