/*
 * Extracts the status field e from a JSON reply, returning its string form, or an empty string
 * when parsing fails or e is absent.
 */
package com.example.xiangjiaofuwu.dingwei.service;

import com.example.base.BaseService;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDingwe_Result_Service extends BaseService {


	/**
	 * 取返回结果中的状态字段 e
	 */
	public static String getE(String result) {


		String resultE = "";
		try {
			JSONObject obj = new JSONObject(result);
			resultE = obj.get("e").toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultE;
	}

}
