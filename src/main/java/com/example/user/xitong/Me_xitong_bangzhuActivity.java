/*
 * Shows a full-screen help picture, decoded from a raw resource when the screen is created, with a
 * method that closes the screen.
 */
package com.example.user.xitong;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.base.BaseActivity;
import com.example.utils.Utils;
import com.example.xjw.R;

public class Me_xitong_bangzhuActivity extends BaseActivity{
	private ImageView help;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_xitong_bangzhu_activity);
		ImageHelp();
	}

	@Override
	public void onClick(View v) {	
		
	}

	
	private void ImageHelp() {
		help=(ImageView) findViewById(R.id.bangzhu_ming);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of 4, halving the memory for a large help image
		// that needs no transparency.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		Bitmap bm = Utils.decodeRawResource(getResources(), R.drawable.me_bangzhutu, opt);
		BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
		// The image is set as the view's background, so it stretches to the view's size.
		help.setBackgroundDrawable(bd);
	}
	/**
	 * Takes a View so it can serve as a click handler declared in the layout.
	 */
	public void bangzhu_fanhui(View v) {
		finish();
	}
}
