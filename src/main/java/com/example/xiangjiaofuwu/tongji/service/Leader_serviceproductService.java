/*
 * Turns a server reply into a list of service product statistics, one entry for each element of
 * the reply's JSON array. Parsing happens only when the reply's status, read through getE, equals
 * "1"; any other status gives an empty list. A lazily created singleton is available through
 * getInstance.
 */
package com.example.xiangjiaofuwu.tongji.service;

import com.example.base.BaseService;
import com.example.xiangjiaofuwu.tongji.entity.Leader_serviceproduct;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Leader_serviceproductService extends BaseService{


    private static Leader_serviceproductService home_service;
    
	public static synchronized Leader_serviceproductService getInstance() {
		if (home_service == null) {
			home_service = new Leader_serviceproductService();
		}
		return home_service;
	}
	
	public List<Leader_serviceproduct> switchproduct(String name){
		
	    List<Leader_serviceproduct> products = new ArrayList<Leader_serviceproduct>();
	    
		try {
			
			// The argument is the whole raw reply despite its name; both getE and getO read from
			// it.
			if (getE(name).equals("1")) {

				JSONArray jsonArray = new JSONArray(getO(name));

				for (int i = 0; i < jsonArray.length(); i++) {
					Leader_serviceproduct serviceproduct = new Leader_serviceproduct();
					JSONObject o = (JSONObject) jsonArray.getJSONObject(i);
					serviceproduct.setProduct(o.getString("name"));
					// getInt throws JSONException when count or per cannot be read as a number,
					// which ends the loop and keeps only the entries already added.
					serviceproduct.setCount(o.getInt("count"));
					serviceproduct.setPer(o.getInt("per"));
					// The element's type value is stored as the product id.
					serviceproduct.setId(o.getString("type"));
					products.add(serviceproduct);
				}
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		return products;
	}
	
	
	
}
