/*
 * Shows weather stations for a saved area on a Baidu map. Their latest-hour readings are sorted
 * into three groups: normal, abnormal and no data. `onCreate` binds the views and reads the area
 * name, then `wangluowenti` starts two background posts: one for the city and company lists used
 * by the "more" dialog, one for the station data. When station data arrives, `addSpot` classifies
 * each station, draws a colored marker and fills the three group lists. It runs before `sortDate`,
 * which depends on the sort keys `addSpot` sets. The buttons, the list, the map markers and the
 * zoom listener all read the shared `allZhanDianEntity`, the group lists and `DateStite`, the
 * currently shown group.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.zhandianshikuang.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.bumptech.glide.Glide;
import com.example.base.BaseActivity;
import com.example.qixiangfuwu.shikuang.activity.LiveActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zhandianshikuang.entity.AllZhanDianEntity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zhandianshikuang.entity.CompanyAndCityEntity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zhandianshikuang.entity.SKEntity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zhandianshikuang.entity.SKTQEntity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zhandianshikuang.service.Zhandian_Service;
import com.example.shouye.tianqiyujing.activity.Home_TianQiYuBao_MainActivity;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Activity_ZhandianShiKuang extends BaseActivity {
	private ListView city_list;
	private TextView _tvgengxinTime;//歪面——更新时间
	private CityAdapter adapter;
	private BaiduMap mBaiduMap;
	private ImageView setting_setting_activity_top_return;
	private TextView match_parent;//更多
	// 显示地图信息控件
	private MapView mapBaiduMap;
	// 行政区域图层
	private OverlayOptions polygonOption;
	private java.util.List<java.util.List<LatLng>> districtPolylines;
	/**
	 * Handle for the district polygon from the district search, kept so a new search result can
	 * remove the previous polygon before drawing its own.
	 */
	Overlay overlay;
	private TextView tv_topOne_wd_text;
	private ExpandableListView evlist_home;
	private MapStatus mMapStatus;
	private Marker marker;
	private TextView tv_topOne_wd;
	// 2，左边和右面的条
	private TextView tv_shikuang;
	private TextView tv_cityName_right;
	private TextView tv_tianqi_right;
	private TextView tv_wendu_right;
	private TextView tv_gengxin_right;
	private ImageView iv_tianqiImg;
	// 展开或者缩小的列表左右的按钮
	private ImageView youjiantou, zuojiantou;
	private RelativeLayout view_top_color;
	// 上方的显示部分
	private TextView tvTopCityName;
	private TextView city_name;
	private Button bt_normal, bt_butainormal, bt_abnormal, bt_all;

	//异步加载网络数据
	AsyncTask<String, Long, String> task;
	AsyncTask<String, Long, String> task1;
	/**
	 * Counts consecutive empty responses to the station request; success resets it to 0, so only
	 * back-to-back failures add up toward the limit of three attempts.
	 */
	int NumberCount = 0;
	private String site;
	//最新一小时实况的删选数据
	private AllZhanDianEntity allZhanDianEntity = new AllZhanDianEntity();
	/**
	 * Maps a station site to its group code as a string: "1" normal, "2" abnormal, "3" no data,
	 * the same numbers as the group constants. `testAsync` clears it before each new request.
	 */
	Map<String, String> TypeMap = new HashMap<String, String>();

	/**
	 * Switches the map between name labels and group markers at zoom level 12. At 12 or above it
	 * adds text labels for the current group. Below 12, and only if labels were added, it clears
	 * the map, redraws the markers for the group in `DateStite`, and redraws the district polygon
	 * and its label when a district outline is known. For example, zooming from 15 to 11 after a
	 * list click replaces the labels with markers again.
	 */
	private BaiduMap.OnMapStatusChangeListener changeListener = new BaiduMap.OnMapStatusChangeListener() {
		@Override
		public void onMapStatusChangeStart(MapStatus mapStatus) {}
		@Override
		public void onMapStatusChangeFinish(MapStatus mapStatus) {
			if (mapStatus.zoom >= 12) {
				switchAddtext();
			} else {
				if (mapStatus.zoom < 12&& TextIsExist == true) {
					// `clear` removes labels, markers and polygons alike, so everything wanted
					// below zoom 12 must be added again afterwards.
					mBaiduMap.clear();
					switch (DateStite) {//0：代表所有数据 1：代表正常 2：代表不正常 3：代表异常
						case DISPLAYALL:
							addSpotByType(allZhanDianEntity.getSkEntities(), DISPLAYALL);//枚举类型的值
							break;
						case ZHENGCHANG:
							addSpotByType(zhengchangData, ZHENGCHANG);
							break;
						case CHAOCHU:
							addSpotByType(buzhengchangData, CHAOCHU);
							break;
						case YICHANG:
							addSpotByType(yichangData, YICHANG);
							break;
						default:
							break;
					}
					// Reset so that zooming back in to 12 or more adds the labels again.
					TextIsExist = false;
					if(districtPolylines!=null){

						polygonOption = new PolygonOptions().points(districtPolylines.get(0)).stroke(new Stroke(5, 0xAA00FF00)).fillColor(getResources().getColor(R.color.gray));
						mBaiduMap.addOverlay(polygonOption);
						LatLng llText = new LatLng(districtPolylines.get(0).get(0).latitude,districtPolylines.get(0).get(0).longitude);
						OverlayOptions textOption = new TextOptions()
								.bgColor(0xAAFFFF00)
								.fontSize(34)
								.fontColor(0xFFFF00FF)
								.text(zhandian).position(llText);
						mBaiduMap.addOverlay(textOption);
					}
				}
			}
		}
		@Override
		public void onMapStatusChange(MapStatus mapStatus) {}
	};

	/**
	 * True while station name labels are on the map; it keeps `addText` from stacking a second set
	 * on each zoom change above 12.
	 */
	private boolean TextIsExist = false;

	/**
	 * Picks the station list matching the group in `DateStite` and labels it, so the labels always
	 * match the markers currently shown.
	 */
	private void switchAddtext() {
		switch (DateStite) {//0：代表所有数据 1：代表正常 2：代表不正常 3：代表异常
			case DISPLAYALL:
				addText(allZhanDianEntity.getSkEntities());
				break;
			case ZHENGCHANG:
				addText(zhengchangData);
				break;
			case CHAOCHU:
				addText(buzhengchangData);
				break;
			case YICHANG:
				addText(yichangData);
				break;
			default:
				break;
		}
	}

	/**
	 * Adds one text label per station at its coordinates and then sets the flag. Stations with no
	 * entry in the coordinate map get no label. It does nothing while the flag is already set.
	 */
	private void addText(List<SKEntity> data) {
		if (TextIsExist == false) {
			for (int i = 0; i < data.size(); i++) {
				LatLng latLng = getLa(data.get(i).getSite());
				if(latLng!=null){
					LatLng llText = new LatLng(latLng.latitude,latLng.longitude);
					OverlayOptions textOption = new TextOptions()
							.bgColor(getResources().getColor(R.color.white))
							.fontSize(34)
							.fontColor(0xFFFF00FF)
							.text(data.get(i).getName()).rotate(0)// 图层旋转角度
							.position(llText);
					mBaiduMap.addOverlay(textOption);
				}
			}
			TextIsExist = true;
		}
	}
	//行政图数据
	//地图上行政区域的搜索
	private DistrictSearch mDistrictSearch;
	/**
	 * Starts a district boundary search for the given district name within a fixed city name. The
	 * result arrives later through the listener below.
	 */
	private void xingzhengTu(String distrName){
		mDistrictSearch = DistrictSearch.newInstance();
		mDistrictSearch.setOnDistrictSearchListener(districSearchResultListener);
		mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName("西双版纳").districtName(distrName));
	}


	/**
	 * On a result with a non-zero city code, replaces any previous district polygon with the first
	 * returned outline. It centers the map at zoom 10 on the outline's first point and labels that
	 * point with the city name. If the result has no outlines, it searches again using the current
	 * area name `zhandian`.
	 */
	OnGetDistricSearchResultListener districSearchResultListener = new OnGetDistricSearchResultListener() {
		public void onGetDistrictResult(DistrictResult result) {
			// 获取行政区域边界坐标点
			if (result.getCityCode() != 0) {
				districtPolylines = result.getPolylines();
				if (districtPolylines != null) {
					if(overlay!=null){
						overlay.remove();
					}
					polygonOption = new PolygonOptions().points(districtPolylines.get(0)).stroke(new Stroke(5, 0xAA00FF00)).fillColor(getResources().getColor(R.color.gray));
					overlay = mBaiduMap.addOverlay(polygonOption);
					mMapStatus = new MapStatus.Builder().target(districtPolylines.get(0).get(0)).zoom(10).build();
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
					mBaiduMap.setMapStatus(mMapStatusUpdate);
					LatLng llText = new LatLng(districtPolylines.get(0).get(0).latitude,districtPolylines.get(0).get(0).longitude);
					OverlayOptions textOption = new TextOptions()
							.bgColor(0xAAFFFF00)
							.fontSize(34)
							.fontColor(0xFFFF00FF)
							.text(result.getCityName()).position(llText);
					mBaiduMap.addOverlay(textOption);
				}else{
					mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName("西双版纳").districtName(zhandian));
				}
			}
		}
	};

	/**
	 * Marker titles hold the station site, set in `addSpot` and `addSingleSpot`. A click looks the
	 * site up among all stations and fills the top panel, or shows a "no live data" toast when no
	 * station has that site.
	 */
	BaiduMap.OnMarkerClickListener Marklistener = new BaiduMap.OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(Marker marker) {
			SKEntity itemSKTQ;
			Boolean isFind = false;
			for (int i = 0; i < allZhanDianEntity.getSkEntities().size(); i++) {
				itemSKTQ = allZhanDianEntity.getSkEntities().get(i);
				if (itemSKTQ.getSite().equals(marker.getTitle())) {
					isFind = true;
					setButton(itemSKTQ.getSite());
					break;
				}
			}
			if(!isFind){
				Utils.showToast(Activity_ZhandianShiKuang.this, "暂无实况数据");
			}
			return false;
		}
	};

	private void setTopTextName(String name) {
		tvTopCityName.setText(name);
	}
	private TextView tv_chakanxiangqing_left/*首页最新一小时上方查看详情*/, tv_zhandianxiangqing/*实况界面的站点详情*/;
	private String zhandian;
	private String wendusite = "", shikuangsite = "";
	private String wenduname = "", shikuangname = "";

	/**
	 * Reads the clicked station from the adapter's current list, which `refreshList` swaps per
	 * group, so positions always refer to the group being shown.
	 */
	AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			leftExListOnitemOnClick(adapter.getDate().get(position).getSite());
		}
	};

	/**
	 * Order matters: the map SDK must be initialized before `setContentView` inflates the map
	 * view. `init` must bind the views before anything touches `mBaiduMap`. `getHuancunStr` must
	 * set `zhandian` before `testAsync` reads it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_zhandianshikuang);
		init();
		getHuancunStr();

		wangluowenti();// 网络获取数据
		addClick();
		mBaiduMap.setOnMapStatusChangeListener(changeListener);
	}

	/**
	 * Every listener is the activity itself; `onClick` tells the views apart by id.
	 */
	private void addClick() {
		tv_zhandianxiangqing.setOnClickListener(this);
		tv_chakanxiangqing_left.setOnClickListener(this);
		match_parent.setOnClickListener(this);
		setting_setting_activity_top_return.setOnClickListener(this);
		youjiantou.setOnClickListener(this);
		zuojiantou.setOnClickListener(this);
		// 直接按钮
		bt_normal.setOnClickListener(this);
		bt_butainormal.setOnClickListener(this);
		bt_abnormal.setOnClickListener(this);
		bt_all.setOnClickListener(this);

	}

	private void init() {
		_tvgengxinTime = (TextView) findViewById(R.id._tvgengxinTime);
		city_list = (ListView) findViewById(R.id.city_list);
		setting_setting_activity_top_return = (ImageView) findViewById(R.id.setting_setting_activity_top_return);
		match_parent = (TextView) findViewById(R.id.shikuang_gengduo);

		// 百度地图
		mapBaiduMap = (MapView) findViewById(R.id.mapBaiduMap);
		mBaiduMap = mapBaiduMap.getMap();
		mBaiduMap.setBuildingsEnabled(true);
		tv_topOne_wd = (TextView) findViewById(R.id.tv_topOne_wd);
		mBaiduMap.setOnMarkerClickListener(Marklistener);


		// 2，左边和右面的条
		tv_shikuang = (TextView) findViewById(R.id.tv_shikuang);
		tv_cityName_right = (TextView) findViewById(R.id.tv_shikuangcityName_right);
		tv_tianqi_right = (TextView) findViewById(R.id.tv_shikuangtianqi_right);
		tv_wendu_right = (TextView) findViewById(R.id.tv_shikuangwendu_right);
		tv_gengxin_right = (TextView) findViewById(R.id.tv_shikuanggengxin_right);
		tv_chakanxiangqing_left = (TextView) findViewById(R.id.tv_chakanxiangqing_left);
		tv_zhandianxiangqing = (TextView) findViewById(R.id.tv_zhandianxiangqing);
		iv_tianqiImg = (ImageView) findViewById(R.id.iv_tianqiImg);
		// 展开或者收缩的按钮
		youjiantou = (ImageView) findViewById(R.id.youjiantou);
		zuojiantou = (ImageView) findViewById(R.id.zuojiantou);

		bt_normal = (Button) findViewById(R.id.bt_normal);
		bt_butainormal = (Button) findViewById(R.id.bt_butainormal);
		bt_abnormal = (Button) findViewById(R.id.bt_abnormal);
		bt_all = (Button) findViewById(R.id.bt_all);
		view_top_color = (RelativeLayout) findViewById(R.id.view_top_color);
		tvTopCityName = (TextView) findViewById(R.id.tvTopCityName);

		city_name = (TextView) findViewById(R.id.city_name);
	}

	/**
	 * Draws markers for one group using that group's icon. For `DISPLAYALL` it defers to
	 * `addSpot`, which reclassifies every station, rebuilds the three group lists and draws each
	 * marker with its own color.
	 */
	private void addSpotByType(List<SKEntity> date, int type) {
		BitmapDescriptor bitmap = null;
		switch (type) {

			case DISPLAYALL:
				addSpot();
				break;
			case ZHENGCHANG:
				bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ludian);
				break;
			case CHAOCHU:
				bitmap = BitmapDescriptorFactory.fromResource(R.drawable.chengdian);
				break;
			case YICHANG:
				bitmap = BitmapDescriptorFactory.fromResource(R.drawable.reddian);
				break;
			default:
				break;
		}
		//不显示全部数据
		if (type != DISPLAYALL) {
			for (int i = 0; i < date.size(); i++) {
				SKEntity item = date.get(i);
				addSingleSpot(getLa(item.getSite()), bitmap, item.getSite());
			}
		}

	}

	/**
	 * Opens the area picker. The static setter must run before the dialog is constructed. The
	 * default second choice is the first city, so the city list loaded by
	 * `testAsyncAllCityAndCompany` is expected to have at least one entry. On confirm, the request
	 * type is "1" when the first choice is "城市" and "2" otherwise. The chosen name becomes
	 * `zhandian`, and station data is fetched again for it.
	 */
	public void shikuang_gengduo() {
		AlertDialog_shikuang.setCompanyAndCityEntity(andCityEntity);
		final AlertDialog_shikuang alertDialog_shikuang = new AlertDialog_shikuang(this);
		alertDialog_shikuang.setSpinner1String("城市");
		alertDialog_shikuang.setSpinner2String(andCityEntity.getCityList().get(0));
		alertDialog_shikuang.show();
		alertDialog_shikuang.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buddy = new String[3][];
				String s = "2";
				if (alertDialog_shikuang.getSpinner1String().equals("城市")) {
					s = "1";
				}
				zhandian = alertDialog_shikuang.getSpinner2String();
				wangluowenti2(s);

				alertDialog_shikuang.dismiss();
			}
		});
		alertDialog_shikuang.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog_shikuang.dismiss();
			}
		});
	}
	private Map map=new HashMap<String, Long>();
	/**
	 * Fills the top panel for a site, but only for a station whose E field is "1". The text is
	 * built from the fields whose value is not the string "null", and one trailing comma is
	 * removed. For example, wd "25", yl "null", sd "60", fs "null" gives "温度:25℃,湿度:60%,", then
	 * "温度:25℃,湿度:60%". A match also stores the site and name that the details click passes to
	 * `LiveActivity`. No match clears the site, so that click does nothing.
	 */
	private void setButton(String site) {
		SKEntity item = null;
		Boolean isFind = false;
		for (int i = 0; i < allZhanDianEntity.getSkEntities().size(); i++) {
			item = allZhanDianEntity.getSkEntities().get(i);
			if (site.equals(item.getSite())&&item.getE().equals("1")) {
				isFind = true;
				shikuangsite = site;
				shikuangname = item.getName();
				break;
			}
		}
		if (isFind) {
			tv_zhandianxiangqing.setText("点击查看实况温度详情");
			String DisPlayData = "";
			if(!item.getWd().equals("null")){
				DisPlayData += "温度:" + item.getWd() + "℃,";
			}
			if(!item.getYl().equals("null")){
				DisPlayData += "降雨量:" + item.getYl() + "mm,";
			}
			if(!item.getSd().equals("null")){
				DisPlayData += "湿度:" + item.getSd() + "%,";
			}
			if(!item.getFs().equals("null")){
				DisPlayData += "风速:" + item.getFs() + "m/s";
			}
			if(!DisPlayData.equals("")&&DisPlayData.substring(DisPlayData.length()-1, DisPlayData.length()).equals(",")){
				DisPlayData = DisPlayData.substring(0, DisPlayData.length()-1);
			}
			tv_topOne_wd.setText(DisPlayData);
			_tvgengxinTime.setText(item.getTime());
			city_name.setText(item.getName());
		} else {
			city_name.setText("——");
			_tvgengxinTime.setText("——");
			shikuangsite = "";
			tv_zhandianxiangqing.setText("无法查看实况温度详情");
			tv_topOne_wd.setText("————");
		}
	}

	/**
	 * Resets the right-hand weather fields to dashes and hides the weather icon.
	 */
	private void setLeftNull() {
		tv_wendu_right.setText("——");
		tv_gengxin_right.setText("——");
		tv_tianqi_right.setText("——");
		iv_tianqiImg.setVisibility(View.GONE);
	}

	// 给左边的右边赋值
	private void setButton(SKTQEntity sktqEntity) {
		tv_shikuang.setText(sktqEntity.getWindSpeed() + " " + sktqEntity.getWeather());
		tv_cityName_right.setText(sktqEntity.getName());
		// Drops the first five characters of the time string before display.
		tv_gengxin_right.setText(sktqEntity.getTimes().substring(5, sktqEntity.getTimes().length()));
		tv_wendu_right.setText(sktqEntity.getTemp());
		tv_tianqi_right.setText(sktqEntity.getWindSpeed() + " " + sktqEntity.getWeather());

		Glide.with(this).load(getString(R.string.server_url) + "images/qxImg/" + sktqEntity.getWeatherUrl()).placeholder(R.drawable.ic_launcher).into(iv_tianqiImg);

		// Finds the station with the same site. When its temperature is non-empty and its time is
		// not the string "null", it shows the temperature, records `site` and `siteName`, and
		// stops. Otherwise it shows dashes and keeps scanning.
		Iterator<SKEntity> iter = allZhanDianEntity.getSkEntities().iterator();
		while (iter.hasNext()) {
			SKEntity item = iter.next();
			if (item.getSite().equals(sktqEntity.getSite())) {
				if (!item.getWd().equals("") && !item.getTime().equals("null")) {
					tv_topOne_wd.setText("最新一小时\n温度:" + item.getWd() + "℃");
					site = sktqEntity.getSite();
					siteName = sktqEntity.getName();
					break;
				} else {
					tv_topOne_wd.setText("最新一小时\n温度:——");
					tv_topOne_wd_text.setText("——");
				}
			}
		}

	}

	/**
	 * Labels for the three groups; `addLeftLiebiao` rewrites them with counts.
	 */
	private String[] group =

			{"数据正常", "数据异常", "无数据"};
	private String[][] buddy =

			new String[3][];
	private String siteName;

	/**
	 * First load. Only when the network check returns non-null does it fetch both the city/company
	 * lists and the station data with type "1". Otherwise it shows a toast, and the loading
	 * indicator shown here stays up because nothing else dismisses it.
	 */
	private void wangluowenti() {
		SimpleHUD.showLoadingMessage(this, "正在查询...", true);

		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getApplicationContext());
		String ff = ww.isOpenNetWork();
		if (ff != null) {
			testAsyncAllCityAndCompany();
			testAsync("1");
		} else {
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}

	/**
	 * Reload path used by the picker and by retries. Unlike the first load, it fetches only
	 * station data.
	 */
	private void wangluowenti2(String type) {
		SimpleHUD.showLoadingMessage(this, "正在查询...", true);

		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getApplicationContext());
		String ff = ww.isOpenNetWork();
		if (ff != null) {
			testAsync(type);
		} else {
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}
	//最新一小时数据
	private void testAsync(String type) {

		// Clearing before the request means old markers are gone even if the response is empty or
		// its E field is not "1".
		mBaiduMap.clear();
		//清除上一次点击的list的标记
		TypeMap.clear();

		// Shortens a three-character area name to its first two characters, e.g. "景洪市" becomes
		// "景洪", before it is posted as `name`.
		if(zhandian.length()==3){
			zhandian = zhandian.substring(0,2);
		}
		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... args) {
				String url = "/SKWeatherWeekController.do?SKWeatherAll";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("name", zhandian));// 归属地
				params.add(new BasicNameValuePair("type", type));// 方法type
				return MyNetClient.getInstance().doPost(url, params);
			}

			@Override
			protected void onPostExecute(String result) {
				SimpleHUD.dismiss();
				// An empty response sends the station request again with the same type, up to
				// two more times, then shows the network error.
				if (result == null || "".equals(result)) {
					if (++NumberCount < 3) {
						wangluowenti2(type);
					} else {
						Utils.showOnlinError(getApplication());
					}
				} else {
					NumberCount = 0;
					// Data is replaced only when the response's E field is "1". Then the order is:
					// classify and draw, sort by the keys set during classification, and build the
					// list.
					if (Zhandian_Service.getE(result).equals("1")) {
						allZhanDianEntity = Zhandian_Service.getSKByResult(result);
						SearchCityAndCompanyOk();
						sortDate();
						initListView();
					}
				}
			}
		};
		task.execute();
	}

	/**
	 * 按站点类型排序
	 */
	private void sortDate() {
		// The sort keys "a", "b" and "c" come from `addSpot`, so the full list ends up with normal
		// stations, then abnormal, then no-data ones. The group lists keep the order in which they
		// were filled.
		Collections.sort(allZhanDianEntity.getSkEntities(), new Comparator<SKEntity>() {
			@Override
			public int compare(SKEntity lhs, SKEntity rhs) {
				return lhs.getSortInt().compareTo(rhs.getSortInt());
			}
		});
	}

	/**
	 * Creates a fresh adapter each load and shows the normal group by default. If that group is
	 * empty, the adapter has no list, so `getCount` returns 0, and the top panel shows dashes.
	 */
	private void initListView() {
		adapter = new CityAdapter();
		if (zhengchangData.size() >= 1) {
			adapter.setDate(zhengchangData);
			city_list.setAdapter(adapter);
			ExListVisi();
			city_list.setOnItemClickListener(clickListener);
		} else {
			city_list.setAdapter(adapter);
			city_list.setOnItemClickListener(clickListener);
			_tvgengxinTime.setText("——");
			city_name.setText("——");
			shikuangsite = "";
			tv_zhandianxiangqing.setText("无法查看实况温度详情");
			tv_topOne_wd.setText("————");
		}
	}


	/**
	 * Switches the shown group. It swaps the adapter's list and redraws the markers: one icon for
	 * a single group, or per-station colors through `addSpot` for all. It centers on the first
	 * station at zoom 11 and fills the top panel from it. `DateStite` is set only at the end, and
	 * `onClick` calls `setTopColor` afterwards, so the color follows the new group.
	 */
	private void refreshList(List<SKEntity> date, int type) {
		SimpleHUD.showLoadingMessage(this, "正在加载...", true);
		if (date.size() <= 0) {
			city_name.setText("——");
			_tvgengxinTime.setText("——");
			shikuangsite = "";
			tv_zhandianxiangqing.setText("无法查看实况温度详情");
			tv_topOne_wd.setText("————");
		}
		mBaiduMap.clear();
		adapter.setDate(date);
		adapter.notifyDataSetChanged();

		BitmapDescriptor bitmap = null;
		switch (type) {
			case DISPLAYALL:
				break;
			case ZHENGCHANG:
				bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ludian);
				break;
			case CHAOCHU:
				bitmap = BitmapDescriptorFactory.fromResource(R.drawable.chengdian);
				break;
			case YICHANG:
				bitmap = BitmapDescriptorFactory.fromResource(R.drawable.reddian);
				break;
			default:
				break;
		}

		if (type != DISPLAYALL) {//不显示全部数据
			for (int i = 0; i < date.size(); i++) {
				SKEntity item = date.get(i);
				addSingleSpot(getLa(item.getSite()), bitmap, item.getSite());
			}
		}else{
			addSpot();
		}

		if (date.size() >= 1) {
			setButton(date.get(0).getSite());
			mMapStatus = new MapStatus.Builder().target(getLa(date.get(0).getSite())).zoom(11).build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
			mBaiduMap.setMapStatus(mMapStatusUpdate);
		} else {
			Utils.showToast(this, "当前类型无数据!");
			shikuangsite = "";
			tv_zhandianxiangqing.setText("无法查看实况温度详情");
			tv_topOne_wd.setText("最新一小时实况温度:——");
		}
		DateStite = type;
		SimpleHUD.dismiss();
	}
	/**
	 * Only sites with known coordinates react. The map zooms to 15 and labels are added directly.
	 * Because 15 is at or above 12, the status listener will also try to add labels, and the
	 * `TextIsExist` flag stops a second set.
	 */
	private void leftExListOnitemOnClick(String site) {
		LatLng itemLa = getLa(site);

		if (itemLa != null) {
			setButton(site);
			mMapStatus = new MapStatus.Builder().target(itemLa).zoom(15).build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
			mBaiduMap.setMapStatus(mMapStatusUpdate);
			switchAddtext();

		}
	}

	// 展示所有站点的数据
	public static final int DISPLAYALL = 0;
	// 正常的数据
	public static final int ZHENGCHANG = 1;
	// 超出的数据
	public static final int CHAOCHU = 2;
	// 异常的数据
	public static final int YICHANG = 3;

	private CompanyAndCityEntity andCityEntity = new CompanyAndCityEntity();

	/**
	 * Draws all stations. When both the weather list and the station list are non-empty, it fills
	 * the top panel from the first station and centers the map on it at zoom 10, provided that
	 * station has coordinates.
	 */
	private void SearchCityAndCompanyOk() {

		addSpot();

		if (allZhanDianEntity.getSktqEntities().size() < 1 || allZhanDianEntity.getSkEntities().size() < 1) {

		} else {
			setButton(allZhanDianEntity.getSkEntities().get(0).getSite());
			LatLng isNull = getLa(allZhanDianEntity.getSkEntities().get(0).getSite());
			if (isNull != null) {
				mMapStatus = new MapStatus.Builder().target(isNull).zoom(10).build();
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
				mBaiduMap.setMapStatus(mMapStatusUpdate);
			}
		}

	}

	/**
	 * Loads the city and company lists for the picker. The stored entity is replaced only for a
	 * non-empty response whose E field is "1"; otherwise the empty default remains.
	 */
	private void testAsyncAllCityAndCompany() {
		SimpleHUD.showLoadingMessage(this, "正在查询...", true);
		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... args) {
				String url = "/stationAction.do?findCountyAndCompanyGrouping";
				return MyNetClient.getInstance().doPost1(url);
			}
			@Override
			protected void onPostExecute(String result) {
				if (!(result == null || "".equals(result))) {
					if (Zhandian_Service.getE(result).equals("1")) {
						andCityEntity = Zhandian_Service.getAllCompanyAndCity(result);
					}
				}
			}
		};
		task.execute();
	}

	// 正常 超出 异常 站点的个数
	private int redNum = 0, lvNum = 0, chengdNum = 0;
	/**
	 * Fixed-size buffers of "name-site" strings per group, written at the running group counter;
	 * 5000 is the most each buffer can take.
	 */
	String[] redStringArray = new String[5000];
	String[] lvStringArray = new String[5000];
	String[] chengStringArray = new String[5000];
	// 截取数组
	String[] newredStringArray = new String[5000];
	String[] newlvStringArray = new String[5000];
	String[] newchengStringArray = new String[5000];

	// 左边最新一小时不同站点的数据
	private List<SKEntity> zhengchangData = new ArrayList<SKEntity>();
	private List<SKEntity> buzhengchangData = new ArrayList<SKEntity>();
	private List<SKEntity> yichangData = new ArrayList<SKEntity>();


	/**
	 * Resets the counters and the three group lists, then classifies each station that has
	 * coordinates. E "0" means no data: red marker, key "c". An Error field equal to the string
	 * "null" means normal: green, key "a". Anything else is abnormal: orange, key "b". Stations
	 * without coordinates join no group but still count in the "all" total. With 10 stations and 1
	 * lacking coordinates, the three group buttons sum to 9 while "全部站点" shows 10.
	 */
	private void addSpot() {
		redNum = 0;lvNum = 0;chengdNum = 0;
		yichangData.clear();buzhengchangData.clear();zhengchangData.clear();
		List<SKEntity> skEntities = new ArrayList<>();
		LatLng latLng;
		if (allZhanDianEntity.getSkEntities() != null) {
			skEntities = allZhanDianEntity.getSkEntities();
			for (int i = 0; i < skEntities.size(); i++) {


				SKEntity itemSk = skEntities.get(i);
				// 根据站点去获取对应的坐标
				latLng = getLa(itemSk.getSite());
				if(latLng!=null){
					BitmapDescriptor bitmap;
					// 无数据
					if (itemSk.getE().equals("0")) {
						TypeMap.put(itemSk.getSite(), "3");
						redStringArray[redNum] = itemSk.getName() + "-" + itemSk.getSite();
						itemSk.setSortInt("c");
						bitmap = BitmapDescriptorFactory.fromResource(R.drawable.reddian);
						yichangData.add(itemSk);
						redNum++;
					}
					//正常
					else if (itemSk.getError() != null && itemSk.getError().equals("null")) {
                        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ludian);
						TypeMap.put(itemSk.getSite(), "1");
						itemSk.setSortInt("a");
						lvStringArray[lvNum] = itemSk.getName() + "-" + itemSk.getSite();
						zhengchangData.add(itemSk);
						lvNum++;
					}
					// 异常
					else {
						bitmap = BitmapDescriptorFactory.fromResource(R.drawable.chengdian);
						TypeMap.put(itemSk.getSite(), "2");
						chengStringArray[chengdNum] = itemSk.getName() + "-" + itemSk.getSite();
						chengdNum++;
						buzhengchangData.add(itemSk);
						itemSk.setSortInt("b");
					}
					OverlayOptions option = new MarkerOptions().position(latLng)
							.icon(bitmap).zIndex(9).draggable(true).title(itemSk.getSite());
					marker = (Marker) mBaiduMap.addOverlay(option);
				}
			}

			bt_normal.setText(Html.fromHtml("<u>" + "数据正常(" + zhengchangData.size() + ")</u>"));
			bt_butainormal.setText(Html.fromHtml("<u>" + "数据异常(" + buzhengchangData.size() + ")</u>"));
			bt_abnormal.setText(Html.fromHtml("<u>" + "无数据(" + yichangData.size() + ")</u>"));
			bt_all.setText(Html.fromHtml("<u>" + "全部站点(" + allZhanDianEntity.getSkEntities().size() + ")</u>"));

		}
	}

	// 画点
	private void addSingleSpot(LatLng latLng, BitmapDescriptor bitmap, String site) {
		OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true).title(site);
		marker = (Marker) mBaiduMap.addOverlay(option);

	}

	/**
	 * Counts the non-empty entries in each buffer. It copies that many entries from the start of
	 * each buffer into arrays of exact size, then writes the counts into the group labels and the
	 * arrays into `buddy` in normal, abnormal, no-data order.
	 */
	private void addLeftLiebiao() {
		buddy = new String[3][];
		lvNum = 0;
		for (int i = 0; i < lvStringArray.length; i++) {
			if (lvStringArray[i] == null || lvStringArray[i].equals("")) {

			} else {
				lvNum++;
			}
		}
		redNum = 0;
		for (int i = 0; i < redStringArray.length; i++) {
			if (redStringArray[i] == null || redStringArray[i].equals("")) {

			} else {
				redNum++;
			}
		}
		chengdNum = 0;
		for (int i = 0; i < chengStringArray.length; i++) {
			if (chengStringArray[i] == null || chengStringArray[i].equals("")) {

			} else {
				chengdNum++;
			}
		}

		newredStringArray = new String[redNum];
		newlvStringArray = new String[lvNum];
		newchengStringArray = new String[chengdNum];

		for (int i = 0; i < newredStringArray.length; i++) {
			newredStringArray[i] = redStringArray[i];
		}
		for (int i = 0; i < newlvStringArray.length; i++) {
			newlvStringArray[i] = lvStringArray[i];
		}
		for (int i = 0; i < newchengStringArray.length; i++) {
			newchengStringArray[i] = chengStringArray[i];
		}

		group[0] = "实况数据正常(" + newlvStringArray.length + ")";
		group[1] = "实况数据异常(" + newchengStringArray.length + ")";
		group[2] = "实况无数据(" + newredStringArray.length + ")";

		buddy[0] = newlvStringArray;
		buddy[1] = newchengStringArray;
		buddy[2] = newredStringArray;
	}

	/**
	 * Looks up a site in the coordinate map and parses the value as two numbers split on "-". The
	 * first is the longitude and the second the latitude, so "100.8-22.0" gives LatLng(22.0,
	 * 100.8). Returns null when the site is not a key.
	 */
	public LatLng getLa(String laStr) {
		boolean isFind = false;
		LatLng latLng;
		for (Object item : allZhanDianEntity.getLatAndLonMap().keySet()) {
			if (item.toString().equals(laStr)) {
				isFind = true;
				break;
			}
		}
		if (isFind) {
			String[] shuzu = allZhanDianEntity.getLatAndLonMap().get(laStr).split("-");
			latLng = new LatLng(Float.parseFloat(shuzu[1]), Float.parseFloat(shuzu[0]));
		} else {
			latLng = null;
		}
		return latLng;
	}

	/**
	 * Reads the saved area name from shared preferences using the two given names, falling back to
	 * "景洪" when nothing is saved or it is empty.
	 */
	private void getHuancunStr() {
		zhandian = (String) SharedPreferencesUtils.getSharedPreferences(Activity_ZhandianShiKuang.this,
				"select_gejiaocity", "select_zhandianshikuangstr");
		if (zhandian == null || "".equals(zhandian)) {
			zhandian = "景洪";
		}
	}

	/**
	 * Group currently shown, one of the four constants above. The zoom listener, the label code
	 * and `setTopColor` all read it.
	 */
	private int DateStite = DISPLAYALL;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.setting_setting_activity_top_return:
				finish();
				break;
			case R.id.shikuang_gengduo:
				shikuang_gengduo();
				break;
			case R.id.tv_chakanxiangqing_left:
				if (wendusite != null && !wendusite.equals("") && wenduname != null && !wenduname.equals("")) {
					intent.setClass(this, Home_TianQiYuBao_MainActivity.class);
					intent.putExtra("zhandian", wenduname);
					intent.putExtra("zhandianvalue", wendusite);
					intent.putExtra("type", "shikuang");
					startActivity(intent);
				}
				break;
			// Opens the live detail screen only after `setButton(String)` has stored both a site
			// and a name; the panel's cleared state leaves the site empty, so the click is
			// ignored.
			case R.id.tv_zhandianxiangqing:
				if (shikuangsite != null && !shikuangsite.equals("") && shikuangname != null && !shikuangname.equals("")) {

					intent.setClass(this, LiveActivity.class);
					intent.putExtra("zhandian", shikuangsite);
					intent.putExtra("zhenvalue", shikuangname);
					intent.putExtra("type", "shikuang");
					startActivity(intent);
				}
				break;
			// Each group button reloads the list and markers, then shows the list and updates the
			// header color and title. The group code passed in matches the constants.
			case R.id.bt_normal:
				refreshList(zhengchangData, 1);
				ExListVisi();
				setTopColor();
				setTopTextName("数据正常");
				break;
			case R.id.bt_butainormal:
				refreshList(buzhengchangData, 2);
				ExListVisi();
				setTopColor();
				setTopTextName("数据异常");
				break;
			case R.id.bt_abnormal:
				refreshList(yichangData, 3);
				ExListVisi();
				setTopColor();
				setTopTextName("无数据");
				break;
			case R.id.bt_all:
				refreshList(allZhanDianEntity.getSkEntities(), 0);
				ExListVisi();
				setTopColor();
				setTopTextName("全部数据");
				break;
			// 展开或者收缩的
			case R.id.zuojiantou:
				ExListVisi();
				break;
			// Collapses the list; `ExListVisi` is the reverse, also run after every group switch.
			case R.id.youjiantou:
				city_list.setVisibility(View.GONE);
				youjiantou.setVisibility(View.GONE);
				zuojiantou.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	/**
	 * Header color per group: gray for all, green for normal, orange for abnormal, red for no
	 * data, matching the marker icons.
	 */
	private void setTopColor() {
		switch (DateStite) {// 0：代表所有数据 1：代表正常 2：代表不正常 3：代表异常
			case DISPLAYALL:
				view_top_color.setBackgroundColor(Color.parseColor("#696969"));
				break;
			case ZHENGCHANG:
				view_top_color.setBackgroundColor(Color.parseColor("#00FF66"));
				break;
			case CHAOCHU:
				view_top_color.setBackgroundColor(Color.parseColor("#F7B940"));
				break;
			case YICHANG:
				view_top_color.setBackgroundColor(Color.parseColor("#D13415"));
				break;
			default:
				break;
		}

	}

	private void ExListVisi() {
		city_list.setVisibility(View.VISIBLE);
		youjiantou.setVisibility(View.VISIBLE);
		zuojiantou.setVisibility(View.GONE);
	}

	/**
	 * Cancels any running request so its result handler does not touch views after the activity is
	 * gone, then releases the map view and the district search.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
		if (task1 != null && task1.getStatus() != AsyncTask.Status.FINISHED) {
			task1.cancel(true);
		}
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		if (mapBaiduMap != null) {
			mapBaiduMap.onDestroy();
		}
		if (mDistrictSearch != null) {
			mDistrictSearch.destroy();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时执行mMapView.onResume() ，实现地图生命周期管理
		mapBaiduMap.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mMapView. onPause () ，实现地图生命周期管理
		mapBaiduMap.onPause();
	}

	/**
	 * List adapter over whichever station list `setDate` last received. It keeps the reference it
	 * is given, so later clearing or refilling of a group list shows up on the next redraw.
	 */
	class CityAdapter extends BaseAdapter {

		private List<SKEntity> date;

		public List<SKEntity> getDate() {
			return date;
		}

		public void setDate(List<SKEntity> date) {
			this.date = date;
		}

		@Override
		public int getCount() {
			return date == null ? 0 : date.size();
		}

		@Override
		public Object getItem(int position) {
			return date.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses recycled rows through the holder stored in the view tag. Only the title is set
		 * each time, in black, to the station name.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder viewholder;
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.list_shikuang_left_item, null);
				viewholder.news_title = (TextView) convertView.findViewById(R.id.new_title1);
				viewholder.tv_new_time = (TextView) convertView.findViewById(R.id.tv_new_time);
				viewholder.buju = (RelativeLayout) convertView.findViewById(R.id.buju);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();

			}

			viewholder.news_title.setTextColor(Color.BLACK);
			viewholder.news_title.setText(date.get(position).getName());

			return convertView;
		}

		public class ViewHolder {
			private TextView news_title, tv_new_time;
			private RelativeLayout buju;
		}

	}

}
