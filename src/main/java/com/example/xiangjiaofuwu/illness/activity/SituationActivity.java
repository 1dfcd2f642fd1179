/*
 * Loads a block of HTML from the server and shows it as formatted text, with a back button.
 * onCreate shows a loading indicator once; every onResume re-runs getHtml, which checks
 * connectivity, fetches on a background thread and then, on the UI thread, parses the reply and
 * dismisses the indicator.
 */
package com.example.xiangjiaofuwu.illness.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SituationActivity extends BaseActivity {

	@SuppressLint("NewApi")
	@SuppressWarnings({ "deprecation", "static-access" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.illness_situation_layout);
		tvContent = (TextView) findViewById(R.id.tv_content);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		SimpleHUD.showLoadingMessage(this, "数据加载中...", true);
	}

	private TextView tvContent;
	private ImageView ivBack;

	@Override
	protected void onResume() {
		super.onResume();
		getHtml();
	}

	/**
	 * When offline only the indicator is dismissed, so the text view keeps whatever it showed
	 * before.
	 */
	public void getHtml() {
		if (checkNetwork()) {
			AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {

				@Override
				protected String doInBackground(String... params) {
					String url = "/rubberPowderyMildewAction.do?find";
					return MyNetClient.getInstance().doGet(url);
					
				}

				@Override
				protected void onPostExecute(String result) {
					SimpleHUD.dismiss();
					// When Utils.Nonull rejects the reply, the text stays unchanged with no
					// message; otherwise the reply must be a JSON object whose "o" object holds an
					// "html" string, e.g. {"o":{"html":"<b>x</b>"}}, or the catch shows a toast
					// and closes the screen.
					if (Utils.Nonull(result)) {
						try {
							JSONObject o = new JSONObject(result);
							JSONObject t = o.getJSONObject("o");
							String htmlString = t.getString("html");
							tvContent.setText(Html.fromHtml(htmlString));
						} catch (JSONException e) {
							SimpleHUD.dismiss();
							Utils.showToast(getApplicationContext(), "获取数据失败");
							finish();
							e.printStackTrace();
						}
					}
				}
			};
			task.execute();
		} else {
			SimpleHUD.dismiss();
		}
	}

	/**
	 * Returns true for any non-null string from isOpenNetWork(), whatever its content, and false
	 * for null.
	 */
	public Boolean checkNetwork() {
		Boolean NetServiceBol = null;
		NetWorkAndGpsUtil netWorkUtil = new NetWorkAndGpsUtil(this);
		// 判断网络状态
		String openNetwork = netWorkUtil.isOpenNetWork();
		if (openNetwork == null) {
			NetServiceBol = false;
		} else if (openNetwork != null) {
			NetServiceBol = true;
		}
		return NetServiceBol;
	}

	@Override
	public void onClick(View v) {
		if (v == ivBack) {
			finish();
		}
	}

}
