/*
 * Turns server JSON reply strings into user objects. The payload sits under the key "o" and a
 * status value under "e". Each method parses its own copy of the string. On a JSONException it
 * prints the stack trace and still returns its result, so callers never receive null.
 */
package com.example.user.main.User_Service;

import com.example.user.main.UserEntity.UserImageinfo;
import com.example.user.main.UserEntity.Userinfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Userinfo_Service {	
	
/**
 * Every field is read before any setter runs, so one missing key returns a fully empty
 * UserImageinfo. get(...).toString() also takes numbers or booleans, e.g. "isGrower":1 becomes
 * "1".
 */
public static UserImageinfo getUserinfoByByResult(String results){
	UserImageinfo userinf=new UserImageinfo();
	 try {
		JSONObject jsonObject = new JSONObject(results);
		JSONObject jsonObjectO=jsonObject.getJSONObject("o");
		 String rid = jsonObjectO.get("rid").toString();
		 String tname = jsonObjectO.get("tname").toString();
		 String img = jsonObjectO.get("img").toString();
		 String Usertype = jsonObjectO.get("type").toString();
		 String isGrower= jsonObjectO.get("isGrower").toString();
		 String isInsure= jsonObjectO.get("isInsure").toString();
		 userinf.setUsertype(Usertype);
		 userinf.setIsGrower(isGrower);
		 userinf.setIsInsure(isInsure);
		 userinf.setRid(rid);
		 userinf.setImg(img);
		 userinf.setTname(tname);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return userinf;
	}

public static String getE(String results){
	// Stays "" when parsing fails or "e" is absent, so callers should test for expected codes
	// rather than for null.
	String E="";
	 try {
		JSONObject jsonObject = new JSONObject(results);
		 E = jsonObject.get("e").toString();
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return E;
}


public static Userinfo getUserinfo(String results){
	Userinfo me=new Userinfo();
	try {
		JSONObject jsonObject = new JSONObject(results);
		JSONObject o = jsonObject.getJSONObject("o");
		// Setters are interleaved with reads, so a missing "sex" leaves tname and age filled and
		// every later field unset.
		me.setTname(o.getString("tname").toString());
		me.setAge(o.getString("age").toString());
		me.setSex(o.getString("sex").toString());
		
		me.setMark(o.getString("mark").toString());
		me.setTel(o.getString("tel").toString());
		me.setEmail(o.getString("email").toString());
	} catch (JSONException e) {
		e.printStackTrace();
	}	
	return me;
	
}

}
