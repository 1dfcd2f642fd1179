/*
 * Shows today's and tomorrow's forecast for a selected station on the home page. onCreateView
 * binds the views, then getHuancun reads the saved station name and code from "select_city"
 * preferences, falling back to defaults, and testAsync posts the code to the weekly forecast
 * endpoint. The callback parses the result with TianQiYuJing_Service, takes fixed list positions
 * for today and tomorrow, and shows dashes when the status is not "1". Tapping the weather block
 * opens the forecast activity with the same name and code.
 */
package com.example.shouye.main.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.shouye.tianqiyujing.activity.Home_TianQiYuBao_MainActivity;
import com.example.shouye.tianqiyujing.entity.TianQiYuBaoVO;
import com.example.shouye.tianqiyujing.service.TianQiYuJing_Service;
import com.example.utils.GlideUtils;
import com.example.utils.KApplication;
import com.example.utils.MyNetClient;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.SimpleHUD;
import com.example.utils.ui.ViewPagerFragment;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragmentWeather extends ViewPagerFragment implements View.OnClickListener {

	private ImageView todayImg;
	private TextView todayTem;
	private TextView todayWeather;
	private ImageView tomorrowImg;

	private TextView tomorrowTem;
	private TextView tomorrowWeather;
	/**
	 * Station display name, passed on as "zhandian".
	 */
	private String zhen;
	private String zhenvalue;
	/**
	 * Station code sent to the server as "name" and passed on as "zhandianvalue".
	 */
	private String home_locationTextValue;
	private RelativeLayout relativeLayout;
	AsyncTask<String , Long , String> task1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragmentweather, container,false);
		init(view);
		getHuancun();
		return view;
	}

	private void getHuancun() {
		zhen = SharedPreferencesUtils.getSharedPreferences(getActivity(), "select_city", "city");
		zhenvalue = SharedPreferencesUtils.getSharedPreferences(getActivity(), "select_city", "cityvalue");
		if (zhen==null||"".equals(zhen)) {
			zhen="景洪市";
		}
		// The code falls back on its own, so a saved name with no saved code is paired with the
		// default code.
		if (zhenvalue ==null||"".equals(zhenvalue)) {
			home_locationTextValue = "56959";
		}else{
			home_locationTextValue=zhenvalue;
		}
		// Runs only after home_locationTextValue has been set, because the request reads it.
		testAsync();
	}

	/**
	 * Left empty; taps are handled by the listener set on the weather block in init.
	 */
	@Override
	public void onClick(View arg0) {

	}


	private void init(View view) {
		todayWeather = (TextView) view.findViewById(R.id.home_weathertext);
		todayTem = (TextView) view.findViewById(R.id.home_temp);
		tomorrowWeather = (TextView) view.findViewById(R.id.home_weathertext1);
		tomorrowTem = (TextView) view.findViewById(R.id.home_temp1);
		todayImg = (ImageView) view.findViewById(R.id.home_weatherimg);
		tomorrowImg = (ImageView) view.findViewById(R.id.home_weatherimg1);
		relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_weather);
		// zhen and home_locationTextValue are read at click time, so they hold whatever getHuancun
		// set.
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), Home_TianQiYuBao_MainActivity.class);
				intent.putExtra("zhandian", zhen);
				intent.putExtra("zhandianvalue", home_locationTextValue);
				intent.putExtra("type", "main");
				startActivity(intent);

			}
		});
	}

	private void testAsync() {

		task1 = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... parms) {
				String url = "/forecastWebAction.do?findWeekByMobile";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("name", home_locationTextValue));
				String result = MyNetClient.getInstance().doPost(url, params);
				return result;
			}
			@Override
			protected void onPostExecute(String result) {
				// Dismisses the shared progress overlay before the views are updated.
				SimpleHUD.dismiss();
				if (result != null) {
					String	status=TianQiYuJing_Service.getEbyResult(result);
					if(status.equals("1")){
						todayImg.setVisibility(View.VISIBLE);
						tomorrowImg.setVisibility(View.VISIBLE);
						shujuTianqi = TianQiYuJing_Service.jieXiTianQiYuBao(result);
						// Index 6 is shown as today and index 5 as tomorrow, so the parsed list
						// needs at least seven entries.
						TianQiYuBaoVO Today=shujuTianqi.get(6);
						TianQiYuBaoVO Tomorrow=shujuTianqi.get(5);
						todayWeather.setText(Today.getTqxx12());
						// Equal values show one number, for example 25 and 25 give "25℃";
						// otherwise a range is shown, such as "20℃~28℃".
						if (Today.getWdMin().equals(Today.getWdMax())) {
							todayTem.setText(Today.getWdMax() + "℃");
						}else{
							todayTem.setText(Today.getWdMin()+"℃~"+Today.getWdMax()+"℃");
						}
						// The icon URL is the server_url string resource, then "images/qxImg/",
						// then the image name.
						GlideUtils.with(KApplication.content.getString(R.string.server_url)+"images/qxImg/"+Today.getImg(), todayImg);
						GlideUtils.with(KApplication.content.getString(R.string.server_url)+"images/qxImg/"+Tomorrow.getImg(), tomorrowImg);
						tomorrowWeather.setText(Tomorrow.getTqxx12());
						if (Tomorrow.getWdMax().equals(Tomorrow.getWdMin())) {
							tomorrowTem.setText(Tomorrow.getWdMin() + "℃");
						}else{
							tomorrowTem.setText(Tomorrow.getWdMin()+"℃~"+Tomorrow.getWdMax()+"℃");
						}
						todayTem.getPaint().setFakeBoldText(true);
						tomorrowTem.getPaint().setFakeBoldText(true);
					}else{
						// Any status other than "1" shows dashes and hides both icons; a null
						// result leaves the views untouched.
						todayTem.setText("—— ~ ——");
						tomorrowTem.setText("—— ~ ——");
						todayWeather.setText("——");
						tomorrowWeather.setText("——");
						todayImg.setVisibility(View.GONE);
						tomorrowImg.setVisibility(View.GONE);
					}
				}
			}
		};
		task1.execute();
	}
	/**
	 * Holds the most recently parsed forecast list; it is replaced on each successful response.
	 */
	List<TianQiYuBaoVO> shujuTianqi = new ArrayList<TianQiYuBaoVO>();
}
