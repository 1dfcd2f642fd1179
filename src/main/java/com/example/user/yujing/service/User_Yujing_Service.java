/*
 * Parses a JSON reply string into a list of YuJingEntity items by walking the "o" array and
 * copying each object's "id" and "info" strings plus one more string into the entity's type. The
 * two methods are identical except for that third key: the first reads "state", the second reads
 * "type".
 */
package com.example.user.yujing.service;

import com.example.base.BaseService;
import com.example.user.yujing.entity.YuJingEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User_Yujing_Service extends BaseService {


	public static List<YuJingEntity>  getYuJingList_byresult(String info){
		List<YuJingEntity> list=new ArrayList<YuJingEntity>();
		try {
			JSONObject jsonObject=new JSONObject(info);
			 JSONArray jsonArray=jsonObject.getJSONArray("o");
			 YuJingEntity item_entity = null;
			 for (int i = 0; i < jsonArray.length(); i++) {
				 item_entity=new YuJingEntity();
				 JSONObject item=(JSONObject) jsonArray.get(i);
				 item_entity.setId(item.getString("id"));
				 item_entity.setInfo(item.getString("info"));
				 item_entity.setType(item.getString("state"));
				 list.add(item_entity);
			}
		} catch (JSONException e) {
			// Bad JSON or a missing key stops the loop, but the items added so far are still
			// returned, so callers get a partial or empty list, never null.
			e.printStackTrace();
		}
		return list;

	}

	public static List<YuJingEntity>  getYuJingList_byresultzhuanye(String info){
		List<YuJingEntity> list=new ArrayList<YuJingEntity>();
		try {
			JSONObject jsonObject=new JSONObject(info);
			JSONArray jsonArray=jsonObject.getJSONArray("o");
			YuJingEntity item_entity = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				item_entity=new YuJingEntity();
				JSONObject item=(JSONObject) jsonArray.get(i);
				item_entity.setId(item.getString("id"));
				item_entity.setInfo(item.getString("info"));
				item_entity.setType(item.getString("type"));
				list.add(item_entity);
			}
		} catch (JSONException e) {
			// Same partial-result behaviour as the first method: whatever was parsed before the
			// failure is returned.
			e.printStackTrace();
		}
		return list;

	}
}
