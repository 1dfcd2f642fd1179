/*
 * Parses server replies about reports into view objects, always reading the JSON array that getO
 * extracts from the reply. One parser builds image entries with full URLs, one builds id and area
 * pairs, and one builds a single detail record. Parse errors are printed and the list built so far
 * is kept. A lazily created singleton is available through getInstance.
 */
package com.example.xiangjiaofuwu.tongji.service;

import com.example.base.BaseService;
import com.example.utils.KApplication;
import com.example.xiangjiaofuwu.tongji.entity.DisrepVO;
import com.example.xiangjiaofuwu.tongji.entity.Disrep_xxVO;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Leader_disrepService extends BaseService{


    private static Leader_disrepService home_service;
    
	/**
	 * Synchronized, so two threads calling this together cannot create two instances.
	 */
	public static synchronized Leader_disrepService getInstance() {
		if (home_service == null) {
			home_service = new Leader_disrepService();
		}
		return home_service;
	}
	/**
	 * Each image URL is the server_url string resource, then "images/uploadInfo/image/", then the
	 * element's url value; for url "a.jpg" the result ends in "images/uploadInfo/image/a.jpg".
	 */
	public static List<DisrepVO> findAllImage(String result) {

		List<DisrepVO> images = new ArrayList<DisrepVO>();
		
		try {
			JSONArray jsonArray = new JSONArray(getO(result));

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = (JSONObject) jsonArray.getJSONObject(i);

				DisrepVO image = new DisrepVO();

				image.setId(o.getString("id"));
				image.setName(o.getString("area"));
				image.setImageurl(KApplication.content.getString(R.string.server_url)+"images/uploadInfo/image/"+o.getString("url"));
				images.add(image);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return images;

	}
	
	/**
	 * Same id and area mapping as findAllImage, but with no image URL.
	 */
	public List<DisrepVO> switchdate1(String data){
		
		List<DisrepVO> disreps = new ArrayList<DisrepVO>();
		
		try {
			JSONArray jsonArray = new JSONArray(getO(data));
			for (int i = 0; i < jsonArray.length(); i++) {
				DisrepVO disrep = new DisrepVO();
				JSONObject o = (JSONObject) jsonArray.getJSONObject(i);
				disrep.setId(o.getString("id"));
				disrep.setName(o.getString("area"));
				disreps.add(disrep);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return disreps;
		
		
	}
	
public Disrep_xxVO switchdate2(String data){
		
		List<Disrep_xxVO> disreps = new ArrayList<Disrep_xxVO>();
		
		try {
			
			JSONArray jsonArray = new JSONArray(getO(data));
			for (int i = 0; i < jsonArray.length(); i++) {
				Disrep_xxVO disrep = new Disrep_xxVO();
				JSONObject o = (JSONObject) jsonArray.getJSONObject(i);
				disrep.setState(o.getString("state"));
				disrep.setLog(o.getString("log"));
				disrep.setContent(o.getString("content"));
				disrep.setTime(o.getString("time"));
				disrep.setSource(o.getString("source"));
				disrep.setLat(o.getString("lat"));
				// The record's name comes from the fname key, while area is stored in its own
				// field.
				disrep.setName(o.getString("fname"));//name
				disrep.setArea(o.getString("area"));
				disrep.setUrl(o.getString("url"));
				disreps.add(disrep);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only the first parsed record is returned. An empty array, or a JSONException before the
		// first add, leaves the list empty, and get(0) then throws IndexOutOfBoundsException.
		return disreps.get(0);
		
		
	}
	
	
	
}
