/*
 * Static helpers that parse a JSON reply and return its top-level "e" or "o" value as text, or an
 * empty string if parsing fails or the key is absent.
 */
package com.example.base;

import org.json.JSONObject;

public class BaseService {

	// 获取e值
	public static String getE(String result){
		// 解析数据
		String resultE = "";
		try {
			JSONObject re = new JSONObject(result);
			// Non-string values are converted, e.g. {"e":0} gives "0".
			resultE = re.get("e").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultE;
	}
	// 获取o值
	public static String getO(String result){
		// 解析数据
		String resultO = "";
		try {
			JSONObject ro = new JSONObject(result);
			resultO = ro.get("o").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultO;
	}
	
}
