/*
 * Shows a grid of main weather types and passes the pick to SelectWeatherInfoActivity, started for
 * result 120. When that screen returns OK, its intent is passed unchanged to this screen's caller
 * and this screen finishes. The "weather" extra the upload form reads therefore comes from the
 * detail screen.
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

public class SelectWeatherActivity extends BaseActivity {
	private GridView mGridView;
	private TextView mMainWeather, mWeather;
	private CityAdapter adapter;
	private List<String> mWeatherList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seclect_shandong_maincity);
		init();
	}

	/**
	 * Finishing here sets no result, so the caller receives RESULT_CANCELED and keeps its weather
	 * field.
	 */
	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {

	}

	private void init() {
		mMainWeather = (TextView) findViewById(R.id.select_city_district);
		mWeather = (TextView) findViewById(R.id.shangdong_city_district);

		mGridView = (GridView) findViewById(R.id.city_list);

		mMainWeather.setText(R.string.select_main_weather);
		mWeather.setText(R.string.main_weather);
		mWeatherList = new ArrayList<String>();
		String weather[] = getResources().getStringArray(
				R.array.main_weather_array);
		for (int i = 0; i < weather.length; i++) {
			mWeatherList.add(weather[i]);
		}
		adapter = new CityAdapter(this, mWeatherList);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(SelectWeatherActivity.this,
						SelectWeatherInfoActivity.class);
				// The chosen main type reaches the detail screen in the "weather" extra.
				intent.putExtra("weather", mWeatherList.get(position));
				startActivityForResult(intent, 120);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 120) {
				// If the detail screen is cancelled, this screen stays open for another choice.
				setResult(RESULT_OK, data);
				finish();
			}
		}
	}

}
