/*
 * Static parsers that turn JSON reply strings from the station service into entity objects for the
 * station and selection screens. Most methods create their result up front, fill it only when the
 * reply's top-level state is "1", and catch JSONException by printing the trace. A malformed reply
 * therefore yields an empty or partly filled object instead of an exception. Several nested blocks
 * carry their own "e" state and "o" payload, and the code checks that state before reading the
 * payload. Nothing is kept between calls.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.service;

import com.example.base.BaseService;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.entity.AllZhanDianEntity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zhandianshikuang.entity.CompanyAndCityEntity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.entity.NewSKEntity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.entity.SKEntity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.entity.SKTQEntity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.entity.TopOne;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Zhandian_Service extends BaseService {
    /**
     * Reads three sections of the payload in order: "tq" forecasts, the "sk" station list and the
     * "station" coordinates. Each section is stored on the entity as soon as it is parsed, so a
     * JSONException in a later section keeps the earlier ones. For example, a missing "station"
     * array still returns the filled sk list.
     */
    public static AllZhanDianEntity getSKByResult(String result) {
        AllZhanDianEntity allZhanDianEntity = new AllZhanDianEntity();
        try {
            List<SKEntity> sklist = new ArrayList<>();
            /**
             * 返回数据为数组，跟对象两种类型
             */
            String mainO = getO(result);
            if (getE(result).equals("1")) {
                // The payload is parsed as an object here, while getNewSKByResult parses it as an
                // array.
                JSONObject ALLJSON = new JSONObject(mainO);
                allZhanDianEntity.setE(getE(result));
                // The entity's forecast list is replaced only when tq's own state is "1".
                // Otherwise the entity keeps its empty default list.
                List<SKTQEntity> SKTQList = new ArrayList<>();
                JSONObject TQJson = ALLJSON.getJSONObject("tq");
                if (TQJson.getString("e").equals("1")) {
                    JSONArray TQJsonArray = TQJson.getJSONArray("o");
                    for (int i = 0; i < TQJsonArray.length(); i++) {
                        SKTQEntity TQEntity = new SKTQEntity();
                        JSONObject TQObj = TQJsonArray.getJSONObject(i);
                        TQEntity.setDay(TQObj.getString("day"));
                        TQEntity.setGejiaozhishu(TQObj.getString("gejiaozhishu"));
                        TQEntity.setMaxWD(TQObj.getString("maxWd"));
                        TQEntity.setMinWD(TQObj.getString("minWd"));
                        TQEntity.setName(TQObj.getString("name"));
                        TQEntity.setSavaTime(TQObj.getString("saveTime"));
                        TQEntity.setSite(TQObj.getString("site"));
                        TQEntity.setTemp(TQObj.getString("temp"));
                        TQEntity.setTime(TQObj.getString("time"));
                        TQEntity.setTimes(TQObj.getString("times"));
                        TQEntity.setWeather(TQObj.getString("weather"));
                        TQEntity.setWeatherUrl(TQObj.getString("weatherUrl"));
                        TQEntity.setWindSpeed(TQObj.getString("windSpeed"));
                        SKTQList.add(TQEntity);
                    }
                    allZhanDianEntity.setSktqEntities(SKTQList);
                }
                JSONArray SKJson = ALLJSON.getJSONArray("sk");
                if (SKJson.length() > 0) {
                    for (int i = 0; i < SKJson.length(); i++) {
                        SKEntity skEntity = new SKEntity();
                        JSONObject SKObj = SKJson.getJSONObject(i);
                        // Each station keeps its own e and error strings even when the reading
                        // block below is skipped.
                        skEntity.setE(SKObj.getString("e"));
                        skEntity.setName(SKObj.getString("name"));
                        skEntity.setSite(SKObj.getString("site"));
                        skEntity.setError(SKObj.getString("error"));
                        JSONObject topOneJson = SKObj.getJSONObject("topOne");
                        // Readings are copied only when topOne reports state "1" and its "o" array
                        // has at least one element. Only element 0 is used. A station that fails
                        // either test is still added, with its reading fields left unset.
                        if (topOneJson.getString("e").equals("1")) {
                            String time = "";
                            String sd = "";
                            String yl = "";
                            String fs = "";
                            String wd = "";
                            if (topOneJson.getJSONArray("o").length() >= 1) {
                                JSONObject object = topOneJson.getJSONArray("o").getJSONObject(0);
                                time = object.getString("time");
                                sd = object.getString("sd");
                                yl = object.getString("yl");
                                fs = object.getString("fs");
                                wd = object.getString("wd");
                                skEntity.setSd(sd);
                                skEntity.setYl(yl);
                                skEntity.setFs(fs);
                                skEntity.setTime(time);
                                skEntity.setWd(wd);
                            }
                        }
                        sklist.add(skEntity);
                    }
                }
                // This is set outside the length check, so an empty "sk" array still stores a
                // fresh empty list.
                allZhanDianEntity.setSkEntities(sklist);
                JSONArray MapJson = ALLJSON.getJSONArray("station");
                if (MapJson.length() > 0) {
                    Map<String, String> map = new HashMap<>();
                    for (int i = 0; i < MapJson.length(); i++) {
                        JSONObject item = MapJson.getJSONObject(i);
                        // The value is lon first, then lat. Site "59287" with lon "113.3" and lat
                        // "23.1" maps to "113.3-23.1". If a site repeats, its last entry wins.
                        map.put(item.getString("site"), item.getString("lon") + "-" + item.getString("lat"));
                    }
                    allZhanDianEntity.setLatAndLonMap(map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return allZhanDianEntity;
    }

    /**
     * Parses the county and company groupings under "o". Both sub-objects are fetched before
     * either is checked, so a missing "company" key throws before the county list is set. A list
     * stays unset on the entity when its block's e is not "1".
     */
    public static CompanyAndCityEntity getAllCompanyAndCity(String result) {
        CompanyAndCityEntity andCityEntity = new CompanyAndCityEntity();
        try {
            JSONObject jsonObjectMain = new JSONObject(result);
            if (jsonObjectMain.getString("e").equals("1")) {
                JSONObject jsonObject = jsonObjectMain.getJSONObject("o");
                JSONObject cityJson = jsonObject.getJSONObject("county");
                JSONObject companyJson = jsonObject.getJSONObject("company");
                List<String> cityList = new ArrayList<>();
                if (cityJson.getString("e").equals("1")) {
                    JSONArray array = cityJson.getJSONArray("o");
                    for (int i = 0; i < array.length(); i++) {
                        String item = array.getString(i);
                        // Skips entries that are empty or whose text is "null".
                        if (!item.equals("") && !item.equals("null")) {
                            cityList.add(array.getString(i));
                        }
                    }
                    andCityEntity.setCityList(cityList);
                }
                List<String> CompanyList = new ArrayList<>();
                if (companyJson.getString("e").equals("1")) {
                    JSONArray array = companyJson.getJSONArray("o");
                    for (int i = 0; i < array.length(); i++) {
                        String item = array.getString(i);
                        if (!item.equals("") && !item.equals("null")) {
                            CompanyList.add(item);
                        }
                    }
                    andCityEntity.setComPanyList(CompanyList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return andCityEntity;
    }

    /**
     * Parses an array payload in which each element nests its fields under "station". The list is
     * created before anything can throw, so the result is never null. It is empty when the state
     * isn't "1", and it holds the stations parsed so far if an element fails. Every entity gets
     * state "1" and an empty error.
     */
    public static List<NewSKEntity> getNewSKByResult(String result) {
        List<NewSKEntity> sklist = null;
        try {
            sklist = new ArrayList<>();
            HashMap<String, String> map = new HashMap<>();
            /**
             * 返回数据为数组，跟对象两种类型
             */
            String mainO = getO(result);
            if (getE(result).equals("1")) {
                JSONArray ALLJSON = new JSONArray(mainO);
                for (int i = 0; i < ALLJSON.length(); i++) {
                    JSONObject object = ALLJSON.getJSONObject(i);
                    JSONObject object1 = object.getJSONObject("station");
                    String site = object1.getString("site");
                    String name = object1.getString("name");
                    // "longituge"/"latituge" and "lon"/"lat" are separate keys, and both pairs are
                    // passed to the entity.
                    String longituge = object1.getString("longituge");
                    String latituge = object1.getString("latituge");
                    String elevation = object1.getString("elevation");
                    String lon = object1.getString("lon");
                    String lat = object1.getString("lat");
                    String img = object1.getString("img");
                    // One map instance is handed to every entity while this loop keeps adding a
                    // "lon-lat" entry per site. For example, lon "113.3" and lat "23.1" become
                    // "113.3-23.1".
                    map.put(site, lon + "-" + lat);
                    sklist.add(new NewSKEntity(site, name, longituge, latituge, elevation, lon, lat, "1", "", map, img));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sklist;
    }

    /**
     * Same as getNewSKByResult, but the fields sit directly on each array element instead of under
     * "station", with the station's data state e and error beside them.
     */
    public static List<NewSKEntity> getNewSKByResult2(String result) {
        List<NewSKEntity> sklist = null;
        try {
            sklist = new ArrayList<>();
            HashMap<String, String> map = new HashMap<>();
            /**
             * 返回数据为数组，跟对象两种类型
             */
            String mainO = getO(result);
            if (getE(result).equals("1")) {
                JSONArray ALLJSON = new JSONArray(mainO);
                for (int i = 0; i < ALLJSON.length(); i++) {
                    JSONObject object = ALLJSON.getJSONObject(i);
                    String site = object.getString("site");
                    String name = object.getString("name");
                    String longituge = object.getString("longituge");
                    String latituge = object.getString("latituge");
                    String elevation = object.getString("elevation");
                    String lon = object.getString("lon");
                    String lat = object.getString("lat");
                    String img = object.getString("img");
                    map.put(site, lon + "-" + lat);
                    // optString gives "1" for a missing e and the empty string for a missing
                    // error. Elements without these keys therefore match getNewSKByResult's fixed
                    // values.
                    sklist.add(new NewSKEntity(site, name, longituge, latituge, elevation, lon, lat, object.optString("e", "1"), object.optString("error"), map, img));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sklist;
    }

    /**
     * Returns the string at o.qixiang.o. It returns null when result is null or any level of that
     * path is missing. No state field is checked, so a reply whose e isn't "1" still yields its
     * text if the path exists.
     */
    public static String getZhanDianDetils(String result) {
        String data = null;
        try {
            if (result != null) {
                JSONObject j = new JSONObject(result);
                String detils = j.getJSONObject("o").getJSONObject("qixiang").getString("o");
                data = detils;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static TopOne getTopOne(String result) {
        TopOne topOne = new TopOne();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("e").equals("1")) {
                // Only the top-level state is checked; topOne's own state is not consulted. A
                // missing path leaves the three texts unset on the returned object.
                JSONObject objectO = jsonObject.getJSONObject("o").getJSONObject("topOne").getJSONObject("o");
                topOne.setText1(objectO.getString("text1"));
                topOne.setText2(objectO.getString("text2"));
                topOne.setText3(objectO.getString("text3"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return topOne;
    }
}
