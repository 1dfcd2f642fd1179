/*
 * Shows automatic weather stations for one area on a Baidu map, sorted into three categories by
 * the result code each station carries, with a side list and a per-station detail dialog. onCreate
 * initialises the map SDK, restores the saved area name into zhandian, then requests the
 * area/company list and the station results. The station response is parsed into zJiankong and
 * split into zhengchangData, buzhengchangData and yichangData, which feed the markers, the button
 * counts and the CityAdapter. The category buttons and the zoom listener both redraw from those
 * lists according to DateStite, the current category. Tapping a marker or a list row opens a
 * dialog whose own request fills ErrorMyAdapter.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zhandianshikuang.entity.CompanyAndCityEntity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.entity.NewSKEntity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.entity.NewTongjiEntity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.entity.ZidongzhanJiankong;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.service.Zhandian_Service;
import com.example.shouye.tianqiyujing.activity.Home_TianQiYuBao_MainActivity;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Registered as the click listener for its own views in addClick, so onClick below dispatches
 * those views by id.
 */
public class Activity_ZhandianShiKuang extends BaseActivity {
	/** 展示所有站点 **/
	public static final int DISPLAYALL = 0;
	/**
	 * Category codes are shared by DateStite and by the type argument of refreshList and
	 * addSpotByType. ZHENGCHANG pairs with zhengchangData (result code 1), CHAOCHU with
	 * buzhengchangData (any other code) and YICHANG with yichangData (code 0). The same digits 1,
	 * 2 and 3 are what addSpotNew stores in TypeMap.
	 */
	public static final int ZHENGCHANG = 1;
	public static final int CHAOCHU = 2;
	public static final int YICHANG = 3;
	private ListView statistic_list;
	private ErrorMyAdapter errorMyAdapter;
	private TextView match_parent;
	private ImageView setting_setting_activity_top_return;
	private CityAdapter adapter;
	private TextView tv_cityName_right;
	private TextView tv_tianqi_right;
	private TextView tv_wendu_right;
	private TextView tv_gengxin_right;
	private TextView tv_chakanxiangqing_left;
	private ImageView iv_tianqiImg;
	private ImageView youjiantou;
	private ImageView zuojiantou;
	private Button bt_normal;
	private Button bt_butainormal;
	private Button bt_abnormal;
	private Button bt_all;
	private RelativeLayout view_top_color;
	private TextView tvTopCityName;
	/** 标题栏 **/
	private TextView titme_name;
	private TextView tv_Prompt;
	private View dialog_view;
	private MapView mapBaiduMap;
	private ListView city_list;
	/**
	 * Last parsed station response; it stays null until the first successful testAsync.
	 */
	private ZidongzhanJiankong zJiankong;
	private OverlayOptions polygonOption;
	private MapStatus mMapStatus;
	private BaiduMap mBaiduMap;
	/**
	 * Boundary rings from the district search result; only the first ring is drawn, and the zoom
	 * listener re-adds it after clearing the map.
	 */
	private List<List<LatLng>> polylines;

	private BaiduMap.OnMapStatusChangeListener changeListener = new BaiduMap.OnMapStatusChangeListener() {

		@Override
		public void onMapStatusChangeStart(MapStatus status) {
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus status) {
			// Labels appear only at zoom 12 and above; addText's TextIsExist check keeps repeated
			// zoom-ins from stacking duplicate labels.
			if (status.zoom >= 12) {
				// 文字标注出现
				switchAddtext();
			} else if (status.zoom < 12) {
				// Zooming back below 12 removes labels by clearing every overlay, so markers must
				// be redrawn for the current category and the district polygon re-added. The
				// TextIsExist check keeps ordinary pans at low zoom from clearing and redrawing
				// the map each time.
				if (TextIsExist) {
					// 文字标注消除
					mBaiduMap.clear();
					switch (DateStite) {
					case DISPLAYALL:
						// For DISPLAYALL the list argument is ignored; addSpotByType goes through
						// addSpotNew, which also refills the three category lists and the button
						// counts.
						addSpotByType(zJiankong.getO(), DISPLAYALL);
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
					TextIsExist = false;
					// 区域范围显示
					if (polylines != null) {
						// Drawn only once polylines has been set by the district-search listener;
						// the label sits at the ring's first vertex and shows zhandian.
						polygonOption = new PolygonOptions().points(polylines.get(0)).stroke(new Stroke(5, 0xAA00FF00))
								.fillColor(getResources().getColor(R.color.gray));
						mBaiduMap.addOverlay(polygonOption);
						LatLng llText = new LatLng(polylines.get(0).get(0).latitude, polylines.get(0).get(0).longitude);
						// 构建TextOptions
						OverlayOptions textOption = new TextOptions().bgColor(0xAAFFFF00).fontSize(34)
								.fontColor(0xFFFF00FF).text(zhandian).position(llText);
						mBaiduMap.addOverlay(textOption);
					}
				}
			}

		}

		@Override
		public void onMapStatusChange(MapStatus status) {

		}
	};

	/**
	 * True while station-name text overlays are on the map; addText sets it and only the zoom
	 * listener clears it.
	 */
	private boolean TextIsExist = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK is initialised before setContentView because the layout contains the
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_automatic_monitor);
		init();
		// getHuancunStr must run before wangluowenti, because testAsync calls zhandian.length()
		// and would throw on a null value.
		getHuancunStr();
		wangluowenti();
		addClick();
		mBaiduMap.setOnMapStatusChangeListener(changeListener);
	}

	private void addClick() {
		match_parent.setOnClickListener(this);
		setting_setting_activity_top_return.setOnClickListener(this);
		youjiantou.setOnClickListener(this);
		zuojiantou.setOnClickListener(this);
		bt_normal.setOnClickListener(this);
		bt_butainormal.setOnClickListener(this);
		bt_abnormal.setOnClickListener(this);
		bt_all.setOnClickListener(this);
	}

	private TextView _tvgengxinTime;

	/**
	 * Binds the views and the map, so it must run before any other method touches these fields;
	 * the marker listener is attached here and the status listener in onCreate.
	 */
	private void init() {
		_tvgengxinTime = (TextView) findViewById(R.id._tvgengxinTime);
		city_list = (ListView) findViewById(R.id.city_list);
		setting_setting_activity_top_return = (ImageView) findViewById(R.id.setting_setting_activity_top_return);
		match_parent = (TextView) findViewById(R.id.shikuang_gengduo);
		mapBaiduMap = (MapView) findViewById(R.id.mapBaiduMap);
		mBaiduMap = mapBaiduMap.getMap();
		mBaiduMap.setBuildingsEnabled(true);
		mBaiduMap.setOnMarkerClickListener(Marklistener);
		tv_shikuang = (TextView) findViewById(R.id.tv_shikuang);
		tv_cityName_right = (TextView) findViewById(R.id.tv_shikuangcityName_right);
		tv_tianqi_right = (TextView) findViewById(R.id.tv_shikuangtianqi_right);
		tv_wendu_right = (TextView) findViewById(R.id.tv_shikuangwendu_right);
		tv_gengxin_right = (TextView) findViewById(R.id.tv_shikuanggengxin_right);
		iv_tianqiImg = (ImageView) findViewById(R.id.iv_tianqiImg);
		youjiantou = (ImageView) findViewById(R.id.youjiantou);
		zuojiantou = (ImageView) findViewById(R.id.zuojiantou);
		bt_normal = (Button) findViewById(R.id.bt_normal);
		bt_butainormal = (Button) findViewById(R.id.bt_butainormal);
		bt_abnormal = (Button) findViewById(R.id.bt_abnormal);
		bt_all = (Button) findViewById(R.id.bt_all);
		view_top_color = (RelativeLayout) findViewById(R.id.view_top_color);
		tvTopCityName = (TextView) findViewById(R.id.tvTopCityName);
		titme_name = (TextView) findViewById(R.id.titme_name);
	}

	// 根據不同類型添加標注
	private void addSpotByType(List<ZidongzhanJiankong.OBean> list, int type) {
		// Draws the markers for one category. Each marker's title is the station's site code,
		// which Marklistener matches to find the station.
		BitmapDescriptor bitmap = null;
		switch (type) {
		case DISPLAYALL:
			addSpotNew();
			break;
		case ZHENGCHANG:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ludian);
			for (int i = 0; i < list.size(); i++) {
				ZidongzhanJiankong.OBean item = list.get(i);
				addSingleSpot(getLa(list.get(i)), bitmap, item.getStation().getSite());
			}
			break;
		case CHAOCHU:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.chengdian);
			for (int i = 0; i < list.size(); i++) {
				ZidongzhanJiankong.OBean item = list.get(i);
				addSingleSpot(getLa(list.get(i)), bitmap, item.getStation().getSite());
			}
			break;
		case YICHANG:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.reddian);
			for (int i = 0; i < list.size(); i++) {
				ZidongzhanJiankong.OBean item = list.get(i);
				addSingleSpot(getLa(list.get(i)), bitmap, item.getStation().getSite());
			}
			break;
		default:
			break;
		}
	}

	// 將對象內的經緯度取出並返回
	private LatLng getLa(ZidongzhanJiankong.OBean oBean) {
		// Coordinates arrive as strings; Double.parseDouble throws on non-numeric or null text,
		// and the exception ends the caller's drawing loop at that station.
		LatLng e = new LatLng(Double.parseDouble(oBean.getStation().getLat()),
				Double.parseDouble(oBean.getStation().getLon()));
		return e;
	}

	// 私有函數一：當前狀態是否添加注釋
	private void switchAddtext() {
		// Picks which list gets labels from DateStite. Only the all-stations case checks
		// zJiankong, since the three category lists are initialised with the fields and never
		// reassigned.
		switch (DateStite) {
		case DISPLAYALL:
			if (zJiankong != null) {
				addText(zJiankong.getO());
			}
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

	// 視圖上加注釋站點
	private void addText(List<ZidongzhanJiankong.OBean> list) {
		LatLng latLng;
		// Returns without drawing when labels already exist, so the zoom listener and a list
		// click, which both call it, add a single set of labels.
		if ((TextIsExist == false) && (list != null)) {
			for (int i = 0; i < list.size(); i++) {
				latLng = new LatLng(Double.parseDouble(list.get(i).getStation().getLat()),
						Double.parseDouble(list.get(i).getStation().getLon()));
				if (latLng != null) {
					LatLng llText = new LatLng(latLng.latitude, latLng.longitude);
					// 构建TextOptions
					OverlayOptions textOption = new TextOptions().bgColor(getResources().getColor(R.color.white)).fontSize(34)
							.fontColor(0xFFFF00FF).text(list.get(i).getStation().getName()).rotate(0).position(llText);
					mBaiduMap.addOverlay(textOption);
				}
			}
			TextIsExist = true;
		}
	}

	/**
	 * Walks zJiankong in order and compares each site code with the marker's title. The first
	 * match opens the detail dialog; if nothing matches, a toast is shown.
	 */
	BaiduMap.OnMarkerClickListener Marklistener = new BaiduMap.OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(final Marker marker) {
			if (zJiankong.getO() != null) {
				Boolean isFind = false;
				for (int i = 0; i < zJiankong.getO().size(); i++) {
					ZidongzhanJiankong.OBean itemSKTQ = zJiankong.getO().get(i);
					if (itemSKTQ.getStation().getSite().equals(marker.getTitle())) {
						isFind = true;
						detilsAsync(itemSKTQ);
						break;
					}
				}
				if (!isFind) {
					Utils.showToast(Activity_ZhandianShiKuang.this, "暂无数据");
				}
			}
			return false;
		}
	};

	// 弹出城市选择对话框
	public void shikuang_gengduo() {

		// The city/company data is handed to the dialog class statically before the instance is
		// built. The second spinner starts on the first city, and the list ends with the 全部选择
		// entry appended by testAsyncAllCityAndCompany.
		AlertDialog_shikuang.setCompanyAndCityEntity(andCityEntity);
		final AlertDialog_shikuang alertDialog_shikuang = new AlertDialog_shikuang(this);
		alertDialog_shikuang.setSpinner1String("城市");
		alertDialog_shikuang.setSpinner2String(andCityEntity.getCityList().get(0));
		alertDialog_shikuang.show();

		alertDialog_shikuang.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request type is 1 when the first spinner still reads 城市 and 2 otherwise; picking
				// the 全部选择 entry forces 3 whatever the first spinner shows. The chosen name
				// becomes zhandian, which testAsync then posts.
				buddy = new String[3][];
				String s = "1";
				if (alertDialog_shikuang.getSpinner1String().equals("城市")) {
					s = "1";
				} else {
					s = "2";
				}
				zhandian = alertDialog_shikuang.getSpinner2String();
				if (zhandian.equals("全部选择")) {
					s = "3";
				}
				wangluowenti2(s, "1");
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

	/**
	 * Starts both initial requests only when isOpenNetWork returns non-null; otherwise nothing
	 * loads and only a toast appears.
	 */
	private void wangluowenti() {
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
	 * Reload path for the selection dialog. The HUD is shown before the network check and
	 * dismissed in the offline branch; on the online path testAsync shows it again.
	 */
	private void wangluowenti2(String type, String shikuangoryubao) {
		SimpleHUD.showLoadingMessage(Activity_ZhandianShiKuang.this, "正在查询...", true);
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getApplicationContext());
		String ff = ww.isOpenNetWork();
		if (ff != null) {
			testAsync(type);
		} else {
			SimpleHUD.dismiss();
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}

	/**
	 * Handles kept so that onDestroy can cancel requests still running; testAsync and
	 * testAsyncAllCityAndCompany both assign task.
	 */
	AsyncTask<String, Long, String> task;
	AsyncTask<String, Long, String> task2;
	AsyncTask<String, Long, String> task1;

	/**
	 * Count of consecutive failed responses, reset to 0 after each successful parse; at 3 the
	 * retries stop and an error is shown.
	 */
	int NumberCount = 0;
	private String zhandian;

	private void testAsync(final String type) {
		SimpleHUD.showLoadingMessage(Activity_ZhandianShiKuang.this, "正在查询...", true);
		mBaiduMap.clear();
		TypeMap.clear();
		// A name of length 3 keeps only its first two characters, and the shortened value is
		// written back to zhandian. Names of any other length are posted unchanged.
		if (zhandian.length() == 3) {
			zhandian = zhandian.substring(0, 2);
		}
		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... args) {
				// Runs off the main thread and only reads zhandian and type; onPostExecute then
				// handles the response string on the main thread.
				String url = "/SKWeatherWeekController.do?getStationInfoAndSKWeatherErrorByTime";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("name", zhandian));
				params.add(new BasicNameValuePair("type", type));
				return MyNetClient.getInstance().doPost(url, params);
			}

			@Override
			protected void onPostExecute(String result) {
				// The order of steps on success matters. initDateList creates the adapter and
				// fills the lists that refreshList and initListView use. refreshList draws the
				// normal stations at zoom 11, then SearchCityAndCompanyOk recentres on the first
				// station overall at zoom 10, so that last view is what remains. A response whose
				// E is not 1 only dismisses the HUD.
				if (Utils.Nonull(result)) {
					SimpleHUD.dismiss();
					if (Zhandian_Service.getE(result).equals("1")) {
						Gson gson = new Gson();
						zJiankong = gson.fromJson(result, ZidongzhanJiankong.class);
						NumberCount = 0;
						newList = Zhandian_Service.getNewSKByResult(result);
						initDateList();
						refreshList(zhengchangData, ZHENGCHANG);
						SearchCityAndCompanyOk();
						initListView();
					}
				} else {
					// NumberCount is also reset and incremented by TongjiAsync, so both requests
					// draw on one failure budget; a retry posts the same type that failed.
					NumberCount++;
					if (NumberCount < 3) {
						testAsync(type);
					} else {
						SimpleHUD.dismiss();
						Utils.showOnlinError(getApplication());
					}
				}
			}
		};
		task.execute();
	}

	private List<NewSKEntity> newList;

	/**
	 * Sorts newList in place, in ascending getSortInt order, using that value's compareTo.
	 */
	private void sortDate() {
		Collections.sort(newList, new Comparator<NewSKEntity>() {

			@Override
			public int compare(NewSKEntity lhs, NewSKEntity rhs) {
				return lhs.getSortInt().compareTo(rhs.getSortInt());
			}
		});
	}

	// 适配器赋值
	private void initListView() {
		// With no normal stations, refreshList returned before giving the adapter a list. The list
		// view is then bound to an adapter whose list is null, which getCount reports as 0 rows.
		if (zhengchangData.size() >= 1) {
			adapter.setDate(zhengchangData);
			city_list.setAdapter(adapter);
			ExListVisi();
			city_list.setOnItemClickListener(clickListener);
		} else {
			city_list.setAdapter(adapter);
			city_list.setOnItemClickListener(clickListener);
			shikuangsite = "";
		}
	}

	// 更新数据源
	private void refreshList(List<ZidongzhanJiankong.OBean> list, int type) {
		LatLng latLng;
		SimpleHUD.showLoadingMessage(Activity_ZhandianShiKuang.this, "正在加载...", true);
		// An empty selection leaves the map, the adapter and DateStite untouched; only a toast
		// shows.
		if (list.size() <= 0) {
			Utils.showToast(Activity_ZhandianShiKuang.this, "当前选择无站点");
			SimpleHUD.dismiss();
			return;
		} else {
			mBaiduMap.clear();
		}

		// The adapter keeps the list passed here, not a copy. The side list therefore follows
		// later changes to it, such as addSpotNew clearing and refilling the category lists.
		adapter.setDate(list);
		adapter.notifyDataSetChanged();
		BitmapDescriptor bitmap = null;
		switch (type) {
		case DISPLAYALL:
			addSpotNew();
			break;
		case ZHENGCHANG:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ludian);
			for (int i = 0; i < list.size(); i++) {
				ZidongzhanJiankong.OBean item = list.get(i);
				addSingleSpot(getLa(list.get(i)), bitmap, item.getStation().getSite());
			}
			break;
		case CHAOCHU:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.chengdian);
			for (int i = 0; i < list.size(); i++) {
				ZidongzhanJiankong.OBean item = list.get(i);
				addSingleSpot(getLa(list.get(i)), bitmap, item.getStation().getSite());
			}
			break;
		case YICHANG:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.reddian);
			for (int i = 0; i < list.size(); i++) {
				ZidongzhanJiankong.OBean item = list.get(i);
				addSingleSpot(getLa(list.get(i)), bitmap, item.getStation().getSite());
			}
			break;
		default:
			break;
		}
		// Centres on the list's first station at zoom 11, below the label threshold of 12.
		if (list.size() >= 1) {
			latLng = new LatLng(Double.parseDouble(list.get(0).getStation().getLat()),
					Double.parseDouble(list.get(0).getStation().getLon()));
			mMapStatus = new MapStatus.Builder().target(latLng).zoom(11).build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
			mBaiduMap.setMapStatus(mMapStatusUpdate);
		} else {
			Utils.showToast(Activity_ZhandianShiKuang.this, "当前类型无数据!");
		}

		// DateStite changes only here, after drawing, and setTopColor and the zoom listener read
		// it afterwards.
		DateStite = type;
		SimpleHUD.dismiss();
	}

	// 頂部設置城市名稱
	private void setTopTextName(String name) {
		tvTopCityName.setText(name);
	}

	/**
	 * position indexes the adapter's current list, which is whatever refreshList last passed in.
	 */
	AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 替換詳情UI
			leftExListOnitemOnClick(adapter.getDate().get(position));
		}
	};

	// 左侧列表点击：弹出详情并移动地图到该站点
	private void leftExListOnitemOnClick(ZidongzhanJiankong.OBean site) {
		// Opens the detail dialog, then centres on the station at zoom 15. Because 15 is above the
		// threshold of 12, labels for the current category are added immediately.
		LatLng latLng = getLa(site);
		detilsAsync(site);
		if (!latLng.toString().equals("null")) {
			mMapStatus = new MapStatus.Builder().target(latLng).zoom(15).build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
			mBaiduMap.setMapStatus(mMapStatusUpdate);
			switchAddtext();
		}
	}

	private void SearchCityAndCompanyOk() {
		// Centres on the first station of the whole response at zoom 10; with an empty response
		// the map does not move.
		if (zJiankong.getO().size() >= 1) {
			if (zJiankong.getO().size() >= 1) {
				LatLng latLng = getLa(zJiankong.getO().get(0));
				if (latLng != null) {
					mMapStatus = new MapStatus.Builder().target(latLng).zoom(10).build();
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
					mBaiduMap.setMapStatus(mMapStatusUpdate);
				}
			}
		}
	}

	private CompanyAndCityEntity andCityEntity = new CompanyAndCityEntity();

	private void testAsyncAllCityAndCompany() {
		SimpleHUD.showLoadingMessage(Activity_ZhandianShiKuang.this, "正在查询...", true);
		// Uses the same task field as testAsync, and wangluowenti starts testAsync right after
		// this one, so the field ends up holding the station request. This callback does not
		// dismiss the HUD shown above; the station request's callback does.
		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... args) {
				String url = "/stationAction.do?findCountyAndCompanyGrouping";
				return MyNetClient.getInstance().doPost1(url);
			}

			@Override
			protected void onPostExecute(String result) {
				if (result != null && !"".equals(result)) {
					String error = Zhandian_Service.getE(result);
					if (error.equals("1")) {
						// On success the parsed entity replaces the one the selection dialog uses,
						// and an all-stations entry is appended as the last city. A failed
						// response leaves the previous entity in place.
						andCityEntity = Zhandian_Service.getAllCompanyAndCity(result);
						andCityEntity.getCityList().add("全部选择");
					}
				}
			}
		};
		task.execute();
	}

	public void initDateList() {
		LatLng latLng;
		// Builds a fresh CityAdapter on every successful response and rebuilds the three lists
		// from zJiankong. Code 0 goes to no-data, 1 to normal, and any other code to abnormal; for
		// example, codes 1, 0, 2 and 5 give normal 1, no-data 1, abnormal 2. The all button's
		// count comes from newList, which Zhandian_Service parses separately.
		adapter = new CityAdapter();
		ZidongzhanJiankong.OBean itemSk;
		yichangData.clear();
		zhengchangData.clear();
		buzhengchangData.clear();
		view_top_color.setBackgroundColor(Color.parseColor("#00FF66"));
		for (int i = 0; i < zJiankong.getO().size(); i++) {
			itemSk = zJiankong.getO().get(i);
			latLng = new LatLng(Double.parseDouble(itemSk.getStation().getLat()),
					Double.parseDouble(itemSk.getStation().getLon()));
			if (latLng != null) {
				if (itemSk.getRe().getE() == 0) {
					yichangData.add(itemSk);
				} else if (itemSk.getRe().getE() == 1) {
					zhengchangData.add(itemSk);
				} else {
					buzhengchangData.add(itemSk);
				}
			}
		}
		bt_normal.setText(Html.fromHtml("<u>数据正常(" + zhengchangData.size() + ")</u>"));
		bt_butainormal.setText(Html.fromHtml("<u>数据异常(" + buzhengchangData.size() + ")</u>"));
		bt_abnormal.setText(Html.fromHtml("<u>无数据(" + yichangData.size() + ")</u>"));
		bt_all.setText(Html.fromHtml("<u>全部站点(" + newList.size() + ")</u>"));

	}

	/**
	 * Maps each site code to a category digit: 3 for red/no data, 1 for green/normal and 2 for
	 * orange/abnormal. addSpotNew fills it and each testAsync empties it.
	 */
	Map<String, String> TypeMap = new HashMap<String, String>();
	/**
	 * Holds only the marker added most recently.
	 */
	private Marker marker;

	/**
	 * Redraws every station with its category icon and rebuilds the category lists, counters and
	 * button labels; nothing is drawn unless the response's own E is 1. Each name-site string is
	 * written at its category's running counter, so a category can take at most 5000 stations
	 * before the array index goes out of bounds.
	 */
	private void addSpotNew() {
		ZidongzhanJiankong.OBean itemSk;
		LatLng latLng;
		redNum = 0;
		lvNum = 0;
		chengdNum = 0;
		yichangData.clear();
		buzhengchangData.clear();
		zhengchangData.clear();
		if (zJiankong != null) {
			if (zJiankong.getE() == 1) {
				for (int i = 0; i < zJiankong.getO().size(); i++) {
					itemSk = zJiankong.getO().get(i);
					latLng = new LatLng(Double.parseDouble(itemSk.getStation().getLat()),
							Double.parseDouble(itemSk.getStation().getLon()));
					if (latLng != null) {
						BitmapDescriptor bitmap;
						if (itemSk.getRe().getE() == 0) {
							// 类型为3，红色
							TypeMap.put(itemSk.getStation().getSite(), "3");
							redStringArray[redNum] = itemSk.getStation().getName() + "-" + itemSk.getStation().getSite();
							bitmap = BitmapDescriptorFactory.fromResource(R.drawable.reddian);
							yichangData.add(itemSk);
							redNum++;
						} else if (itemSk.getRe().getE() == 1) {
							// 类型为1，绿色
							bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ludian);
							TypeMap.put(itemSk.getStation().getSite(), "1");
							lvStringArray[lvNum] = itemSk.getStation().getName() + "-" + itemSk.getStation().getSite();
							zhengchangData.add(itemSk);
							lvNum++;
						} else {
							// 类型为2，橙色
							bitmap = BitmapDescriptorFactory.fromResource(R.drawable.chengdian);
							TypeMap.put(itemSk.getStation().getSite(), "2");
							chengStringArray[chengdNum] = itemSk.getStation().getName() + "-"
									+ itemSk.getStation().getSite();
							chengdNum++;
							buzhengchangData.add(itemSk);
						}
						// The title is the site code that Marklistener looks up; zIndex 9 is the
						// same value addSingleSpot uses.
						OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true)
								.title(itemSk.getStation().getSite());
						marker = (Marker) mBaiduMap.addOverlay(option);
					}
				}
				bt_normal.setText(Html.fromHtml("<u>数据正常(" + zhengchangData.size() + ")</u>"));
				bt_butainormal.setText(Html.fromHtml("<u>数据异常(" + buzhengchangData.size() + ")</u>"));
				bt_abnormal.setText(Html.fromHtml("<u>无数据(" + yichangData.size() + ")</u>"));
				bt_all.setText(Html.fromHtml("<u>全部站点(" + newList.size() + ")</u>"));
			}
		}
	}

	private void addSingleSpot(LatLng latLng, BitmapDescriptor bitmap, String site) {
		OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true).title(site);
		// 在地图上添加Marker，并显示
		marker = (Marker) mBaiduMap.addOverlay(option);
	}

	/**
	 * Per-category counters. addSpotNew uses them as write positions, and addLeftLiebiao recounts
	 * them from the arrays.
	 */
	private int redNum = 0;
	private int lvNum = 0;
	private int chengdNum = 0;

	/**
	 * Counts the non-empty entries in each name-site array, copies that many leading entries into
	 * trimmed arrays, and labels each group with its count. For example, three filled entries in
	 * lvStringArray give a row of length 3 and the label 实况数据正常(3). The copy takes a prefix, so it
	 * relies on the entries being filled from index 0 onward, as addSpotNew does. Rows go in the
	 * order normal, abnormal, no data.
	 */
	private void addLeftLiebiao() {
		buddy = new String[3][];
		lvNum = 0;
		for (int i = 0; i < lvStringArray.length; i++) {
			if (lvStringArray[i] != null && !lvStringArray[i].equals("")) {
				lvNum++;
			}
		}
		redNum = 0;
		for (int i = 0; i < redStringArray.length; i++) {
			if (redStringArray[i] != null && !redStringArray[i].equals("")) {
				redNum++;
			}
		}
		chengdNum = 0;
		for (int i = 0; i < chengStringArray.length; i++) {
			if (chengStringArray[i] != null && !chengStringArray[i].equals("")) {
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
	 * Restores the last saved area name, falling back to a fixed default when none is stored, so
	 * that zhandian is non-null for testAsync.
	 */
	private void getHuancunStr() {
		zhandian = SharedPreferencesUtils.getSharedPreferences(Activity_ZhandianShiKuang.this, "select_gejiaocity",
				"select_zhandianshikuangstr");
		if (zhandian == null || "".equals(zhandian)) {
			zhandian = "景洪";
		}
	}

	/**
	 * 
	 * 部分控件点击事件 shikuang_gengduo tv_chakanxiangqing_left
	 */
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
			// Opens the forecast screen only when wendusite and wenduname are both non-empty;
			// otherwise the click does nothing.
			if ((wendusite == null || wendusite.equals("")) || wenduname == null || wenduname.equals("")) {
			} else {
				intent.setClass(Activity_ZhandianShiKuang.this, Home_TianQiYuBao_MainActivity.class);
				intent.putExtra("zhandian", wenduname);
				intent.putExtra("zhandianvalue", wendusite);
				intent.putExtra("type", "shikuang");
				startActivity(intent);
			}
			break;
		// A category button redraws only when its list has stations. setTopColor is called after
		// refreshList because it reads the DateStite that refreshList has just set.
		case R.id.bt_normal:
			// 数据正常
			if (zhengchangData.size() > 0) {
				refreshList(zhengchangData, ZHENGCHANG);
				ExListVisi();
				setTopColor();
				setTopTextName("数据正常");
			} else {
				Utils.showToast(Activity_ZhandianShiKuang.this, "当前选择无站点");
			}
			break;
		case R.id.bt_butainormal:
			// 数据异常
			if (buzhengchangData.size() > 0) {
				refreshList(buzhengchangData, CHAOCHU);
				ExListVisi();
				setTopColor();
				setTopTextName("数据异常");
			} else {
				Utils.showToast(Activity_ZhandianShiKuang.this, "当前选择无站点");
			}
			break;
		case R.id.bt_abnormal:
			// 无数据
			if (yichangData.size() > 0) {
				refreshList(yichangData, YICHANG);
				ExListVisi();
				setTopColor();
				setTopTextName("无数据");
			} else {
				Utils.showToast(Activity_ZhandianShiKuang.this, "当前选择无站点");
			}
			break;
		case R.id.bt_all:
			if (zJiankong != null && zJiankong.getO().size() > 0) {
				// Passes the full station list; refreshList then goes through addSpotNew, which
				// also refills the three category lists.
				refreshList(zJiankong.getO(), DISPLAYALL);
				ExListVisi();
				setTopColor();
				setTopTextName("全部数据");
			} else {
				Utils.showToast(Activity_ZhandianShiKuang.this, "当前选择无站点");
			}
			break;
		// The two arrows toggle the side list; each click hides the tapped arrow and shows the
		// other one.
		case R.id.zuojiantou:
			ExListVisi();
			break;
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
	 * Maps each category to a colour: grey for all, green for normal, orange for abnormal, red for
	 * no data.
	 */
	private void setTopColor() {
		switch (DateStite) {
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

	// 左侧列表可视化
	private void ExListVisi() {
		city_list.setVisibility(View.VISIBLE);
		youjiantou.setVisibility(View.VISIBLE);
		zuojiantou.setVisibility(View.GONE);
	}

	/**
	 * tongjiSite must be set before TongjiAsync runs, because its background thread posts that
	 * field. Each call inflates a new dialog view and points tv_Prompt and titme_name at it,
	 * replacing the references init took from the activity layout.
	 */
	private void detilsAsync(ZidongzhanJiankong.OBean site) {
		tongjiSite = site.getStation().getSite();
		dialog_view = LayoutInflater.from(this).inflate(R.layout.monitor_dialog_view, null);
		tv_Prompt = (TextView) dialog_view.findViewById(R.id.tv_Prompt);
		titme_name = (TextView) dialog_view.findViewById(R.id.titme_name);
		statistic_list = (ListView) dialog_view.findViewById(R.id.statistic_list);
		titme_name.setText("自动站监测统计");
		initDialogList();
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.setView(dialog_view);
		dialog.setCancelable(true);
		dialog.create().show();
	}

	/**
	 * A new adapter for each dialog keeps rows from an earlier station from showing. When offline,
	 * an error prompt is shown instead of sending a request.
	 */
	private void initDialogList() {
		errorMyAdapter = new ErrorMyAdapter();
		statistic_list.setAdapter(errorMyAdapter);
		if (Utils.isOnline(Activity_ZhandianShiKuang.this)) {
			TongjiAsync();
		} else {
			tv_Prompt.setText("网络异常请重试");
			Utils.showOnlinError(getApplication());
		}
	}

	private NewTongjiEntity date;
	private String tongjiSite;
	private List<NewTongjiEntity.OBean> errordate;

	private void TongjiAsync() {
		tv_Prompt.setText("正在查询...");
		// Requests type 3 with isCount 1 for one site and keeps only the entries whose result code
		// is 2. Those entries fill the dialog list and hide the prompt; if none remain, the prompt
		// shows the no-missing-data text instead.
		task2 = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... args) {
				String url = "/SKWeatherWeekController.do?getStationInfoAndSKWeatherErrorByTime";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("type", "3"));
				params.add(new BasicNameValuePair("isCount", "1"));
				params.add(new BasicNameValuePair("site", tongjiSite));
				return MyNetClient.getInstance().doPost(url, params);
			}

			@Override
			protected void onPostExecute(String result) {
				if (Utils.Nonull(result)) {
					if (Zhandian_Service.getE(result).equals("1")) {
						Gson gson = new Gson();
						date = gson.fromJson(result, NewTongjiEntity.class);
						errordate = new ArrayList<NewTongjiEntity.OBean>();
						for (int i = 0; i < date.getO().size(); i++) {
							if (date.getO().get(i).getRe().getE() == 2) {
								errordate.add(date.getO().get(i));
							}
						}
						if (errordate != null && errordate.size() >= 1) {
							errorMyAdapter.setDate(errordate);
							errorMyAdapter.notifyDataSetChanged();
							tv_Prompt.setVisibility(View.GONE);
						} else {
							tv_Prompt.setText("无数据缺失");
						}
						NumberCount = 0;
						SimpleHUD.dismiss();
					}
				} else {
					// After the third failure the dialog prompt keeps its querying text and only
					// the online error is shown.
					NumberCount++;
					if (NumberCount < 3) {
						TongjiAsync();
					} else {
						Utils.showOnlinError(getApplication());
					}
				}
			}
		};
		task2.execute();

	}

	// 生命周期函数：异步任务取消
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unfinished requests are cancelled with interruption, and a cancelled AsyncTask calls
		// onCancelled instead of onPostExecute, so no callback touches this activity's views after
		// it is destroyed.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
		if (task2 != null && task2.getStatus() != AsyncTask.Status.FINISHED) {
			task2.cancel(true);
		}
		if (task1 != null && task1.getStatus() != AsyncTask.Status.FINISHED) {
			task1.cancel(true);
		}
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
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mapBaiduMap.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		mapBaiduMap.onPause();
	}

	// 城市列表的适配器
	class CityAdapter extends BaseAdapter {

		/**
		 * Holds the list reference passed to setDate; a null list counts as zero rows.
		 */
		private List<ZidongzhanJiankong.OBean> date;

		public List<ZidongzhanJiankong.OBean> getDate() {
			return date;
		}

		public void setDate(List<ZidongzhanJiankong.OBean> listDate) {
			this.date = listDate;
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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;
			if (convertView == null) {

				viewholder = new ViewHolder();
				// 加载布局
				convertView = getLayoutInflater().inflate(R.layout.list_shikuang_left_item, null);
				// 找控件
				viewholder.news_title = (TextView) convertView.findViewById(R.id.new_title1);
				viewholder.tv_new_time = (TextView) convertView.findViewById(R.id.tv_new_time);
				viewholder.buju = (RelativeLayout) convertView.findViewById(R.id.buju);
				convertView.setTag(viewholder);

			} else {
				// 复用convertview
				viewholder = (ViewHolder) convertView.getTag();
			}
			// 获取数据
			String site = date.get(position).getStation().getSite();
			viewholder.news_title.setTextColor(Color.BLACK);
			viewholder.news_title.setText((date.get(position).getStation().getName()));
			// position is final, so the listener captures the row it was built for and opens that
			// station's detail dialog.
			viewholder.news_title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					detilsAsync(date.get(position));
				}
			});
			return convertView;
		}

		public class ViewHolder {
			/** 自动站监测 标题 **/
			private TextView news_title;
			/** 自动站监测 更新时间 **/
			private TextView tv_new_time;
			/** 整体布局 **/
			private RelativeLayout buju;
		}

	}

	/**
	 * Rows of the detail dialog; each row shows the result text (getRe().getO()) of one code-2
	 * entry.
	 */
	class ErrorMyAdapter extends BaseAdapter {
		private List<NewTongjiEntity.OBean> date;

		public List<NewTongjiEntity.OBean> getDate() {
			return date;
		}

		public void setDate(List<NewTongjiEntity.OBean> listDate) {
			this.date = listDate;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;
			if (convertView == null) {
				viewholder = new ViewHolder();
				// 加载布局
				convertView = getLayoutInflater().inflate(R.layout.statistics_listview_item, null);
				// 找控件
				viewholder.tv_errorContent = (TextView) convertView.findViewById(R.id.tv_errorContent);
				convertView.setTag(viewholder);

			} else {
				// 复用convertview
				viewholder = (ViewHolder) convertView.getTag();
			}
			// 获取数据
			viewholder.tv_errorContent.setText(date.get(position).getRe().getO());
			return convertView;
		}

		public class ViewHolder {
			TextView tv_errorContent;
		}
	}

	/** 实况信息 标题 **/
	private TextView tv_shikuang;

	/**
	 * Default group labels, replaced with counted labels by addLeftLiebiao.
	 */
	private String[] group = { "数据正常", "数据异常", "无数据" };

	/**
	 * One row of name-site strings per group, in the same order as group.
	 */
	private String[][] buddy = new String[3][];

	// 各类站点的“名称-站号”列表
	String[] redStringArray = new String[5000];
	/**
	 * Fixed buffers of 5000 slots that addSpotNew writes at the category counters; addLeftLiebiao
	 * replaces the new* arrays with trimmed copies.
	 */
	String[] lvStringArray = new String[5000];
	String[] chengStringArray = new String[5000];
	String[] newredStringArray = new String[5000];
	String[] newlvStringArray = new String[5000];
	String[] newchengStringArray = new String[5000];

	private DistrictSearch mDistrictSearch;
	/**
	 * A city code of 0 ends the handler. A result with rings replaces the previous polygon,
	 * centres on the first vertex at zoom 10 and labels it with the city name. A result without
	 * rings sends the search again with a fixed city name and zhandian as the district. Only the
	 * polygon is tracked in overlay, so earlier text labels stay until the map is cleared.
	 */
	OnGetDistricSearchResultListener districSearchResultListener = new OnGetDistricSearchResultListener() {
		@Override
		public void onGetDistrictResult(DistrictResult result) {
			if (result.getCityCode() == 0) {
				return;
			}
			polylines = result.getPolylines();
			if (polylines != null) {

				if (overlay != null) {
					overlay.remove();
				}

				// 区域范围显示
				polygonOption = new PolygonOptions().points(polylines.get(0)).stroke(new Stroke(5, 0xAA00FF00))
						.fillColor(getResources().getColor(R.color.gray));
				overlay = mBaiduMap.addOverlay(polygonOption);
				mMapStatus = new MapStatus.Builder().target(polylines.get(0).get(0)).zoom(10).build();
				// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
				mBaiduMap.setMapStatus(mMapStatusUpdate);
				LatLng llText = new LatLng(polylines.get(0).get(0).latitude, polylines.get(0).get(0).longitude);
				// 构建TextOptions
				OverlayOptions textOption = new TextOptions().bgColor(0xAAFFFF00).fontSize(34).fontColor(0xFFFF00FF)
						.text(result.getCityName()).position(llText);
				mBaiduMap.addOverlay(textOption);
			} else {
				mDistrictSearch
						.searchDistrict(new DistrictSearchOption().cityName("西双版纳").districtName(zhandian));
			}
		}

	};
	/**
	 * The district polygon now on the map, removed before a new one is added.
	 */
	Overlay overlay;

	/**
	 * The category lists are never reassigned, only cleared and refilled, so adapters holding them
	 * see the new contents.
	 */
	private List<ZidongzhanJiankong.OBean> zhengchangData = new ArrayList<>();
	private List<ZidongzhanJiankong.OBean> buzhengchangData = new ArrayList<>();
	private List<ZidongzhanJiankong.OBean> yichangData = new ArrayList<>();

	/**
	 * Current category; it stays DISPLAYALL until refreshList first draws a non-empty list.
	 */
	private int DateStite = DISPLAYALL;
	private TextView tv_zhishu_right;
	private TextView tv_zhandianxiangqing;
	private String wendusite = "";
	private String shikuangsite = "";
	private String wenduname = "";
	private String shikuangname = "";

}
