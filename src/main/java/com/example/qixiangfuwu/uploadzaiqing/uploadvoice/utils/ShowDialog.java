/*
 * Shows a short Toast with the given message; no dialog is built, despite the method name.
 */
package com.example.qixiangfuwu.uploadzaiqing.uploadvoice.utils;

import android.content.Context;
import android.widget.Toast;

public class ShowDialog {

	/** 调用方传入的是Application的Context，不能弹出对话框，故用Toast提示 */
	public static void showTheAlertDialog(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
