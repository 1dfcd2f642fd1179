/*
 * Turns a server reply into a list of DisrepCoune records, one for each element of the JSON array
 * that getO extracts from the reply. Each record keeps that element's count and type strings.
 */
package com.example.xiangjiaofuwu.tongji.service;

import com.example.base.BaseService;
import com.example.xiangjiaofuwu.tongji.entity.DisrepCoune;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisrepCountJieX extends BaseService{


	public static List<DisrepCoune> findAllCountT(String result) {

		List<DisrepCoune> cous = new ArrayList<DisrepCoune>();

		try {
			// 获取所有的jsonArray数组
			JSONArray jsonArray = new JSONArray(getO(result));

			for (int i = 0; i < jsonArray.length(); i++) {
				DisrepCoune cou = new DisrepCoune();
				JSONObject o = (JSONObject) jsonArray.getJSONObject(i);

				cou.setCount(o.getString("count").toString());
				cou.setType(o.getString("type").toString());
				cous.add(cou);
			}

		} catch (JSONException e) {
			
			// A JSONException stops the loop, but the records added before it stay in the list, so
			// bad input yields a partial or empty list rather than an error.
			e.printStackTrace();
		}

		return cous;

	}
	
}
