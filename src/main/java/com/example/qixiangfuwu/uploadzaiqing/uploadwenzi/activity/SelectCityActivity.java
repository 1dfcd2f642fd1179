/*
 * Shows a grid of main cities from a string-array resource. On a tap it stores the chosen city in
 * preferences and opens SelectDistrictActivity, passing along the "type" extra it was started
 * with. For type "WeatherYbWzActivity" the district screen is started for a result. This activity
 * forwards that result unchanged to its own caller and then finishes.
 */
package com.example.qixiangfuwu.uploadzaiqing.uploadwenzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.uploadzaiqing.uploadwenzi.adater.CityAdapter;
import com.example.utils.SharedPreferencesUtils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity{
	private GridView cityView;
	private List<String> cityItem;
	private CityAdapter adapter;
	private String type;
	private ImageView mBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seclect_shandong_maincity);
		type=getIntent().getStringExtra("type");
		intent();
	}
	
	private void intent()
	{
		cityView=(GridView) findViewById(R.id.city_list);
		mBack=(ImageView) findViewById(R.id.back);
		cityItem=new ArrayList<String>();
		String [] citys=getResources().getStringArray(R.array.shandong_maincity);
		for (int i = 0; i < citys.length; i++) {
			cityItem.add(citys[i]);
		}
		adapter=new CityAdapter(this,cityItem);
		cityView.setAdapter(adapter);
		cityView.setOnItemClickListener(itemClickListener);
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private AdapterView.OnItemClickListener  itemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The city is stored under "select_city"/"upload_city" because SelectDistrictActivity
			// reads it from there, not from the intent.
			SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(), "select_city", "upload_city", cityItem.get(position));
			Intent intent=new Intent();
			intent.putExtra("type", type);
			intent.setClass(SelectCityActivity.this, SelectDistrictActivity.class);
			// For "MianShow" the district screen is started without expecting a result. For any
			// type other than these two, a tap only saves the city.
			if ("MianShow".equals(type)) {
				intent.setClass(SelectCityActivity.this, SelectDistrictActivity.class);
				startActivity(intent);
			}else if ("WeatherYbWzActivity".equals(type)) {
				intent.setClass(SelectCityActivity.this, SelectDistrictActivity.class);
				startActivityForResult(intent, 101);
				
			}
		}
	};

	@Override
	public void onClick(View v) {
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode==RESULT_OK) 
		{
			if(requestCode==101)
			{
				// Passing data on unchanged lets the "city_district" extra reach the upload form.
				setResult(RESULT_OK,data);
				finish();
			}
		}
	}
}
