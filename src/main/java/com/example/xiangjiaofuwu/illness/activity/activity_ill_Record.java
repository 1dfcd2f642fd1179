/*
 * Shows disease records from the server on a Baidu map and in a slide-out list. onCreate
 * initializes the map SDK, binds views and listeners, then fetches all records; on success
 * UpdateMap sorts records that have points into point records (type "2", drawn as markers) and
 * area records (any other type, drawn as filled polygons), and wires a map tap that opens details
 * for each type "1" polygon containing the tap. The three filter buttons redraw the map and list
 * from PList, NList or resultList. Markers carry the record id as their title so a marker tap can
 * find its record.
 */
package com.example.xiangjiaofuwu.illness.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.baidu.mapapi.map.MapPoi;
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
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.example.base.BaseActivity;
import com.example.utils.MyNetClient;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.illness.entity.ill;
import com.example.xiangjiaofuwu.illness.service.ill_service;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

public class activity_ill_Record extends BaseActivity {
	private ListView city_list;// 菜单栏listView
	private MapView mapBaiduMap;// 地图
	private CityAdapter adapter;//数据适配器
	private BaiduMap mBaiduMap;
	private MapStatus mMapStatus;// 地图状态
	private Overlay mVirtureRoad;// 绘制区块

	private Button bt_Noodles, bt_spot,
			bt_alldata;
	private ImageView zuojiantou, youjiantou; // 左右箭头
	private TextView tvTopCityName;// 状态title
	private RelativeLayout view_top_color;// title背景色

	AsyncTask<String, Long, String> task;// 网络请求
	private List<ill> resultList;// 所有数据
	// 左侧菜单栏点击事件
	private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
		// 点击事件监听
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The adapter's list changes with the filter buttons, so position indexes the list
			// currently shown; the map recentres on the tapped record's first point only when it
			// has one, then labels for the whole shown list are drawn unless already present.
			if (adapter.getDate() != null && adapter.getDate().size() >= 1) {
				if (adapter.getDate().get(position).getPointList().size() >= 1) {
				mMapStatus = new MapStatus.Builder()
						.target(adapter.getDate().get(position).getPointList()
								.get(0)).zoom(12).build();
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
						.newMapStatus(mMapStatus);
				mBaiduMap.setMapStatus(mMapStatusUpdate);
				}
				addText(adapter.getDate());

			}

		}
	};

	/**
	 * Set true once addText has drawn labels; buttonClick resets it because ButtonChangeUpdateMap
	 * clears the map, labels included, so they can be drawn again right after.
	 */
	private boolean TextIsExist = false;// 判断文字是否存在
	private SpatialRelationUtil spatialRelationUtil = new SpatialRelationUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Called before setContentView because the layout inflates a MapView, which needs the SDK
		// initialized.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_ill_record);
		// 控件初始化
		init();
		// 点击事件
		addClick();
		// 网络请求得到数据
		wangluowenti();
	}

	private void init() {
		adapter = new CityAdapter();

		bt_Noodles = (Button) findViewById(R.id.bt_Noodles);// 面

		bt_spot = (Button) findViewById(R.id.bt_spot);// 点

		bt_alldata = (Button) findViewById(R.id.bt_alldata);// 全部数据

		mapBaiduMap = (MapView) findViewById(R.id.mapBaiduMap);

		mBaiduMap = mapBaiduMap.getMap();
		// 点击监听
		mBaiduMap.setOnMarkerClickListener(Marklistener);

		city_list = (ListView) findViewById(R.id.city_list);

		tvTopCityName = (TextView) findViewById(R.id.tvTopCityName);

		zuojiantou = (ImageView) findViewById(R.id.zuojiantou);

		youjiantou = (ImageView) findViewById(R.id.youjiantou);

		view_top_color = (RelativeLayout) findViewById(R.id.view_top_color);

	}

	private void addClick() {

		zuojiantou.setOnClickListener(this);
		youjiantou.setOnClickListener(this);
		city_list.setOnItemClickListener(clickListener);
		bt_spot.setOnClickListener(this);
		bt_Noodles.setOnClickListener(this);
		bt_alldata.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The two arrows toggle each other: showing the list hides the left arrow and shows the
		// right one, and hiding it does the reverse.
		switch (v.getId()) {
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
		case R.id.bt_alldata:
			// The button's own text selects the data set in buttonClick; text matching none of its
			// cases only sets the title.
			buttonClick(bt_alldata.getText().toString());

			view_top_color.setBackgroundColor(Color.parseColor("#696969"));

			break;

		case R.id.bt_spot:

			buttonClick(bt_spot.getText().toString());

			view_top_color.setBackgroundColor(Color.parseColor("#00FF66"));

			break;

		case R.id.bt_Noodles:

			buttonClick(bt_Noodles.getText().toString());

			view_top_color.setBackgroundColor(Color.parseColor("#D7FD00"));

			break;

		}

	}

	/**
	 * Filled only by UpdateMap from fetched records that have at least one point: type "2" goes to
	 * PList, every other type to NList.
	 */
	private List<ill> PList = new ArrayList<ill>();// 点列表
	private List<ill> NList = new ArrayList<ill>();// 面列表

	// 点击标记弹出记录详情
	BaiduMap.OnMarkerClickListener Marklistener = new BaiduMap.OnMarkerClickListener() {

		@Override
		public boolean onMarkerClick(Marker marker) {
			// Compares the marker title, set to the record id when the marker was drawn, with
			// every record; each match opens its own dialog.
			for (int i = 0; i < resultList.size(); i++) {
				if (resultList.get(i).getId().equals(marker.getTitle())) {
					showRecode(resultList.get(i));
				}
			}
			return false;
		}
	};

	// 按钮切换地图显示的数据
	private void buttonClick(String buttonText) {
		// Reset before any redraw so addText in the chosen case draws labels on the freshly
		// cleared map.
		TextIsExist = false;
		if (buttonText != null) {
			tvTopCityName.setText(buttonText);
			switch (buttonText) {
			// 点
			case "点":
				// Each case updates the list, redraws overlays, then adds labels; labels added
				// before ButtonChangeUpdateMap would be removed by its clear() whenever the list
				// is non-empty.
				setListDate(PList);
				ButtonChangeUpdateMap(PList);
				addText(PList);
				break;
			// 面
			case "面":
				setListDate(NList);
				ButtonChangeUpdateMap(NList);
				addText(NList);
				break;
			// 全部数据
			case "全部数据":
				setListDate(resultList);
				ButtonChangeUpdateMap(resultList);
				addText(resultList);
				break;
			}

		}
	}

    //文字显示
	private void addText(List<ill> date) {
		// Labels sit at each record's first point; records without points get no label.
		if (date != null && date.size() >= 1 && !TextIsExist) {
			for (int i = 0; i < date.size(); i++) {
				// 经纬度编辑
				LatLng latLng = date.get(i).getPointList().size() >= 1 ? date.get(i).getPointList().get(0) : null;
				if (latLng != null) {
					LatLng latLng1 = new LatLng(latLng.latitude,
							latLng.longitude);
					OverlayOptions textOption = new TextOptions()
							.bgColor(Color.WHITE).fontSize(34)
							.fontColor(0xFFff00ff)
							.text(date.get(i).getTitle()).rotate(0)
							.position(latLng1);
					mBaiduMap.addOverlay(textOption);
				}
			}
			// Set even when no record had a point, so later calls draw nothing until buttonClick
			// resets it; a null or empty list leaves it unchanged.
			TextIsExist = true;
		}
	}

	private void setListDate(List<ill> date) {
		adapter.setDate(date);
		adapter.notifyDataSetChanged();
	}

	// 返回
	public void fanhui_xin(View v) {
		finish();
	}

	// 网络查询
	private void wangluowenti() {
		// The first message is replaced by the querying one when online; the indicator is
		// dismissed after onPostExecute handles the reply, or straight away when offline.
		SimpleHUD.showLoadingMessage(this, "正在加载...", true);
		// 网络请求
		if (Utils.isOnline(this)) {
			SimpleHUD.showLoadingMessage(this, "正在查询...", true);

			task = new AsyncTask<String, Long, String>() {

				@Override
				protected String doInBackground(String... params) {
					String shuju = "/ubberPowderyMapAction.do?findAll";
					shuju = MyNetClient.getInstance().doPost1(shuju);
					return shuju;
				}

				@Override
				protected void onPostExecute(String result) {
					if (Utils.Nonull(result)) {
						// Only a flag of "1" is handled; any other flag leaves map and list empty
						// with no message, while the indicator is still dismissed below.
						String flg = ill_service.getE(result);
						if (flg.equals("1")) {
							resultList = ill_service.getIllByResult(result);
							if (resultList != null && resultList.size() >= 1) {
								UpdateMap(resultList);
								initListDate();
							} else {
								Utils.showToast(activity_ill_Record.this,
										"暂无数据");
							}
						}
					} else {
						Utils.showOnlinError(activity_ill_Record.this);
					}
					SimpleHUD.dismiss();
				}
			};
			task.execute();
		} else {
			Utils.showOnlinError(activity_ill_Record.this);
			SimpleHUD.dismiss();
		}
	}

	// 左侧列表的初始化数据
	private void initListDate() {
		// The adapter is attached here rather than in init, so the list shows no rows until the
		// first successful fetch.
		adapter.setDate(resultList);
		city_list.setAdapter(adapter);
	}

	// 按钮点击事件改变地图数据
	private void ButtonChangeUpdateMap(List<ill> date) {
		// A null or empty list leaves the map and its old overlays untouched, so a filter with no
		// matching records changes the list and title but keeps the previous drawing.
		if (date != null && date.size() >= 1) {
			mBaiduMap.clear();
			if (date.get(0).getPointList().size() >= 1) {
			mMapStatus = new MapStatus.Builder()
					.target(date.get(0).getPointList().get(0)).zoom(12).build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mMapStatus);
			mBaiduMap.setMapStatus(mMapStatusUpdate);
			}
			for (int i = 0; i < date.size(); i++) {
				ill item = date.get(i);
				// Records without points are skipped; type "2" becomes a draggable marker titled
				// with its id, any other type a polygon through all its points.
				if (item.getPointList().size() < 1) {
					continue;
				}
				if (item.getType().equals("2")) {
					// 构建Marker图标
					BitmapDescriptor bitmap = BitmapDescriptorFactory
							.fromResource(R.drawable.reddian);
					// 构建MarkerOption，用于在地图上添加Marker
					OverlayOptions option = new MarkerOptions()
							.position(item.getPointList().get(0)).icon(bitmap)
							.zIndex(9).draggable(true).title(item.getId());
					mBaiduMap.addOverlay(option);
				} else {
					OverlayOptions polygonOption = new PolygonOptions()
							.points(item.getPointList())
							.stroke(new Stroke(5, 0xFFff0000))
							.fillColor(0xAAffff00);
					mVirtureRoad = mBaiduMap.addOverlay(polygonOption);

				}
			}
		}
	}

	/**
	 * 地图数据更新
	 * 
	 * @param date
	 */
	private void UpdateMap(List<ill> date) {
		// Assumes date is non-empty. The only caller checks size
		// >= 1 first.
		if (date.get(0).getPointList().size() >= 1) {
		mMapStatus = new MapStatus.Builder()
				.target(date.get(0).getPointList().get(0)).zoom(12).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		}

		// PList and NList start empty and are filled here; records with no points go to neither,
		// so they appear only under the full data set.
		for (int i = 0; i < date.size(); i++) {
			final ill item = date.get(i);
			if (item.getPointList().size() >= 1) {
				if (item.getType().equals("2")) {
					PList.add(item);
				} else {
					NList.add(item);
				}
			}
		}
				// Polygons are drawn first, then markers, each marker titled with its record id
				// for the marker click lookup.
				if (NList.size() >= 1) {

					for (int j = 0; j < NList.size(); j++) {
						OverlayOptions polygonOption = new PolygonOptions()
								.points(NList.get(j).getPointList())
								.stroke(new Stroke(5, 0xFFff0000))
								.fillColor(0xAAffff00);
						mVirtureRoad = mBaiduMap
								.addOverlay(polygonOption);

					}
				}
				if (PList.size() >= 1) {
					for (int j = 0; j < PList.size(); j++) {
						// 构建Marker图标
						BitmapDescriptor bitmap = BitmapDescriptorFactory
								.fromResource(R.drawable.reddian);
						// 构建MarkerOption，用于在地图上添加Marker
						OverlayOptions option = new MarkerOptions()
								.position(PList.get(j).getPointList().get(0))
								.icon(bitmap).zIndex(9).draggable(true)
								.title(PList.get(j).getId());
						mBaiduMap.addOverlay(option);
					}
				}
		// 地图的点击动作触发弹窗
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}

			@Override
			public void onMapClick(LatLng arg0) {
				SimpleHUD.showLoadingMessage(activity_ill_Record.this, "正在加载...",
						true);
				boolean codition = false;
				for (int i = 0; i < resultList.size(); i++) {
					ill item = resultList.get(i);
					if (item.getType().equals("1")) {
						codition = spatialRelationUtil.isPolygonContainsPoint(
								resultList.get(i).getPointList(), arg0);
					

						if (codition) {
							showRecode(resultList.get(i));

						}
					}
				}
				SimpleHUD.dismiss();
			}
		});
	}

	private void showRecode(ill item) {
		// Each call builds a new dialog whose confirm button only dismisses it.
		final AlertDialog_ill dialog_ill = new AlertDialog_ill(this);
		dialog_ill.setDate(item);
		dialog_ill.show();
		dialog_ill.setPositiveButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_ill.dismiss();
			}
		});
	}

	// 退出时销毁地图并取消未完成的网络请求
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapBaiduMap != null) {
			mapBaiduMap.onDestroy();
		}
		// A pending or running task is cancelled, so onPostExecute does not run against views of
		// the destroyed activity.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 不要忘了在onDestroy() 、onResume() 、onPause() 中管理地图生命周期
		mapBaiduMap.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapBaiduMap.onPause();
	}

	// 左侧ListView菜单栏的数据适配器
	class CityAdapter extends BaseAdapter {

		private List<ill> date;// 数据集合

		public List<ill> getDate() {
			return date;
		}

		public void setDate(List<ill> date) {
			this.date = date;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, so the ListView shows nothing instead of failing
			// before setDate.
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
			// A row is inflated and its views cached in a ViewHolder tag only when convertView is
			// null; otherwise the cached holder is reused, and in both cases only the title text
			// and colour are set.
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

			viewholder.news_title.setTextColor(0xFF000000);
			viewholder.news_title.setText(date.get(position).getTitle());

			return convertView;

		}

		public class ViewHolder {
			private TextView news_title, tv_new_time;
			private RelativeLayout buju;
		}
	}
}
