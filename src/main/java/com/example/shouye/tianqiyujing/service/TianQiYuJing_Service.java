/*
 * Static parsers that turn server JSON replies into values: the code under "e", a list of
 * TianQiYuBaoVO from the "o" array, and a list of CityAndCompanyValue from the text the inherited
 * getO returns. Each one catches JSONException, prints the stack trace and returns what it has
 * built so far (an empty string or a partial list) instead of throwing.
 */
package com.example.shouye.tianqiyujing.service;

import com.baidu.mapapi.model.LatLng;
import com.example.base.BaseService;
import com.example.shouye.tianqiyujing.entity.CityAndCompanyValue;
import com.example.shouye.tianqiyujing.entity.TianQiYuBaoVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TianQiYuJing_Service extends BaseService {

    /**
     * get accepts any value type and toString renders it, so a numeric e of 1 comes back as "1".
     * Input that is not valid JSON, or that has no e key, yields "".
     */
    public static String getEbyResult(String result) {
        String resultE = "";
        try {
            JSONObject json = new JSONObject(result);
            resultE = json.get("e").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultE;
    }

    /**
     * Builds one TianQiYuBaoVO per array element, in array order. If element 2 lacks a key,
     * elements 0 and 1 are returned and the rest are dropped.
     */
    public static List<TianQiYuBaoVO> jieXiTianQiYuBao(String result) {
        List<TianQiYuBaoVO> yubaos = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(result);
            JSONArray jsonArray = json.getJSONArray("o");
            for (int i = 0; i < jsonArray.length(); i++) {
                TianQiYuBaoVO yubao = new TianQiYuBaoVO();
                JSONObject o = jsonArray.getJSONObject(i);
                yubao.setDay(o.getString("day"));
                yubao.setFs12(o.getString("fs12"));
                yubao.setImg(o.getString("img"));
                yubao.setTm(o.getString("tm"));
                yubao.setTqxx12(o.getString("tqxx12"));
                yubao.setWdMax(o.getString("wdMax"));
                yubao.setWdMin(o.getString("wdMin"));
                yubao.setWeek(o.getString("week"));
                yubaos.add(yubao);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return yubaos;
    }

    public static List<CityAndCompanyValue> getCityAndCompanyXiangxiByResult(String result) {
        List<CityAndCompanyValue> andCompanyValues = new ArrayList<>();
        try {
            // getO comes from BaseService. Its result must be JSON array text, or the catch
            // returns an empty list.
            JSONArray jsonArray = new JSONArray(getO(result));
            for (int i = 0; i < jsonArray.length(); i++) {
                CityAndCompanyValue itemEntity = new CityAndCompanyValue();
                JSONObject itemJson = jsonArray.getJSONObject(i);
                itemEntity.setCity(itemJson.getString("city"));
                itemEntity.setCompany(itemJson.getString("company"));
                itemEntity.setCounty(itemJson.getString("county"));
                // id is read as an int and turned into text by concatenation, so 42 becomes "42".
                itemEntity.setId(itemJson.getInt("id") + "");
                itemEntity.setIsWeather(itemJson.getString("isWeather"));
                // lat and lon arrive as strings and are parsed with Double.parseDouble. A
                // non-numeric value throws NumberFormatException, which the JSONException handler
                // does not catch, so it leaves the method.
                LatLng itemLa = new LatLng(Double.parseDouble(itemJson.getString("lat")), Double.parseDouble(itemJson.getString("lon")));
                itemEntity.setLatLng(itemLa);
                itemEntity.setName(itemJson.getString("name"));
                itemEntity.setSite(itemJson.getString("site"));    // 台站内码
                itemEntity.setType(itemJson.getString("type"));
                itemEntity.setWeatherCity(itemJson.getString("weatherCity"));
                itemEntity.setWeatherName(itemJson.getString("weatherName"));
                itemEntity.setLatituge(itemJson.getString("latituge"));
                itemEntity.setLongituge(itemJson.getString("longituge"));
                itemEntity.setElevation(itemJson.getString("elevation"));
                andCompanyValues.add(itemEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return andCompanyValues;
    }
}
