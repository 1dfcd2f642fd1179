/*
 * Shows a grid of town or company names fetched from the server and lets the user pick one for the
 * Zuijiagejiao screen. Startup checks the network, then runs an AsyncTask whose result is parsed
 * by Zhandian_Service into andCityEntity and bound to the grid through CityandCompanyAdapter. The
 * two tab buttons flip IsCity and swap which of the entity's lists the adapter shows, and the grid
 * click handler reads the same flag to pick the name and type. A tap stores "name-type" in shared
 * preferences and opens Zuijiagejiao_Activity; onDestroy cancels a task still running.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.zuijiagejiao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zhandianshikuang.entity.CompanyAndCityEntity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.service.Zhandian_Service;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

public class Zuijiagejiao_CompanyAndCitySelect_Activity extends BaseActivity {
	private Button bt_city,bt_company;
	private GridView txy_zhencity_list;
	/**
	 * Starts true to match the city tab being styled as selected in onCreate.
	 */
	private boolean IsCity = true;
	private RelativeLayout zhanbeijing;
	private CityandCompanyAdapter adapter;
	/**
	 * Replaced wholesale by the parsed response; the grid click handler and onClick read the lists
	 * of whichever instance is current.
	 */
	private CompanyAndCityEntity andCityEntity = new CompanyAndCityEntity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_companyandcity);
		// init must come first because addClick, wangluowenti and the task callback all use the
		// views it looks up.
		init();
		BitmapFactorys();
		addClick();
		wangluowenti();
		bt_city.setBackgroundResource(R.drawable.lvsebg);
		bt_company.setBackgroundResource(R.drawable.baisebg);
		bt_city.setTextColor(getResources().getColor(R.color.white));
		bt_company.setTextColor(getResources().getColor(R.color.heise));
	}

	public void BitmapFactorys() {
		zhanbeijing = (RelativeLayout) findViewById(R.id.zhanbeijing);
		// 获取大图的图片的Bitmap对象
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel instead of four for ARGB_8888, halving memory for
		// this full-screen background.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		Bitmap bm = Utils.decodeRawResource(getResources(), R.drawable.select_city_bg_default, opt);
		BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
		// 将设置成背景图片
		zhanbeijing.setBackgroundDrawable(bd);
	}

	public void back(View v) {
		finish();
	}
	/**
	 * Kept as a field so onDestroy can cancel a request still in flight.
	 */
	AsyncTask<String, Long, String> task;

	private void wangluowenti() {
		SimpleHUD.showLoadingMessage(this, "正在查询...", true);
		// 首先判断网络联通 再判断是否有数据
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(
				getApplicationContext());
		String ff = ww.isOpenNetWork();
		// Only a non-null result from isOpenNetWork starts the request; otherwise the loading HUD
		// is closed and a toast is shown.
		if (ff != null) {
			testAsyncAllCityAndCompany();
		} else {
			SimpleHUD.dismiss();
			Utils.showToast(getApplicationContext(),
					"网络出现异常，请及时检查");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the grid is not
		// touched after the activity is gone.
		if (this.task != null
				&& this.task.getStatus() != AsyncTask.Status.FINISHED) {
			this.task.cancel(true);
		}
	}

	/**
	 * 查询所有的城镇和企业信息
	 */
	private void testAsyncAllCityAndCompany() {
		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... pp) {
				String url = "/stationAction.do?findCountyAndCompanyGrouping";
				String data = MyNetClient.getInstance().doPost1(url);
				return data;
			}

			@Override
			protected void onPostExecute(String result) {
				SimpleHUD.dismiss();
				// A null or empty response only closes the HUD and leaves the grid empty.
				if (result == null || "".equals(result)) {
				} else {
					if (Zhandian_Service.getE(result).equals("1")) {
						andCityEntity = Zhandian_Service.getAllCompanyAndCity(result);
						// The adapter is created only when the town or company list has at least one entry.
						// Without it, switching tabs shows nothing.
						if (andCityEntity.getCityList().size() >= 1 || andCityEntity.getComPanyList().size() >= 1) {
							// The starting list follows IsCity, so a tab chosen before the data
							// arrived is respected; the adapter holds the entity's own list, not a
							// copy.
							adapter = new CityandCompanyAdapter(
									Zuijiagejiao_CompanyAndCitySelect_Activity.this, IsCity ? andCityEntity.getCityList() : andCityEntity.getComPanyList());
							txy_zhencity_list.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							txy_zhencity_list
									.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> parent, View view,
												int position, long id) {
											Intent intent = new Intent();
											intent.setClass(
													Zuijiagejiao_CompanyAndCitySelect_Activity.this,
													Zuijiagejiao_Activity.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											// 根据所选的县城将县城的值与type进行传递
											/**
											 * IsCity 就是表示 现在选择的标签页
											 * true 表示选择的标签页是 城镇 false
											 * 表示选择的标签页是企业
											 */
											String NAME="",TYPE="";
											// position indexes the same list the grid is showing,
											// because onClick swaps the adapter list and IsCity
											// together.
											if(IsCity){
												NAME=andCityEntity.getCityList().get(position);
												TYPE="county";
											}else{
												NAME=andCityEntity.getComPanyList().get(position);
												TYPE="company";
											}
											// Saved as the name, a dash, then "county" or
											// "company", for example "Name-county".
											SharedPreferencesUtils.SavaSharedPreferences(Zuijiagejiao_CompanyAndCitySelect_Activity.this,"select_gejiaocity","select_gejiaocitystr",NAME+"-"+TYPE);
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											// With FLAG_ACTIVITY_CLEAR_TOP, an existing
											// Zuijiagejiao_Activity in the task is brought forward
											// and the activities above it are finished.
											Zuijiagejiao_CompanyAndCitySelect_Activity.this.startActivity(intent);
										}
									});
						}
					}
				}
			}

		};
		task.execute();
	}

	private void addClick() {
		bt_city.setOnClickListener(this);
		bt_company.setOnClickListener(this);
	}

	private void init() {
		bt_city = (Button) findViewById(R.id.bt_city);
		bt_company = (Button) findViewById(R.id.bt_company);
		txy_zhencity_list = (GridView) findViewById(R.id.txy_zhencity_list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_city:
			IsCity = true;
			bt_city.setBackgroundResource(R.drawable.lvsebg);
			bt_company.setBackgroundResource(R.drawable.baisebg);
			bt_city.setTextColor(getResources().getColor(R.color.white));
			bt_company.setTextColor(getResources().getColor(R.color.heise));
			// 数据尚未加载时没有适配器
			if (adapter != null) {
				// setList only swaps the reference; notifyDataSetChanged makes the grid query
				// getCount and getView again for the new list.
				adapter.setList(andCityEntity.getCityList());
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.bt_company:
			IsCity = false;
			bt_company.setBackgroundResource(R.drawable.lvsebg);
			bt_city.setBackgroundResource(R.drawable.baisebg);
			bt_company.setTextColor(getResources().getColor(R.color.white));
			bt_city.setTextColor(getResources().getColor(R.color.heise));
			if (adapter != null) {
				adapter.setList(andCityEntity.getComPanyList());
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}


	/**
	 * Renders each string of its list into one city_item cell; the item list is replaced through
	 * setList when the tab changes.
	 */
	public class CityandCompanyAdapter extends BaseAdapter {// 自定义界面
		private LayoutInflater inflater;
		private Context context;
		private List<String> item = new ArrayList<String>();

		public CityandCompanyAdapter(Context context, List<String> list) {
			this.context = context;
			this.item = list;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Though private, it is reachable from the enclosing activity because this is a nested
		 * class.
		 */
		private void setList(List<String> list) {
			this.item = list;
		}

		// 获取适配器中数据总数
		@Override
		public int getCount() {
			return item.size();
		}

		// 获取数据项
		@Override
		public Object getItem(int position) {
			return item.get(position);
		}

		// 获取item布局的标识ID，position为item的位置
		@Override
		public long getItemId(int position) {
			// The position serves as the id, since the names carry no id of their own.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled cell already carries its holder in its tag, so findViewById runs only
			// when a new cell is inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				// 加载项目的每项小布局
				convertView = inflater.inflate(R.layout.city_item, null);
				holder.cityText = (TextView) convertView.findViewById(R.id.city);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.cityText.setText(item.get(position));
			return convertView;
		}
		public class ViewHolder {
			public TextView cityText;
		}

	}

}
