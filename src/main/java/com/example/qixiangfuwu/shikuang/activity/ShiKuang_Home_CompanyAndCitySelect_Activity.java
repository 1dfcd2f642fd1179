/*
 * Shows a grid of names fetched from the server and lets the user switch it between a county list
 * and a company list with two buttons. onCreate finds the views, decodes the background, wires the
 * buttons, then checks the network and starts the request. onPostExecute builds the adapter only
 * when the response flag is "1" and the county list is non-empty. The IsCity flag, set by onClick
 * and read by the item listener, decides which list a tapped position indexes into. The chosen
 * name and a type of "county" or "company" are passed to
 * ShiKuang_Home_CompanyAndCity_ZiMainActivity, and this screen then finishes.
 */
package com.example.qixiangfuwu.shikuang.activity;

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
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

public class ShiKuang_Home_CompanyAndCitySelect_Activity extends BaseActivity {

	private Button bt_city, bt_company;
	/**
	 * Starts true to match the county button that onCreate highlights; the item listener reads it
	 * at tap time, so the position always indexes the list the adapter currently shows.
	 */
	private boolean IsCity = true;
	private GridView txy_zhencity_list;
	private CityandCompanyAdapter adapter;
	private RelativeLayout zhanbeijing;
	/**
	 * Starts as an empty entity so onClick can query it before the request returns; onPostExecute
	 * replaces it with the parsed response.
	 */
	private CompanyAndCityEntity andCityEntity = new CompanyAndCityEntity();;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_companyandcity);

		// init must run first, because the button wiring and styling below dereference the
		// buttons, and the request result needs the grid field set.
		init();
		BitmapFactorys();
		addClick();
		wangluowenti();
		// The initial styling matches the bt_city branch of onClick, so the screen opens in county
		// mode.
		bt_city.setBackgroundResource(R.drawable.lvsebg);
		bt_company.setBackgroundResource(R.drawable.baisebg);
		bt_city.setTextColor(getResources().getColor(R.color.white));
		bt_company.setTextColor(getResources().getColor(R.color.heise));
	}

	/**
	 * RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so a 1080x1920 background takes
	 * 4,147,200 bytes rather than 8,294,400.
	 */
	public void BitmapFactorys() {
		zhanbeijing = (RelativeLayout) findViewById(R.id.zhanbeijing);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565; // 表示16位位图
												// 565代表对红蓝绿分别使用5,6,5个bits，
												// 32位位图ARGB_8888

		opt.inPurgeable = true;
		opt.inInputShareable = true;
		Bitmap bm = Utils.decodeRawResource(getResources(), R.drawable.select_city_bg_default, opt);
		BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
		zhanbeijing.setBackgroundDrawable(bd);
	}

	public void back(View v) {
		this.finish();
	}

	private void wangluowenti() {
		 // The HUD is dismissed in onPostExecute, when there is no network, or in onDestroy.
		 SimpleHUD.showLoadingMessage(this, "正在查询...", false); 
		 NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getApplicationContext());
			// A null result is treated as no network; any non-null string starts the request.
			String ff = ww.isOpenNetWork();
				if (ff!= null) {
					testAsyncAllCityAndCompany();
				}else{
					SimpleHUD.dismiss();
					Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
				}
	}
	
	/**
	 * Kept in a field so onDestroy can cancel a request still in flight.
	 */
	AsyncTask<String, Long, String> task;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task != null) {
			// A cancelled task never reaches onPostExecute, so the loading HUD is dismissed here
			// instead.
			if (task.getStatus() != AsyncTask.Status.FINISHED) {
				task.cancel(true);
				SimpleHUD.dismiss();
			}
		}
	}
	private void testAsyncAllCityAndCompany() {
		
		task = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... pp) {
				String url = "/stationAction.do?findCountyAndCompanyGrouping";
				// The request carries no parameters; the whole county and company grouping comes
				// back as one response string.
				return MyNetClient.getInstance().doPost1(url);
			}

			@Override
			protected void onPostExecute(String result) {
				SimpleHUD.dismiss();
				// A null or empty response leaves the grid empty with no message.
				if (result != null && !"".equals(result)) {
					if (Zhandian_Service.getE(result).equals("1")) {
						andCityEntity = Zhandian_Service.getAllCompanyAndCity(result);
						// With no counties, no adapter or item listener is set, and onClick's
						// guard then returns before touching the null adapter.
						if (andCityEntity.getCityList().size() >= 1) {
							adapter = new CityandCompanyAdapter(
									ShiKuang_Home_CompanyAndCitySelect_Activity.this,
									andCityEntity.getCityList());
							txy_zhencity_list.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							txy_zhencity_list
									.setOnItemClickListener(new AdapterView.OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position, long id) {
											Intent intent = new Intent();
											intent.setClass(
													ShiKuang_Home_CompanyAndCitySelect_Activity.this,
													ShiKuang_Home_CompanyAndCity_ZiMainActivity.class);

											String name = "";
											// The lists are indexed by the same position the grid
											// reports, so the value comes from whichever list
											// setList last installed.
											if (IsCity) {
												name = andCityEntity
														.getCityList().get(
																position);
												// The type value becomes the request parameter name
												// on the next screen, e.g. county=<name>.
												intent.putExtra("type",
														"county");
											} else {
												name = andCityEntity
														.getComPanyList().get(
																position);
												intent.putExtra("type",
														"company");
											}
											intent.putExtra("name", name);
											startActivity(intent);
											// Finishing here keeps Back on the next screen from
											// returning to this selection grid.
											ShiKuang_Home_CompanyAndCitySelect_Activity.this
													.finish();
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
			// The button style and IsCity change even when no data has arrived yet; only the list
			// swap is skipped.
			if(andCityEntity.getCityList()==null||andCityEntity.getCityList().size()<1){
				return;
			}
			// The adapter keeps a reference to the list instead of a copy, so the old data is
			// invalidated before the reference is swapped and the grid is notified to redraw.
			adapter.notifyDataSetInvalidated();
			adapter.setList(andCityEntity.getCityList());
			adapter.notifyDataSetChanged();
			break;
		case R.id.bt_company:
			IsCity = false;
			bt_company.setBackgroundResource(R.drawable.lvsebg);
			bt_city.setBackgroundResource(R.drawable.baisebg);
			bt_company.setTextColor(getResources().getColor(R.color.white));
			bt_city.setTextColor(getResources().getColor(R.color.heise));
			if(andCityEntity.getCityList()==null||andCityEntity.getCityList().size()<1){
				return;
			}
			adapter.notifyDataSetInvalidated();
			adapter.setList(andCityEntity.getComPanyList());
			adapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * getCount and getItem read straight from the list reference given in the constructor or
	 * setList, so the count always equals that list's size.
	 */
	public class CityandCompanyAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<String> item = new ArrayList<String>();

		public CityandCompanyAdapter(Context context, List<String> list) {
			this.context = context;
			item = list;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/** 修改Adapters中的数据 */
		private void setList(List<String> list) {
			this.item = list;
		}

		@Override
		public int getCount() {
			return item.size();
		}

		@Override
		public Object getItem(int position) {
			return item.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Items have no stable ids; the position itself serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled view already carries its ViewHolder in the tag, so findViewById runs once
			// per inflated cell.
			if (convertView == null) {
				holder = new ViewHolder();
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
