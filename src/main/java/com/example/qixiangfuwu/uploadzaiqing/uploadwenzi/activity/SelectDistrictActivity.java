/*
 * Lists the districts of the city saved by SelectCityActivity and returns the one picked. init
 * reads the city from preferences, relabels the shared grid layout, and fills the list through
 * getSource. A tap saves the district. For type "WeatherYbWzActivity" it also returns the district
 * to the caller as the "city_district" extra.
 */
package com.example.qixiangfuwu.uploadzaiqing.uploadwenzi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.qixiangfuwu.uploadzaiqing.uploadwenzi.adater.CityAdapter;
import com.example.utils.SharedPreferencesUtils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

public class SelectDistrictActivity extends Activity {
	private GridView mGridView;
	private List<String> mDistrictList;
	private TextView mCity, mDistrict,mSecletDistrict;
	private CityAdapter mAdapter;
	private ImageView mBack;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seclect_shandong_maincity);
		init();
	}

	private void init() {
		mDistrictList = new ArrayList<String>();
		type = getIntent().getStringExtra("type");
		// SelectCityActivity writes this value just before opening this screen, so it holds the
		// city the user tapped.
		String city = SharedPreferencesUtils
				.getSharedPreferences(getApplicationContext(), "select_city",
						"upload_city");
		mSecletDistrict=(TextView) findViewById(R.id.select_city_district);
		mCity = (TextView) findViewById(R.id.select_district);
		mDistrict = (TextView) findViewById(R.id.shangdong_city_district);
		mBack = (ImageView) findViewById(R.id.back);
		mGridView = (GridView) findViewById(R.id.city_list);
		
		mSecletDistrict.setText(R.string.shangdong_select_district);
		mCity.setVisibility(View.VISIBLE);
		mCity.setText(city);
		mDistrict.setText(R.string.shandong_main_district);

		// getSource has to fill mDistrictList before the adapter is built from it.
		getSource(city);
		mAdapter = new CityAdapter(this, mDistrictList);
		mGridView.setAdapter(mAdapter);
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mGridView.setOnItemClickListener(clickListener);
	}

	private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Stored under key "select_city" in the "select_city" preferences, separate from the
			// "upload_city" key that holds the city.
			SharedPreferencesUtils.SavaSharedPreferences(
					getApplicationContext(), "select_city", "select_city",
					mDistrictList.get(position));
			Intent intent = new Intent();
			// City and district are joined with no separator; for example, city text C and
			// district D give "CD". This text becomes the upload form's address field.
			intent.putExtra("city_district", mCity.getText().toString()
					+ mDistrictList.get(position));
			// For "MianShow" a tap only saves the district, and the screen stays open.
			if ("MianShow".equals(type)) {
				
			} else if ("WeatherYbWzActivity".equals(type)) {
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	};

	/**
	 * Each of five city names selects its own district string-array resource, so a name must match
	 * the city list entry exactly to be found here.
	 */
	private void getSource(String city) {
		String[] district = null;
		if ("普洱市".equals(city)) {
			district = getResources().getStringArray(
					R.array.shandong_jinan_district);
		} else if ("玉溪市".equals(city)) {
			district = getResources().getStringArray(
					R.array.shandong_qingdiao_district);
		}else if ("红河州".equals(city)) {
			district = getResources().getStringArray(
					R.array.shandong_zibo_district);
		}else if ("文山州".equals(city)) {
			district = getResources().getStringArray(
					R.array.shandong_zaozhuang_district);
		}else if ("西双版纳".equals(city)) {
			district = getResources().getStringArray(
					R.array.shandong_dongying_district);
		}

		for (int i = 0; i < district.length; i++) {
			mDistrictList.add(district[i]);
		}
	}
}
