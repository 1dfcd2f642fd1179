/*
 * Shows a static app-introduction screen whose top back arrow closes it and whose options menu
 * holds one titled item.
 */
package com.example.user.xitong;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.example.base.BaseActivity;
import com.example.xjw.R;

public class Me_APPjieshao_MainActivity extends BaseActivity{
	private ImageView returnback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me__appjieshao__main);
		// The return arrow finishes only this activity, returning to whichever screen started it.
		returnback = (ImageView) findViewById(R.id.setting_setting_activity_top_return);
		returnback.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Me_APPjieshao_MainActivity.this.finish();
			}
		});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Group, item id and order are all 0.
		menu.add(0, 0, 0, "分享");
		return true;
	}
	@Override
	public void onClick(View v) {
		
	}
}
