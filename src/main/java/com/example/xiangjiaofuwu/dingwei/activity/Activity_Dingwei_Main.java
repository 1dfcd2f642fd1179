/*
 * Lets the user tap boundary points on a Baidu map, redraws all overlays after each change, and
 * posts the points to the server. Taps append to points, the undo button drops the last one, and
 * save requires three points. It then either posts straight to the update URL or first asks for
 * the plantation's details in a dialog and posts to the save URL. The post runs on an AsyncTask,
 * and the activity finishes only when the parsed reply code is "1". The activity forwards its own
 * lifecycle calls to the map view.
 */
package com.example.xiangjiaofuwu.dingwei.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.example.base.BaseActivity;
import com.example.utils.MyNetClient;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.dingwei.service.MyDingwe_Result_Service;
import com.example.xiangjiaofuwu.dingwei.service.MyDingwe_service;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 使用工具：在地图上点出种植园的边界点。type "new" 时填写名称、简介、亩数、产量后新建种植园；
 * type "update" 时把边界保存到 manorInfoId 对应的种植园
 */
public class Activity_Dingwei_Main extends BaseActivity {
	private MapView mapView;
	private BaiduMap baiduMap;
	private TextView tvCount;
	/**
	 * The points are kept in tap order, and the polygon joins them in that order.
	 */
	private List<LatLng> points = new ArrayList<LatLng>();
	private String type;
	private String manorInfoId;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK must be initialized before setContentView inflates the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_dingwei_main);
		type = getIntent().getStringExtra("type");
		manorInfoId = getIntent().getStringExtra("manorInfoId");
		// This is an empty string when no login id is stored.
		userId = getSharedPreferences("login_usernames", MODE_PRIVATE).getString("userinfoId", "");
		tvCount = (TextView) findViewById(R.id.dingwei_count);
		findViewById(R.id.dingwei_chexiao).setOnClickListener(this);
		findViewById(R.id.dingwei_baocun).setOnClickListener(this);
		mapView = (MapView) findViewById(R.id.dingwei_map);
		baiduMap = mapView.getMap();
		baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng point) {
				points.add(point);
				drawPoints();
			}

			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}
		});
		// The empty state is drawn first, so the count label shows 0 from the start.
		drawPoints();
	}

	// 边界点画成标记，三个点以上连成区域
	private void drawPoints() {
		// clear() removes every overlay, so each redraw rebuilds all markers and the polygon from
		// the list.
		baiduMap.clear();
		for (LatLng point : points) {
			baiduMap.addOverlay(new MarkerOptions().position(point)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.reddian)));
		}
		if (points.size() >= 3) {
			// It passes a copy rather than the live points list; the stroke is 5 wide and opaque
			// red, and the fill is semi-transparent yellow (ARGB).
			baiduMap.addOverlay(new PolygonOptions().points(new ArrayList<LatLng>(points))
					.stroke(new Stroke(5, 0xFFFF0000)).fillColor(0xAAFFFF00));
		}
		tvCount.setText("已标记边界点：" + points.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dingwei_chexiao:
			if (points.size() > 0) {
				points.remove(points.size() - 1);
				drawPoints();
			}
			break;
		case R.id.dingwei_baocun:
			// Fewer than three points cannot enclose an area.
			if (points.size() < 3) {
				Utils.showToast(this, "请在地图上点出至少三个边界点");
			} else if ("update".equals(type)) {
				// An update sends empty name, content, mushu and chanliang; only id, userId and
				// XYZ carry data.
				save("/manor.do?upManorInfoFoId", "", "", "", "");
			} else {
				showDialog();
			}
			break;
		}
	}

	private void showDialog() {
		// The dialog is dismissed only by cancel or by save with a non-blank name.
		final AlertDialog_dingwei dialog = new AlertDialog_dingwei(this);
		dialog.setName("种植园名称");
		dialog.setJianjie("简介");
		dialog.setMushu("亩数");
		dialog.setChanliang("产量");
		dialog.setPositiveButton("保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank or all-space name keeps the dialog open.
				if (dialog.getName().trim().equals("")) {
					Utils.showToast(Activity_Dingwei_Main.this, "请输入种植园名称");
					return;
				}
				dialog.dismiss();
				save("/manor.do?saveManorInfo", dialog.getName().trim(), dialog.getNeirong(), dialog.getMushu(),
						dialog.getChanliang());
			}
		});
		dialog.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private void save(final String url, final String name, final String content, final String mushu,
			final String chanliang) {
		if (!Utils.isOnline(this)) {
			Utils.showOnlinError(this);
			return;
		}
		// The points are serialized on the UI thread before the task starts, so taps made during
		// the request don't change what is sent.
		final String xyz = MyDingwe_service.getJSONStringByList(points);
		new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... pp) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// For a new plantation this is whatever the intent carried, possibly null.
				params.add(new BasicNameValuePair("id", manorInfoId));
				params.add(new BasicNameValuePair("userId", userId));
				params.add(new BasicNameValuePair("manorName", name));
				params.add(new BasicNameValuePair("content", content));
				params.add(new BasicNameValuePair("mushu", mushu));
				params.add(new BasicNameValuePair("chanliang", chanliang));
				params.add(new BasicNameValuePair("XYZ", xyz));
				return MyNetClient.getInstance().doPost(url, params);
			}

			@Override
			protected void onPostExecute(String result) {
				// Any reply that Utils.Nonull rejects, or any code other than "1", counts as a
				// failure and leaves the activity open for another try.
				if (Utils.Nonull(result) && "1".equals(MyDingwe_Result_Service.getE(result))) {
					Utils.showToast(getApplicationContext(), "保存成功");
					finish();
				} else {
					Utils.showToast(getApplicationContext(), "保存失败");
				}
			}
		}.execute();
	}

	public void fanhui_dingwei(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView needs the activity's resume, pause and destroy calls forwarded to it.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
