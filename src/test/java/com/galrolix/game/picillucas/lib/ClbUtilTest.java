/*
 * Checks that ClbUtil's key-driven packing gives back what was stored, for single values of each
 * width and for byte and long arrays, that the packed form depends only on the key's contents, and
 * that the random and digit-count helpers keep their ranges.
 */
package com.galrolix.game.picillucas.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ClbUtilTest {
	static final byte[] KEY = { 0x11, 0x22, 0x33, 0x44, 0x55 };

	@Test
	public void packingRoundTripsEveryWidthAndArray() {
		for (long v : new long[] { 0, 1, -1, 127, -128, 32767, -32768, Integer.MAX_VALUE, Integer.MIN_VALUE, 12345678901L,
				Long.MAX_VALUE, Long.MIN_VALUE }) {
			assertEquals((byte)v, ClbUtil.GetUnpackValueCipher(KEY, ClbUtil.PackValueCipher(KEY, (byte)v)));
			assertEquals((short)v, ClbUtil.GetUnpackValueCipher(KEY, ClbUtil.PackValueCipher(KEY, (short)v)));
			assertEquals((int)v, ClbUtil.GetUnpackValueCipher(KEY, ClbUtil.PackValueCipher(KEY, (int)v)));
			assertEquals(v, ClbUtil.GetUnpackValueCipher(KEY, ClbUtil.PackValueCipher(KEY, v)));
			// a short kept through the int form (cast back) round-trips too
			assertEquals((short)v, (short)ClbUtil.GetUnpackValueCipher(KEY, (short)ClbUtil.PackValueCipher(KEY, (int)(short)v)));
		}
		// The stored long must differ from the plain 5000.
		assertNotEquals(5000L, ClbUtil.PackValueCipher(KEY, 5000L));

		byte[] a = new byte[100];
		long[] l = new long[5];
		for (int i = 0; i < 5; i++) {
			// Bytes go to indices 90..94, clear of the 4-byte slots at 0..27 written below, so the
			// two checks don't disturb each other.
			ClbUtil.SetPackCipherByArrayIndex(KEY, a, 90 + i, (byte)(i - 2));
			// Values 0 down to -36000000000 exceed the int range, so all 64 bits must survive.
			ClbUtil.SetPackCipherByLongArrayIndex(KEY, l, i, -9000000000L * i);
		}
		for (int i = 0; i < 5; i++) {
			assertEquals((byte)(i - 2), ClbUtil.GetUnpackCipherByArrayIndex(KEY, a, 90 + i));
			assertEquals(-9000000000L * i, ClbUtil.GetUnpackCipherByLongArrayIndex(KEY, l, i));
		}
		for (int off = 0; off < 28; off += 4) ClbUtil.SetPackCipherByArrayIndex4(KEY, a, off, off * -100003);
		for (int off = 0; off < 28; off += 4) assertEquals(off * -100003, ClbUtil.GetUnpackCipherByArrayIndex4(KEY, a, off));
	}

	@Test
	public void memsetReadsBackThroughEveryReaderAndTheKeyIsStable() {
		byte[] a = new byte[100];
		long[] l = new long[5];
		// Arguments read as value, start and count: every byte gets 0 and every long gets 7.
		ClbUtil.PackCipherArrayMemset(KEY, a, 0, 0, a.length);
		ClbUtil.PackCipherLongArrayMemset(KEY, l, 7, 0, l.length);
		for (int i = 0; i < 100; i++) assertEquals(0, ClbUtil.GetUnpackCipherByArrayIndex(KEY, a, i));
		// Zero bytes must read back as 0 through the 4-byte reader too.
		for (int off = 0; off <= 96; off += 4) assertEquals(0, ClbUtil.GetUnpackCipherByArrayIndex4(KEY, a, off));
		for (int i = 0; i < 5; i++) assertEquals(7, ClbUtil.GetUnpackCipherByLongArrayIndex(KEY, l, i));
		// So the raw bytes hold the packed form, not the zeros.
		assertTrue(a[1] != 0);

		// the packed form depends only on key and value: saved files read back in a later run
		byte[] copy = KEY.clone();
		byte[] b = new byte[100];
		ClbUtil.PackCipherArrayMemset(copy, b, 0, 0, b.length);
		assertArrayEquals(a, b);
		// A one-byte key pins the int form as a fixed mask XOR the value.
		assertEquals(0xC2874C11 ^ 1234, ClbUtil.PackValueCipher(new byte[] { 0x11 }, 1234));
	}

	@Test
	public void randomRangesAndCounts() {
		boolean low = false, high = false;
		for (int i = 0; i < 2000; i++) {
			// The upper bound is exclusive: draws fall in 2..5, and 2000 draws must hit both ends.
			int r = ClbUtil.Rand_2(2, 6);
			assertTrue(r >= 2 && r < 6);
			low |= r == 2;
			high |= r == 5;
			int s = ClbUtil.Rand(4);
			assertTrue(s >= 0 && s < 4);
		}
		assertTrue(low && high);
		assertEquals(5, ClbUtil.Rand_2(5, 5));
		assertEquals(1, ClbUtil.NumberCount(0));
		// NumberCount counts decimal digits: 0 has one, and 10000000000, past the int range, has
		// 11.
		assertEquals(11, ClbUtil.NumberCount(10000000000L));
	}
}
