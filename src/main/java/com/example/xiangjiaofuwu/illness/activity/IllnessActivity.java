/*
 * Shows a menu screen with a decoded background image and four image buttons: three open other
 * screens (the disease record map, the situation text page and the testing screen) and one closes
 * this one. onCreate sets the layout, loads the background, then looks up the buttons before
 * attaching the click listener, an order that matters because the listener setup dereferences the
 * fields the lookup fills.
 */
package com.example.xiangjiaofuwu.illness.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.base.BaseActivity;
import com.example.utils.Utils;
import com.example.xjw.R;

public class IllnessActivity extends BaseActivity implements View.OnClickListener{
	private String text;
	private ImageView leader_usercount,// 用户统计
			leader_fuwuchanpincount,// 服务产品统计
			leader_disrepcount,// 灾害预测
			returnback;// 头部返回

	private Dialog mDialog;// 窗口
	private RelativeLayout leaderbg;
	// 初始化的预处理
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_illness);
	
		BitmapFactorys();
		mDialog = new AlertDialog.Builder(this).create();
		// 控件初始化
		init();
		// 点击事件监听器
		addonclickListener();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Decodes the background at 16 bits per pixel (RGB_565, half the memory of ARGB_8888) and sets
	 * it on the root layout; it finds its own view, so it needs only setContentView to have run
	 * first.
	 */
	public void BitmapFactorys() {
		leaderbg = (RelativeLayout) findViewById(R.id.leaderbg);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		Bitmap bm = Utils.decodeRawResource(getResources(), R.drawable.leader_background, opt);
		BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
		leaderbg.setBackgroundDrawable(bd);
	}

	// 点击事件监听器
	private void addonclickListener() {
		// Each field must already be filled by init(), otherwise this throws NullPointerException.
		leader_usercount.setOnClickListener(this);
		leader_fuwuchanpincount.setOnClickListener(this);
		leader_disrepcount.setOnClickListener(this);
		returnback.setOnClickListener(this);

	}

	private void init() {
		leader_usercount = (ImageView) findViewById(R.id.leader_usercount);
		leader_fuwuchanpincount = (ImageView)
				findViewById(R.id.leader_fuwuchanpincount);
		leader_disrepcount = (ImageView)
				findViewById(R.id.leader_disrepcount);
		returnback = (ImageView) findViewById(R.id.leader_return);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Only the four views registered in addonclickListener reach a case; each launching case
		// reuses the empty Intent created above.
		switch (v.getId()) {
		case R.id.leader_return:
			finish();
			break;

		// 服务产品统计
		case R.id.leader_fuwuchanpincount:
			intent.setClass(this,activity_ill_Record.class);
			startActivity(intent);
			break;
		// 点击用户统计
		case R.id.leader_usercount:
			intent.setClass(this,SituationActivity.class);
			startActivity(intent);
			break;
		case R.id.leader_disrepcount:
			intent.setClass(this,Activity_Ill_Testing.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	
}
