/*
 * Lets the user pick a county or a company from a grid, then saves the choice and returns to
 * Activity_GeJiaoZhiShu. On creation it wires the two tab buttons, decodes a background image and,
 * if a network is available, fetches both lists in one AsyncTask while a loading HUD is shown. The
 * IsCity flag, set by the tab buttons, decides both which list the grid shows and which list an
 * item click reads, so the two stay in step. A task still running is cancelled in onDestroy.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.gejiaozhishu.activity;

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

public class GeJiaoZhiShu_CompanyAndCitySelect_Activity extends BaseActivity{
	private Button bt_city;
	private Button bt_company;
	private GridView txy_zhencity_list;
	/**
	 * True while the county tab is selected; read when the adapter is first built and again on
	 * every item click.
	 */
	private boolean IsCity = true;
	private CompanyAndCityEntity andCityEntity = new CompanyAndCityEntity();
	private CityandCompanyAdapter adapter;
	private RelativeLayout zhanbeijing;
	AsyncTask<String, Long, String> task;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_companyandcity);
		// init must run before addClick, which registers listeners on the buttons that init looks
		// up.
		init();
		BitmapFactorys();
		addClick(); 
		wangluowenti();//是否有网，有网则加载数据
		bt_city.setBackgroundResource(R.drawable.lvsebg);
		bt_company.setBackgroundResource(R.drawable.baisebg);
		bt_city.setTextColor(getResources().getColor(R.color.white));
		bt_company.setTextColor(getResources().getColor(R.color.heise));
	}
	
	
	
	public void BitmapFactorys() {
		zhanbeijing = (RelativeLayout)findViewById(R.id.zhanbeijing);
		BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, halving the memory
        // of the background bitmap.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        Bitmap bm = Utils.decodeRawResource(GeJiaoZhiShu_CompanyAndCitySelect_Activity.this.getResources(), R.drawable.select_city_bg_default, opt);

        BitmapDrawable bd = new BitmapDrawable(getResources(),bm);
		zhanbeijing.setBackgroundDrawable(bd);
	}

	/**
	 * 返回
	 * @param v
	 */
	public void back(View v){
		this.finish();
	}
	
	/**
	 * 网络异常处理
	 */
	private void wangluowenti() {
		SimpleHUD.showLoadingMessage(GeJiaoZhiShu_CompanyAndCitySelect_Activity.this, "正在查询...", true);
		NetWorkAndGpsUtil networkUtil = new NetWorkAndGpsUtil(getApplicationContext());
		String netState = networkUtil.isOpenNetWork();
		// A null state means no network; the HUD shown above is dismissed here because no task
		// will run to dismiss it.
		if (netState != null) {
			testAsyncAllCityAndCompany();
		}else{
			SimpleHUD.dismiss();
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling a running task makes AsyncTask skip onPostExecute, so the grid and HUD of
		// this destroyed activity are not touched.
		if(task != null && task.getStatus() != AsyncTask.Status.FINISHED){
			task.cancel(true);
		}
	}
	
	/**
	 * 加载城市和公司
	 */
	private void testAsyncAllCityAndCompany() {
		 task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... params) {
				String url = "/stationAction.do?findCountyAndCompanyGrouping";
				
				String result = MyNetClient.getInstance().doPost1(url);
				return result;
			}
			@Override
			protected void onPostExecute(String result) {
				// The HUD is closed before any checks so it goes away whether or not the result
				// parses.
				SimpleHUD.dismiss();
				if (result != null && !"".equals(result)) {//返回值不为空
					String e = Zhandian_Service.getE(result);
					// Only a result whose status field equals "1" is parsed; an empty response or
					// any other status leaves the grid without an adapter and shows no message.
					if (e.equals("1")) {
						andCityEntity = Zhandian_Service.getAllCompanyAndCity(result);
						// With an empty county list the adapter is never created, so the tab
						// handlers skip their update and the company list is not shown either.
						if (andCityEntity.getCityList().size()<1) {//数据的个数
							return;
						}
						// The adapter starts on whichever list the current tab selects, so a tab
						// chosen before loading finished is kept.
						adapter = new CityandCompanyAdapter(GeJiaoZhiShu_CompanyAndCitySelect_Activity.this, IsCity ? andCityEntity.getCityList() : andCityEntity.getComPanyList());
						txy_zhencity_list.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						txy_zhencity_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent intent = new Intent();
								intent.setClass(GeJiaoZhiShu_CompanyAndCitySelect_Activity.this, Activity_GeJiaoZhiShu.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								String name = "";
								String type = "";
								if (IsCity) {
									name = andCityEntity.getCityList().get(position);
								    type = "county";
								}else {
									name = andCityEntity.getComPanyList().get(position);
								    type = "company";
								}
								// The choice is saved as name and type joined by a hyphen, for
								// example "<name>-county" for a county entry or "<name>-company"
								// for a company entry.
								SharedPreferencesUtils.SavaSharedPreferences(GeJiaoZhiShu_CompanyAndCitySelect_Activity.this, "select_gejiaocity", "select_gejiaozhishucitystrzhen",name+"-"+type);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								// With CLEAR_TOP an existing Activity_GeJiaoZhiShu on the stack is
								// brought back instead of a new one being stacked, and finish()
								// removes this screen.
								startActivity(intent);
								finish();
							}
						});
						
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
			// Before the load completes adapter is null, so only the styling and the flag change
			// here; the flag takes effect when the adapter is built.
			if (adapter != null) {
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
	 * 自定义城市名称适配器类
	 */
	public class CityandCompanyAdapter extends BaseAdapter{
		private Context context;
		private LayoutInflater inflater;
		/**
		 * The constructor and setList store the caller's list reference itself, so the grid reads
		 * the entity's lists directly.
		 */
		private List<String> item =new ArrayList<String>();
		public class ViewHolder {
			public TextView cityText;
		}
		
		public CityandCompanyAdapter(Context context,List<String> list) {
			this.context = context;
			item = list;
			inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}
		private void setList(List<String> list){
			item = list;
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
			// Ids are just positions, so the same id points to a different entry after setList
			// swaps lists.
			return position;
		} 
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the TextView cached in the tag, avoiding a findViewById call for
			// each row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.city_item, null);
				holder.cityText = (TextView) convertView.findViewById(R.id.city);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			holder.cityText.setText(item.get(position));
			return convertView;
		}
	}
}
