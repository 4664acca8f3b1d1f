package com.galrolix.game.picillucas.lib;

import com.galrolix.game.picillucas.Applet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Record stores as files (big-endian, as DataOutputStream) in the app's files dir. One record is open
 * at a time: open, then sequential reads or writes, then close (which saves a written record).
 * Reads past the end give 0.
 */
public class ClbRms {
	static File file;
	static ByteArrayOutputStream buf;
	static DataOutputStream out;
	static DataInputStream in;

	/** write: create or replace name (saved at close); else open it for reading, false when it does not exist. */
	public static boolean open(String name, boolean write, int size) {
		close();
		file = new File(Applet.mainApp.getFilesDir(), name);
		try {
			if (write) out = new DataOutputStream(buf = new ByteArrayOutputStream(size));
			else if (file.exists()) in = new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(file.toPath())));
			else return false;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void close() {
		if (out != null) {
			File tmp = new File(file.getPath() + ".tmp");
			try (FileOutputStream f = new FileOutputStream(tmp)) {
				f.write(buf.toByteArray());
			} catch (Exception e) { }
			tmp.renameTo(file);
		}
		out = null;
		in = null;
		buf = null;
	}

	public static void writeByte(int v) { try { out.writeByte(v); } catch (Exception e) { } }
	public static void writeShort(int v) { try { out.writeShort(v); } catch (Exception e) { } }
	public static void writeInt(int v) { try { out.writeInt(v); } catch (Exception e) { } }
	public static void writeLong(long v) { try { out.writeLong(v); } catch (Exception e) { } }
	public static void writeByteArray(byte[] a, int off, int len) { try { out.write(a, off, len); } catch (Exception e) { } }
	public static void writeLongArray(long[] a, int off, int len) {
		for (int i = off; i < off + len; i++) writeLong(a[i]);
	}

	public static byte readByte() { try { return in.readByte(); } catch (Exception e) { return 0; } }
	public static short readShort() { try { return in.readShort(); } catch (Exception e) { return 0; } }
	public static int readInt() { try { return in.readInt(); } catch (Exception e) { return 0; } }
	public static long readLong() { try { return in.readLong(); } catch (Exception e) { return 0; } }
	public static void readByteArray(byte[] a, int off, int len) { try { in.readFully(a, off, len); } catch (Exception e) { } }
	public static void readLongArray(long[] a, int off, int len) {
		for (int i = off; i < off + len; i++) a[i] = readLong();
	}
}
