/*
 * Extracts the "e" field of a JSON response as a string, giving "" when parsing fails or the key
 * is absent.
 */
package com.example.user.gerenxinxi.GeRenXinxiService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人信息Service
 */

public class Me_UpdateUserService {
  public static String getE(String resule) {
    String resuleE = "";
    try {
      resuleE = new JSONObject(resule).get("e").toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return resuleE;
  }
}
