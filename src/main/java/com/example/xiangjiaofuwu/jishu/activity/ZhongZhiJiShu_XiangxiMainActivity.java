/*
 * Shows one knowledge article whose id and read flag arrive as intent extras. onCreate first reads
 * the saved user id and binds the views. It then starts a POST that loads the article if a network
 * is available, and a second POST that records the viewing on the server. For an unread article it
 * also lowers the shared unread counters and broadcasts the new totals. The views are bound before
 * the load starts because its onPostExecute writes into them.
 */
package com.example.xiangjiaofuwu.jishu.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.shouye.yujing.service.NotificationServiceBaoJing;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.ScreenShoot;
import com.example.utils.SimpleHUD;
import com.example.xiangjiaofuwu.jishu.entity.QixiangFuwu_Entity;
import com.example.xiangjiaofuwu.jishu.qixiangwufu_servier.QixiangFuwu_Service;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ZhongZhiJiShu_XiangxiMainActivity extends BaseActivity
{
	private ScrollView scrollView1;
	private TextView shijian_techXiangxi;
	private TextView zuozhe_techXiangxi;
	private TextView title, content;
	private String userId;
	/**
	 * Static, so it holds the id from the latest onCreate; both background tasks read it when they
	 * run.
	 */
	private static String id;
	AsyncTask<String, Long, String> task;
	AsyncTask<String, Long, String> taskshang;
	/**
	 * Read flag from the extras; senRe expects it to be non-null and acts only on "0".
	 */
	private String isLook;
	private TextView gengduo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhongzhijishu__xiangxi_main);
		Bundle b = getIntent().getExtras();
		gengduo = (TextView) findViewById(R.id.gengduo);
		gengduo.setOnClickListener(this);
		id = b.getString("knowId");
		isLook = b.getString("isLook");
		getinfomation();
		title = (TextView) findViewById(R.id.title_tech_xxx);
		content = (TextView) findViewById(R.id.content_tech_xxx);
		zuozhe_techXiangxi = (TextView) findViewById(R.id.zuozhe_techXiangxi_tech_xxx);
		shijian_techXiangxi = (TextView) findViewById(R.id.shijian_techXiangxi_tech_xxx);
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		scrollView1.setOnClickListener(ZhongZhiJiShu_XiangxiMainActivity.this);
		wangluowenti();
		//mark状态到服务器
		testAsync_Look();
		//更新未读数量
		senRe();
	}

	private void senRe()
	{
		if (isLook.equals("0"))
		{
			if (NotificationServiceBaoJing.call != null)
			{
				NotificationServiceBaoJing.call.cancel();
			}
			Intent intent = new Intent();
			intent.setAction("com.example.shouye.yujing.service.fuwujishuButtonNoLoonNumber");
			// The guard keeps jishuNum from going below zero. Example: with jishuNum 3,
			// bingchonghaiNum 1, xinwenNum 0 and yujingNum 2, jishuNum becomes 2, the first
			// broadcast carries "2" and the total is 2+1+0+2 = 5.
			if (NotificationServiceBaoJing.allNoLookNum.getJishuNum() >= 1)
			{
				int xianzai = NotificationServiceBaoJing.allNoLookNum.getJishuNum() - 1;
				NotificationServiceBaoJing.allNoLookNum.setJishuNum(xianzai);
				intent.putExtra("noLookNumber", NotificationServiceBaoJing.allNoLookNum.getJishuNum()
						+ "");
				sendBroadcast(intent);

				int NoLookCount = NotificationServiceBaoJing.allNoLookNum.getJishuNum()
						+ NotificationServiceBaoJing.allNoLookNum.getBingchonghaiNum()
						+ NotificationServiceBaoJing.allNoLookNum.getXinwenNum()
						+ NotificationServiceBaoJing.allNoLookNum.getYujingNum();
				// The same Intent is reused: changing its action and overwriting noLookNumber
				// makes the second broadcast carry the sum of all four counters.
				intent.setAction("com.example.shouye.yujing.service.qixiangfuwuButtonNoLoonNumber");
				intent.putExtra("noLookNumber", NoLookCount + "");
				sendBroadcast(intent);
			}
		}

	}

	private void getinfomation()
	{
		SharedPreferences set = getApplicationContext().getSharedPreferences("login_usernames",
				Activity.MODE_PRIVATE);
		// Defaults to "" when no id was saved, and the read-mark request then sends that empty
		// value as rid.
		userId = set.getString("userinfoId", "");
	}

	private void testAsync_Look()// --查看留言
	{
		taskshang = new AsyncTask<String, Long, String>()
		{
			@Override
			protected String doInBackground(String... pp)
			{
				String url = "/messageAllAction.do?selectMsg";
				// type 2, rid and mid identify the viewing record. The reply is ignored, and
				// onDestroy does not cancel this task.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("type", "2"));
				params.add(new BasicNameValuePair("rid", userId));
				params.add(new BasicNameValuePair("mid", id));
				return MyNetClient.getInstance().doPost(url, params);
			}

			@Override
			protected void onPostExecute(String result)
			{
			}

		};
		taskshang.execute();
	}

	/**
	 * 
	 * @param v
	 *            返回上一个页面
	 */
	public void fanhui_jiaoliu(View v)
	{
		finish();
	}

	public void wangluowenti()
	{
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this);
		String ff = ww.isOpenNetWork();
		// A null from isOpenNetWork skips the load and only shows a toast; nothing retries the
		// load later.
		if (ff != null)
		{
			testAsync_zz();
		}
		else
		{
			wangluo();
		}
	}

	public void wangluo()
	{
		Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancelling an unfinished load stops onPostExecute from writing into the views of a
		// destroyed screen.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
		{
			task.cancel(true);
		}
	}

	private void testAsync_zz()
	{
		SimpleHUD.showLoadingMessage(ZhongZhiJiShu_XiangxiMainActivity.this, "正在加载...", true);
		task = new AsyncTask<String, Long, String>()
		{
			@Override
			protected String doInBackground(String... pp)
			{
				String url = "/knowledgeController.do?findKnowledgeInfoByIdForA";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("id", id));
				return MyNetClient.getInstance().doPost(url, params);
			}

			@Override
			protected void onPostExecute(String result)
			{
				// The HUD is dismissed first so that it closes even when the reply is null and
				// nothing is shown.
				SimpleHUD.dismiss();
				if (result != null)
				{
					String resultE = QixiangFuwu_Service.getE(result);
					// A status of "null" or "" means no article, and only the content view
					// changes.
					if ((resultE.equals("null")) || (resultE.equals("")))
					{
						content.setText("无数据");
					}
					else
					{
						List<QixiangFuwu_Entity> meses = QixiangFuwu_Service
								.getQuxiangFuwuList_byresult1(result);
						// Only the first parsed entry is shown, so the list must not be empty
						// here.
						title.setText(Html.fromHtml(meses.get(0).getKnowTitle()));
						content.setText(Html.fromHtml(meses.get(0).getKnowContent()));
						zuozhe_techXiangxi.setText("文◎"
								+ Html.fromHtml(meses.get(0).getKnowAutor()));
						String jiequ = meses.get(0).getKnowWriteTime();
						// Keeps the first ten characters, so "yyyy-MM-dd HH:mm:ss" becomes
						// "yyyy-MM-dd"; a shorter value throws StringIndexOutOfBoundsException.
						shijian_techXiangxi.setText(jiequ.substring(0, 10));
						zuozhe_techXiangxi.setTextColor(getResources().getColor(R.color.black));
						shijian_techXiangxi.setTextColor(getResources().getColor(R.color.black));
						content.setTextColor(getResources().getColor(R.color.black));
						content.setTextSize(17);
					}
				}
			}

			@Override
			protected void onCancelled()
			{
				super.cancel(true);
			}
		};
		task.execute();
	}

	@Override
	public void onClick(View v)
	{
		// Every click routed here, from gengduo or scrollView1, opens the screenshot menu for
		// scrollView1's content under the "jishu" tag.
		ScreenShoot.showPopupMenuJieTuScrool(this, v, scrollView1, "jishu");
	}

}
