/*
 * Turns JSON text from the server into the models used by the home screen: current weather, news,
 * high and low temperature forecasts, banana market prices, warnings, live station readings, and
 * price and grade tables. Every method is static and takes the raw response text. Most methods
 * read their payload from the top-level "o" key, and several first check that the status "e"
 * equals "1". Parse errors are caught and printed, so callers get an empty list, an empty map or
 * null instead of an exception.
 */
package com.example.shouye.main.service;

import com.example.base.BaseService;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.diwenyubao.entity.Gaodiwen;
import com.example.shouye.main.entity.HomeVO;
import com.example.shouye.main.entity.XJPrice;
import com.example.shouye.main.entity.Xiangjiao_Money;
import com.example.shouye.yujing.entity.WarningMessage;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.xinwen.entity.news;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShouYe_Service extends BaseService {

    /**
     * Reads "o" as a single object and wraps it in a one-element list; the "e" status is not
     * checked here. If "o" or any of the eight fields is missing, the exception fires before add,
     * so the list comes back empty.
     */
    public static List<HomeVO> jieXiHome(String result) {
        List<HomeVO> homes = new ArrayList<>();
        try {
            JSONObject jsonObejctO = new JSONObject(result).getJSONObject("o");
            HomeVO home = new HomeVO();
            home.setDay(jsonObejctO.getString("day"));
            home.setTemp(jsonObejctO.getString("temp"));
            home.setTime(jsonObejctO.getString("time"));
            home.setWeather(jsonObejctO.getString("weather"));
            home.setWindSpeed(jsonObejctO.getString("windSpeed"));
            home.setWeatherUrl(jsonObejctO.getString("weatherUrl"));
            home.setMaxWd(jsonObejctO.getString("maxWd"));
            home.setMinWd(jsonObejctO.getString("minWd"));
            homes.add(home);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return homes;
    }

    /**
     * Returns the "o" value as raw text for the caller to parse further, but only when getE
     * reports "1". Any other status, or a parse failure, gives null.
     */
    public static String getShikuang(String result) {
        if (getE(result).equals("1")) {
            try {
                String str = new JSONObject(result).getString("o");
                return str;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Each array entry becomes one news item, with "newsTitle" mapped to the title. Entries are
     * added in array order. If one entry lacks a field, parsing stops there and the entries
     * already added are still returned.
     */
    public static List<news> getQixiangXinwenList_byresult(String result) {
        List<news> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONObject(result).getJSONArray("o");
            for (int i = 0; i < jsonArray.length(); i++) {
                news item_entity = new news();
                JSONObject item = (JSONObject) jsonArray.get(i);
                item_entity.setnewsId(item.getString("newsId"));
                item_entity.setTitle(item.getString("newsTitle"));
                item_entity.setNewsContent(item.getString("newsContent"));
                item_entity.setNewsWriteTime(item.getString("newsWriteTime"));
                item_entity.setNewsAutor(item.getString("newsAutor"));
                list.add(item_entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /***
     * 解析 高低温
     */
    public static List<Gaodiwen> getQixiangYuBaoGaoDiwen(String result) {
        List<Gaodiwen> gaodiwens = new ArrayList<>();
        // getResultEByresult returns an empty string when the text is not JSON, so that case fails
        // this check and also yields an empty list.
        if (getResultEByresult(result).equals("1")) {
            try {
                JSONArray jsonArray = new JSONObject(result).getJSONArray("o");
                System.out.println(jsonArray.length() + "  jsonArray");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    Gaodiwen itemMoney = new Gaodiwen();
                    itemMoney.setDay(item.getString("day").toString());
                    // Only maxWd and minWd are stored as doubles; the other fields are kept as
                    // text. A value that cannot be read as a number throws and ends the loop, and
                    // the days already added are kept.
                    itemMoney.setMaxWd(item.getDouble("maxWd"));
                    itemMoney.setMinWd(item.getDouble("minWd"));
                    itemMoney.setName(item.getString("name").toString());
                    itemMoney.setSaveTime(item.getString("saveTime").toString());
                    itemMoney.setTemp(item.getString("temp").toString());
                    itemMoney.setTime(item.getString("time").toString());
                    itemMoney.setTimes(item.getString("times").toString());
                    itemMoney.setWeather(item.getString("weather").toString());
                    itemMoney.setWeatherUrl(item.getString("weatherUrl").toString());
                    itemMoney.setWindSpeed(item.getString("windSpeed").toString());
                    itemMoney.setGejiaozhishu(item.getString("gejiaozhishu"));
                    itemMoney.setSite(item.getString("site"));

                    gaodiwens.add(itemMoney);
                    System.out.println("iiii" + i);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return gaodiwens;
    }

    /***
     * 解析香蕉行情
     *
     */
    public static List<Xiangjiao_Money> getXiangjiao_MoneyByResult(String result) {
        List<Xiangjiao_Money> moneys = new ArrayList<>();
        // This uses the same status check as the temperature parser, so a status other than "1" or
        // unparseable text gives an empty list. Each entry yields a price value with its id, month
        // and day as ints. A failing entry stops the loop but keeps the earlier entries.
        if (getResultEByresult(result).equals("1")) {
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
                e.printStackTrace();
            }
        }
        return moneys;
    }


    /***
     * 首页 上的 预警信息
     */
    public static WarningMessage findTopWarningMessage(String result) {
        // Starts as null, so an empty array, or text from getO that does not parse as a JSON
        // array, returns null.
        WarningMessage news = null;
        try {
            JSONArray jsonArray = new JSONArray(getO(result));
            // A new object replaces the previous one on each pass, so only the last array entry is
            // returned; with three warnings, the caller gets the third.
            for (int i = 0; i < jsonArray.length(); i++) {
                news = new WarningMessage();
                JSONObject o = jsonArray.getJSONObject(i);
                news.setId(o.getString("id"));
                news.setTitle(o.getString("title"));
                news.setDetailContent(o.getString("detailContent"));
                news.setTime(o.getString("time"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return news;
    }

    /**
     * 公用查询
     * 获取 "e" : "1",
     */
    public static String getResultEByresult(String result) {
        // The empty string is the fallback for unparseable text or a missing "e", so callers
        // comparing to "1" treat both as failure. The value is converted to text, so a numeric 1
        // and the string "1" both match.
        String resultE = "";
        try {
            resultE = new JSONObject(result).get("e").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultE;
    }

/*  "o" : [ {
        "sd" : 49.6299991607666,
                "fx" : 0.7699999809265137,
                "yl" : 0.0,
                "fs" : 2.0,
                "wd" : 90.83999633789062,
                "yl3" : 0.0,
                "yl6" : 0.0,
                "yl12" : 0.0,
                "yl24" : 0.6000000238418579,
                "time" : 1473656400000,
                "yl8_8" : 0.0,
                "time8_8" : 0,
                "wdmax" : 90.94999694824219,
                "wdmin" : 90.75
    } ]*/

    /***
     * 湿度  温度 风向
     * wd = 90.83999633789062,
     * zljc fx = 0.7699999809265137,wd =90.83999633789062,sd = 49.6299991607666
     */
    public static Map<String, String> getShiduWenduFengxiangKongqizhiliang(String result) {
        // Every array entry writes the same keys, so with several entries the map holds the last
        // entry's values. An empty array gives an empty map.
        Map<String, String> map = new HashMap<>();
        try {
            JSONArray array = new JSONArray(getO(result));
            for (int i = 0; i < array.length(); i++) {
                map.put("sd", array.getJSONObject(i).getString("sd"));//湿度
                map.put("fx", array.getJSONObject(i).getString("fx"));//风力
                map.put("yl", array.getJSONObject(i).getString("yl"));
                map.put("fs", array.getJSONObject(i).getString("fs"));//风速
                map.put("wd", array.getJSONObject(i).getString("wd"));//温度
                map.put("yl3", array.getJSONObject(i).getString("yl3"));
                map.put("yl6", array.getJSONObject(i).getString("yl6"));
                map.put("yl12", array.getJSONObject(i).getString("yl12"));
                map.put("yl24", array.getJSONObject(i).getString("yl24"));
                map.put("time", array.getJSONObject(i).getString("time"));
                map.put("yl8_8", array.getJSONObject(i).getString("yl8_8"));
                map.put("time8_8", array.getJSONObject(i).getString("time8_8"));
                // The station's "wdmax" and "wdmin" are stored under "gstMax" and "gstMin", so
                // readers of the map must use those names.
                map.put("gstMax", array.getJSONObject(i).getString("wdmax"));//温度最大值
                map.put("gstMin", array.getJSONObject(i).getString("wdmin"));//温度最小值
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

   /*价格（csId ） name  price grade
    *  等级（csId，name，price，grade
   * result :{"price":{},"grade":{}}*/
    public static Map<String, List<XJPrice>> getPriceByResult(String o) {
        // Returns null when Utils.Nonull rejects the input, or when "price", "grade" or any field
        // of an entry is missing. Otherwise it always returns a map holding both keys.
        if (Utils.Nonull(o)) {
            try {
                JSONObject jsonObject = new JSONObject(o);
                JSONObject jsonObjectPrice = jsonObject.getJSONObject("price");
                JSONObject jsonObjectGrade = jsonObject.getJSONObject("grade");
                Map<String, List<XJPrice>> map = new HashMap<>();
                List<XJPrice> list = new ArrayList<>();
                // A section whose own "e" is not "1" still gets a map entry, just with an empty
                // list.
                if (jsonObjectPrice.getString("e").equals("1")) {
                    JSONArray priceArray = jsonObjectPrice.getJSONArray("o");
                    for (int i = 0; i < priceArray.length(); i++) {
                        JSONObject itemObj = priceArray.getJSONObject(i);
                        XJPrice item = new XJPrice();
                        item.setCsId(itemObj.getString("csId"));
                        item.setGrade(itemObj.getString("grade"));
                        item.setName(itemObj.getString("name"));
                        item.setPrice(itemObj.getString("price"));
                        item.setIsofficial(itemObj.getString("isofficial"));
                        // Type "1" marks entries from the price section and "2" marks those from
                        // the grade section, so both can share the XJPrice type in one map.
                        item.setType("1");
                        list.add(item);
                    }
                }
                map.put("price", list);
                // A fresh list is needed here; reusing the first one would also add the grade
                // entries to the list already stored under "price".
                list = new ArrayList<>();
                if (jsonObjectGrade.getString("e").equals("1")) {
                    JSONArray priceArray = jsonObjectGrade.getJSONArray("o");
                    for (int i = 0; i < priceArray.length(); i++) {
                        JSONObject itemObj = priceArray.getJSONObject(i);
                        XJPrice item = new XJPrice();
                        item.setCsId(itemObj.getString("csId"));
                        item.setGrade(itemObj.getString("grade"));
                        item.setName(itemObj.getString("name"));
                        item.setPrice(itemObj.getString("price"));
                        item.setIsofficial(itemObj.getString("isofficial"));
                        item.setType("2");
                        list.add(item);
                    }
                }
                map.put("grade", list);
                return map;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
