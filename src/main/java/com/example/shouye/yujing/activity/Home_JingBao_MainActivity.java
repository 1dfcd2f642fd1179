package com.example.shouye.yujing.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.shouye.yujing.entity.Home_FuWuXinXiVO;
import com.example.shouye.yujing.service.NotificationServiceBaoJing;
import com.example.shouye.yujing.service.Yujing_Service;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 警报主界面
 */
public class Home_JingBao_MainActivity extends BaseActivity {

	/** 获取消息通知内容 */
	private String jinggao;// 是否警告
	private String shoujihao;
	private TextView title_tech_xxx, content_tech_xxx;// 预警信息内容

	private String isLook;// 是否已查看过
	private ArrayList<Home_FuWuXinXiVO> news;

	private String jingbaoId;
	/** 登录用户的id */
	private String Userid;

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home__jing_bao__main);

		Bundle tongzhi = getIntent().getExtras();
		// The extras jinggao, id and isLook are read without null checks, so every caller must
		// supply all three.
		jinggao = tongzhi.getString("jinggao");
		jingbaoId = tongzhi.getString("id");

		isLook = tongzhi.getString("isLook");

		getInformation();

		// jiechu is what the list screen sends. The static player is stopped and cleared so a
		// later visit does not stop it again; the server call marking the message runs only with a
		// network.
		if (jinggao.equals("jiechu")) {
			if (NotificationServiceBaoJing.mp != null) {
				NotificationServiceBaoJing.mp.stop();
				NotificationServiceBaoJing.mp = null;

			}
			wangluowenti2();

		}
		// The text views must be bound before xiangxixinxi, whose result is written into them.
		init();
		wangluowenti();
		senRe();

	}

	/**
	 * 发送广播接收器，减少主界面我的设置服务类按钮、服务信息数字标识数量
	 */
	private void senRe() {
		// isLook 2 is the state the list sets once an item has been opened, so the count is
		// lowered only for unseen items. It is never taken below zero. With fuwuNum 3 and xiafaNum
		// 2, the broadcasts carry 2 and 4.
		if (!isLook.equals("2")) {
			Intent intent1 = new Intent();
			intent1.setAction("com.example.shouye.yujing.service.woDeSheZhiFuWuXinxi");
			if (NotificationServiceBaoJing.allNoLookNum.getFuwuNum() >= 1) {

				/** 传给service识别 */
				int xianzai = NotificationServiceBaoJing.allNoLookNum
						.getFuwuNum() - 1;
				NotificationServiceBaoJing.allNoLookNum.setFuwuNum(xianzai);
				intent1.putExtra("noLookNumber",
						NotificationServiceBaoJing.allNoLookNum.getFuwuNum()
								+ "");
				sendBroadcast(intent1);

				int buttonWodeCountNoLook = NotificationServiceBaoJing.allNoLookNum
						.getFuwuNum()
						+ NotificationServiceBaoJing.allNoLookNum.getXiafaNum();
				Intent intent11 = new Intent();
				intent11.setAction("com.example.shouye.yujing.service.wodeshezhiButtonNoLoonNumber");
				intent11.putExtra("noLookNumber", "" + buttonWodeCountNoLook);
				sendBroadcast(intent11);

			}
		}
	}

	/**
	 * @param serverMessage 发送过来的设备信息服务
	 */
	public void senReceiver(String serverMessage) {
		Intent intent1 = new Intent();
		intent1.setAction("com.example.shouye.yujing.service.NotificationServiceBaoJingUserD");
		intent1.putExtra("accept", serverMessage);
		sendBroadcast(intent1);

	}

	/**
	 * @param serverMessage 发送过来的设备信息服务,减少按钮数字服务
	 */
	public void senMainButtonService(String serverMessage) {
		Intent intent2 = new Intent();
		intent2.setAction("com.example.shouye.yujing.service.NotificationServiceBaoJinButtonService");
		intent2.putExtra("accept", serverMessage);
		sendBroadcast(intent2);
	}

	/**
	 * 获取登录用户的id
	 */
	private void getInformation() {
		SharedPreferences sp = getSharedPreferences(
				"login_usernames", MODE_PRIVATE);
		Userid = sp.getString("userinfoId", "");
	}

	public void wangluowenti() {
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getApplicationContext());
		String ff = ww.isOpenNetWork();
		// A null result is taken as no network; only then is the toast shown instead of the
		// request.
		if (ff != null) {
			xiangxixinxi();
		} else {
			wangluo();
		}

	}

	public void wangluowenti2() {
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getApplicationContext());
		String ff = ww.isOpenNetWork();
		if (ff != null) {
			jiechujingbao();
		} else {
			wangluo();
		}

	}

	public void wangluo() {
		Toast.makeText(getApplicationContext(), "网络出现异常，请及时检查",
				Toast.LENGTH_SHORT).show();

	}

	/**
	 * 初始化布局
	 */
	private void init() {
		title_tech_xxx = (TextView) findViewById(R.id.title_tech_xxx);
		content_tech_xxx = (TextView) findViewById(R.id.content_tech_xxx);

		shoujihao = SharedPreferencesUtils.getSharedPreferences(
				getApplicationContext(), "Phone", "phone_num");

	}

	/**
	 * 点击返回，关闭界面
	 * 
	 * @param v
	 */
	public void baojinghuishou(View v) {
		finish();

	}

	/**
	 * 查看详细信息
	 */
	private void xiangxixinxi() {
		new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... pp) {

				String URL = "/MsgSendPersonController.do?getMsgByRidAndWid";

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("rid", Userid));
				params.add(new BasicNameValuePair("wid", jingbaoId));

				return MyNetClient.getInstance().doPost(URL, params);
			}

			protected void onPostExecute(String result) {
				// The body text null counts as a failed load as well as a null result.
				if (result == null || result.equals("null")) {
					// 加载失败
					return;
				}
				String state = Yujing_Service.getE(result);
				// Only state 1 fills the screen, and only from the first parsed item.
				if (state.equals("1")) {
					String json = Yujing_Service.getO(result);
					if (Utils.Nonull(json)) {
						List<Home_FuWuXinXiVO> news = Yujing_Service
								.jieXiFuWuOld(json);

						title_tech_xxx.setText(news.get(0).getTitle());
						content_tech_xxx
								.setText(news.get(0).getDetailContent());

					}
				}

			}
		}.execute();
	}

	/**
	 * 解除警报
	 */
	private void jiechujingbao() {
		new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... pp) {

				String url = "/MsgSendPersonController.do?upMsgById";

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("id", jingbaoId));
				return MyNetClient.getInstance().doPost(url, params);
			}

			protected void onPostExecute(String result) {

			}
		}.execute();
	}
}
