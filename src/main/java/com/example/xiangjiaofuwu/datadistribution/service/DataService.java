/*
 * Turns a JSON array text into a flat list of DataEntry items, one per file. A record whose
 * fileName holds several comma-separated names is split into one entry per name, each paired by
 * position with the comma-separated fileType. A missing key or a parse error stops the loop, but
 * the entries built so far are still returned.
 */
package com.example.xiangjiaofuwu.datadistribution.service;

import com.example.xiangjiaofuwu.datadistribution.entry.DataEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataService {
   public static List<DataEntry> getInfor(String string) {
      List<DataEntry> dataList = new ArrayList<>();
      try {
         JSONArray array = new JSONArray(string);
         if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
               final JSONObject object = array.getJSONObject(i);
               String fileType=object.getString("fileType");
               // 主题
               String zhuti=object.getString("zhuTi");
               String id=object.getString("id");
               String state=object.getString("state");
               String fileName=object.getString("fileName");
               String content=object.getString("content");
               String insertTime=object.getString("insertTime");

               // 多个文件以逗号分隔，与类型一一对应
               String[] fileNames=fileName.split(",");
               String[] types=fileType.split(",");
               // With fileName "a,b", fileType "doc,pdf" and zhuTi "T", two entries result, titled
               // "Tdoc" and "Tpdf". types[j] is read for each name, so fileType needs at least as
               // many parts as fileName.
               if (fileNames.length>1){
                  for (int j = 0; j <fileNames.length; j++) {
                     DataEntry entry=new DataEntry(types[j],zhuti+types[j],id,state,fileNames[j],content,insertTime);
                     dataList.add(entry);
                  }
               }else {
                  DataEntry entry=new DataEntry(fileType,zhuti+fileType,id,state,fileName,content,insertTime);
                  dataList.add(entry);
               }
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
      return dataList;
   }
}
