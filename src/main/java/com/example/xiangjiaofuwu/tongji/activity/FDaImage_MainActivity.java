/*
 * Full-screen viewer that loads the image at the address passed in the "tupian" extra with Glide,
 * and closes when the back text is tapped.
 */
package com.example.xiangjiaofuwu.tongji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.base.BaseActivity;
import com.example.xjw.R;

public class FDaImage_MainActivity extends BaseActivity {

	private ImageView fangdatu;
	private String tupian;
	private TextView fanhui_dazai;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fda_image__main);
		Intent intent = getIntent() ;
		Bundle extras = intent.getExtras() ;
		// The intent must carry extras; "tupian" is the address Glide loads in init.
		tupian = extras.getString("tupian") ;
		init();
	}

	private void init() {
		fangdatu = (ImageView) findViewById(R.id.fangdatu);
		fanhui_dazai= (TextView) findViewById(R.id.fanhui_dazai);
		fanhui_dazai.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FDaImage_MainActivity.this.finish();
			}
		});
		
		// 加载网络图片
		Glide.with(context).load(tupian).into(fangdatu);
	}

	/**
	 * Left empty; the back text uses its own anonymous listener.
	 */
	@Override
	public void onClick(View v) {

	}

}
