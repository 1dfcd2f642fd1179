/*
 * Shows two on/off switches drawn as ImageViews whose backgrounds swap between a checked and an
 * unchecked drawable, and keeps each state as the text yes or no in shared preferences. onCreate
 * reads each stored value, paints the matching drawable and seeds a default when the value is
 * empty. It then attaches a click listener to each switch that flips the field, writes the new
 * value and repaints. The first switch lives in file Phone under key isyujing and defaults to yes;
 * the second lives in file username under key isyuzhi and defaults to no.
 */
package com.example.user.gerenxinxi.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.base.BaseActivity;
import com.example.utils.SharedPreferencesUtils;
import com.example.xjw.R;

public class WarningSettingActivity extends BaseActivity {
	private ImageView mBack;
	private ImageView mBox;
	private ImageView mBox1;
	private String check;// isyujing 开关状态，默认开启；
	private String check1;// isyuzhi 开关状态，默认关闭；
	private Drawable checkimg;
	private Drawable uncheckimg;
	private Drawable checkimg1;
	private Drawable uncheckimg1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warning_setting);
		check = SharedPreferencesUtils.getSharedPreferences(
				WarningSettingActivity.this, "Phone", "isyujing");
		checkimg = getResources().getDrawable(
				R.drawable.rect_bth_checkbox_normal);
		uncheckimg = getResources().getDrawable(
				R.drawable.rect_btn_checkbox_normal);
		mBox = (ImageView) findViewById(R.id.warning_setting_switch);
		// A value other than yes, no or empty keeps the layout's own background and writes
		// nothing.
		if ("yes".equals(check)) {
			mBox.setBackgroundDrawable(checkimg);
		} else if ("no".equals(check)) {
			mBox.setBackgroundDrawable(uncheckimg);
		} else {
			// An empty value seeds yes, but check stays empty, so the first click takes the else
			// branch below and stores no.
			if ("".equals(check)) {
				SharedPreferencesUtils.SavaSharedPreferences(
						WarningSettingActivity.this, "Phone", "isyujing",
						"yes");
				mBox.setBackgroundDrawable(checkimg);
			}
		}

		mBack = (ImageView) findViewById(R.id.return_btn);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Anything but no, including the empty seed value, toggles to no; only no toggles
				// to yes.
				if ("no".equals(check)) {
					SharedPreferencesUtils.SavaSharedPreferences(
							getApplicationContext(), "Phone", "isyujing",
							"yes");
					mBox.setBackgroundDrawable(checkimg);
					check = "yes";
				} else {
					SharedPreferencesUtils
							.SavaSharedPreferences(
									getApplicationContext(),
									"Phone", "isyujing", "no");
					check = "no";
					mBox.setBackgroundDrawable(uncheckimg);
				}
			}
		});

		check1 = SharedPreferencesUtils.getSharedPreferences(
				WarningSettingActivity.this, "username", "isyuzhi");
		checkimg1 = getResources().getDrawable(
				R.drawable.rect_bth_checkbox_normal);
		uncheckimg1 = getResources().getDrawable(
				R.drawable.rect_btn_checkbox_normal);
		mBox1 = (ImageView) findViewById(R.id.warning_setting_switch1);
		if ("yes".equals(check1)) {
			mBox1.setBackgroundDrawable(checkimg1);
		} else if ("no".equals(check1)) {
			mBox1.setBackgroundDrawable(uncheckimg1);
		} else {
			// Unlike the first switch, the seeded no is also copied into check1, so the first
			// click turns this switch on.
			if ("".equals(check1)) {
				SharedPreferencesUtils.SavaSharedPreferences(
						WarningSettingActivity.this, "username", "isyuzhi",
						"no");
				check1 = "no";
				mBox1.setBackgroundDrawable(uncheckimg1);
			}
		}
		mBox1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("no".equals(check1)) {
					SharedPreferencesUtils.SavaSharedPreferences(
							getApplicationContext(), "username", "isyuzhi",
							"yes");
					mBox1.setBackgroundDrawable(checkimg1);
					check1 = "yes";
				} else {
					SharedPreferencesUtils.SavaSharedPreferences(
							getApplicationContext(), "username", "isyuzhi", "no");
					check1 = "no";
					mBox1.setBackgroundDrawable(uncheckimg1);
				}
			}
		});
	}

	/**
	 * Clicks are handled by the per-view listeners set in onCreate, so this override does nothing.
	 */
	@Override
	public void onClick(View v) {

	}
}
