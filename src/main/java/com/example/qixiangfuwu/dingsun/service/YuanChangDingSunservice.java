/*
 * Turns a JSON response string into values: getE returns the "e" field as text, and
 * getYuanChengDingSunList_byresult maps each object in the "o" array to a YuanChengDingSun.
 * Neither throws JSONException; each prints the stack trace and returns what it had, "" or the
 * records built so far.
 */
package com.example.qixiangfuwu.dingsun.service;

import com.example.qixiangfuwu.dingsun.entity.YuanChengDingSun;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YuanChangDingSunservice {

	/**
	 * Uses toString of the raw value, so {"e":0} yields "0" and {"e":true} yields "true".
	 */
	public static String getE(String result) {
		String resultE = "";
		try {
			JSONObject jsonObject = new JSONObject(result);
			// 解析服务返回的e字段
			resultE = jsonObject.get("e").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultE;
	}


	/**
	 * Returns an empty list when the text is not JSON or lacks "o"; if the third element lacks a
	 * required key, the list holds only the first two records.
	 */
	public static List<YuanChengDingSun> getYuanChengDingSunList_byresult(String result) {
		List<YuanChengDingSun> list = new ArrayList<>();
		try {
			// 解析
			JSONObject json = new JSONObject(result);
			JSONArray jsonOarray = json.getJSONArray("o");
			for (int i = 0; i < jsonOarray.length(); i++) {
				YuanChengDingSun  item_entity = new YuanChengDingSun ();
				// When an element is not an object this cast throws ClassCastException, which the
				// JSONException handler does not catch.
				JSONObject json_entity = (JSONObject) jsonOarray.get(i);
				// 解析实体中的信息
				item_entity.setDel(json_entity.getString("del"));
				item_entity.setUserId(json_entity.getString("userId"));
				item_entity.setHearTime(json_entity.getString("hearTime"));
				item_entity.setRetroaction(json_entity.getString("retroaction"));
				item_entity.setDisasterDetail(json_entity.getString("disasterDetail"));
				item_entity.setDisasterCount(json_entity.getInt("disasterCount"));
				item_entity.setHear(json_entity.getString("hear"));
				item_entity.setInsureId(json_entity.getString("insureId"));
				item_entity.setMoId(json_entity.getString("mold"));
				item_entity.setAuthorId(json_entity.getString("authorId"));
				item_entity.setDisasterAdd(json_entity.getString("disasterAdd"));
				item_entity.setUserAdd(json_entity.optString("userAdd"));
				item_entity.setDisasterTime(json_entity.getString("disasterTime"));
				item_entity.setDisasterImg(json_entity.getString("disasterImg"));
				item_entity.setBdisasterImg(json_entity.getString("bdisasterImg"));
				item_entity.setId(json_entity.getInt("id"));
				// An entity is added only after every field has parsed, so a partly filled record
				// never reaches the list.
				list.add(item_entity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	}
