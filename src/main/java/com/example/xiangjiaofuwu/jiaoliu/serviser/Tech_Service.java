/*
 * Static helpers that turn server JSON replies into entity lists or single values; they share no
 * state. Two reply shapes are read. One is an object whose "e" holds a status and whose "o" holds
 * a payload (getE, getNumO, findAlltechs, findAllexchangeS, findAllInfor); the other is a bare
 * array (findAlltechsA, findAllzhuan). Each method catches JSONException, prints it and returns
 * what it built so far, so a caller sees a malformed reply the same way as an empty one.
 */
package com.example.xiangjiaofuwu.jiaoliu.serviser;

import com.example.utils.Utils;
import com.example.xiangjiaofuwu.jiaoliu.entity.Tech_exchange;
import com.example.xiangjiaofuwu.jiaoliu.entity.Tech_know;
import com.example.xiangjiaofuwu.jiaoliu.entity.Tech_tech;
import com.example.xiangjiaofuwu.jiaoliu.entity.Userinfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tech_Service
{
	/**
	 * Builds an array whose single element is a one-string list, then discards it; nothing is
	 * printed or returned.
	 */
	public static void main(String[] args)
	{
		List<String> list = new ArrayList<String>();
		list.add("asd");
		JSONArray json = new JSONArray();
		 json.put(list);
	}

	/**
	 * Returns the "e" status as text. It returns "" when Utils.Nonull rejects the input or parsing
	 * fails, and a JSON null under "e" comes back as the string "null".
	 */
	public static String getE(String result)
	{
		String resultE = "";
		if (Utils.Nonull(result))
		{
			JSONObject json = null;
			try
			{
				json = new JSONObject(result);
				resultE = json.get("e").toString();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return resultE;
	}

	public static List<Tech_tech> findAlltechs(String result)
	{
		List<Tech_tech> techs = new ArrayList<Tech_tech>();
		try
		{
			// Expects {"e":..., "o":[...]}. Each element needs all ten keys, and the first element
			// missing one ends the loop with the earlier elements kept.
			JSONArray jsonArray = (new JSONObject(result)).getJSONArray("o");
			for (int i = 0; i < jsonArray.length(); i++)
			{
				Tech_tech tech = new Tech_tech();
				JSONObject o = jsonArray.getJSONObject(i);
				tech.setQuestionInfo(o.getString("questionInfo"));
				tech.setQuestionDate(o.getString("questionDate"));
				tech.setQuestionAuthorid(o.getString("questionAuthorid"));
				tech.setQuestionAdd(o.getString("questionAdd"));
				tech.setQuestionTitle(o.getString("questionTitle"));
				tech.setQuestionImg(o.getString("questionImg"));
				tech.setBquestionImg(o.getString("bquestionImg"));
				tech.setDel(o.getString("del"));
				tech.setId(o.getString("id"));
				tech.setQuestionCount(o.getString("questionCount"));
				techs.add(tech);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return techs;
	}
	
	public static List<Tech_know> findAlltechsA(String result)
	{
		List<Tech_know> techs = new ArrayList<Tech_know>();
		try
		{
			// Logs the whole raw reply with a marker suffix before parsing.
			System.out.println(result+":nnnnnnnnnnn");
			JSONArray jsonArray=new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++)
			{
				Tech_know tech = new Tech_know();
				JSONObject o = jsonArray.getJSONObject(i);
				tech.setKnowId(o.getString("knowId"));
				tech.setKnowTitle(o.getString("knowTitle"));
				tech.setKnowTitleImg(o.getString("knowTitleImg"));
				tech.setKnowContent(o.getString("knowContent"));
				tech.setKnowWriteTime(o.getString("knowWriteTime"));
				tech.setKnowAutor(o.getString("knowAutor"));
				techs.add(tech);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return techs;
	}

	public static List<Tech_exchange> findAllexchangeS(String result)
	{
		List<Tech_exchange> techs = new ArrayList<Tech_exchange>();
		try
		{
			// Uses the same envelope as findAlltechs, but every element must carry the seven
			// answer keys.
			JSONArray jsonArray = (new JSONObject(result)).getJSONArray("o");
			for (int i = 0; i < jsonArray.length(); i++)
			{
				Tech_exchange tech = new Tech_exchange();
				JSONObject o = jsonArray.getJSONObject(i);
				tech.setAnswerDate(o.getString("answerDate"));
				tech.setAnswerImg(o.getString("answerImg"));
				tech.setBanswerImg(o.getString("banswerImg"));
				tech.setAnswerInfo(o.getString("answerInfo"));
				tech.setAnswerUserId(o.getString("answerUserId"));
				tech.setId(o.getString("id"));
				tech.setQuestionId(o.getString("questionId"));
				techs.add(tech);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return techs;
	}

	/**
	 * 查用用户信息
	 */
	public static List<Userinfo> findAllInfor(String result)
	{
		List<Userinfo> users = new ArrayList<Userinfo>();
		try
		{
			JSONObject object = new JSONObject(result);
			// Only a status of exactly "1" yields a user, so the list holds one entry or none. The
			// keys map img to head, name to username and country to yield.
			if (object.getString("e").equals("1"))
			{
				JSONObject o = object.getJSONObject("o");
				Userinfo user = new Userinfo();
				user.setCity(o.getString("city"));
				user.setCounty(o.getString("county"));
				user.setHead(o.getString("img"));
				user.setProvince(o.getString("province"));
				user.setTname(o.getString("tname"));
				user.setUsername(o.getString("name"));
				user.setYield(o.getString("country"));
				user.setRtime(o.getString("rtime"));
				users.add(user);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return users;
	}

	public static List<Tech_tech> findAllzhuan(String result)
	{
		List<Tech_tech> techs = new ArrayList<Tech_tech>();
		try
		{
			// Reads a bare array with the short keys info, date, title and id; the other Tech_tech
			// fields stay null.
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++)
			{
				Tech_tech tech = new Tech_tech();
				JSONObject o = jsonArray.getJSONObject(i);
				tech.setQuestionInfo(o.getString("info"));
				tech.setQuestionDate(o.getString("date"));
				tech.setQuestionTitle(o.getString("title"));
				tech.setId(o.getString("id"));
				techs.add(tech);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return techs;
	}

	/**
	 * Unlike getE, this does no pre-check on the input. The "o" value is returned through
	 * toString, so an object or array payload comes back as its JSON text and a number as its
	 * digits.
	 */
	public static String getNumO(String result)
	{
		String resultE = "";
		JSONObject json = null;
		try
		{
			json = new JSONObject(result);
			resultE = json.get("o").toString();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return resultE;
	}
}
