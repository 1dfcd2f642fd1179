/*
 * Forwards toast requests to com.example.utils.Utils.showToast.
 */
package com.example.qixiangfuwu.uploadzaiqing.uploadimage.utils;

import android.content.Context;

public class Utils {

	public static void showToast(Context context, String text) {
		com.example.utils.Utils.showToast(context, text);
	}
}
