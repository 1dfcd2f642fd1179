/*
 * Turns a JSON response string into a ShiKuang_YuzhiAndXinxi. Each skWeather element becomes a
 * Home_ShiKuangVO, and then the VTPLIST object becomes a YuZhi_Entity. One try block wraps both
 * steps, so the first missing key or type mismatch stops parsing, prints the stack trace and
 * returns whatever had already been attached.
 */
package com.example.qixiangfuwu.shikuang.service;

import com.example.base.BaseService;
import com.example.qixiangfuwu.shikuang.entity.Home_ShiKuangVO;
import com.example.qixiangfuwu.shikuang.entity.ShiKuang_YuzhiAndXinxi;
import com.example.qixiangfuwu.shikuang.entity.YuZhi_Entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*首页实况*/
public class ShiKuangservice extends BaseService {
    /**
     * Does not return null for a JSONException. If skWeather fails, neither part is set. If
     * VTPLIST fails, the list is set but the bounds are not.
     */
    public static ShiKuang_YuzhiAndXinxi shikuang(String result) {
        ShiKuang_YuzhiAndXinxi andXinxi = new ShiKuang_YuzhiAndXinxi();
        List<Home_ShiKuangVO> shis = new ArrayList<>();
        try {
            JSONObject jsonO = new JSONObject(result);
            JSONArray jsonArray = jsonO.getJSONArray("skWeather");
            for (int i = 0; i < jsonArray.length(); i++) {
                Home_ShiKuangVO shi = new Home_ShiKuangVO();
                JSONObject o = jsonArray.getJSONObject(i);
                // getString throws when a key is absent. One incomplete row therefore ends the
                // loop, and the rows already built are dropped, because the list is only attached
                // after the loop finishes.
                shi.setFs(o.getString("fs"));
                shi.setFx(o.getString("fx"));
                shi.setSd(o.getString("sd"));
                shi.setTime(o.getString("time"));
                shi.setWd(o.getString("wd"));
                shi.setYl(o.getString("yl"));
                shis.add(shi);
            }
            andXinxi.setHome_ShiKuangVOs(shis);

            JSONObject VTPLISTOBJECT = jsonO.getJSONObject("VTPLIST");
            YuZhi_Entity yuZhi_Entity = new YuZhi_Entity();

            // getInt accepts numbers or numeric strings such as "32"; a non-numeric value throws
            // and leaves the bounds unset.
            yuZhi_Entity.setWdMax(VTPLISTOBJECT.getInt("wdMax"));
            yuZhi_Entity.setWdMin(VTPLISTOBJECT.getInt("wdMin"));
            yuZhi_Entity.setFsMax(VTPLISTOBJECT.getInt("fsMax"));
            yuZhi_Entity.setFsMin(VTPLISTOBJECT.getInt("fsMin"));
            yuZhi_Entity.setSdMax(VTPLISTOBJECT.getInt("sdMax"));
            yuZhi_Entity.setSdMin(VTPLISTOBJECT.getInt("sdMin"));
            yuZhi_Entity.setYlMin(VTPLISTOBJECT.getInt("ylMin"));
            yuZhi_Entity.setYlMax(VTPLISTOBJECT.getInt("ylMax"));
            andXinxi.setYuZhi_Entity(yuZhi_Entity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return andXinxi;
    }

}
