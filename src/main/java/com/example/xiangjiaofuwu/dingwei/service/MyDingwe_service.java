/*
 * Serialises a list of map points into a JSON string shaped like {"list":[{"lon":...,"lat":...}]}.
 * It writes one object per point, in list order, with each coordinate as a string. An empty list
 * gives {"list":[]}.
 */
package com.example.xiangjiaofuwu.dingwei.service;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDingwe_service
{
    public static String getJSONStringByList(List<LatLng> po)
    {
        List<Map<String,String>> list = new ArrayList<>();
        Map<String,String> map ;
        for (int i = 0;i<po.size();i++)
        {
            map = new HashMap<>();
            LatLng item = po.get(i);
            map.put("lon",item.longitude + "");
            map.put("lat",item.latitude + "");
            list.add(map);
        }
        JSONObject json = new JSONObject();
        json.put("list",list);
        return json.toString();
    }

}
