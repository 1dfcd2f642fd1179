/*
 * Turns JSON response strings into the app's objects: lists of Home_FuWuXinXiVO, lists of newMsg,
 * and a single WarningMessage. Every parser catches JSONException, prints its stack trace and
 * returns whatever it had built. Callers therefore get an empty or shortened list, an empty
 * string, or null rather than an exception. Some parsers first pass the text through getO and
 * getE, and the rest read the raw array or object directly. Instances come from the lazily created
 * singleton, yet only findTopWarningMessage needs one.
 */
package com.example.shouye.yujing.service;

import com.example.base.BaseService;
import com.example.shouye.yujing.entity.Home_FuWuXinXiVO;
import com.example.shouye.yujing.entity.WarningMessage;
import com.example.shouye.yujing.entity.newMsg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Yujing_Service extends BaseService {
  private static Yujing_Service home_service;

  /**
   * synchronized so that two threads calling at once cannot each create an instance.
   */
  public static synchronized Yujing_Service getInstance() {
    if (home_service == null) {
      home_service = new Yujing_Service();
    }
    return home_service;
  }

  public static String getnewMsgE(String result) {
    String resultE = "";
    try {
      // Reads the "newMsg" string from the object built from getO's output and hands it to getE;
      // returns "" when any step throws JSONException.
      resultE = getE(new JSONObject(getO(result)).getString("newMsg"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return resultE;
  }


  public static String getoldMsgE(String result) {
    String resultE = "";
    try {
      // Same path as getnewMsgE, but with the "oldMsg" key.
      resultE = getE(new JSONObject(getO(result)).getString("oldMsg"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return resultE;
  }


  public static List<Home_FuWuXinXiVO> jieXiFuWu(String result) {
    List<Home_FuWuXinXiVO> fuwus = new ArrayList<Home_FuWuXinXiVO>();
    try {
      // The response carries "oldMsg" as a string, which goes through getO before being parsed as
      // an array; jieXiFuWuOld skips both steps and expects the array itself.
      String oldMsg = new JSONObject(result).getString("oldMsg");

      JSONArray jsonArray = new JSONArray(getO(oldMsg));
      for (int i = 0; i < jsonArray.length(); i++) {
        Home_FuWuXinXiVO fuwu = new Home_FuWuXinXiVO();
        JSONObject o = jsonArray.getJSONObject(i);
        fuwu.setArea(o.getString("area"));
        fuwu.setDetailContent(o.getString("detailContent"));
        fuwu.setId(o.getInt("id"));
        fuwu.setTel(o.getString("tel"));
        fuwu.setTime(o.getString("time"));
        fuwu.setTitle(o.getString("title"));
        fuwu.setType(o.getString("type"));
        fuwu.setState(o.getInt("state"));
        // Items are added only after every field is read, so a missing key or wrong type ends
        // parsing with the earlier items kept; a failure on the third element returns two.
        fuwus.add(fuwu);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return fuwus;
  }

  public static List<Home_FuWuXinXiVO> jieXiFuWuOld(String result) {
    List<Home_FuWuXinXiVO> fuwus = new ArrayList<Home_FuWuXinXiVO>();
    try {
      JSONArray jsonArray = new JSONArray(result);
      for (int i = 0; i < jsonArray.length(); i++) {
        Home_FuWuXinXiVO fuwu = new Home_FuWuXinXiVO();
        JSONObject o = jsonArray.getJSONObject(i);
        fuwu.setArea(o.getString("area"));
        fuwu.setDetailContent(o.getString("detailContent"));
        fuwu.setId(o.getInt("id"));
        fuwu.setTel(o.getString("tel"));
        fuwu.setTime(o.getString("time"));
        fuwu.setTitle(o.getString("title"));
        fuwu.setType(o.getString("type"));
        fuwu.setState(o.getInt("state"));
        fuwus.add(fuwu);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return fuwus;
  }

  public static List<newMsg> jieXiNewMsg(String result) {
    List<newMsg> fuwus = new ArrayList<>();
    try {
      // Expects {"newMsg": {"o": [...]}}; if either level is missing, the result is an empty list.
      JSONObject jsonArray = new JSONObject(result).getJSONObject("newMsg");
      JSONArray jsonArray1 = jsonArray.getJSONArray("o");

      for (int i = 0; i < jsonArray1.length(); i++) {
        newMsg fuwu = new newMsg();
        JSONObject o = jsonArray1.getJSONObject(i);
        fuwu.setId(o.getString("id"));
        fuwu.setInfo(o.getString("info"));
        fuwu.setRid(o.getString("rid"));
        fuwu.setType(o.getString("type"));
        fuwus.add(fuwu);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return fuwus;
  }


  public static List<newMsg> jieXiNewMsgGaoji(String result) {
    List<newMsg> fuwus = new ArrayList<>();
    try {
      JSONObject jsonArray = new JSONObject(result).getJSONObject("newMsg");
      JSONArray jsonArray1 = jsonArray.getJSONArray("o");

      for (int i = 0; i < jsonArray1.length(); i++) {
        newMsg fuwu = new newMsg();
        JSONObject o = jsonArray1.getJSONObject(i);

        // Fills only id and info; this method leaves rid and type unset.
        fuwu.setId(o.getString("id"));
        fuwu.setInfo(o.getString("info"));//只new几个变量就行
        fuwus.add(fuwu);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return fuwus;
  }

  public WarningMessage findTopWarningMessage(String result) {
    WarningMessage news = null;
    try {
      JSONArray jsonArray = new JSONArray(result);
      // Each pass replaces news, so the result holds the last element's title and detail; an empty
      // array returns null.
      for (int i = 0; i < jsonArray.length(); i++) {
        news = new WarningMessage();
        JSONObject o = jsonArray.getJSONObject(i);
        news.setTitle(o.getString("title"));
        news.setDetailContent(o.getString("detailContent"));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return news;
  }

}
