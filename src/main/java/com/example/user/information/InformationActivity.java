/*
 * Menu screen with two entries, issued messages and service messages, each showing an unread badge
 * driven by broadcasts. onCreate binds the views, then registers one receiver per broadcast
 * action. Each receiver reads the noLookNumber extra and then shows, caps or hides its badge.
 * onDestroy unregisters both receivers. Clicking an entry opens its list screen, and the back icon
 * closes this one.
 */
package com.example.user.information;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.shouye.yujing.activity.AllServerInfoActivity;
import com.example.user.yujing.activity.YuJing_Main_Activity;
import com.example.xjw.R;

public class InformationActivity extends BaseActivity {
	private RelativeLayout xiafa;
	private RelativeLayout service;
	private ImageView back;
	private TextView xiaFaNum;
	private TextView serviceNum;//服务信息新消息个数
	private RelativeLayout xiaFaNumLayout;
	private RelativeLayout serviceNumLayout;
	xiafaDataReceiver dataReceiver;//接收下发信息的新消息数量
	DataReceiver1 dataReceiver1;//接收服务的新消息数量
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);
		init();
		// Receivers are registered only after init, because their onReceive writes to the badge
		// views that init looks up.
		startReceiver();
		startReceiver1();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver is not registered, so these calls rely on
		// onCreate having run both start methods.
		unregisterReceiver(dataReceiver);
		unregisterReceiver(dataReceiver1);
	}

	/**
	 * The activity itself is the click listener for the two entries and the back icon, and onClick
	 * routes them by view id.
	 */
	public void init() {
		xiafa = (RelativeLayout) findViewById(R.id.xiafalayout);
		xiafa.setOnClickListener(this);
		service = (RelativeLayout) findViewById(R.id.servicelayout);
		service.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.infor_back);
		back.setOnClickListener(this);
		xiaFaNumLayout = (RelativeLayout) findViewById(R.id.xiafanumlayout);
		serviceNumLayout=(RelativeLayout) findViewById(R.id.servicenumlayout);
		xiaFaNum = (TextView) findViewById(R.id.xiafanumber);
		serviceNum=(TextView)findViewById(R.id.servicenumber);
		
	}

	@Override
	public void onClick(View v) {
		// The Intent is built before the switch, but only the two entry cases give it a target and
		// start it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.infor_back:
			this.finish();
			break;
		case R.id.xiafalayout:
			intent.setClass(InformationActivity.this,
					YuJing_Main_Activity.class);
			startActivity(intent);
			break;
		case R.id.servicelayout:
			intent.setClass(InformationActivity.this,
					AllServerInfoActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}
	/**
	 * 服务的新消息数量的广播；
	 */
	public void startReceiver1() {
		dataReceiver1 = new DataReceiver1();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.example.shouye.yujing.service.woDeSheZhiFuWuXinxi");
		registerReceiver(dataReceiver1, intentFilter);
	}
	/**
	 * 获取未查看下发信息数量接受广播
	 */
	public void startReceiver() {
		dataReceiver = new xiafaDataReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.example.shouye.yujing.service.woDeSheZhiXiafaOrGaojing");
		registerReceiver(dataReceiver, intentFilter);
	}
	/**
	 * 下发信息的新消息数量的广播
	 */
	public class xiafaDataReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The extra must be present and be either the text null or an integer string. Traced:
			// 3 shows 3, 12 shows 9+, and 0 or null hides the badge.
			if (!intent.getStringExtra("noLookNumber").equals("null")&&Integer.parseInt(intent.getStringExtra("noLookNumber")) > 0) {
				xiaFaNumLayout.setVisibility(View.VISIBLE);
				if (Integer.parseInt(intent.getStringExtra("noLookNumber")) >= 10) {
					xiaFaNum.setText("9+");
				} else {

					xiaFaNum.setText(intent.getStringExtra("noLookNumber"));
				}

			} else {
				xiaFaNumLayout.setVisibility(View.GONE);

			}
		}
	}
	/**
	 * 服务的新消息数量的广播；
	 */
	public class DataReceiver1 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Same rule as the issued-message receiver, applied to the service badge: 9 shows 9,
			// and 10 or more shows 9+.
			if (!intent.getStringExtra("noLookNumber").equals("null")&&Integer.parseInt(intent.getStringExtra("noLookNumber")) > 0) {

				serviceNumLayout.setVisibility(View.VISIBLE);
				if (Integer.parseInt(intent.getStringExtra("noLookNumber")) >= 10) {
					serviceNum.setText("9+");
				} else {
					serviceNum.setText(intent.getStringExtra("noLookNumber"));
				}

			} else {
				serviceNumLayout.setVisibility(View.GONE);

			}
		}
	}
}
