/*
 * Turns server JSON text into values for the rubber-area forecast screens. One helper reads the
 * "e" field from a JSON object; the other maps each element of a JSON array to a GejiaoYubao
 * holding its "time" and "wd" strings. Each catches JSONException and prints it.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.onandoff.service;

import com.example.base.BaseService;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.onandoff.entity.GejiaoYubao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:各胶区预报
 */
public class GejiaoyubaoService extends BaseService {
    public static String getResultEByresults(String result) {
        String resultE = "";
        try {
            JSONObject jsonO = new JSONObject(result);
            // Unparsable text or a missing "e" key leaves resultE as the empty string.
            resultE = jsonO.get("e").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultE;
    }

    public static List<GejiaoYubao> gejiaoyubao(String result) {
        List<GejiaoYubao> gejiaoyubaos = new ArrayList<GejiaoYubao>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                GejiaoYubao gejiao = new GejiaoYubao();
                JSONObject o = jsonArray.getJSONObject(i);
                gejiao.setTime(o.getString("time"));
                gejiao.setWd(o.getString("wd"));
                // If an element lacks "time" or "wd", the exception ends the loop, and only the
                // entries added before it are returned.
                gejiaoyubaos.add(gejiao);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gejiaoyubaos;
    }

}
