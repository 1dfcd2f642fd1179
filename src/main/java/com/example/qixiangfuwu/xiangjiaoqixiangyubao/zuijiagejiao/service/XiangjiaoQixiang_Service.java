/*
 * Turns JSON response text into entity lists for display. getZuijiaPaiJiaoList walks an outer
 * array whose items each carry a site and a nested "return" object. That nested object, turned
 * back into text, goes to getZuijiaPaiJiaoItemList for its records and to getName for a label.
 * getZuijiaValueList reads a separate response through the getE and getO helpers of BaseService.
 * Every method catches JSONException, prints it and returns what it has built so far, so callers
 * get a possibly partial list or an empty name instead of an exception.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.zuijiagejiao.service;

import com.example.base.BaseService;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zuijiagejiao.entity.ZuijiaPaiJiao;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zuijiagejiao.entity.ZuijiaPaiJiaoAllReturn;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zuijiagejiao.entity.ZuijiaPaijiaoCityAndCompanyValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiangjiaoQixiang_Service extends BaseService{
	
	public static List<ZuijiaPaijiaoCityAndCompanyValue> getZuijiaValueList(String result){
		List<ZuijiaPaijiaoCityAndCompanyValue> andCompanyValues=new ArrayList<ZuijiaPaijiaoCityAndCompanyValue>();
		try {
			// Items are read only when getE reports "1"; any other value gives an empty list.
			if(getE(result).equals("1")){
				JSONArray array=new JSONArray(getO(result));
				for(int i=0;i<array.length();i++){
					ZuijiaPaijiaoCityAndCompanyValue itemEntity=new ZuijiaPaijiaoCityAndCompanyValue();
					JSONObject itemJson=array.getJSONObject(i);
					itemEntity.setCity(itemJson.getString("city"));
					itemEntity.setCompany(itemJson.getString("company"));
					itemEntity.setCounty(itemJson.getString("county"));
					// "id" is read as an int and turned into text, so a non-numeric id raises
					// JSONException and ends the loop, keeping the items already added.
					itemEntity.setId(itemJson.getInt("id")+"");
					itemEntity.setIsWeather(itemJson.getString("isWeather"));
					itemEntity.setLat(itemJson.getString("lat"));
					itemEntity.setLon(itemJson.getString("lon"));
					itemEntity.setName(itemJson.getString("name"));
					itemEntity.setSite(itemJson.getString("site"));
					itemEntity.setType(itemJson.getString("type"));
					itemEntity.setWeatherCity(itemJson.getString("weatherCity"));
					itemEntity.setWeatherName(itemJson.getString("weatherName"));
					andCompanyValues.add(itemEntity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return andCompanyValues;
	}
	
	/**
	 * 取值
	 */
	public static List<ZuijiaPaiJiaoAllReturn> getZuijiaPaiJiaoList(String result){
		List<ZuijiaPaiJiaoAllReturn> allReturns=new ArrayList<ZuijiaPaiJiaoAllReturn>();
		try {
			JSONObject object=new JSONObject(result);
			JSONArray array=object.getJSONArray("o");
			for(int i=0;i<array.length();i++){
				ZuijiaPaiJiaoAllReturn allReturn=new ZuijiaPaiJiaoAllReturn();
				JSONObject itemJson=array.getJSONObject(i);
				allReturn.setSite(itemJson.getString("site").toString());
				JSONObject returnJson=itemJson.getJSONObject("return");
					// The nested object is parsed only when its "e" is "1"; otherwise the entry is
					// still added with its site, a null record list and no name, so callers must
					// handle a null list.
					if(returnJson.getString("e").equals("1")){
						// Passing returnJson.toString() makes each helper parse the same nested
						// object again from text.
						allReturn.setListPaijiao(getZuijiaPaiJiaoItemList(returnJson.toString()));
						allReturn.setName(getName(returnJson.toString()));
					}else{
						allReturn.setListPaijiao(null);
					}
					allReturns.add(allReturn);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return allReturns;
	}
	
	public static String getName(String result){
		JSONObject itemJson;
		String name = "";
		try {
			// An empty "o" array makes getJSONObject(0) throw, so name stays the empty string.
			itemJson = new JSONObject(result).getJSONArray("o").getJSONObject(0);
			name = itemJson.getString("name");
			name = itemJson.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return name;
	}
	
	public static List<ZuijiaPaiJiao> getZuijiaPaiJiaoItemList(String result){
		List<ZuijiaPaiJiao> paiJiaos =new ArrayList<ZuijiaPaiJiao>();
		try {
			JSONObject object =new JSONObject(result);
			JSONArray array =object.getJSONArray("o");
			// Every field is read with getString; one missing key ends the loop and returns only
			// the records before it.
			for(int i =0;i<array.length();i++){
				ZuijiaPaiJiao paiJiao=new ZuijiaPaiJiao();
				JSONObject itemJson=array.getJSONObject(i);
				paiJiao.setFs(itemJson.getString("fs"));
				paiJiao.setFx(itemJson.getString("fx"));
				paiJiao.setId(itemJson.getString("id"));
				paiJiao.setName(itemJson.getString("name"));
				paiJiao.setSd(itemJson.getString("sd"));
				paiJiao.setSite(itemJson.getString("site"));
				paiJiao.setTime(itemJson.getString("time"));
				paiJiao.setWd(itemJson.getString("wd"));
				paiJiao.setYl(itemJson.getString("yl"));
				paiJiaos.add(paiJiao);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paiJiaos;
	}
	
}
