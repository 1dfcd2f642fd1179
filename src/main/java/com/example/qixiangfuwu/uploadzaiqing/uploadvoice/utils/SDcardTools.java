/*
 * Reports whether external storage is mounted and gives its directory path; the path call does not
 * check the mount state.
 */
package com.example.qixiangfuwu.uploadzaiqing.uploadvoice.utils;

import android.os.Environment;

public class SDcardTools {

	public static boolean isHaveSDcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().toString();
	}
}
