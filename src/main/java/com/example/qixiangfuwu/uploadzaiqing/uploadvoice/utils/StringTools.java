/*
 * Builds random strings from 36 characters, lowercase letters and digits, with a new Random each
 * call; a length of zero or less gives an empty string.
 */
package com.example.qixiangfuwu.uploadzaiqing.uploadvoice.utils;

import java.util.Random;

public class StringTools {

	private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

	public static String getRandomString(int length) {
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
