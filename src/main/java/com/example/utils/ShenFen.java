package com.example.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/** Checks a resident ID card number: 15 digits, or 17 digits and a check character. */
public class ShenFen {

	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECKS = "10X98765432";
	private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,";

	/** True when the province code, the date of birth and (for 18 characters) the check character are right. */
	public static boolean IDCardValidate(String id) {
		if (id == null || !id.matches("\\d{15}|\\d{17}[\\dXx]")) {
			return false;
		}
		if (!PROVINCES.contains("," + id.substring(0, 2) + ",")) {
			return false;
		}
		String birth = id.length() == 15 ? "19" + id.substring(6, 12) : id.substring(6, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			if (format.parse(birth).getTime() > System.currentTimeMillis()) {
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
		if (id.length() == 15) {
			return true;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECKS.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}
}
