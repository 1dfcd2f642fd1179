/*
 * Turns server JSON strings into entity objects: one method builds a station aggregate of forecast
 * entries, per-station latest readings and a site-to-coordinate map, and the other gathers town
 * and company name lists. Each block is read only when its own "e" flag equals "1", so any part
 * whose flag differs is left unset on the returned entity. On a JSONException the stack trace is
 * printed and the partly filled entity is still returned, keeping whatever was set before the
 * failure.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.zhandianshikuang.service;

import com.example.base.BaseService;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zhandianshikuang.entity.AllZhanDianEntity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zhandianshikuang.entity.CompanyAndCityEntity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zhandianshikuang.entity.SKEntity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zhandianshikuang.entity.SKTQEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Zhandian_Service extends BaseService {
	// 站点实况解析方法
	/**
	 * @param result
	 * @return
	 */
	public static AllZhanDianEntity getSKByResult(String result) {
		AllZhanDianEntity allZhanDianEntity = new AllZhanDianEntity();
		try {
			List<SKEntity> sklist = new ArrayList<SKEntity>();
			String mainO = getO(result);
			// Nothing at all, not even E, is set unless getE of the raw result is "1"; mainO is
			// computed before this check either way.
			if (getE(result).equals("1")) {
				JSONObject ALLJSON = new JSONObject(mainO);
				allZhanDianEntity.setE(getE(result));
				// 解析站点天气
				List<SKTQEntity> SKTQList = new ArrayList<SKTQEntity>();
				JSONObject TQJson = ALLJSON.getJSONObject("tq");
				// The forecast block has its own status flag; when it is not "1", sktqEntities is
				// never assigned, but station parsing still continues.
				if (TQJson.getString("e").equals("1")) {
					JSONArray TQJsonArray = TQJson.getJSONArray("o");
					for (int i = 0; i < TQJsonArray.length(); i++) {
						SKTQEntity TQEntity = new SKTQEntity();
						JSONObject TQObj = TQJsonArray.getJSONObject(i);
						TQEntity.setDay(TQObj.getString("day"));
						TQEntity.setGejiaozhishu(TQObj.getString("gejiaozhishu"));
						TQEntity.setMaxWD(TQObj.getString("maxWd"));
						TQEntity.setMinWD(TQObj.getString("minWd"));
						TQEntity.setName(TQObj.getString("name"));
						TQEntity.setSavaTime(TQObj.getString("saveTime"));
						TQEntity.setSite(TQObj.getString("site"));
						TQEntity.setTemp(TQObj.getString("temp"));
						TQEntity.setTime(TQObj.getString("time"));
						TQEntity.setTimes(TQObj.getString("times"));
						TQEntity.setWeather(TQObj.getString("weather"));
						TQEntity.setWeatherUrl(TQObj.getString("weatherUrl"));
						TQEntity.setWindSpeed(TQObj.getString("windSpeed"));
						SKTQList.add(TQEntity);
					}
					allZhanDianEntity.setSktqEntities(SKTQList);
				}
				// A missing "sk" key throws here and skips the station map, while the forecast
				// list set above is kept.
				JSONArray SKJson = ALLJSON.getJSONArray("sk");
				if (SKJson.length() > 0) {
					for (int i = 0; i < SKJson.length(); i++) {
						SKEntity skEntity = new SKEntity();
						JSONObject SKObj = SKJson.getJSONObject(i);
						skEntity.setE(SKObj.getString("e"));
						skEntity.setName(SKObj.getString("name"));
						skEntity.setSite(SKObj.getString("site"));
						skEntity.setError(SKObj.getString("error"));
						// 最近一条数据的信息
						JSONObject topOneJson = SKObj.getJSONObject("topOne");
						// Only the first element of topOne.o is used; when the flag is not "1" or
						// the array is empty, the entity keeps name, site and error but no time,
						// wd, sd, yl or fs.
						if (topOneJson.getString("e").equals("1") && topOneJson.getJSONArray("o").length() >= 1) {
							JSONObject object = topOneJson.getJSONArray("o").getJSONObject(0);
							String savTime = object.getString("time");
							skEntity.setSd(object.getString("sd"));
							skEntity.setYl(object.getString("yl"));
							skEntity.setFs(object.getString("fs"));
							String savWD = object.getString("wd");
							skEntity.setTime(savTime);
							skEntity.setWd(savWD);
						}
						sklist.add(skEntity);
					}
				}
				// Assigned even when "sk" is empty, so callers get an empty list rather than no
				// list.
				allZhanDianEntity.setSkEntities(sklist);
				JSONArray MapJson = ALLJSON.getJSONArray("station");
				// With an empty "station" array the map is never set.
				if (MapJson.length() > 0) {
					Map<String, String> map = new HashMap<String, String>();
					for (int i = 0; i < MapJson.length(); i++) {
						JSONObject object = MapJson.getJSONObject(i);
						// The value is longitude then latitude joined by a dash, so lon "113.2"
						// and lat "23.1" give "113.2-23.1"; a repeated site overwrites the earlier
						// entry.
						map.put(object.getString("site"), object.getString("lon") + "-" + object.getString("lat"));
					}

					allZhanDianEntity.setLatAndLonMap(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return allZhanDianEntity;
	}

	/**
	 * 查询所有记录的城镇和企业
	 * @param result
	 * @return
	 */
	public static CompanyAndCityEntity getAllCompanyAndCity(String result) {
		CompanyAndCityEntity andCityEntity = new CompanyAndCityEntity();
		try {
			// Unlike getSKByResult, the raw result is parsed here directly and its "e" and "o"
			// keys are read without the inherited helpers.
			JSONObject jsonObjectMain = new JSONObject(result);// 获取第一层
			if (jsonObjectMain.getString("e").equals("1")) {
				JSONObject jsonObject = jsonObjectMain.getJSONObject("o");
				JSONObject cityJson = jsonObject.getJSONObject("county");
				JSONObject companyJson = jsonObject.getJSONObject("company");
				List<String> cityList = new ArrayList<String>();
				if (cityJson.getString("e").equals("1")) {
					JSONArray array = cityJson.getJSONArray("o");
					for (int i = 0; i < array.length(); i++) {
						// Entries equal to the empty string or the text "null" are dropped, so
						// list positions do not match indexes in the JSON array.
						if (!array.getString(i).equals("") && !array.getString(i).equals("null")) {
							cityList.add(array.getString(i));
						}
					}
					// The city list is assigned only when the county flag is "1"; the company list
					// below follows the same rule on its own flag.
					andCityEntity.setCityList(cityList);
				}
				List<String> CompanyList = new ArrayList<String>();

				if (companyJson.getString("e").equals("1")) {
					JSONArray array = companyJson.getJSONArray("o");
					for (int i = 0; i < array.length(); i++) {
						if (!array.getString(i).equals("") && !array.getString(i).equals("null")) {
							CompanyList.add(array.getString(i));
						}
					}
					andCityEntity.setComPanyList(CompanyList);
				}
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return andCityEntity;
	}

}
