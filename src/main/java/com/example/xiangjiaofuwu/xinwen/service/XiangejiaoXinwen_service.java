/*
 * Turns a server reply into news objects: it reads the array under key "o" and copies six string
 * fields from each element, mapping newsTitle onto the title.
 */
package com.example.xiangjiaofuwu.xinwen.service;

import com.example.base.BaseService;
import com.example.xiangjiaofuwu.xinwen.entity.news;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class XiangejiaoXinwen_service extends BaseService {

	// 解析新闻列表（含是否已读）
	public static List<news> getXinwenList_byresult(String result) {
		List<news> list = new ArrayList<news>();
		// A JSONException, whether from bad JSON, a missing "o" or a missing field in one element,
		// ends the loop; elements parsed before it stay in the list, so the result can be partial
		// or empty but is not null.
		try {
			JSONArray jsonArray = new JSONObject(result).getJSONArray("o");
			for (int i = 0; i < jsonArray.length(); i++) {
				news item_entity = new news();
				JSONObject item = (JSONObject) jsonArray.get(i);
				item_entity.setnewsId(item.getString("newsId"));
				item_entity.setTitle(item.getString("newsTitle"));
				item_entity.setNewsContent(item.getString("newsContent"));
				item_entity.setNewsWriteTime(item.getString("newsWriteTime"));
				item_entity.setNewsAutor(item.getString("newsAutor"));
				item_entity.setMsgLook(item.getString("msgLook"));
				list.add(item_entity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
