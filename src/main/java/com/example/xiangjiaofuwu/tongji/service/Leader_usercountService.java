/*
 * Parses replies for user statistics. getResultEByresults reads the reply's "e" status. switchdate
 * turns an array into per-time counts, and switchCountdate turns one into totals with all, day and
 * month counts and a huoYue string. Unlike the other services, both list parsers expect the JSON
 * array text itself, not the whole reply. A JSONException ends parsing early and keeps the entries
 * already built.
 */
package com.example.xiangjiaofuwu.tongji.service;

import com.example.base.BaseService;
import com.example.xiangjiaofuwu.tongji.entity.Leader_usercount;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Leader_usercountService extends BaseService {

	private static Leader_usercountService home_service;

	public static synchronized Leader_usercountService getInstance() {
		if (home_service == null) {
			home_service = new Leader_usercountService();
		}
		return home_service;
	}

	/**
	 * Returns the "e" value as a string. Malformed JSON, or a missing "e" key (get throws for
	 * missing keys), is caught, so the method returns "".
	 */
	public static String getResultEByresults(String result) {
		String resultE = "";
		try {
			JSONObject jsonObject = new JSONObject(result);
			resultE = jsonObject.get("e").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultE;
	}

	public List<Leader_usercount> switchdate(String data) {

		List<Leader_usercount> usercounts = new ArrayList<Leader_usercount>();
		try {
			// The argument is parsed directly as an array, with no getO call, so callers must pass
			// the array text.
			JSONArray jsonArray = new JSONArray(data);
			for (int i = 0; i < jsonArray.length(); i++) {
				Leader_usercount usercount = new Leader_usercount();
				JSONObject o = (JSONObject) jsonArray.getJSONObject(i);
				usercount.setDate(o.getString("time"));
				usercount.setCount(o.getInt("count"));
				usercounts.add(usercount);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return usercounts;
	}

	public List<Leader_usercount> switchCountdate(String data) {

		List<Leader_usercount> usercounts = new ArrayList<Leader_usercount>();
		try {
			JSONArray jsonArray = new JSONArray(data);
			for (int i = 0; i < jsonArray.length(); i++) {
				Leader_usercount usercount = new Leader_usercount();
				JSONObject o = (JSONObject) jsonArray.getJSONObject(i);
				usercount.setAll(o.getInt("all"));
				usercount.setDay(o.getInt("day"));
				usercount.setMonth(o.getInt("month"));
				usercount.setHuoYue(o.getString("huoYue"));
				usercounts.add(usercount);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return usercounts;
	}

}
