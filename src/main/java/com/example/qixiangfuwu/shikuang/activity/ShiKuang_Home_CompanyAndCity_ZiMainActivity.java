/*
 * Loads the stations for one county or company chosen on the previous screen and lists their names
 * in a grid. onCreate reads the name and type extras, and after a network check a POST to
 * findStation sends them as a single parameter whose name is the type. data and cityItem are
 * parallel lists, so one tapped position selects both a station's site and its displayed name.
 * Tapping saves both values to shared preferences, passes them to LiveActivity and finishes this
 * screen.
 */
package com.example.qixiangfuwu.shikuang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.service.Zhandian_Service;
import com.example.shouye.tianqiyujing.adapter.CityAdapter;
import com.example.shouye.tianqiyujing.entity.CityAndCompanyValue;
import com.example.shouye.tianqiyujing.service.TianQiYuJing_Service;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShiKuang_Home_CompanyAndCity_ZiMainActivity extends BaseActivity {
	private GridView cityView2;
	private List<String> cityItem;
	private List<CityAndCompanyValue> data;
	private CityAdapter adapter;
	private RelativeLayout zhanbeijing;
	private String CityOrCompanyName,type;

	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this line comes before the
		// layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home__zhan__main);
		BitmapFactorys();
		cityView2 = (GridView) findViewById(R.id.txy_zhencity_list);
		// Both extras are always set by the selection screen, with type being "county" or
		// "company".
		CityOrCompanyName = getIntent().getExtras().getString("name");
		type = getIntent().getExtras().getString("type");
		wangluowenti();

	}

	private void wangluowenti() {
		 SimpleHUD.showLoadingMessage(this, "正在查询...", true); 
		 NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getApplicationContext());
			String ff = ww.isOpenNetWork();
				if (ff!= null) {
					testAsyncAllCityAndCompany();
				}else{
					SimpleHUD.dismiss();
					Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
				}
	}
	
	/**
	 * Held in a field so onDestroy can cancel a request that has not finished.
	 */
	AsyncTask<String, Long, String> task;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task != null) {
			if (task.getStatus() != AsyncTask.Status.FINISHED) {
				task.cancel(true);
			}
		}
	}
	private void testAsyncAllCityAndCompany() {
		
		task = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... pp) {
				String url = "/stationAction.do?findStation";
				
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The parameter name is the type itself, so type "county" with name N sends
				// county=N.
				params.add(new BasicNameValuePair(type,
						CityOrCompanyName));
				// The isWeather value is fixed at "1" for every request.
				params.add(new BasicNameValuePair("isWeather","1"));
				return MyNetClient.getInstance().doPost(url,params);
			}

			@Override
			protected void onPostExecute(String result) {
				SimpleHUD.dismiss();
				if (result != null && !"".equals(result)) {
					if (Zhandian_Service.getE(result).equals("1")) {
						// An O value of "[]" or "null" means no stations, so the user gets a toast
						// and the grid stays empty.
						if(TianQiYuJing_Service.getO(result).equals("[]")||TianQiYuJing_Service.getO(result).equals("null")){
							Utils.showToast(ShiKuang_Home_CompanyAndCity_ZiMainActivity.this, "当前没有站点!");
							return;
						}
						data = TianQiYuJing_Service.getCityAndCompanyXiangxiByResult(result);
						// Built index for index from data, so cityItem.get(i) is always the name
						// of data.get(i).
						cityItem = new ArrayList<String>();
						for (int i = 0; i < data.size(); i++) {
							cityItem.add(data.get(i).getName());
						}
						adapter = new CityAdapter(getApplicationContext(), cityItem);
						cityView2.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						cityView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								/** 点击是跳转 **/
								Intent intent = new Intent();
								intent.setClass(ShiKuang_Home_CompanyAndCity_ZiMainActivity.this,
										LiveActivity.class);
								/** 保存选中的站点 **/
								SharedPreferencesUtils.SavaSharedPreferences(ShiKuang_Home_CompanyAndCity_ZiMainActivity.this,
										"select_city", "shikuangcity",data.get(position).getSite());
								SharedPreferencesUtils.SavaSharedPreferences(ShiKuang_Home_CompanyAndCity_ZiMainActivity.this,
										"select_city_value", "shikuangcityvalue",cityItem.get(position));
								// The same site and name go into the extras, so LiveActivity gets
								// them without reading preferences.
								intent.putExtra("zhandian", data.get(position)
										.getSite());
								intent.putExtra("zhenvalue", cityItem.get(position));
								// If LiveActivity is already on the back stack, the activities
								// above it are cleared and it receives this intent.
								intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("type", "main");
								startActivity(intent);
								finish();
							}
						});
					}else{
						// A flag other than "1" shows the same toast as an empty station list.
						Utils.showToast(ShiKuang_Home_CompanyAndCity_ZiMainActivity.this, "当前没有站点!");
					}
					
				}

			}
		};
		task.execute();
	}
	/**
	 * Decodes the shared background at 16 bits per pixel, half the memory of ARGB_8888, and sets
	 * it on the root layout.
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

	@Override
	public void onClick(View v) {

	}

}
