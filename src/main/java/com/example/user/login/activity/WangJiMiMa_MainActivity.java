/*
 * Drives the first step of a password reset: the user enters a mobile number, requests a six-digit
 * code that the activity generates itself and posts to an SMS endpoint, then types that code back
 * to reach the password-change screen. The generated code and the number it was sent to are kept
 * in code and phoneStr, which the submit check reads later. A Timer thread counts the shared field
 * time down once a second and posts UPDATE_TEXT messages so the main-thread Handler can refresh
 * the request button's label.
 */
package com.example.user.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WangJiMiMa_MainActivity extends BaseActivity implements View.OnClickListener {

	private EditText txy_forgetpwd_nameText;
	private EditText txy_forgetpwd_phoneediteText;
	private ImageView txy_forgetpwd_return;
	private TextView txy_forgetpwd_submit, getMess;
	private String result;
	/**
	 * Both are set in getMess and read by wangluowenti; they stay null until a code request passes
	 * the number and network checks.
	 */
	public String code, phoneStr;
	private long lastClick;
	AsyncTask<String, Long, String> task;

	private Timer mTimer;
	private TimerTask mTimerTask;
	public static final int UPDATE_TEXT = 12;
	private Handler mHandler;
	/**
	 * Seconds left before another code may be requested; 0 means requesting is allowed. It is
	 * written by both the UI thread and the Timer thread.
	 */
	volatile int time = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wang_ji_mi_ma);
		init();
		onclickListener();

	}

	@SuppressWarnings("deprecation")
	@SuppressLint("HandlerLeak")
	private void init() {
		getMess = (TextView) findViewById(R.id.getMess);
		txy_forgetpwd_nameText = (EditText) findViewById(R.id.txy_forgetpwd_nameText);
		txy_forgetpwd_phoneediteText = (EditText) findViewById(R.id.txy_forgetpwd_phoneediteText);
		txy_forgetpwd_return = (ImageView) findViewById(R.id.txy_forgetpwd_return);
		txy_forgetpwd_submit = (TextView) findViewById(R.id.txy_forgetpwd_submit);

		// Runs on the main thread, so refreshes posted from the Timer thread land here; it reads
		// time when the message is handled, not when it was sent.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case UPDATE_TEXT:
					if (time > 0) {
						getMess.setText(time + "后重新获取验证码");
					} else {
						getMess.setText("获得验证码");
					}
					break;
				default:
					break;
				}
			}
		};
	}

	private void onclickListener() {
		txy_forgetpwd_return.setOnClickListener(this);
		txy_forgetpwd_submit.setOnClickListener(this);
		getMess.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// This branch does not return, but the later checks cannot match this view, so nothing
		// else runs.
		if (v == txy_forgetpwd_return) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), DengLu_MainActivity.class);
			startActivity(intent);
			finish();
		}
		if (v == txy_forgetpwd_submit) {
			// Ignores submit taps that come within 1000 ms of the previous accepted one.
			if (System.currentTimeMillis() - lastClick <= 1000) {
				return;
			}
			lastClick = System.currentTimeMillis();
			wangluowenti();

		} else if (v == getMess && time == 0) {
			// Reached only while time is 0, so a new code can be requested only after the
			// countdown ends or a failed check resets it; any earlier timer is stopped before a
			// new one starts.
			if (mTimerTask != null) {
				mTimerTask.cancel();
			}
			if (mTimer != null) {
				mTimer.cancel();
			}
			// Set before validation so repeated taps are blocked at once; getMess puts it back to
			// 0 if the number or network check fails.
			time = 61;
			getMess();
		}

	}

	public void getMess() {
		final String phontCode = txy_forgetpwd_nameText.getText().toString().trim();
		// 修改密码，对手机号码正确性进行判断
		if (!isMobileNO(txy_forgetpwd_nameText.getText().toString().trim())) {
			Utils.showToast(this, "请填写正确的手机号格式");
			time = 0;
		} else {
			// 网络问题
			NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(
					getApplicationContext());
			String ff = ww.isOpenNetWork();

			if (ff == null) {
				Utils.showOnlinError();
				time = 0;
			} else {
				phoneStr = phontCode;
				// First runs one second after scheduling; each run posts a label refresh and then
				// counts down, and once time is 0 it posts a final refresh that restores the plain
				// label and cancels itself.
				mTimerTask = new TimerTask() {
					@Override
					public void run() {
						mHandler.sendEmptyMessage(UPDATE_TEXT);
						if (time == 0) {
							if (mTimerTask != null) {
								mTimerTask.cancel();
							}
						} else {
							time--;
						}
					}
				};
				mTimer = new Timer();
				mTimer.schedule(mTimerTask, 1000, 1000);
				// Uniform value in [100000, 1000000) truncated to int, so always six digits: a
				// draw of 0.5 gives (0.5*9+1)*100000 = 550000.
				final int shoreMessage = (int) ((new SecureRandom().nextDouble() * 9 + 1) * 100000);
				code = shoreMessage + "";
				// 调用接口发送短信
				task = new AsyncTask<String, Long, String>() {

					@Override
					protected String doInBackground(String... args) {
						String url = getString(R.string.sms_url) + "sendPhoneAction.do?sendPhoneGet";
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("phone", phontCode));
						params.add(new BasicNameValuePair("yzm",
								shoreMessage + ""));
						params.add(new BasicNameValuePair("appStr",
								"YOUR_APP_NAME"));
						String result = MyNetClient.getInstance()
								.doPostDuanxin(url, params);
						return result;
					}

					@Override
					protected void onPostExecute(String result) {
					}
				};
				task.execute();
			}
		}
	}

	/**
	 * The whole string must match, so 13812345678 passes, 12345678901 fails on its second digit
	 * and a 12-digit number fails on length; null or empty returns false.
	 */
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1][34578]\\d{9}";// "[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), DengLu_MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops a pending SMS post and the countdown timer so neither keeps running once the
		// activity is gone.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
		if (mTimer != null) {
			mTimer.cancel();
		}

	}

	public void wangluowenti() {
		final String username1 = txy_forgetpwd_nameText.getText().toString()
				.trim();
		final String tel = txy_forgetpwd_phoneediteText.getText().toString()
				.trim();

		if (TextUtils.isEmpty(username1)) {
			Utils.showToast(getApplicationContext(), "请确认填写信息正确");
			return;
		} else if (TextUtils.isEmpty(tel)) {
			Utils.showToast(getApplicationContext(), "请确认填写信息正确");
			return;
		} else if (code != null
				&& code.equals(txy_forgetpwd_phoneediteText.getText()
						.toString().trim())) {
			// Reached only when the second field's entry equals the last generated code; code
			// stays null until a code has been sent, so before that every attempt ends in the
			// error toast.
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(),
					XiuGaiMiMa_MainActivity.class);
			// Passes the number the code was sent to, not whatever the first field holds now.
			intent.putExtra("tel", phoneStr);
			startActivity(intent);
			finish();
		} else {
			Utils.showToast(getApplicationContext(), "请确认填写信息正确");
		}

	}

}
