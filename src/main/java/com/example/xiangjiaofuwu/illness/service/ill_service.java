/*
 * Turns JSON response text into lists of detection ranges and of disease records with map
 * coordinates. Both list parsers accept a body only when its "e" field is "1", and they read the
 * items from its "o" field. getIllByResult passes each record's point text to one of two helpers.
 * Type "1" goes to getPointList, which reads an array of lat/lng objects as an area. Any other
 * type goes to getPointListDian, which reads one lat/lng object as a single point.
 */
package com.example.xiangjiaofuwu.illness.service;

import com.baidu.mapapi.model.LatLng;
import com.example.base.BaseService;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.illness.entity.ill;
import com.example.xiangjiaofuwu.illness.entity.illTesting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ill_service extends BaseService{
	/**
	 * 获取检测数据
	 * @return
	 */
	public static List<illTesting> getTestintByResult(String result){
		// Returns null when "e" is not "1" or when any JSON access fails, so one bad item discards
		// the items already parsed. An empty "o" array gives an empty list.
		List<illTesting> list = new ArrayList<illTesting>();
		illTesting illItem;
		
		try {
			JSONObject jsonObject = new JSONObject(result);
			// getString throws when "e" is missing, which lands in the catch and returns null.
			if(jsonObject.getString("e").equals("1")){
				JSONArray jsonArray = jsonObject.getJSONArray("o");
				for(int i=0;i<jsonArray.length();i++){
					illItem = new illTesting();
					JSONObject objectItem = jsonArray.getJSONObject(i);
					illItem.setMax(objectItem.getDouble("max"));
					illItem.setMin(objectItem.getDouble("min"));
					illItem.setName(objectItem.getString("name"));
					illItem.setSite(objectItem.getString("site"));
					list.add(illItem);
				}
			}else{
				return null;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		return list;
	}

	/**
	 * 将网络返回数据解析为病害对象集合
	 * @param result
	 * @return
	 */
	public static List<ill> getIllByResult(String result) {
		// There are three failure results. An input that Utils.Nonull rejects gives null. An "e"
		// other than "1" gives an empty list. A JSONException partway through gives the records
		// added before the failure, so callers can get a partial list.
		List<ill> list = new ArrayList<ill>();
		ill itemIll;
		List<LatLng> listP = new ArrayList<LatLng>();
		List<LatLng> listP2 = new ArrayList<LatLng>();
		boolean isNet = Utils.Nonull(result);
		if(isNet){
			try {
				JSONObject jsonObject = new JSONObject(result);
				String e= jsonObject.getString("e");
				if(e.equals("1")){
					// "o" is read as a string and then parsed again, so the value can be an array
					// or a string that holds array text.
					JSONArray jsonArrayCo = new JSONArray(jsonObject.getString("o"));
					for(int i=0;i<jsonArrayCo.length();i++){
						itemIll = new ill();
						JSONObject onjectItem = (JSONObject) jsonArrayCo.get(i);
						itemIll.setHtml(onjectItem.getString("html"));
						itemIll.setId(onjectItem.getString("id"));
						itemIll.setPoint(onjectItem.getString("point"));
						itemIll.setTime(onjectItem.getString("time"));
						itemIll.setTitle(onjectItem.getString("title"));
						itemIll.setType(onjectItem.getString("type"));
						
						// getString never returns null, so this equals call cannot fail on the
						// type.
						if(itemIll.getType().equals("1")){
							listP = getPointList(itemIll.getPoint());
							itemIll.setPointList(listP);
						}else{
							listP2 = getPointListDian(itemIll.getPoint());
							itemIll.setPointList(listP2);
						}
						list.add(itemIll);
					}
				}else{
					return list;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			list = null;
		}
		return list;
	}

	/**
	 * 将单个数据点解析为点集合
	 * @param point
	 * @return
	 */
	
	public static List<LatLng> getPointListDian(String point) {
		// Returns an empty list if the text is not a JSON object or lacks "lat" or "lng". For
		// example, {"lat":"22.5","lng":"113.9"} gives one LatLng(22.5, 113.9). A non-numeric
		// coordinate makes parseDouble throw NumberFormatException, which this catch does not
		// handle.
		List<LatLng> list = new ArrayList<LatLng>();
		try {
			JSONObject jsonObject = new JSONObject(point);
			LatLng latLng = new LatLng(Double.parseDouble(jsonObject.getString("lat")),
					Double.parseDouble(jsonObject.getString("lng")));
			list.add(latLng);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 解析成绘制区域，返回点集合
	 * @param point
	 * @return
	 */
	public static List<LatLng> getPointList(String point) {
		// Each element must be an object with string-parsable "lat" and "lng". On a JSONException
		// the points read before the failure are returned.
		List<LatLng> list = new ArrayList<LatLng>();
		LatLng item;
		try {
			JSONArray jsonArray = new JSONArray(point);
			JSONObject itemObject;
			for(int i=0;i<jsonArray.length();i++){
				itemObject = (JSONObject) jsonArray.get(i);
				item = new LatLng(Double.parseDouble(itemObject.getString("lat")),Double.parseDouble(itemObject.getString("lng")));
				list.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	

}
