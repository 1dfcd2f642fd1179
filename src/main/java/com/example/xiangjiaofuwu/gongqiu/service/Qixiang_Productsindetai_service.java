/*
 * Turns JSON text returned by the server into plain values and entity lists for the
 * supply-and-demand and weather screens. getE and getO read a single top-level field from a JSON
 * object. The other static methods each expect a JSON array of objects and copy every object,
 * field by field, onto a new entity. No method throws: a JSONException is printed, and whatever
 * was built so far is returned. Callers therefore get an empty string, or an empty or shortened
 * list, instead of an error.
 */
package com.example.xiangjiaofuwu.gongqiu.service;

import com.example.xiangjiaofuwu.gongqiu.entity.Gongqiu_chushou;
import com.example.xiangjiaofuwu.gongqiu.entity.Gongqiu_qiugou;
import com.example.xiangjiaofuwu.gongqiu.entity.Weather;
import com.example.xiangjiaofuwu.gongqiu.entity.qixiang_Util;
import com.example.xiangjiaofuwu.gongqiu.entity.qixiang_Warning;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Qixiang_Productsindetai_service {

	/**
	 * Parses result as a JSON object and returns its "e" value as text. Malformed JSON or a
	 * missing "e" key makes parsing or get throw, and an empty string is returned. For input
	 * {"e":1,"o":"ok"} the result is "1".
	 */
	public static String getE(String result) {
		String resultE = "";
		try {
			JSONObject jsonobject1 = new JSONObject(result);

			 resultE = jsonobject1.get("e").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultE;
	}
	
	/**
	 * Works like getE but reads the "o" key, so {"e":1,"o":"ok"} returns "ok".
	 */
	public static String getO(String result) {
		String resultO = "";
		try {
			JSONObject jsonobject1 = new JSONObject(result);

			 resultO = jsonobject1.get("o").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultO;
	}


	// 预警数据
	public static List<qixiang_Warning> yujingshuju(String result) {
		List<qixiang_Warning> manorInfos = new ArrayList<qixiang_Warning>();

		try {
			// The whole input must be a JSON array; a top-level object or malformed text throws
			// here and the empty list is returned.
			JSONArray jsonArray = new JSONArray(result);

			for (int i = 0; i < jsonArray.length(); i++) {
				qixiang_Warning products = new qixiang_Warning();

				// Each element must be an object and every key read below must be present. The
				// first element that fails stops the loop, so the list keeps only the earlier
				// elements; a failure at index 2 returns two warnings.
				JSONObject o = (JSONObject) jsonArray.getJSONObject(i);

				products.setQ_id(o.getString("q_id"));
				products.setStatu(o.getString("singer"));
				products.setSignImg(o.getString("signImg"));

				products.setFb_time(o.getString("fb_time"));
				products.setFbdepartment(o.getString("fbdepartment"));
				products.setDefenseS(o.getString("defenseS"));
				products.setWarningInfo(o.getString("warningInfo"));
				products.setTitle(o.getString("title"));
				products.setStatu(o.getString("statu"));
				products.setIsLook(o.getString("isLook"));

				manorInfos.add(products);

			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return manorInfos;
	}
	
	//实况数据
	public static List<qixiang_Util> shikuang(String result) {
		List<qixiang_Util> manorInfos = new ArrayList<qixiang_Util>();

		try {
			JSONArray jsonArray = new JSONArray(result);

			for (int i = 0; i < jsonArray.length(); i++) {
				qixiang_Util products = new qixiang_Util();

				JSONObject o = (JSONObject) jsonArray.getJSONObject(i);

				// time is read as a long and the five readings as doubles, so a value that cannot
				// be taken as a number throws and cuts the list off at this element.
				products.setTime(o.getLong("time"));
				products.setWendu(o.getDouble("wendu"));
				products.setShidu(o.getDouble("shidu"));
				products.setFs(o.getDouble("fs"));
				products.setFx(o.getDouble("fx"));
				products.setYuliang(o.getDouble("yuliang"));

				manorInfos.add(products);

			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return manorInfos;
	}

	//供求中求购
	public static List<Gongqiu_qiugou> qiugou(String result) {
		List<Gongqiu_qiugou> duanlinInfos = new ArrayList<Gongqiu_qiugou>();
		
		try {
			JSONArray jsonArray = new JSONArray(result);
			
			for (int i = 0; i < jsonArray.length(); i++) {
				Gongqiu_qiugou qiugou = new Gongqiu_qiugou();
				JSONObject o = (JSONObject) jsonArray.getJSONObject(i);
				// Every field is copied as text, price included, so the entity holds whatever
				// string form the server sent.
				qiugou.setEmail(o.getString("email"));
				qiugou.setSad_id(o.getString("sad_id"));
				qiugou.setTransactionType(o.getString("transactionType"));
				qiugou.setProductType(o.getString("productType"));
				qiugou.setPictureUrls(o.getString("pictureUrls"));
				qiugou.setPrice(o.getString("price"));
				qiugou.setContact(o.getString("contact"));
				qiugou.setPhoneNumber(o.getString("phoneNumber"));
				qiugou.setAddrs(o.getString("addrs"));
				qiugou.setYouXiaoQi(o.getString("youXiaoQi"));
				qiugou.setRid(o.getString("rid"));
				qiugou.setContent(o.getString("content"));
				qiugou.setTitle(o.getString("title"));
				qiugou.setTime(o.getString("time"));
				duanlinInfos.add(qiugou);
			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return duanlinInfos;
	}
	
	//供求中出售
	public static List<Gongqiu_chushou> chushou(String result) {
		List<Gongqiu_chushou> duanlinInfos = new ArrayList<Gongqiu_chushou>();
		
		try {
			JSONArray jsonArray = new JSONArray(result);
			
			for (int i = 0; i < jsonArray.length(); i++) {
				Gongqiu_chushou qiugou = new Gongqiu_chushou();
				JSONObject o = (JSONObject) jsonArray.getJSONObject(i);
				// Reads the same fourteen keys as the purchase parser in a different order, so a
				// record missing any one of them is dropped along with every record after it.
				qiugou.setEmail(o.getString("email"));
				qiugou.setSad_id(o.getString("sad_id"));
				qiugou.setTransactionType(o.getString("transactionType"));
				qiugou.setProductType(o.getString("productType"));
				qiugou.setPictureUrls(o.getString("pictureUrls"));
				qiugou.setPrice(o.getString("price"));
				qiugou.setContact(o.getString("contact"));
				qiugou.setPhoneNumber(o.getString("phoneNumber"));
				qiugou.setAddrs(o.getString("addrs"));
				qiugou.setYouXiaoQi(o.getString("youXiaoQi"));
				qiugou.setContent(o.getString("content"));
				qiugou.setTitle(o.getString("title"));
				qiugou.setTime(o.getString("time"));
				qiugou.setRid(o.getString("rid"));
				duanlinInfos.add(qiugou);
			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return duanlinInfos;
	}

	//天气
	public static List<Weather> shouye(String result) {
		List<Weather> duanlinInfos = new ArrayList<Weather>();
		
		try {
			JSONArray jsonArray = new JSONArray(result);
			
			for (int i = 0; i < jsonArray.length(); i++) {
				Weather weather = new Weather();
				JSONObject o = (JSONObject) jsonArray.getJSONObject(i);
				// JSON keys differ from the setter names: "wdMax" and "wdMin" feed setWenduMax and
				// setWenduMin, "fs" and "fx" feed setFengsu and setFengxiang, and "day" feeds
				// setShjijian.
				weather.setWenduMax(o.getString("wdMax"));
				weather.setWenduMin(o.getString("wdMin"));
				weather.setFengsu(o.getString("fs"));
				weather.setFengxiang(o.getString("fx"));
				weather.setTqxx12(o.getString("tqxx12"));
				weather.setImg(o.getString("img"));
				weather.setShjijian(o.getString("day"));
				duanlinInfos.add(weather);
			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return duanlinInfos;
	}
}
