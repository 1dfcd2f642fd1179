/*
 * Static parsers that turn server JSON text into ManorImg and ManorInfo lists. Picture paths are
 * prefixed with a base URL built once from the server_url resource, and each manor's xyz field is
 * handed to getJingWeiList to become a list of lon/lat maps. Every parser catches JSONException,
 * prints it and returns whatever it built before the error, so callers get a shorter or empty list
 * rather than an exception.
 */
package com.example.xiangjiaofuwu.myzhongzhiyuan.service;

import com.example.base.BaseService;
import com.example.utils.KApplication;
import com.example.xiangjiaofuwu.jiaoliu.entity.ManorImg;
import com.example.xiangjiaofuwu.myzhongzhiyuan.entity.ManorInfo;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Furit_Img_Service extends BaseService {
    /**
     * Evaluated once at class initialisation, so KApplication.content must be non-null before any
     * method here is first called.
     */
    private static String fruit_img_url = KApplication.content.getString(R.string.server_url) + "images/manorImg/";

    /**
     * 查询所有庄园图片信息
     * @return List<ManorImg>
     */
    public static List<ManorImg> findAllManorImgsTT(String result) {
        List<ManorImg> manorInfos = new ArrayList<ManorImg>();
        try {
            // The array is parsed from what the inherited getO returns for the response, not from
            // the raw text.
            JSONArray jsonArray = new JSONArray(getO(result));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject o = jsonArray.getJSONObject(i);
                ManorImg manorInfo = new ManorImg();
                manorInfo.setId(o.getString("id"));
                // Stored paths are relative: an addr of "a.jpg" becomes the base URL followed by
                // "a.jpg", and baddr gets the same prefix.
                manorInfo.setAddr(fruit_img_url + o.getString("addr"));
                manorInfo.setBigImg(fruit_img_url + o.getString("baddr"));
                manorInfos.add(manorInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return manorInfos;
    }

    /**
     * 查询所有信息
     *
     * @param result
     * @return List<ManorInfo>
     */
    public static List<ManorInfo> findAllManorInfos(String result) {
        List<ManorInfo> manorInfos = new ArrayList<ManorInfo>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                ManorInfo manorInfo = new ManorInfo();
                JSONObject o = jsonArray.getJSONObject(i);
                manorInfo.setId(o.getString("id"));
                // Server keys chanliang and mushu map to yield and muShu.
                manorInfo.setYield(o.getString("chanliang"));
                manorInfo.setManorName(o.getString("manorName"));
                manorInfo.setContent(o.getString("content"));
                manorInfo.setUserId(o.getString("userId"));
                manorInfo.setMuShu(o.getString("mushu"));
                // xyz must be a string holding a JSON object; if it cannot be parsed,
                // getJingWeiList returns an empty list and this record is still added.
                manorInfo.setList(getJingWeiList(o.getString("xyz") + ""));
                manorInfos.add(manorInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return manorInfos;
    }

    /**
     * 查询所有信息
     *
     * @param result
     * @return List<ManorInfo>
     */
    public static List<ManorInfo> findAllManorInfosById(String result) {
        List<ManorInfo> manorInfos = new ArrayList<ManorInfo>();
        try {
            // The response is a single object, so the returned list holds at most one ManorInfo.
            JSONObject o = new JSONObject(result);
            ManorInfo manorInfo = new ManorInfo();
            manorInfo.setId(o.getString("id"));
            manorInfo.setYield(o.getString("chanliang"));
            manorInfo.setManorName(o.getString("manorName"));
            manorInfo.setContent(o.getString("content"));
            manorInfo.setUserId(o.getString("userId"));
            manorInfo.setMuShu(o.getString("mushu"));
            manorInfo.setList(getJingWeiList(o.getString("xyz") + ""));
            manorInfos.add(manorInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return manorInfos;
    }

    /**
     * 解析经纬度列表
     *
     * @param listStr
     * @return 每项包含 lon 和 lat
     */
    public static List<Map<String, String>> getJingWeiList(String listStr) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();

        try {
            JSONObject object = new JSONObject(listStr);
            // Converting the value to text and reparsing it accepts list whether it arrives as a
            // nested array or as a string containing one.
            String listJson = object.get("list") + "";
            JSONArray jsonArray = new JSONArray(listJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                Map<String, String> itemMap = new HashMap<>();
                JSONObject item = jsonArray.getJSONObject(i);
                // Values are stringified with + "", so a number 113.5 is stored as "113.5".
                itemMap.put("lon", item.get("lon") + "");
                itemMap.put("lat", item.get("lat") + "");
                list.add(itemMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return list;
    }


}
