/*
 * Lets the user pick one station for a city or company name passed in, then records the choice and
 * opens the supply-and-demand posting screen. onCreate reads the extras and calls wangluowenti,
 * which shows a loading overlay and, if isOpenNetWork returns non-null, runs an AsyncTask that
 * POSTs the query. onPostExecute turns the reply into a grid of names. A click writes the choice
 * into the static fabu_Bimp.addrs and finishes. The overlay is closed at every end of the flow. An
 * empty reply is retried once through flag.
 */
package com.example.xiangjiaofuwu.gongqiu.activity;

import android.content.Context;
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
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.gongqiu.utils.fabu_Bimp;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Gongqiu_CompanyAndCity_ZiMainActivity extends BaseActivity {
	private GridView cityView2;
	private CityAdapter adapter;
	private List<String> cityItem;
	private RelativeLayout zhanbeijing;
	/**
	 * Counts retries after empty replies, starting at 0.
	 */
	private int flag = 0;
	private String CityOrCompanyName;
	/**
	 * Position i in the grid maps to data.get(i), because cityItem is filled from it in the same
	 * order.
	 */
	private List<CityAndCompanyValue> data;
	/**
	 * Used as the POST parameter name, not its value, so the caller picks which server field the
	 * name is matched against.
	 */
	private String type;
	/**
	 * 跳转方法
	 * 
	 * @param context
	 */
	public static void startGongqiu_CitySelect(Context context, String  name ,String type) {
		// Both extras are required: onCreate reads them through getExtras() to build the request.
		Intent intent = new Intent(context,
				Gongqiu_CompanyAndCity_ZiMainActivity.class);
		intent.putExtra("name", name);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, since window features cannot be requested once content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home__zhan__main);
		BitmapFactorys();
		cityView2 = (GridView) findViewById(R.id.txy_zhencity_list);
		CityOrCompanyName = getIntent().getExtras().getString("name");
		type = getIntent().getExtras().getString("type");
		wangluowenti();
	}
	/**
	 * 网络是否已经打开
	 */
	private void wangluowenti() {
		// The overlay is shown before the network check, so the no-network path and every end of
		// onPostExecute can dismiss it.
		SimpleHUD.showLoadingMessage(Gongqiu_CompanyAndCity_ZiMainActivity.this,
				"正在查询...", true);
		NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(getApplicationContext());
		String netState = netUtil.isOpenNetWork();
		if(netState != null)
		{
			testAsyncAllCityAndCompany();
		}else
		{
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
			SimpleHUD.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A retry overwrites the task field, so only the latest request is cancelled. A cancelled
		// AsyncTask skips onPostExecute, which keeps it from touching a destroyed activity.
		if(task != null && task.getStatus() != AsyncTask.Status.FINISHED)
		{
			task.cancel(true);
		}
	}

	@Override
	public void onClick(View v) {

	}
	AsyncTask<String,Long,String> task = null;
	private void testAsyncAllCityAndCompany() {
		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... params) {
				String url = "/stationAction.do?findStation";
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				// The key comes from the type extra and the value from the name extra; isWeather
				// is always sent as 1.
				pairs.add(new BasicNameValuePair(type,CityOrCompanyName));
				pairs.add(new BasicNameValuePair("isWeather","1"));
				String result = MyNetClient.getInstance().doPost(url,pairs);
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					if(null != result && !"".equals(result))
					{
						// The reply is parsed only when getE gives "1" and getO gives neither
						// "null" nor "[]". Every other case shows the no-station toast.
						if(Zhandian_Service.getE(result).equals("1"))
						{

							if(Zhandian_Service.getO(result).equals("null") || Zhandian_Service.getO(result).equals("[]"))
							{
								Utils.showToast(Gongqiu_CompanyAndCity_ZiMainActivity.this, "当前没有站点!");
								SimpleHUD.dismiss();
							}else
							{
								data = TianQiYuJing_Service.getCityAndCompanyXiangxiByResult(result);
								cityItem = new ArrayList<String>();
								for (int i = 0; i < data.size(); i++) {
									cityItem.add(data.get(i).getName());
								}
								adapter = new CityAdapter(getApplicationContext(),
										cityItem);
								cityView2.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								cityView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										// The space joins the two names, so "A" and "B" give "A
										// B". The choice travels only through this static field;
										// the intent carries no extras.
										fabu_Bimp.addrs =CityOrCompanyName+" "+ cityItem.get(position);
										Intent intent = new Intent();
										intent.setClass(Gongqiu_CompanyAndCity_ZiMainActivity.this,
												SupplydemandActivity_fabu.class);
										startActivity(intent);
										// Finishing removes this picker, so Back from the posting
										// screen does not return here.
										finish();
									}
								});
								SimpleHUD.dismiss();
							}
						}else
						{
							Utils.showToast(Gongqiu_CompanyAndCity_ZiMainActivity.this, "当前没有站点!");
							SimpleHUD.dismiss();
						}
					}else {
						// An empty or null reply repeats the same request once.
						if (flag != 1) {
							flag++;
							// 没有取到数据，重新请求
							testAsyncAllCityAndCompany();
						} else if (flag == 1)
						{
							// 网络问题，提示暂无数据
							Utils.showToast(Gongqiu_CompanyAndCity_ZiMainActivity.this,"网络问题，暂无数据");
							SimpleHUD.dismiss();
						}
					}
				} catch (Exception e) {
					// Any exception while parsing or filling the grid ends like an empty station
					// list.
					e.printStackTrace();
					SimpleHUD.dismiss();
					Utils.showToast(Gongqiu_CompanyAndCity_ZiMainActivity.this, "当前没有站点!");
				}

			}
		};
		task.execute();
	}

	public void back(View view) {
		finish();
	}
    /**
     * RGB_565 stores two bytes per pixel instead of four for ARGB_8888, which halves the
     * background's memory.
     */
    public void BitmapFactorys(){
        zhanbeijing=(RelativeLayout) findViewById(R.id.zhanbeijing);

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
		//获取资源图片
        Bitmap bm = Utils.decodeRawResource(getResources(), R.drawable.select_city_bg_default, opt);
        BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
		zhanbeijing.setBackgroundDrawable(bd);
    }
}
