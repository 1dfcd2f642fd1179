/*
 * Shows a per-station four-level index for one place on a Baidu map, with a station list and a
 * detail panel. The place is a "name-type" string read from shared preferences. It drives two
 * chained network queries: testAsynJingweiAndZhandian fills map with station coordinates, then
 * testAsynccoffee loads each station's index. Stations without coordinates are dropped, and the
 * rest go through getXiangxiList, which draws a marker and files the station into one of four
 * level lists. The level buttons call ReferListView to redraw one level or all stations, and
 * setTopColor then reads the DateStite it stored.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.gejiaozhishu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.example.base.BaseActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.diwenyubao.entity.Gaodiwen;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.gejiaozhishu.entity.GeJiaoZhishu_Xianshi;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zuijiagejiao.entity.ZuijiaPaijiaoCityAndCompanyValue;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zuijiagejiao.service.XiangjiaoQixiang_Service;
import com.example.shouye.main.service.ShouYe_Service;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Activity_GeJiaoZhiShu extends BaseActivity {
	private TextView tvTopCityName;
	private RelativeLayout view_top_color;
	private TextView tv_shi_right, tv_ni_right, tv_zhishu_right,
			tv_cityName_right, tv_gejiaozhishu_gengduo, tv_duiyingtianqi;
	private RelativeLayout rl_button;
	private Button bt_normal, bt_abnormal, bt_butainormal, bt_henkeneng,
			bt_alldata;
	private String city;
	private MapView mapBaiduMap;
	private BaiduMap mBaiduMap;
	private List<String> data1;
	/**
	 * Stations of the current place with resolved coordinates; null until the first forecast
	 * response, then rebuilt on every response.
	 */
	private List<Gaodiwen> moneys;
	private OverlayOptions polygonOption;
	/**
	 * Only the district polygon is held here, so a later search can remove it; the district text
	 * label is not tracked.
	 */
	private Overlay overlay; // 可移除
	private ListView city_list;
	private ImageView youjiantou, zuojiantou;
	private MapStatus mMapStatus;
	private DistrictSearch mDistrictSearch;
	private CityAdapter adapter;
	private ArrayAdapter<String> adapter_1;
	/**
	 * Holds only the most recently started task, which is the one onDestroy can cancel.
	 */
	private AsyncTask<String, Long, String> asyncTask;
	private List<ZuijiaPaijiaoCityAndCompanyValue> andCompanyValues = new ArrayList<ZuijiaPaijiaoCityAndCompanyValue>();

	/**
	 * Retry counters for the station query and the forecast query; each allows three attempts in
	 * all (counts 1 and 2 retry, 3 stops).
	 */
	private int AgainQueryNum = 0, AgainQueryNumCity = 0;
	/**
	 * Current view level; ReferListView sets it, and setTopColor and the zoom-out handler read it.
	 */
	private int DateStite = ALLDATE;
	/**
	 * Level codes 0 to 3 select the station list and marker colour; 4 shows all stations.
	 * ReferListView compares against ALLDATE.
	 */
	public static final int BUHUIFASHENG = 0;// 不会发生
	public static final int XIAOKENENG = 1;// 小可能
	public static final int YOUHENENG = 2;// 有很能
	public static final int HENKENENG = 3;// 很可能
	public static final int ALLDATE = 4;// 全部数据

	/**
	 * Order matters: the views must be bound by init before the cached city is read, because that
	 * read starts network work whose callbacks write into those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialised before setContentView inflates the layout holding the
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_gejiaozhishu);
		mapBaiduMap = (MapView) findViewById(R.id.mapBaiduMap);
		mBaiduMap = mapBaiduMap.getMap();
		// City strings have the form "name-type": "景洪-county" splits into name "景洪" and type
		// "county"; this default is replaced by any cached value.
		city = "景洪-county";
		init();
		mBaiduMap.setOnMarkerClickListener(Marklistener);

		gethuancunStrandStrValue();
		
		initSpinner();

		mBaiduMap.setMapType(2);
		mBaiduMap.setOnMapStatusChangeListener(changeListener);
	}

	// 获取缓存的值 区别是公司还是农村
	private void gethuancunStrandStrValue(){
		///读取缓存的值
		city = SharedPreferencesUtils.getSharedPreferences(this,
				"select_gejiaocity",
				"select_gejiaozhishucitystrzhen");
		// A missing or empty cached value falls back to the default place, so later split("-")[1]
		// calls always find a type part.
		if(city == null || "".equals(city)){
			city = "景洪-county";
		}
		wangluowenti();
	}
	
	/**
	 * Posts the type part as the parameter key and the name part as its value, so "景洪-county"
	 * sends county=景洪.
	 */
	private void testAsynJingweiAndZhandian() {
		SimpleHUD.showLoadingMessage(this, "正在查询...", true);
		asyncTask = new AsyncTask<String, Long, String>() {
			// 第一个是开始执行时传入的，二是执行过程，第三个是执行结果
			protected String doInBackground(String... args) {
				String url = "/stationAction.do?findStation";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair(city.split("-")[1], city
						.split("-")[0]));
				return MyNetClient.getInstance().doPost(url, params);
			}

			protected void onPostExecute(String result) {
				// An empty reply triggers wangluowenti again, which repeats this query and the
				// district search; after the third empty reply only a toast is shown.
				if (result == null || result.equals("null") || result.equals("")) {
					AgainQueryNum = AgainQueryNum + 1;
					// 当天气情况，站点和经纬度都没有数据的时候
					if (AgainQueryNum < 3) {
						wangluowenti();
					} else {
						Utils.showToast(getApplicationContext(), "网络连接失败或没有数据");
					}
				} else if(XiangjiaoQixiang_Service.getE(result).equals("1")){
					AgainQueryNum = 0;
					andCompanyValues = XiangjiaoQixiang_Service.getZuijiaValueList(result);
					for (int i = 0; i < andCompanyValues.size(); i++) {
						ZuijiaPaijiaoCityAndCompanyValue item = andCompanyValues.get(i);
						if (item == null) {
						} else {
							// Coordinates are stored as "lon-lat" strings keyed by site; getLa
							// later splits them back in that order.
							map.put(item.getSite() + "",
									item.getLon() + "-" + item.getLat());
						}
					}
				}
				// The forecast query runs after every reply, successful or not, because it needs
				// the coordinates stored above.
				testAsynccoffee(city);
			}
		};
		asyncTask.execute(); // 开始执行使用初始化异步方法类
	}

	/**
	 * The adapter receives the zhengchangData list object itself, not a copy, so later clears and
	 * refills of that list change what the list view shows.
	 */
	private void initListView(){
		adapter = new CityAdapter();
		adapter.setDate(zhengchangData);
		city_list.setAdapter(adapter);
		city_list.setOnItemClickListener(clickListener);
	}
	
	// 刷新列表
	private void ReferListView(List<Gaodiwen> data, int type) {
		// 数据尚未加载或没有站点时没有列表
		if (adapter == null) {
			// adapter is only created once testAsynccoffee has loaded at least one station, so the
			// level buttons do nothing before that.
			return;
		}
		// In the all-stations view getXiangxiList is called again for every station below, and it
		// appends to the level lists, so they are emptied first to avoid duplicates.
		if (type == ALLDATE) {// 赋值全部数据，并清空其他数据
			zhengchangData.clear();
			xiaokenengData.clear();
			youkenengyichangData.clear();
			henkenengyichangData.clear();
		}
		// Clearing removes every overlay, including markers, labels and the district outline; only
		// markers and, at zoom 12 or more, labels are re-added here.
		mBaiduMap.clear();
		TextIsExist = false;
		if (mBaiduMap.getMapStatus().zoom >= 12) {
			addText();
		}
		SimpleHUD.showLoadingMessage(this, "正在加载...", true);
		if (data.size() > 0) {
		} else {
			initButton();
		}
		adapter.setDate(data);
		adapter.notifyDataSetChanged();
		// The detail panel shows the first listed station, matched back into moneys by site.
		if(data.size() >= 1){
			Gaodiwen item = data.get(0);
			for (int i = 0; i < moneys.size(); i++) {
				if (moneys.get(i).getSite().equals(item.getSite())) {
					setButtonView(moneys.get(i));
				}
			}
		}
		
		BitmapDescriptor bitmap = null;
		// Level lists only ever hold stations that got coordinates in getXiangxiList, so getLa
		// here returns a position for every item.
		if (type != ALLDATE) {
			if (type == BUHUIFASHENG) {
				bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.ludian);
			} else if (XIAOKENENG == type) {
				bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.yellowdian);
			} else if (YOUHENENG == type) {
				bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.chengdian);
			} else if (HENKENENG == type) {
				bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.reddian);
			}
			for (int i = 0; i < data.size(); i++) {
				Gaodiwen item = data.get(i);
				addSingleSpot(getLa(item.getSite()), bitmap, item.getName());
			}
		}else{
			if(moneys.size() >= 1){
				for (int i = 0; i < moneys.size(); i++) {
					LatLng itemL = getLa(moneys.get(i).getSite());
					if (itemL == null) {
						moneys.remove(i);
						i--;
					}else{
						moneys.get(i).setGejiaozhishuStr(getXiangxiList(moneys.get(i), itemL));
					}
				}
			}
		}
		DateStite = type;
		SimpleHUD.dismiss();
	}

	// 标注工具
	private void addSingleSpot(LatLng latLng, BitmapDescriptor bitmap,
			String site) {
		// 添加标注
		OverlayOptions option = new MarkerOptions().position(latLng)
				.icon(bitmap).zIndex(9).draggable(true).title(site);
		// The field marker always refers to the last marker added, which the zoom-out handler
		// relies on.
		marker = (Marker) mBaiduMap.addOverlay(option);
	}

	// 当后台错误的网络问题
	private void wangluowenti() {
		// Without a network only a toast is shown and no query starts.
		NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(getApplicationContext()); // 检测网络
		String netState = netUtil.isOpenNetWork();
		if (netState != null) {
			testAsynJingweiAndZhandian();
			// The district outline is only searched for these three place names; other places get
			// no outline.
			if (city.split("-")[0].equals("景洪")
					|| city.split("-")[0].equals("勐海")
					|| city.split("-")[0].equals("勐腊")) {
				xingzhengTu(city.split("-")[0]);
			}
		} else {
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}
	


	private void initSpinner() {
		data1 = new ArrayList<String>();
		data1.add("景洪市");
		data1.add("勐海市");
		data1.add("勐腊市");
	}

	// 按住搜索按钮触发
	public void searchCity(View v) {
		// Opens the name search dialog.
		adShow();
	}

	// 搜索公司或农场
	private void adShow() {
		final AlertDialog_Gejiao ad = new AlertDialog_Gejiao(this); // 创建一个AlertDialog对象
		ad.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The typed name is searched first and the dialog is closed afterwards.
				searchGejiao(ad.getName());
				ad.dismiss();
			}
		});
		ad.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
			}
		});
	}
	
	// 根据名字搜索相应的站点
	private Gaodiwen searchGejiao(String name) {
		Gaodiwen gaodiwen = null;
		boolean isFind = false;
		// Stops at the first station whose name contains the typed text; the null check covers a
		// search before any forecast has loaded.
		for (int i = 0; moneys != null && i < moneys.size(); i++) {
			gaodiwen = moneys.get(i);
			if (gaodiwen.getName().contains(name)) {
				isFind = true;
				setButtonView(gaodiwen);
				// Zoom 12 is the level at which station labels start to be shown.
				mMapStatus = new MapStatus.Builder()
						.target(getLa(gaodiwen.getSite())).zoom(12)
						.build();
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
						.newMapStatus(mMapStatus);
				mBaiduMap.setMapStatus(mMapStatusUpdate);
				break;
			}
		}
		if (!isFind) {
			Utils.showToast(Activity_GeJiaoZhiShu.this, "暂未找到与您输入的名称相符的城市");
		}
		// When nothing matches, the returned value is the last station checked, or null for an
		// empty list.
		return gaodiwen;
	}

	private void xingzhengTu(String distrName) {
		if (Utils.Nonull(distrName)) {
			// 初始化行政区域检索模块
			if (mDistrictSearch == null) {
				// The search object and its listener are created once and reused by later calls;
				// onDestroy releases it.
				mDistrictSearch = DistrictSearch.newInstance();
				// 设置行政区域检索监听者
				mDistrictSearch
						.setOnDistrictSearchListener(districSearchResultListener);
			}
			// Each new search allows one retry again in the result listener.
			districtRetried = false;
			// 执行行政区域检索
			mDistrictSearch.searchDistrict(new DistrictSearchOption()
					.cityName("西双版纳").districtName(distrName));
		}
	}

	OnGetDistricSearchResultListener districSearchResultListener = new OnGetDistricSearchResultListener() {
		public void onGetDistrictResult(DistrictResult districtResult) {
			// A city code of 0 means no district data came back, and nothing is drawn.
			if (districtResult.getCityCode() == 0) {
				// 无行政区域数据返回
			} else {
				// The outlines are kept in a field so that the zoom-out handler can redraw the
				// polygon after clearing the map.
				polylines = districtResult.getPolylines();
				if (polylines != null) {
					// This method is reached from both wangluowenti and testAsynccoffee, so the
					// earlier polygon is removed to avoid stacking outlines.
					if (overlay != null) {
						overlay.remove(); // 清理之前添加的悬浮图层
				   }
					// Only the first outline is drawn, and its label is placed at that outline's
					// first point.
					polygonOption = new PolygonOptions().points(polylines.get(0))
							.stroke(new Stroke(5, 0xAA00FF00))
							.fillColor(getResources().getColor(R.color.gray));// 多变形的坐标列表，构建多边形的对象
					overlay = (Overlay) mBaiduMap.addOverlay(polygonOption);
					// 添加地点
					LatLng llText = new LatLng(polylines.get(0).get(0).latitude,
							polylines.get(0).get(0).longitude);
					OverlayOptions textOption = new TextOptions()
							.bgColor(0xAAFFFF00).fontSize(34).fontColor(0xFFFF00FF)
							.text(districtResult.getCityName()).position(llText);
					mBaiduMap.addOverlay(textOption);
				} else {
					// With no outlines, the search is repeated once using the name part of the
					// "name-type" city string as the district name.
					if (!districtRetried) {
						districtRetried = true;
						mDistrictSearch.searchDistrict(new DistrictSearchOption()
								.cityName("西双版纳").districtName(city.split("-")[0]));
					}

				}
			}
		}
	};

	// 右边详细内容
	private void setButtonView(Gaodiwen i) {
		
		// The station must already have passed through getXiangxiList, because every text except
		// the name comes from its GeJiaoZhishu_Xianshi.
		tv_shi_right.setText(i.getGejiaozhishuStr().getShuganshihua());
		tv_ni_right.setText(i.getGejiaozhishuStr().getDaolunining());
		tv_zhishu_right.setText(i.getGejiaozhishuStr().getGejiaozhishu());
		tv_duiyingtianqi.setText(i.getGejiaozhishuStr().getDuiyingtianqi());
		tv_cityName_right.setText(i.getName());
	}

	// 右边详细内容设置内容为空
	private void initButton() {
		// Dash placeholders are shown when there is no station to show.
		tv_shi_right.setText("——");
		tv_ni_right.setText("——");
		tv_zhishu_right.setText("——");
		tv_cityName_right.setText("——");
		tv_duiyingtianqi.setText("————");

	}


	private void init() {
		tvTopCityName = (TextView) findViewById(R.id.tvTopCityName);
		city_list = (ListView) findViewById(R.id.city_list);
		view_top_color = (RelativeLayout) findViewById(R.id.view_top_color);
		tv_shi_right = (TextView) findViewById(R.id.tv_shi_right);
		tv_ni_right = (TextView) findViewById(R.id.tv_ni_right);
		tv_zhishu_right = (TextView) findViewById(R.id.tv_zhishu_right);
		rl_button = (RelativeLayout) findViewById(R.id.rl_button);
		tv_duiyingtianqi = (TextView) findViewById(R.id.tv_duiyingtianqi);

		tv_cityName_right = (TextView) findViewById(R.id.tv_cityName_right);
		tv_gejiaozhishu_gengduo = (TextView) findViewById(R.id.tv_gejiaozhishu_gengduo);
		// All these views send clicks to this activity's onClick.
		tv_gejiaozhishu_gengduo.setOnClickListener(this);
		youjiantou = (ImageView) findViewById(R.id.youjiantou);
		zuojiantou = (ImageView) findViewById(R.id.zuojiantou);
		youjiantou.setOnClickListener(this);
		zuojiantou.setOnClickListener(this);
		bt_normal = (Button) findViewById(R.id.bt_normal);
		bt_abnormal = (Button) findViewById(R.id.bt_abnormal);
		bt_butainormal = (Button) findViewById(R.id.bt_butainormal);
		bt_henkeneng = (Button) findViewById(R.id.bt_henkeneng);
		bt_alldata = (Button) findViewById(R.id.bt_alldata);
		bt_normal.setOnClickListener(this);
		bt_abnormal.setOnClickListener(this);
		bt_butainormal.setOnClickListener(this);
		bt_henkeneng.setOnClickListener(this);
		bt_alldata.setOnClickListener(this);
	}

	/**
	 * Reads DateStite, so it must run after ReferListView has stored the new level.
	 */
	private void setTopColor() {
		switch (DateStite) {
		case BUHUIFASHENG:
			view_top_color.setBackgroundColor(Color.parseColor("#00FF66"));// 不会发生,绿色--00FF66
			break;
		case XIAOKENENG:
			view_top_color.setBackgroundColor(Color.parseColor("#F7FD00"));// 小可能,黄色--F7FD00

			break;
		case YOUHENENG:
			view_top_color.setBackgroundColor(Color.parseColor("#FD8903"));// 有很能,橙色--FD8903

			break;
		case HENKENENG:
			view_top_color.setBackgroundColor(Color.parseColor("#D13415"));// 很可能,红色--D13415

			break;
		case ALLDATE:
			view_top_color.setBackgroundColor(Color.parseColor("#696969"));// 灰色

			break;
		}
	}

	/**
	 * A type part equal to "company" selects the company endpoint; any other type uses the
	 * parent-name endpoint, and both send name=<name part>.
	 */
	private void testAsynccoffee(final String city) {
		asyncTask = new AsyncTask<String, Long, String>() {
			// 第一个是开始执行时传入的，二是执行过程，第三个是执行结果
			@Override
			protected String doInBackground(String... args) {
				String url;
				if (city.split("-")[1].equals("company")) {
					url = "/SKWeatherWeekController.do?findOneDayByCompany";
				} else {
					url = "/forecastWebAction.do?findOneDayByParentName";
				}
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("name", city.split("-")[0]));
				return MyNetClient.getInstance().doPost(url, params);
			}

			@Override
			protected void onPostExecute(String result) {
				// Every response, even a failed one, starts from an empty station list and empty
				// level lists.
				moneys = new ArrayList<Gaodiwen>();
				zhengchangData.clear();
				xiaokenengData.clear();
				youkenengyichangData.clear();
				henkenengyichangData.clear();
				if (result == null || "".equals(result)) {
					AgainQueryNumCity = AgainQueryNumCity + 1;
					// An empty reply is retried until the third failure; the counter is only reset
					// when the server reports no stations.
					if (AgainQueryNumCity < 3) {
						testAsynccoffee(city);
					}
				} else if (ShouYe_Service.getResultEByresult(result).equals("1")) {
					if (ShouYe_Service.getO(result).equals("[]")) {
						AgainQueryNumCity = 0;
						if (city.split("-")[1].equals("company")) {
							Utils.showToast(Activity_GeJiaoZhiShu.this, "当前公司没有站点");
						} else {
							Utils.showToast(Activity_GeJiaoZhiShu.this, "当前农场没有站点");
						}
					} else {// 解析站点并打标注
						moneys = ShouYe_Service.getQixiangYuBaoGaoDiwen(result);
						if(moneys.size() >= 1){
							for (int i = 0; i < moneys.size(); i++) {
								LatLng item = getLa(moneys.get(i).getSite());
								// Stations whose site has no stored coordinates are removed, and i
								// is decremented so the item shifted into this index is not
								// skipped.
								if (item == null || item.equals("null")) {
									moneys.remove(i);
									i--;
								} else {
									// Each kept station gets its marker and level here, which also
									// fills the four level lists.
									moneys.get(i).setGejiaozhishuStr(getXiangxiList(moneys.get(i), item));
								}
							}
						}
					}
				}
				if (moneys.size() >= 1) {
					
					// The panel starts on the first station of the lowest level if there is one,
					// otherwise it shows placeholders.
					if(zhengchangData.size() >= 1){
						Gaodiwen item = zhengchangData.get(0);
						for (int i = 0; i < moneys.size(); i++) {
							if (moneys.get(i).getSite().equals(item.getSite())) {
								setButtonView(moneys.get(i));
							}
						}
					}else{
						initButton();
					}
					setButtonText();
					// The map centres on the first remaining station at zoom 10, below the label
					// threshold.
					mMapStatus = new MapStatus.Builder()
							.target(getLa(moneys.get(0).getSite())).zoom(10)
							.build();
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
					mBaiduMap.setMapStatus(mMapStatusUpdate);
					initListView();
				}
				// The outline search is repeated after the markers are drawn.
				if (city.split("-")[0].equals("景洪")
						|| city.split("-")[0].equals("勐海")
						|| city.split("-")[0].equals("勐腊")) {// 绘制行政区域
					xingzhengTu(city.split("-")[0]);
				}
				SimpleHUD.dismiss();
			}
		};
		asyncTask.execute(); // 开始执行使用初始化异步方法类
	}

	/**
	 * Each button shows its level's current count, for example "适宜(3)" when three stations are in
	 * zhengchangData.
	 */
	private void setButtonText() {
		bt_normal.setText(Html.fromHtml("<u>"+"适宜"+"("+zhengchangData.size()+")"+"</u>"));
		bt_butainormal.setText(Html.fromHtml("<u>"+"基本适宜"+"("+xiaokenengData.size()+")"+"</u>"));
		bt_abnormal.setText(Html.fromHtml("<u>"+"不适宜"+"("+youkenengyichangData.size()+")"+"</u>"));
		bt_henkeneng.setText(Html.fromHtml("<u>"+"最不适宜"+"("+henkenengyichangData.size()+")"+"</u>"));
	}


	// 把站点对应的经纬度字符串转换成LatLng
	public LatLng getLa(String laStr) {
		// Returns null for a site without stored coordinates; for a stored "100.8-22.0" it builds
		// LatLng(22.0, 100.8), latitude taken from the second part.
		LatLng lng;
		String[] shuzu;
		if (map.keySet().contains(laStr)) {
			String value = map.get(laStr).toString();
			shuzu = value.split("-");
			lng = new LatLng(Float.parseFloat(shuzu[1]),
					Float.parseFloat(shuzu[0]));
		} else {
			lng = null;
		}
		return lng;
	}

	/**
	 * Index "1" to "4" selects the marker icon, the three display texts and the level list, in
	 * rising order: "1" goes to zhengchangData, "4" to henkenengyichangData.
	 */
	private GeJiaoZhishu_Xianshi getXiangxiList(Gaodiwen skDate, LatLng bdA) {
		String duiyingtianqi = "";// 对应天气
		String shuganshihua = "";// 树干湿滑情况
		String daolunining = "";// 道路泥泞情况
		GeJiaoZhishu_Xianshi xianshis = new GeJiaoZhishu_Xianshi();

		OverlayOptions option;
		BitmapDescriptor bitmap = null;
		if (skDate.getGejiaozhishu().equals("1")) {
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ludian);
			duiyingtianqi = "无雨，不会发生雨冲胶。";
			shuganshihua = "否";
			daolunining = "否";
			// Each call appends, so callers empty the level lists before a full pass over the
			// stations.
			zhengchangData.add(skDate);
		} else if (skDate.getGejiaozhishu().equals("2")) {
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.yellowdian);
			duiyingtianqi = "中雨及以下，发生雨冲胶的可能性较小。";
			shuganshihua = "是";
			daolunining = "否";
			xiaokenengData.add(skDate);
		} else if (skDate.getGejiaozhishu().equals("3")) {
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.chengdian);
			duiyingtianqi = "中-大雨至大雨，有发生雨冲胶的可能性,道路湿滑泥泞。";
			shuganshihua = "是";
			daolunining = "是";
			youkenengyichangData.add(skDate);
		} else if (skDate.getGejiaozhishu().equals("4")) {
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.reddian);
			duiyingtianqi = "大暴雨及以上，发生雨冲胶的可能性较大;道路湿滑泥泞，树干易湿。";
			shuganshihua = "是";
			daolunining = "是";
			henkenengyichangData.add(skDate);
		}
		// 添加标注
		option = new MarkerOptions().position(bdA).icon(bitmap).zIndex(9)
				.draggable(true).title(skDate.getName()).visible(true);
		marker = (Marker) mBaiduMap.addOverlay(option);
		xianshis.setDaolunining(daolunining);
		xianshis.setDuiyingtianqi(duiyingtianqi);
		xianshis.setShuganshihua(shuganshihua);
		// The raw index is copied so the detail panel can show it next to the texts.
		xianshis.setGejiaozhishu(skDate.getGejiaozhishu());
		return xianshis;
	}

	private void addText() {
		// The flag keeps labels from being added twice. It is reset when the map is cleared by
		// zooming out or by a level view.
		if (TextIsExist) {

		} else {
			// Stations without coordinates get no label.
			for (int i = 0; i < moneys.size(); i++) {
				LatLng latLng = getLa(moneys.get(i).getSite());
				if (latLng == null) {

				} else {
					LatLng latLng1 = new LatLng(latLng.latitude,
							latLng.longitude);
					OverlayOptions textOption = new TextOptions()
							.bgColor(getResources().getColor(R.color.white)).fontSize(34)
							.fontColor(0xFFFF00FF).text(moneys.get(i).getName())
							.rotate(0).position(latLng1);
					mBaiduMap.addOverlay(textOption);

				}
			}
			TextIsExist = true;
		}
	}

	AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Looks up the station by its position in whatever list the adapter currently shows.
			LatLng l = getLa(adapter.getDate().get(position).getSite());
			if (l != null) {
				// Zoom 15 is above the label threshold, so addText then draws the names.
				mMapStatus = new MapStatus.Builder().target(l).zoom(15).build();
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
						.newMapStatus(mMapStatus);
				mBaiduMap.setMapStatus(mMapStatusUpdate);
				setButtonView(adapter.getDate().get(position));
				addText();
			}
		}
	};

	// 缩放监听
	private BaiduMap.OnMapStatusChangeListener changeListener = new BaiduMap.OnMapStatusChangeListener() {
		@Override
		public void onMapStatusChangeStart(MapStatus mapStatus) {

		}

		@Override
		public void onMapStatusChange(MapStatus mapStatus) {
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus arg0) {
			// At zoom 12 or more labels are added once; below it the map is rebuilt only if labels
			// are present, because text overlays are not tracked and can only be removed by
			// clearing the map.
			if (arg0.zoom >= 12) {
				addText();
			} else if (arg0.zoom < 12 && TextIsExist == true) {
				mBaiduMap.clear();
				if (polylines != null) {
					// The outline is redrawn from the cached polylines, labelled with the name
					// part of the city string.
					polygonOption = new PolygonOptions().points(polylines.get(0))
							.stroke(new Stroke(5, 0xAA00FF00))
							.fillColor(getResources().getColor(R.color.gray));// 多变形的坐标列表，构建多边形的对象
					mBaiduMap.addOverlay(polygonOption);
					// 添加地点
					LatLng llText = new LatLng(polylines.get(0).get(0).latitude,
							polylines.get(0).get(0).longitude);
					OverlayOptions textOption = new TextOptions()
							.bgColor(0xAAFFFF00).fontSize(34)
							.fontColor(0xFFFF00FF).text(city.split("-")[0]).position(llText);
					mBaiduMap.addOverlay(textOption);
				}
				if (moneys != null) {
					zhengchangData.clear();
					xiaokenengData.clear();
					youkenengyichangData.clear();
					henkenengyichangData.clear();
					for (int i = 0; i < moneys.size(); i++) {
						LatLng item = getLa(moneys.get(i).getSite());
						if (item == null) {

						} else {
							moneys.get(i).setGejiaozhishuStr(
									getXiangxiList(moneys.get(i),
											item));
							// 分级显示时只保留该级别站点的标注
							if (DateStite != ALLDATE && !adapter.getDate().contains(moneys.get(i))) {
								marker.remove();
							}
						}
					}
				}
				TextIsExist = false;
			}
		}
	};

	/**
	 * Last marker added by addSingleSpot or getXiangxiList.
	 */
	Marker marker;
	BaiduMap.OnMarkerClickListener Marklistener = new BaiduMap.OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(Marker marker) {
			for (int i = 0; i < moneys.size(); i++) {
				// Matches the marker title against station names, which both getXiangxiList and
				// the level view's addSingleSpot calls use as titles.
				if (moneys.get(i).getName().equals(marker.getTitle())) {
					setButtonView(moneys.get(i));
				}
			}
			return false;
		}
	};

	/**
	 * Lists stations by name; it holds whichever list setDate was given, one of the level lists or
	 * moneys.
	 */
	class CityAdapter extends BaseAdapter {
		private List<Gaodiwen> date;

		public List<Gaodiwen> getDate() {
			return date;
		}

		public void setDate(List<Gaodiwen> date) {
			this.date = date;
		}

		@Override
		public int getCount() {
			// A null list is shown as empty.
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder = null;
			// Row views are reused through the tag's ViewHolder, and only the title is filled.
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.list_shikuang_left_item, null);
				viewholder.news_title = (TextView) convertView
						.findViewById(R.id.new_title1);
				viewholder.tv_new_time = (TextView) convertView
						.findViewById(R.id.tv_new_time);
				viewholder.buju = (RelativeLayout) convertView
						.findViewById(R.id.buju);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			viewholder.news_title.setTextColor(Color.BLACK);
			viewholder.news_title.setText(date.get(position).getName());
			return convertView;
		}

		public class ViewHolder {
			private RelativeLayout buju;
			private TextView news_title;
			private TextView tv_new_time;
		}
	}

	/**
	 * Level lists for index "1" to "4"; only getXiangxiList adds to them, and the adapter may be
	 * showing one of them directly.
	 */
	private List<Gaodiwen> zhengchangData = new ArrayList<Gaodiwen>();
	private List<Gaodiwen> xiaokenengData = new ArrayList<Gaodiwen>();
	private List<Gaodiwen> youkenengyichangData = new ArrayList<Gaodiwen>();
	private List<Gaodiwen> henkenengyichangData = new ArrayList<Gaodiwen>();
	
	

	/**
	 * Site string to "lon-lat" string; entries are added per station reply and never removed here.
	 */
	Map map = new HashMap();
	/**
	 * Whether station labels are currently on the map.
	 */
	private boolean TextIsExist = false;
	/**
	 * Limits the empty-outline retry in the district listener to one per xingzhengTu call.
	 */
	private boolean districtRetried = false;
	List<List<LatLng>> polylines;

	public void gaodiwenOnclick(View v) {
		finish();
	}

	/**
	 * Cancelling the latest task means its onPostExecute is not called after the map is destroyed;
	 * earlier tasks are not referenced here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (asyncTask != null
				&& asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
			asyncTask.cancel(true);
		}
		mapBaiduMap.onDestroy();
		if (mDistrictSearch != null) {
			mDistrictSearch.destroy();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Map rendering is resumed and paused together with the activity.
		mapBaiduMap.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapBaiduMap.onPause();
	}

	/**
	 * Each level button stores its level through ReferListView before setTopColor reads it, then
	 * sets the header title.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_normal:
			ReferListView(zhengchangData, BUHUIFASHENG);
			setTopColor();
			tvTopCityName.setText("适宜");
			break;
		case R.id.bt_butainormal:
			ReferListView(xiaokenengData, XIAOKENENG);
			setTopColor();
			tvTopCityName.setText("基本适宜");
			break;
		case R.id.bt_abnormal:
			ReferListView(youkenengyichangData, YOUHENENG);
			setTopColor();
			tvTopCityName.setText("不适宜");
			break;
		case R.id.zuojiantou:
			city_list.setVisibility(View.VISIBLE);
			zuojiantou.setVisibility(View.GONE);
			youjiantou.setVisibility(View.VISIBLE);
			break;
		case R.id.youjiantou:
			city_list.setVisibility(View.GONE);
			youjiantou.setVisibility(View.GONE);
			zuojiantou.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_gejiaozhishu_gengduo:
			Intent intent = new Intent();
			// The cached city is read only in onCreate, so returning here from the selection
			// screen does not reload the data.
			intent.setClass(this,GeJiaoZhiShu_CompanyAndCitySelect_Activity.class);
			startActivity(intent);
			break;
		case R.id.bt_henkeneng:
			ReferListView(henkenengyichangData, HENKENENG);
			setTopColor();
			tvTopCityName.setText("最不适宜");
			break;
		case R.id.bt_alldata:
			ReferListView(moneys, ALLDATE);
			setTopColor();
			tvTopCityName.setText("全部数据");
			break;
		}
	}
}
