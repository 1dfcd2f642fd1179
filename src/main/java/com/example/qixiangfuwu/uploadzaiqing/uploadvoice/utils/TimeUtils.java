/*
 * Integer division drops the leftover milliseconds: 125999 ms gives 02:05.
 */
package com.example.qixiangfuwu.uploadzaiqing.uploadvoice.utils;

public class TimeUtils {

	/** 毫秒转为 mm:ss */
	public static String convertMilliSecondToMinute2(int ms) {
		int seconds = ms / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
