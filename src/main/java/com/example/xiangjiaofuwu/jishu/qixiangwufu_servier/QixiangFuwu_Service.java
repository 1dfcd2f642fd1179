/*
 * Turns JSON reply text from the server into values: getE reads the top-level "e" field, and the
 * two list parsers turn each object of the "o" array into a QixiangFuwu_Entity. The list parsers
 * differ only in that the first also copies "msgLook". All three methods print and swallow
 * JSONException, so callers get an empty or partial result rather than an exception.
 */
package com.example.xiangjiaofuwu.jishu.qixiangwufu_servier;

import com.example.xiangjiaofuwu.jishu.entity.QixiangFuwu_Entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QixiangFuwu_Service {
	/**
	 * Uses get().toString(), so a numeric or boolean "e" comes back as its text (0 becomes "0");
	 * malformed text or a missing key yields the empty string.
	 */
	public static String getE(String result){
		String resultE="";
		JSONObject jsonobject=null;
		try {
			jsonobject=new JSONObject(result);
			resultE=jsonobject.get("e").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultE;
	}
	//解析知识列表（含阅读数量）
	public static List<QixiangFuwu_Entity> getQuxiangFuwuList_byresult(
			String result) {
		List<QixiangFuwu_Entity> list=new ArrayList<QixiangFuwu_Entity>();
		try {
			// If the text does not parse or has no "o" array, the method returns the empty list
			// created above.
			JSONObject jsonObejct=new JSONObject(result);
			JSONArray jsonArray=jsonObejct.getJSONArray("o");
			QixiangFuwu_Entity item_entity=null;
			for(int i=0;i<jsonArray.length();i++){
				item_entity=new QixiangFuwu_Entity();
				JSONObject item = (JSONObject) jsonArray.get(i);
				item_entity.setKnowAutor(item.getString("knowAutor"));
				item_entity.setKnowContent(item.getString("knowContent"));
				item_entity.setKnowWriteTime(item.getString("knowWriteTime"));
				item_entity.setKnowId(item.getString("knowId"));
                item_entity.setKnowTitle(item.getString("knowTitle"));
				// getString throws when a key such as msgLook is absent, which ends the loop;
				// entities already added stay in the returned list, so three good items followed
				// by one without msgLook give a list of three.
				item_entity.setMsgLook(item.getString("msgLook"));
				list.add(item_entity);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Same as the method above except that msgLook is not read, so it accepts items lacking that
	 * key and leaves msgLook null on each entity.
	 */
	public static List<QixiangFuwu_Entity> getQuxiangFuwuList_byresult1(
			String result) {
		List<QixiangFuwu_Entity> list=new ArrayList<QixiangFuwu_Entity>();
		try {
			JSONObject jsonObejct=new JSONObject(result);
			JSONArray jsonArray=jsonObejct.getJSONArray("o");
			QixiangFuwu_Entity item_entity=null;
			for(int i=0;i<jsonArray.length();i++){
				item_entity=new QixiangFuwu_Entity();
				JSONObject item = (JSONObject) jsonArray.get(i);
				item_entity.setKnowAutor(item.getString("knowAutor"));
				item_entity.setKnowContent(item.getString("knowContent"));
				item_entity.setKnowWriteTime(item.getString("knowWriteTime"));
				item_entity.setKnowId(item.getString("knowId"));
				item_entity.setKnowTitle(item.getString("knowTitle"));
				list.add(item_entity);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}


}
