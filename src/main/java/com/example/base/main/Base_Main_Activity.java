package com.example.base.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.shouye.yujing.service.NotificationServiceBaoJing;
import com.example.utils.SharedPreferencesUtils;
import com.example.xjw.R;

/**
 * 主界面：底部导航（首页、我的），"我的"页列出各项入口
 */
public class Base_Main_Activity extends BaseActivity {

	private View homePage;
	private View mePage;
	private TextView tabHome;
	private TextView tabMe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_main);
		homePage = findViewById(R.id.main_home);
		mePage = findViewById(R.id.main_me);
		tabHome = (TextView) findViewById(R.id.main_tab_home);
		tabMe = (TextView) findViewById(R.id.main_tab_me);
		tabHome.setOnClickListener(this);
		tabMe.setOnClickListener(this);
		((TextView) findViewById(R.id.me_name)).setText(
				SharedPreferencesUtils.getSharedPreferences(this, "userming", "userming"));
		showPage(true);
		startService(new Intent(this, NotificationServiceBaoJing.class));
	}

	private void showPage(boolean home) {
		homePage.setVisibility(home ? View.VISIBLE : View.GONE);
		mePage.setVisibility(home ? View.GONE : View.VISIBLE);
		tabHome.setSelected(home);
		tabMe.setSelected(!home);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.main_tab_home:
				showPage(true);
				break;
			case R.id.main_tab_me:
				showPage(false);
				break;
		}
	}
}
