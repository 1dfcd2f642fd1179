/*
 * Pulls the user fields out of the login reply's nested "o" object into a string map.
 */
package com.example.user.login.servier;

import com.example.base.BaseService;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录结果解析
 */
public class UserLoginService extends BaseService {

	// 用户信息：id、角色、手机号、是否果农、是否投保
	public static Map<String, String> getUserinInfo(String result) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			// Two keys are renamed: type becomes jiaose and tel becomes shouji; absent fields
			// become "" through optString, and a reply without "o", or not JSON at all, is caught
			// and yields an empty map.
			JSONObject o = new JSONObject(result).getJSONObject("o");
			map.put("id", o.optString("id"));
			map.put("jiaose", o.optString("type"));
			map.put("shouji", o.optString("tel"));
			map.put("isGrower", o.optString("isGrower"));
			map.put("isInsure", o.optString("isInsure"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
