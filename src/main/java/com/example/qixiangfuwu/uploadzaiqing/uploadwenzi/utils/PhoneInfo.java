/*
 * Wraps the system TelephonyManager, fetched once from the given Context, and returns the line-1
 * phone number it reports.
 */
package com.example.qixiangfuwu.uploadzaiqing.uploadwenzi.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneInfo {

	private TelephonyManager telephonyManager;

	public PhoneInfo(Context context) {
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getNativePhoneNumber() {
		String NativePhoneNumber = telephonyManager.getLine1Number();
		return NativePhoneNumber;
	}
	
}
