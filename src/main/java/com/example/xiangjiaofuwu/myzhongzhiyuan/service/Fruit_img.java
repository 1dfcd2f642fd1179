/*
 * Turns a JSON object whose "list" array holds one object per picture into ManorImg entries,
 * reading every field with getString.
 */
package com.example.xiangjiaofuwu.myzhongzhiyuan.service;

import com.example.xiangjiaofuwu.jiaoliu.entity.ManorImg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fruit_img {

    /**
     * 查询所有信息
     *
     * @param result
     * @return List<ManorImg>
     */
    public static List<ManorImg> findAllBlogs3(String result) {
        List<ManorImg> manorInfos = new ArrayList<ManorImg>();
        try {
            JSONObject object = new JSONObject(result);
            JSONArray jsonArray = object.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                ManorImg manorInfo = new ManorImg();
                JSONObject o = jsonArray.getJSONObject(i);
                // The record's userId goes into id, while the record's own id goes into rid.
                manorInfo.setId(o.getString("userId"));
                manorInfo.setRid(o.getString("id"));
                manorInfo.setName(o.getString("userName"));
                manorInfo.setManorName(o.getString("manorName"));
                manorInfo.setGoodCount(o.getString("goodCount"));
                manorInfo.setImg(o.getString("userImg"));
                manorInfo.setAddr(o.getString("addr"));
                manorInfo.setIsZan(o.getString("zan"));
                manorInfo.setManorId(o.getString("manorId"));
                manorInfos.add(manorInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return manorInfos;
    }

}
