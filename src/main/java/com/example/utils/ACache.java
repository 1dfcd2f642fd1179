/*
 * Stores strings and bitmaps as files in a cache subfolder, one file per key, named after the
 * key's hash code. A string file starts with an expiry time in milliseconds and a newline before
 * the UTF-8 text; getAsString checks that time and deletes the file once it has passed. Bitmaps
 * are written as bare PNG bytes without that header, so they are read back only through
 * getAsBitmap.
 */
package com.example.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * A small file cache under the app's cache directory, one file per key. Strings may carry a lifetime
 * in milliseconds, after which getAsString returns null.
 */
public class ACache {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
	}

	public static ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		dir.mkdirs();
		return new ACache(dir);
	}

	private File file(String key) {
		return new File(dir, String.valueOf(key.hashCode()));
	}

	private void write(String key, byte[] data) {
		try {
			OutputStream out = new FileOutputStream(file(key));
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private byte[] read(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		try {
			// The whole file is read in one go, and a failed read returns null just like a missing
			// key.
			byte[] data = new byte[(int) f.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(f));
			try {
				in.readFully(data);
			} finally {
				in.close();
			}
			return data;
		} catch (IOException e) {
			return null;
		}
	}

	public void put(String key, String value) {
		put(key, value, 0);
	}

	/** saveTime: lifetime in milliseconds, 0 = no expiry. */
	public void put(String key, String value, int saveTime) {
		// Example: saveTime 60000 at time T stores T+60000; as an int, saveTime reaches at most
		// 2147483647 ms, about 24.8 days.
		long expiry = saveTime > 0 ? System.currentTimeMillis() + saveTime : 0;
		write(key, (expiry + "\n" + value).getBytes(UTF8));
	}

	public String getAsString(String key) {
		byte[] data = read(key);
		if (data == null) {
			return null;
		}
		String text = new String(data, UTF8);
		int nl = text.indexOf('\n');
		// Only the first newline ends the header, so values may hold newlines of their own.
		long expiry = Long.parseLong(text.substring(0, nl));
		if (expiry > 0 && System.currentTimeMillis() > expiry) {
			file(key).delete();
			return null;
		}
		return text.substring(nl + 1);
	}

	public void put(String key, Bitmap value) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		value.compress(Bitmap.CompressFormat.PNG, 100, out);
		write(key, out.toByteArray());
	}

	public Bitmap getAsBitmap(String key) {
		byte[] data = read(key);
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
