/*
 * Second step of the password reset: takes the phone number passed in the tel extra, checks the
 * two password fields, and posts the new password for that number to the reset endpoint on a
 * background task. A reply whose Me_UpdateUserService.getE value is "1" counts as success, after
 * which the stored login preferences are wiped and the login screen opens; any other reply leaves
 * the user here with a toast.
 */
package com.example.user.login.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.user.gerenxinxi.GeRenXinxiService.Me_UpdateUserService;
import com.example.utils.MyNetClient;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class XiuGaiMiMa_MainActivity extends BaseActivity {
	private EditText txys_changepwd_Text;
	private EditText txys_changepwd_editeText;
	private ImageView txys_changepwd_return;
	private TextView txys_changepwd_submit;
	private String result;
	private long lastClick;
	AsyncTask<String, Long, String> task;
	private String tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiu_gai_mi_ma__main);
		Bundle b = getIntent().getExtras();
		// Requires the launching Intent to carry extras holding tel, as the code-check screen
		// supplies; this is the account named in the reset request.
		tel = b.getString("tel");
		init();
		onclickListener();
	}

	private void init() {
		txys_changepwd_Text = (EditText) findViewById(R.id.txys_changepwd_Text);
		txys_changepwd_editeText = (EditText) findViewById(R.id.txys_changepwd_editeText);
		txys_changepwd_return = (ImageView) findViewById(R.id.txys_changepwd_return);
		txys_changepwd_submit = (TextView) findViewById(R.id.txys_changepwd_submit);
	}

	private void onclickListener() {
		txys_changepwd_return.setOnClickListener(this);
		txys_changepwd_submit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v == txys_changepwd_return) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), DengLu_MainActivity.class);
			startActivity(intent);
			finish();
		}
		if (v == txys_changepwd_submit) {
			// Ignores submit taps that come within 1000 ms of the previous accepted one.
			if (System.currentTimeMillis() - lastClick <= 1000) {
				return;
			}
			lastClick = System.currentTimeMillis();
			wangluowenti();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels a reset request still in flight when the activity is destroyed.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), DengLu_MainActivity.class);
		startActivity(intent);
		finish();
	}

	public void wangluowenti() {
		final String pwd1 = txys_changepwd_Text.getText().toString().trim();
		final String cpwd = txys_changepwd_editeText.getText().toString()
				.trim();

		// Both trimmed entries must be at least 6 characters before equality is checked, so "abc"
		// typed twice is rejected on length.
		if (pwd1.length() >= 6 && cpwd.length() >= 6) {
			// 新密码和确认密码是否一致
			if (!cpwd.equals(pwd1)) {
				Utils.showToast(getApplicationContext(), "两次密码输入不一致");
				return;
			}
			// 两次密码是否为空
			if ("".equals(pwd1) || "".equals(cpwd)) {
				Utils.showToast(getApplicationContext(), "密码不能为空");

			} else {
				// 忘记密码，通过手机号重置密码

				task = new AsyncTask<String, Long, String>() {

					@Override
					protected String doInBackground(String... args) {
						String url = "/RegisterInfoController.do?resetforgetPwdModth2";
						// 参数集合
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("usertel",tel));
						// Reads the first field again when the task runs instead of using pwd1, so
						// the value sent is what the field holds at that moment.
						params.add(new BasicNameValuePair("userpwd", txys_changepwd_Text.getText().toString().trim()));
						String b = MyNetClient.getInstance().doPost(url, params);
						return b;
					}

					@Override
					protected void onPostExecute(String result) {
						// Null, empty and the literal text "null" are all treated as a failed
						// request.
						if (result == null || "".equals(result)) {
							Utils.showToast(getApplicationContext(),"网络出现异常，请及时检查");
							return;
						}
						if (result.equals("null")) {
							Utils.showToast(getApplicationContext(),"网络出现异常，请及时检查");
							return;
						} else {
							String resultE = Me_UpdateUserService.getE(result);
							// Only "1" means the reset was accepted; quit() then clears saved
							// login data and opens the login screen.
							if ("1".equals(resultE)) {
								finish();
								quit();
								finish();
							} else {
								Utils.showToast(getApplicationContext(),"帐号不存在，请重新登录!");
							}

						}
					}
				};
				task.execute();
			}

		} else {
			Utils.showToast(getApplicationContext(), "密码长度不符合要求");
			return;
		}

	}

	/**
	 * 成功注销
	 */
	private void quit() {
		// Clearing the whole login_usernames file drops every saved login value, and commit()
		// writes it synchronously before the login screen starts.
		SharedPreferences setting = getSharedPreferences("login_usernames",
				MODE_PRIVATE);// 获取SharedPreferences对象
		SharedPreferences.Editor editor = setting.edit();
		editor.clear();
		editor.commit();
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), DengLu_MainActivity.class);
		startActivity(intent);
		finish();

	}
}
