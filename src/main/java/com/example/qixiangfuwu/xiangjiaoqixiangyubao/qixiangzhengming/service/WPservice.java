/*
 * Parses JSON response strings from the server. getE returns the text of the top-level "e" field.
 * getKaoYannwenList_byresult turns each object in the top-level "o" array into a WPCell. Both
 * methods print the stack trace of any JSONException and return what they have built so far, so
 * callers get an empty string or a partial list instead of an exception.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.qixiangzhengming.service;

import com.example.base.BaseService;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.qixiangzhengming.entity.WPCell;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WPservice extends BaseService {

    /**
     * Returns "" when the text is not a JSON object or has no "e" key, because org.json's get
     * throws JSONException for a missing key.
     */
    public static String getE(String result) {// 取出返回结果中的 "e" 字段
        String resultE = "";
        try {
            JSONObject jo = new JSONObject(result);
            resultE = jo.get("e").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultE;
    }

    /**
     * Each element of "o" needs all ten keys. A missing key throws, the catch ends the loop, and
     * the list keeps only the cells built before that element. For example, if the third element
     * lacks "idNum", two cells come back.
     */
    public static List<WPCell> getKaoYannwenList_byresult(String result) {
        List<WPCell> wpcells = new ArrayList<WPCell>();
        try {
            JSONObject jObj = new JSONObject(result);// 二级大JSOn结构
            JSONArray jArr = jObj.getJSONArray("o");
            for (int i = 0; i < jArr.length(); i++) {
                WPCell wpcell = new WPCell();
                JSONObject jObj1 = jArr.getJSONObject(i);
                wpcell.setId(jObj1.getInt("id"));
                wpcell.setProveTime(jObj1.getString("proveTime"));
                wpcell.setHear(jObj1.getString("hear"));
                wpcell.setProveDetail(jObj1.getString("proveDetail"));
                wpcell.setCity(jObj1.getString("city"));
                wpcell.setCounty(jObj1.getString("county"));
                wpcell.setProveImg(jObj1.getString("proveImg"));
                wpcell.setTrueName(jObj1.getString("trueName"));
                wpcell.setIdNum(jObj1.getString("idNum"));
                // The JSON key is "proveTitle", but it is stored through setTitle.
                wpcell.setTitle(jObj1.getString("proveTitle"));
                wpcells.add(wpcell);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wpcells;
    }

}
