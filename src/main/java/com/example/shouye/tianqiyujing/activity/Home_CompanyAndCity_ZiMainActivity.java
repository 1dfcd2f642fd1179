/*
 * Lists the stations of the county or company chosen on the previous screen and acts on the one
 * the user picks. onCreate reads the name, type and panduan extras, and wangluowenti checks the
 * network and starts a background POST. A non-empty station list fills the grid with names, while
 * data keeps the matching records, so a click at position i reads data.get(i). panduan chooses the
 * effect: "yubao" opens the forecast screen, "home" saves the station into the select_city
 * preferences, "zidong" writes two static fields of Shouye_Main_Fragment. Each of these also
 * finishes the selection screen through its static instance and then this one.
 */
package com.example.shouye.tianqiyujing.activity;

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
import com.example.base.main.Base_Main_Activity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.service.Zhandian_Service;
import com.example.shouye.main.fragment.Shouye_Main_Fragment;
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

public class Home_CompanyAndCity_ZiMainActivity extends BaseActivity{
	private GridView cityView2;
	private CityAdapter adapter;
	private String CityOrCompanyName;
	/**
	 * Parallel to data: cityItem.get(i) is data.get(i).getName(), filled in onPostExecute.
	 */
	private List<String> cityItem;
	private List<CityAndCompanyValue> data;
	private String type;
	private String panduan;
	private RelativeLayout zhanbeijing;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home__zhan__main);
		BitmapFactorys();

		cityView2=(GridView) findViewById(R.id.txy_zhencity_list);
		// The previous screen sets these extras: name, type ("county" or "company") and panduan.
		CityOrCompanyName=getIntent().getExtras().getString("name");
		
		type=getIntent().getExtras().getString("type");
		panduan=getIntent().getExtras().getString("panduan");
		wangluowenti();
	}
	private void wangluowenti(){
		SimpleHUD.showLoadingMessage(this, "正在查询...", true);
		NetWorkAndGpsUtil networkUtil=new NetWorkAndGpsUtil(getApplicationContext());
		String networkState=networkUtil.isOpenNetWork();
		if(networkState==null){
			SimpleHUD.dismiss();
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}else{
			testAsyncAllCityAndCompany();
		}
	}
	AsyncTask<String, Long, String> task;
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(task!=null){
			if(task.getStatus()!=AsyncTask.Status.FINISHED){
				task.cancel(true);
			}
		}
	}
	/**
	 * Retry limit as on the selection screen: one extra request after an empty reply, so at most
	 * two.
	 */
	private int flag=0;
	private void testAsyncAllCityAndCompany() {
		
		task=new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... params) {
				String url = "/stationAction.do?findStation";
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				// type itself is the parameter name, so picking company X sends company=X;
				// county=Y for a county.
				list.add(new BasicNameValuePair(type,CityOrCompanyName));
				list.add(new BasicNameValuePair("isWeather","1"));
				return MyNetClient.getInstance().doPost(url, list);
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					if (result != null && !"".equals(result)) {
						if(Zhandian_Service.getE(result).equals("1")){//链接成功
							// An O field of literal "null" or "[]" means no stations and leads to
							// the "no station" toast.
							if(!Zhandian_Service.getO(result).equals("null") && !Zhandian_Service.getO(result).equals("[]")){
								data=TianQiYuJing_Service.getCityAndCompanyXiangxiByResult(result);
								cityItem=new ArrayList<String>();
								for (int i = 0; i < data.size(); i++) {
									cityItem.add(data.get(i).getName());
								}
								adapter=new CityAdapter(getApplicationContext(), cityItem);
								cityView2.setAdapter(adapter);
								adapter.notifyDataSetChanged();//刷新数据
								cityView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										Intent intent=new Intent();
										//判断是气象预报还是天气预报
										if(panduan.equals("yubao")){
											intent.setClass(Home_CompanyAndCity_ZiMainActivity.this, Home_TianQiYuBao_MainActivity.class);
											intent.putExtra("zhandian", cityItem.get(position));
											intent.putExtra("zhandianvalue", data.get(position).getSite());
											intent.putExtra("type","asd");
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(intent);
											// instance was set in
											// Home_CompanyAndCitySelect_Activity.onCreate;
											// finishing it and this screen takes the user back
											// past both selection screens.
											Home_CompanyAndCitySelect_Activity.instance.finish();
											finish();
										}else if(panduan.equals("home")){//首页天气预报
											intent.setClass(Home_CompanyAndCity_ZiMainActivity.this, Base_Main_Activity.class);
											// Elevation, latitude and longitude are each saved
											// under select_city, with "——" when the value is null
											// or the literal "null"; elevation gets an "m" suffix,
											// so "35" is stored as "35m".
											if(data.get(position).getElevation()!=null && !data.get(position).getElevation().equals("null")){
												SharedPreferencesUtils.SavaSharedPreferences(Home_CompanyAndCity_ZiMainActivity.this, "select_city", "elevation",data.get(position).getElevation()+"m");//当前站点的海拔
											}else{
												SharedPreferencesUtils.SavaSharedPreferences(Home_CompanyAndCity_ZiMainActivity.this, "select_city", "elevation","——");
											}
											//纬度
											if(data.get(position).getLatituge()!=null && !data.get(position).getLatituge().equals("null")){
												SharedPreferencesUtils.SavaSharedPreferences(Home_CompanyAndCity_ZiMainActivity.this, "select_city", "latitude",data.get(position).getLatituge());
											}else{
												SharedPreferencesUtils.SavaSharedPreferences(Home_CompanyAndCity_ZiMainActivity.this, "select_city", "latitude","——");
											}
											//经度
											if(data.get(position).getLongituge()!=null && !data.get(position).getLongituge().equals("null")){
												SharedPreferencesUtils.SavaSharedPreferences(Home_CompanyAndCity_ZiMainActivity.this, "select_city", "longitude",data.get(position).getLongituge());
											}else{
												SharedPreferencesUtils.SavaSharedPreferences(Home_CompanyAndCity_ZiMainActivity.this, "select_city", "longitude","——");
											}
											// The station name and its site key are saved last,
											// under city and cityvalue.
											SharedPreferencesUtils.SavaSharedPreferences(Home_CompanyAndCity_ZiMainActivity.this, "select_city", "city",data.get(position).getName());//选中的那个站点
											SharedPreferencesUtils.SavaSharedPreferences(Home_CompanyAndCity_ZiMainActivity.this, "select_city", "cityvalue",data.get(position).getSite());//选中的那个站点主键
											
											Home_CompanyAndCitySelect_Activity.instance.finish(); //finish掉tianqi_companycityselect
											finish();
										}else if("zidong".equals(panduan)){//自动站
											// "zidong" hands the selection back through static
											// fields rather than an intent.
											Shouye_Main_Fragment.ziDongZhanDianName=data.get(position).getName();
											Shouye_Main_Fragment.ziDongZhanDianSite=data.get(position).getSite();
											
											
											Home_CompanyAndCitySelect_Activity.instance.finish();
											
											finish();
										}
									}
									
								});
								SimpleHUD.dismiss();//加载框隐藏
							}else{
								SimpleHUD.dismiss();
								Utils.showToast(Home_CompanyAndCity_ZiMainActivity.this, "当前没有站点!");
							}
						}else{
							SimpleHUD.dismiss();
							Utils.showToast(Home_CompanyAndCity_ZiMainActivity.this, "当前没有站点!");
						}
					
					}else{
						// Null or empty reply: the first one starts one more request; the second
						// shows the network toast.
						if(flag!=1){
							flag++;
							testAsyncAllCityAndCompany();
							
						}else{
							SimpleHUD.dismiss();
							Utils.showToast(Home_CompanyAndCity_ZiMainActivity.this, "网络问题，暂无数据");	
						}
					}
				} catch (Exception e) {
					// Any exception while parsing or binding dismisses the HUD and shows the same
					// network-problem toast.
					e.printStackTrace();
					SimpleHUD.dismiss();
					Utils.showToast(Home_CompanyAndCity_ZiMainActivity.this, "网络问题，暂无数据");
				}
			}

		};
		task.execute();
	}

	// 给界面加入背景图片
	public void BitmapFactorys() {
			// Same background decoding as the selection screen: RGB_565 to halve bitmap memory.
			zhanbeijing = (RelativeLayout) findViewById(R.id.zhanbeijing);
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			// 获取资源图片
			Bitmap bm = Utils.decodeRawResource(getResources(), R.drawable.select_city_bg_default, opt);
			BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
			zhanbeijing.setBackgroundDrawable(bd);
		}
	public void back(View v){
		finish();
	}
	@Override
	public void onClick(View v) {
		
	}

}
