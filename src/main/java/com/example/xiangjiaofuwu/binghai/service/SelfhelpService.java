/*
 * Reads JSON reply strings. getE and getO return the "e" and "o" fields as text, and
 * findAllSelfhelps maps each object in the "o" array to a Selfhelp with five string fields. Each
 * call parses its own input. On a JSONException it prints the error and returns the default or
 * partly built result.
 */
package com.example.xiangjiaofuwu.binghai.service;

import com.example.xiangjiaofuwu.binghai.entity.Selfhelp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfhelpService {

    /*
    * 获取返回json中e的值
    * */
    public static String getE(String result) {
        String resultE = "";
        try {
            JSONObject jsonObjectMain = new JSONObject(result);
            // get(...).toString() gives the text form of whatever value "e" holds.
            resultE = jsonObjectMain.get("e").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultE;
    }

    /*
    * 根据bean解析出的result获取病虫自助速报的数据形成实体selfhelp
    * */
    public static List<Selfhelp> findAllSelfhelps(String result) {
        List<Selfhelp> list = new ArrayList<>();
        try {
            JSONObject jsonObjectMain = new JSONObject(result);
            JSONArray jsonArray = jsonObjectMain.getJSONArray("o");
            // An item missing any of the five keys ends the loop, so the returned list holds only
            // the items before it.
            for (int i = 0; i < jsonArray.length(); i++) {
                Selfhelp item_entity = new Selfhelp();
                JSONObject item = jsonArray.getJSONObject(i);
                item_entity.setId(item.getString("id"));
                item_entity.setResult(item.getString("result"));
                item_entity.setType(item.getString("type"));
                item_entity.setDamageType(item.getString("damageType"));
                item_entity.setMsgLook(item.getString("msgLook"));
                list.add(item_entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /*
    * 根据病虫调查指标获取病虫的具体数据
    * */
    public static String getO(String result) {
        String O = "";
        try {
            JSONObject jsonObjectMain = new JSONObject(result);
            O = jsonObjectMain.getString("o");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return O;
    }


}
