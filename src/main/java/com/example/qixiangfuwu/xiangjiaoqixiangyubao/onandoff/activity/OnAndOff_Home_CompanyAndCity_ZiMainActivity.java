/*
 * Shows a grid of stations for one county or company picked on the previous screen, then passes
 * the tapped station on to GejiaoyubaoainActivity. onCreate reads the "name", "city" and "type"
 * extras. A network check then gates an AsyncTask that posts to findStation, using the "city"
 * extra as the parameter name and "name" as its value, and fills the shared data and cityItem
 * lists. A tap repeats the check and the request, reads the tapped position from those lists,
 * saves the site and name under keys chosen by type, and starts the next screen.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.onandoff.activity;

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

public class OnAndOff_Home_CompanyAndCity_ZiMainActivity extends BaseActivity{
	private GridView cityView2;
	private String CityOrCompanyName;
	private CityAdapter adapter;
	private RelativeLayout zhanbeijing;
	private List<String> cityItem ;
	private List<CityAndCompanyValue> data;
	private String city;
	private String type;
	/**
	 * Holds whichever request was started last; each new request overwrites it, so onDestroy can
	 * cancel only that one.
	 */
	AsyncTask<String,Long,String> task;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, which is why it precedes
		// super.onCreate and the layout call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home__zhan__main);
		BitmapFactorys();
		cityView2 = (GridView)findViewById(R.id.txy_zhencity_list);
		
		 // getExtras() returns null when the launching Intent carried no extras, so this screen
		 // depends on being started with "name", "city" and "type" set.
		 CityOrCompanyName=getIntent().getExtras().getString("name");

		 city =  getIntent().getExtras().getString("city");
		 type=getIntent().getExtras().getString("type");
		wangluowenti();
		
	}

	/**
	 * The loading HUD is shown first, so every path must dismiss it: the else branch here, or
	 * onPostExecute on the request path.
	 */
	private void wangluowenti() {
		SimpleHUD.showLoadingMessage(this, "正在查询...", true);
		NetWorkAndGpsUtil ww=new NetWorkAndGpsUtil(getApplicationContext());
		String ff=ww.isOpenNetWork();
		// Only nullness of the returned string is tested; a non-null value counts as connected and
		// its content is ignored.
		if (ff!=null) {
			testAsyncAllCityAndCompany();
		}else {
			SimpleHUD.dismiss();
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task!=null) {
			if (task.getStatus()!=AsyncTask.Status.FINISHED) {
				task.cancel(true);
			}
		}
	}
	
	
	private void testAsyncAllCityAndCompany(){
		task=new AsyncTask<String, Long, String>(){
			protected String doInBackground(String... pp) {
				
				String url = "/stationAction.do?findStation";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
			    // The key is "county" or "company", as set by the select screen, and the value is
			    // the chosen county or company name.
			    params.add(new BasicNameValuePair(city,CityOrCompanyName));
			    // isWeather=1 is sent only with this first list request, not with the request made
			    // after a tap.
			    params.add(new BasicNameValuePair("isWeather","1"));
				String result = MyNetClient.getInstance().doPost(url,params);
				return result;
			}
			protected void onPostExecute(String result) {
				SimpleHUD.dismiss();
				// A null or empty reply only dismisses the HUD and leaves the grid empty.
				if (result!=null && !"".equals(result)) {
					if (Zhandian_Service.getE(result).equals("1")) {
						 data =  TianQiYuJing_Service.getCityAndCompanyXiangxiByResult(result);
						 
						 // Built in the same order as data, so one grid position indexes both
						 // lists: position 2 shows data.get(2)'s name and later sends
						 // data.get(2)'s site.
						 cityItem = new ArrayList<String>();
						 for (int i = 0; i < data.size(); i++) {
							 cityItem.add(data.get(i).getName());
						}
						adapter = new CityAdapter(getApplicationContext(), cityItem);
						cityView2.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						cityView2.setOnItemClickListener(new AdapterView.OnItemClickListener()
						{

							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								wangluowenti1(position);
							}
						});
						}else {
							Utils.showToast(OnAndOff_Home_CompanyAndCity_ZiMainActivity.this, "当前没有站点!");
						}
					}
			}
		}.execute();
	}
	private void wangluowenti1(int position) {
		SimpleHUD.showLoadingMessage(this, "正在查询...", true);
		NetWorkAndGpsUtil ww=new NetWorkAndGpsUtil(getApplicationContext());
		String ff=ww.isOpenNetWork();
		if (ff!=null) {
			testAsyncAllCityAndCompanyValue(position);
		}else {
			SimpleHUD.dismiss();
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}
	
	/**
	 * position is final so the anonymous task can read it. The reply is only checked for status
	 * "1"; the station itself is taken from data and cityItem loaded by the first request.
	 */
	private void testAsyncAllCityAndCompanyValue(final int position){
		task=new AsyncTask<String, Long, String>(){
			protected String doInBackground(String... pp) {
				String url = "/stationAction.do?findStation";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
			    params.add(new BasicNameValuePair(city,CityOrCompanyName));
				String result = MyNetClient.getInstance().doPost(url,params);
				return result;
			}
			protected void onPostExecute(String result) {
				SimpleHUD.dismiss();
				if (result!=null && !"".equals(result)) {
					if (Zhandian_Service.getE(result).equals("1")) {
						Intent intent = new Intent();
						intent.setClass(OnAndOff_Home_CompanyAndCity_ZiMainActivity.this, GejiaoyubaoainActivity.class);
						intent.putExtra("zhenvalue", data.get(position).getSite());
						intent.putExtra("zhandian", cityItem.get(position));
						intent.putExtra("type", type);
						// "kai" selects the kaigeqicity keys and any other type selects the
						// tinggeqicity keys; both branches store the site in "select_city" and the
						// name in "select_city_value".
						if (type.equals("kai")) {
							SharedPreferencesUtils.SavaSharedPreferences(OnAndOff_Home_CompanyAndCity_ZiMainActivity.this, "select_city", "kaigeqicity", data.get(position).getSite());
							SharedPreferencesUtils.SavaSharedPreferences(OnAndOff_Home_CompanyAndCity_ZiMainActivity.this, "select_city_value", "kaigeqicityname", cityItem.get(position));
						}else {
							SharedPreferencesUtils.SavaSharedPreferences(OnAndOff_Home_CompanyAndCity_ZiMainActivity.this, "select_city", "tinggeqicity", data.get(position).getSite());
							SharedPreferencesUtils.SavaSharedPreferences(OnAndOff_Home_CompanyAndCity_ZiMainActivity.this, "select_city_value", "tinggeqicityname", cityItem.get(position));
						}
						// CLEAR_TOP removes any activities stacked above an existing
						// GejiaoyubaoainActivity, and finish() then drops this screen from the
						// back stack.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				}
			}
		}.execute();
	}
	

	@Override
	public void onClick(View v) {
		
		
	}
	/**
	 * RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving the background bitmap's
	 * memory; the purgeable flags let older Android versions reclaim its pixels.
	 */
	public void BitmapFactorys() {
		zhanbeijing=(RelativeLayout)findViewById(R.id.zhanbeijing);
	    BitmapFactory.Options opt = new BitmapFactory.Options();   
	    opt.inPreferredConfig = Bitmap.Config.RGB_565;   
	    opt.inPurgeable = true;   
	    opt.inInputShareable = true;    
	    //获取资源图片   
	    Bitmap bm = Utils.decodeRawResource(getResources(), R.drawable.select_city_bg_default, opt);
	    //bm对象就是Bitmap对象，可以当控件的背景，也可以直接显示出来 
	    BitmapDrawable bd =new BitmapDrawable(this.getResources(), bm);
	    zhanbeijing.setBackgroundDrawable(bd);
	   }
	public void back(View v) {
		finish();
	}
}
