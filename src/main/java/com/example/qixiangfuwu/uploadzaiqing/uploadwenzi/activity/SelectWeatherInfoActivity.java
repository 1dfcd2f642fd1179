/*
 * Shows a grid of sub-options for the weather category passed in the "weather" intent extra, and
 * returns the tapped option to the caller as an activity result. init reads the extra, labels the
 * header views, picks the matching string-array resource and copies it into mList, then binds that
 * list through CityAdapter. The click listener reads from the same mList, so the grid position and
 * the list index always line up.
 */
package com.example.qixiangfuwu.uploadzaiqing.uploadwenzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.uploadzaiqing.uploadwenzi.adater.CityAdapter;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

public class SelectWeatherInfoActivity extends BaseActivity{
	
	private GridView mGridView;
	private List<String> mList;
	private CityAdapter mAdapter;
	private TextView mTitle,mWeather,mMainWeather;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seclect_shandong_maincity);
		init();
	}

	private void init(){
		String weather = getIntent().getStringExtra("weather");
		mGridView = (GridView) findViewById(R.id.city_list);
		mTitle = (TextView) findViewById(R.id.select_city_district);
		mWeather = (TextView) findViewById(R.id.select_district);
		mMainWeather = (TextView) findViewById(R.id.shangdong_city_district);
		mTitle.setText(R.string.select_main_weather);
		mWeather.setText(weather);
		mMainWeather.setText(R.string.select_main_weather);
		mList = new ArrayList<String>();
		String[] weatherArr = null;
		// The extra is compared with five fixed category strings, and each one selects its own
		// string-array resource of options for the grid.
		if(weather.equals("风")){
			weatherArr = getResources().getStringArray(R.array.feng_array);
		}else if(weather.equals("海况")){
			weatherArr = getResources().getStringArray(R.array.haikuang_array);
		}else if(weather.equals("雾")){
			weatherArr = getResources().getStringArray(R.array.wu_array);
		}else if(weather.equals("雨")){
			weatherArr = getResources().getStringArray(R.array.yu_array);
		}else if(weather.equals("雪")){
			weatherArr = getResources().getStringArray(R.array.xue_array);
		}
		
		for (int i = 0; i < weatherArr.length; i++) {
			mList.add(weatherArr[i]);
		}
		mAdapter = new CityAdapter(this, mList);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent data = new Intent();
				// The chosen option goes back under the same "weather" key the input used, so the
				// caller reads one key both ways. RESULT_OK plus finish returns control to the
				// caller.
				data.putExtra("weather", mList.get(position));
				setResult(RESULT_OK, data);	
				finish();
			}
		});
	}


	public void back(View v){
		finish();
	}
	
	@Override
	public void onClick(View v) {
		
	}

}
