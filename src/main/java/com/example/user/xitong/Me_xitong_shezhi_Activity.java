/*
 * Settings screen that shows the installed version name and, when the network is up, fetches the
 * latest published version in the background. The fetched number and note feed the update check on
 * tap. Logging out wipes the saved login preferences, calls the application-wide exit, starts a
 * notification service and reopens the login screen. init must run before the listeners are
 * attached, since it finds the views they use.
 */
package com.example.user.xitong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.base.main.entity.Version;
import com.example.base.main.service.Setting_Service;
import com.example.base.main.utils.UpdateManager;
import com.example.shouye.yujing.service.NotificationServiceBaoJing;
import com.example.user.login.activity.DengLu_MainActivity;
import com.example.utils.ACache;
import com.example.utils.KApplication;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.Utils;
import com.example.xjw.R;

public class Me_xitong_shezhi_Activity extends BaseActivity {
	private RelativeLayout check_update_setting_layout;
	private ImageView return_btn;

	private TextView check_update_setting_sum;
	private String apkurl;
	private Version version;
	private ACache mCache;

	/**
	 * Kept in a field so onDestroy can cancel a request still running.
	 */
	AsyncTask<String, Long, String> task;
	/**
	 * Starts from the saved "version" preference, else 0, and is replaced once the server reply
	 * arrives. A tap before then compares against the saved value.
	 */
	private int versionn;
	private String text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_xitong_shezhi_activity);
		init();
		addOnclickListener();
		wangluowenti();
	}

	public void wangluowenti(){
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getApplicationContext());
		// A null result means no network, so no request is made and only a toast is shown.
		String ff = ww.isOpenNetWork();
		if (ff != null) {
			testAsync();

		} else {
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}
	private void addOnclickListener() {
		check_update_setting_layout.setOnClickListener(this);
		return_btn.setOnClickListener(this);
	}

	public void shezhi_tuichu(View v) {
		SharedPreferences setting = getSharedPreferences("login_usernames", 0);
		SharedPreferences.Editor editor = setting.edit();
		editor.putString("userinfoId", "");
		// SharedPreferences applies clear() before any put on commit regardless of call order, so
		// userinfoId survives as "" while every other key is removed.
		editor.clear();
		editor.commit();
		
		KApplication.getInstance().exit();
		Intent intentB = new Intent(getApplicationContext(),
				NotificationServiceBaoJing.class);
		startService(intentB);

		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), DengLu_MainActivity.class);
		// CLEAR_TOP removes activities above an existing login screen instead of stacking a new
		// one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private void init() {

		mCache = ACache.get(getApplicationContext());

		check_update_setting_layout = (RelativeLayout) findViewById(R.id.check_update_setting_layout);
		return_btn = (ImageView) findViewById(R.id.return_btn);
		check_update_setting_sum = (TextView) findViewById(R.id.check_update_setting_sum);

		PackageManager manager = this.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);

			check_update_setting_sum.setText("当前版本： v" + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (SharedPreferencesUtils.getSharedPreferences(getApplicationContext(),
				"version", "version") != null) {
			try {
				// E.g. a stored "12" gives 12, while "abc" is caught below and leaves versionn at
				// 0.
				versionn = Integer.parseInt(SharedPreferencesUtils
						.getSharedPreferences(getApplicationContext(), "version",
								"version"));
			} catch (NumberFormatException e) {

				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {					
			if (v == check_update_setting_layout) {
				UpdateManager manager = new UpdateManager(this);
				// Uses whatever versionn and text hold at tap time.
				Boolean CheckVersion = manager.checkUpdate(versionn, apkurl, text);
				if (CheckVersion == false) {
					Utils.showToast(this, "已经是最新版本");
				}
			}		
			if (v == return_btn) {
				finish();
			}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onPostExecute from running against a destroyed activity.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}

	private void testAsync() {
		task = new AsyncTask<String, Long, String>() {			
			@Override
			protected String doInBackground(String... pp) {
				String url = "/AppMobileVersionAction.do?findAppMobileVersionList";
				return MyNetClient.getInstance().doPost1(url);
			}

			@Override
			protected void onPostExecute(String result) {
				// Empty or null replies keep the previous values.
				if (result != null && !"".equals(result)) {
					String E = Setting_Service.getResultEByresults(result);
					// Only status "1" is treated as success, and only then are versionn and text
					// replaced.
					if (E.equals("1")) {
						String O = Setting_Service.getO(result);
						Version s = Setting_Service.getInstance().getVersion(O);						
						versionn = s.getVersions();
						text=s.getText();
						
					}
				}
			}
		}.execute();
	};
}
