/*
 * Turns a point-list reply into YiLinDi_Entity objects for the map, using the BaseService helpers
 * getE and getO.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.yilindi.service;

import com.baidu.mapapi.model.LatLng;
import com.example.base.BaseService;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.yilindi.entity.YiLinDi_Entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YiLinDiLV_Service extends BaseService {

	/** The points of {"e":"1","o":[{"pc_addr","lon","lat"}]}; empty for any other reply, never null. */
	public static List<YiLinDi_Entity> getAllYiLinDiLV(String result) {
		List<YiLinDi_Entity> list = new ArrayList<YiLinDi_Entity>();
		if (getE(result).equals("1")) {
			try {
				JSONArray array = new JSONArray(getO(result));
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					YiLinDi_Entity entity = new YiLinDi_Entity();
					entity.setPc_addr(item.getString("pc_addr"));
					// LatLng takes latitude first, so {"lon":100.5,"lat":22.0} becomes
					// LatLng(22.0, 100.5); swapping the arguments would misplace every point.
					entity.setLatLng(new LatLng(item.getDouble("lat"), item.getDouble("lon")));
					list.add(entity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}
