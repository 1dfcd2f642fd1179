/*
 * Turns a reply that is a bare JSON array into Selfhelp objects, copying five string keys from
 * each element. A JSONException from malformed text or a missing key is printed and ends the loop.
 * The returned list then holds only the elements read before the failure, possibly none.
 */
package com.example.xiangjiaofuwu.jiaoliu.serviser;

import com.example.xiangjiaofuwu.binghai.entity.Selfhelp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfhelpService
{
	public static List<Selfhelp> findAllSelfhelps(String result)
	{
		List<Selfhelp> selfhelps = new ArrayList<Selfhelp>();
		try
		{
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++)
			{
				Selfhelp selfhelp = new Selfhelp();
				JSONObject o = jsonArray.getJSONObject(i);
				selfhelp.setType(o.getString("type"));
				selfhelp.setDamageType(o.getString("damageType"));
				selfhelp.setDamagePostion(o.getString("damagePostion"));
				selfhelp.setDamageName(o.getString("damageName"));
				selfhelp.setResult(o.getString("result"));
				selfhelps.add(selfhelp);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return selfhelps;
	}
}
