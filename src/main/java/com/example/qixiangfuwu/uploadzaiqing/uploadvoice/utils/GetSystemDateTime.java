/*
 * Formats the current time as fourteen digits, year down to second, with no separators.
 */
package com.example.qixiangfuwu.uploadzaiqing.uploadvoice.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GetSystemDateTime {

	/** 当前时间，可用作文件名 */
	public static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
