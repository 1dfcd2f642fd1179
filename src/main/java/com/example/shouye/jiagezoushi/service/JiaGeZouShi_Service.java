/*
 * Turns JSON response text into entity objects for a price series, price and search lists, and a
 * detail view. Each parser checks the response's "e" value against "1" before reading its "o"
 * payload, using getResultEByresult here or the inherited getE and getO. JSON errors are printed
 * and swallowed, so callers get an empty list, null, or a partly filled object instead of an
 * exception, depending on the method. The methods are static and share no state.
 */
package com.example.shouye.jiagezoushi.service;

import com.example.base.BaseService;
import com.example.shouye.jiagezoushi.entity.AllDateEntity;
import com.example.shouye.jiagezoushi.entity.Xiangjiao_Money;
import com.example.shouye.jiagezoushi.entity.grade;
import com.example.shouye.jiagezoushi.entity.spots;
import com.example.shouye.main.entity.XJPrice;
import com.example.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiaGeZouShi_Service extends BaseService{
	public static List<Xiangjiao_Money> getXiangjiao_MoneyByResult(String result){
		List<Xiangjiao_Money> moneys = new ArrayList<Xiangjiao_Money>();
		// Any e other than "1" skips parsing and yields an empty list. This includes the empty
		// string returned when the text is not valid JSON.
		if(getResultEByresult(result).equals("1")){
			try {
				JSONArray jsonArray = new JSONObject(result).getJSONArray("o");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.getJSONObject(i);
					Xiangjiao_Money itemMoney = new Xiangjiao_Money();
					itemMoney.setValue(item.getDouble("value"));
					itemMoney.setId(item.getInt("id"));
					itemMoney.setMonth(item.getInt("month"));
					itemMoney.setDay(item.getInt("day"));
					moneys.add(itemMoney);
				}
				
			} catch (JSONException e) {
				// Items parsed before the failing element stay in the list, so a bad third entry
				// still returns the first two.
				e.printStackTrace();
			}
		}
		return moneys;  
	}
	
	public static  List<XJPrice> getSearchListByResult(String result){
		List<XJPrice> list=new ArrayList<XJPrice>();
		// Null comes back when this check fails or parsing throws. Otherwise a list comes back,
		// and it is empty when e is not "1".
		if(Utils.Nonull(getO(result))){  //是否为null
			try {
				JSONObject jsonObject=new JSONObject(result);
				if(getE(result).equals("1")){
					JSONArray priceArray=jsonObject.getJSONArray("o");
					for (int i = 0; i < priceArray.length(); i++) {
						JSONObject itemObj=priceArray.getJSONObject(i);
						XJPrice item=new XJPrice();
						item.setName(itemObj.getString("name"));
						item.setPrice(itemObj.getString("price"));
						item.setIsofficial(itemObj.getString("isofficial"));
						item.setTel(itemObj.getString("tel"));
						// Search items carry their key in "id" and store it as csId, while
						// getXJPriceByResult reads "csId" instead.
						item.setCsId(itemObj.getString("id"));
						list.add(item);
					}
				}
				// This is reached only after the whole array has parsed. A mid-array error
				// discards the partial list and falls through to return null.
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null; 
	}
	//获取价格field 的 String
	public static  List<XJPrice> getXJPriceByResult(String result){
		List<XJPrice> list=new ArrayList<XJPrice>();
		if(Utils.Nonull(getO(result))){  //是否为null
			try {
				JSONObject jsonObject=new JSONObject(result);
				if(getE(result).equals("1")){
					JSONArray priceArray=jsonObject.getJSONArray("o");
					for (int i = 0; i < priceArray.length(); i++) {
						JSONObject itemObj=priceArray.getJSONObject(i);
						XJPrice item=new XJPrice();
						item.setCsId(itemObj.getString("csId"));
						item.setGrade(itemObj.getString("grade"));
						item.setName(itemObj.getString("name"));
						item.setPrice(itemObj.getString("price"));
						item.setIsofficial(itemObj.getString("isofficial"));
						// Every item from this parser is marked with type "1", which
						// getSearchListByResult does not set.
						item.setType("1");
						list.add(item);
					}
				}
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null; 
	}
	
	public static  String getResultEByresult(String result){
		String  resultE="";
		try {
			// get(...).toString() accepts a number or a string, so an e of 1 or "1" both become
			// "1". A parse failure leaves the empty string.
			resultE=new JSONObject(result).get("e").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultE;
	}
	/**  
	 * 解析详情：现货信息(spots)及等级价格列表(grade)
	 * @param result
	 * @return
	 */
	public static AllDateEntity getDetailedByResult(String result){
		// The result is always non-null. When e is not "1" it stays empty, and after an error it
		// keeps whatever was set before the throw, for example spots set but no grade list.
		AllDateEntity allDateEntity=new AllDateEntity();
		try {
			JSONObject jsonObject=new JSONObject(result);
			if(getE(result).equals("1")){
				JSONObject jsonObjectO=jsonObject.getJSONObject("o");
				JSONObject spotsOBJ=jsonObjectO.getJSONObject("spots");
				
				spots item=new spots();
				item.setId(spotsOBJ.getString("id"));
				// The value is read as an integer and turned into text, so 1 becomes "1".
				item.setIsOpen(spotsOBJ.getInt("isOpen")+"");
				item.setName(spotsOBJ.getString("name"));
				item.setPrice(spotsOBJ.getString("price"));
				item.setRid(spotsOBJ.getString("rid"));
				item.setTel(spotsOBJ.getString("tel"));
				item.setState(spotsOBJ.getInt("state")+"");
				item.setIsofficial(spotsOBJ.getString("isofficial"));
				allDateEntity.setSlist(item);
				
				JSONObject gjson=jsonObjectO.getJSONObject("grade");
				// The nested grade block has its own e flag. When that flag is not "1", the grade
				// list is left unset rather than set to an empty list.
				if(gjson.getString("e").equals("1")){
					List<grade> list=new ArrayList<grade>();
					JSONArray gArray =gjson.getJSONArray("o");
					for (int i = 0; i < gArray.length(); i++) {
						JSONObject jsonObject2=gArray.getJSONObject(i);
						grade itemg=new grade();
						itemg.setCsId(jsonObject2.getString("csId"));
						itemg.setGrade(jsonObject2.getString("grade"));
						itemg.setId(jsonObject2.getString("id"));
						itemg.setPrice(jsonObject2.getString("price"));
						itemg.setRid(jsonObject2.getString("rid"));
						itemg.setTime(jsonObject2.getString("time"));
						list.add(itemg);
					}
					allDateEntity.setGlist(list);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return allDateEntity;
	}
	
}
