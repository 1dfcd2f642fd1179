/*
 * Parses JSON reply strings into plain values. getE and getO return the "e" and "o" fields as
 * text, and findAllName and findAllId turn an "o" array into two parallel lists, each led by a
 * placeholder entry. findAllTestBeanb reads three string arrays from an "o" object into a
 * TestBean. Each method parses its own input and shares no state with the others. A JSONException
 * is printed and swallowed, so callers get whatever was built before the failure instead of an
 * exception.
 */
package com.example.xiangjiaofuwu.binghai.service;

import com.example.xiangjiaofuwu.binghai.entity.TestBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BingChong_Service {
    /*
    * 根据病虫调查指标获取result中e的值
    * */
    public static String getE(String result) {
        // Stays empty when the input is not JSON or has no "e", because getString throws and the
        // catch leaves this default.
        String E = "";
        try {
            JSONObject jsonObjectMain = new JSONObject(result);
            E = jsonObjectMain.getString("e");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return E;
    }

    /*
    * 根据病虫调查指标获取result中o包含的病虫危害列表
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

    /*
    * 获取病虫危害列表中各个危害的中文名，组成一个list<String>添加"请选择危害名称" ,并返回
    * */
    public static List<String> findAllName(String result) {
        List<String> selfhelpNames = new ArrayList<>();
        try {
            JSONObject jsonObjectMain = new JSONObject(result);
            JSONArray jsonArray = jsonObjectMain.getJSONArray("o");
            // The placeholder is added only after "o" is read as an array, so a reply without that
            // array gives an empty list rather than one holding just the placeholder. It sits at
            // index 0, which moves damage i to index i+1, the same layout findAllId uses.
            selfhelpNames.add("请选择危害名称");
            for (int i = 0; i < jsonArray.length(); i++) {
                // If item k has no "damageName", the loop stops and the list keeps the placeholder
                // plus the first k names.
                selfhelpNames.add(jsonArray.getJSONObject(i).getString("damageName"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return selfhelpNames;
    }
    /*
    * 获取病虫危害列表中各个危害的id，组成一个list<Integer>添加0 ,并返回
    * */
    public static List<Integer> findAllId(String result) {
        List<Integer> selfhelpNames = new ArrayList<>();
        try {

            JSONObject jsonObjectMain = new JSONObject(result);
            JSONArray jsonArray = jsonObjectMain.getJSONArray("o");
            // 0 lines up with the placeholder from findAllName, so position p means the same item
            // in both lists; e.g. items [{id:7},{id:9}] give [0,7,9] beside [placeholder, name7,
            // name9].
            selfhelpNames.add(0);
            for (int i = 0; i < jsonArray.length(); i++) {
                selfhelpNames.add(jsonArray.getJSONObject(i).getInt("id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return selfhelpNames;
    }

    /*
      * 根据自助列表中o的值获取病虫的三个指标
      * */
    public static TestBean findAllTestBeanb(String result) {
        //创建三个指标的bean
        TestBean bean = new TestBean();
        //o
        JSONObject jsonObjectO=null;
        // bean is created before the try, so a parse failure still returns a TestBean. The three
        // setters run only after all three arrays are read, so one missing array leaves every list
        // on the bean unset.
        try {
            jsonObjectO = new JSONObject(result);
            jsonObjectO = jsonObjectO.getJSONObject("o");

            //获取三个指标的list
            //指标damageType
            JSONArray JsonDamageTypeList = jsonObjectO.getJSONArray("damageType");
            List<String> DamageTypeList = new ArrayList<>();
            for (int i=0;i<JsonDamageTypeList.length();i++){
                // get(i).toString() turns each element into text, numbers included.
                String s= JsonDamageTypeList.get(i).toString();
                DamageTypeList.add(s);
            }
            //指标damagePostion
            JSONArray JsonPostionList = jsonObjectO.getJSONArray("damagePostion");
            List<String> PostionList = new ArrayList<>();
            for (int i=0;i<JsonPostionList.length();i++){
                String s= JsonPostionList.get(i).toString();
                PostionList.add(s);
            }
            //指标type
            JSONArray JsonTypeList = jsonObjectO.getJSONArray("type");
            List<String> TypeList = new ArrayList<>();
            for (int i=0;i<JsonTypeList.length();i++){
                String s= JsonTypeList.get(i).toString();
                TypeList.add(s);
            }
            //给三个指标的bean赋值
            bean.setDamagePostion(PostionList);
            bean.setDamageType(DamageTypeList);
            bean.setType(TypeList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }




}
