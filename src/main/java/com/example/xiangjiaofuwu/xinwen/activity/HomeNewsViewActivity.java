/*
 * Shows one news item that arrives as a serialized news object inside the launching intent.
 * onCreate binds the views, reads the saved user id, fills in the title, author and date, and
 * posts message 1. The handler then starts a background thread that renders the HTML body,
 * downloading its images, and posts the result back as message 257. At the same time it tells the
 * server that the item was viewed. If the item was unread, it lowers the shared unread counters
 * and broadcasts the new counts.
 */
package com.example.xiangjiaofuwu.xinwen.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.shouye.yujing.service.NotificationServiceBaoJing;
import com.example.utils.MyNetClient;
import com.example.utils.ScreenShoot;
import com.example.xiangjiaofuwu.xinwen.entity.news;
import com.example.xjw.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 首页新闻详情 采用文本显示的方式，接收Serialize（序列化）的新闻对象。
 * 
 */
public class HomeNewsViewActivity extends BaseActivity {
	private TextView title;// 新闻标题
	private TextView content;// 新闻内容
	private String content_String;// html语句
	private TextView newsAutor;// 新闻作者
	private TextView newsWriteTime;// 新闻编写日期
	/**
	 * Set once in onCreate and read by every later step, including the background request and the
	 * rendering thread.
	 */
	private news news;
	private ScrollView scrollView1;
	private ImageView turn;

	/**
	 * gengduo is the only view registered with this listener in init, so tapping it opens
	 * ScreenShoot's menu for the whole scroll view.
	 */
	@Override
	public void onClick(View v) {
		ScreenShoot.showPopupMenuJieTuScrool(HomeNewsViewActivity.this, v,
				scrollView1, "xinwen");
	};
	/**
	 * Read from the extras in init; the viewed notice sends news.getnewsId() instead.
	 */
	private String newsId;

	private TextView  gengduo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_news_view);
		init();
		Bundle bundle = getIntent().getExtras();// 接收bundle对象
		// The extras must hold a nested Bundle under "bundle" whose "news" entry is a news object.
		news = (news) ((Bundle) bundle.get("bundle")).getSerializable("news");// 获取新闻对象
		// Has to run before testAsync_Look, because the background request reads userId.
		getinfomation();
		setView();// 设置组件视图

		// 通知服务端已查看
		testAsync_Look();

		// 服务软件回执
		senRe();
	}

	/**
	 * 回执服务
	 */
	private void senRe() {
		// 通知已查看
		if ("0".equals(news.getMsgLook())) {
			// 减少总的未查看消息，刷新首页总未查看数
			if (NotificationServiceBaoJing.call != null) {
				NotificationServiceBaoJing.call.cancel();
			}
			Intent intent = new Intent();
			intent.setAction("com.example.shouye.yujing.service.fuwuxinwenButtonNoLoonNumber");
			// The guard keeps the news count from going below zero; when it is already 0, nothing
			// is changed or broadcast.
			if (NotificationServiceBaoJing.allNoLookNum.getXinwenNum() >= 1) {
				int xianzai = NotificationServiceBaoJing.allNoLookNum
						.getXinwenNum() - 1;
				NotificationServiceBaoJing.allNoLookNum
						.setXinwenNum(xianzai);
				intent.putExtra("noLookNumber", ""
						+ NotificationServiceBaoJing.allNoLookNum
								.getXinwenNum());
				this.sendBroadcast(intent);
				// Sums all four categories after the decrement; for example 2 + 1 + 3 + 0 gives
				// "6".
				int NoLookCount = NotificationServiceBaoJing.allNoLookNum
						.getJishuNum()
						+ NotificationServiceBaoJing.allNoLookNum
								.getBingchonghaiNum()
						+ NotificationServiceBaoJing.allNoLookNum
								.getXinwenNum()
						+ NotificationServiceBaoJing.allNoLookNum
								.getYujingNum();
				// The same intent is reused with a new action, and its noLookNumber extra is
				// overwritten with the total.
				intent.setAction("com.example.shouye.yujing.service.qixiangfuwuButtonNoLoonNumber");
				intent.putExtra("noLookNumber", NoLookCount + "");
				this.sendBroadcast(intent);
			}

		}
	}

	private void getinfomation() {
		SharedPreferences preferences = getApplicationContext()
				.getSharedPreferences("login_usernames", Context.MODE_PRIVATE);
		// Stays "" when no login id has been saved.
		userId = preferences.getString("userinfoId", "");
	}

	private String userId;
	AsyncTask<String, Long, String> taskshang;

	private void testAsync_Look() {
		// 用AsyncTask单独开一个线程
		taskshang = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... pp) {
				String url = "/messageAllAction.do?selectMsg";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("type", "4"));
				params.add(new BasicNameValuePair("rid", userId));
				params.add(new BasicNameValuePair("mid", news.getnewsId()));
				return MyNetClient.getInstance().doPost(url, params);
			}

			@Override
			protected void onPostExecute(String result) {
			}
		};

		// No arguments are passed; doInBackground ignores them, and onPostExecute discards the
		// reply.
		taskshang.execute();
	}
   
  
	
  
	/** 设置组建视图 */
	private void setView() {
		title.setText(news.getTitle());// 标题
		content_String = news.getNewsContent();
		Message msg = Message.obtain();
		msg.what = 1;
		// The handler runs this message on the main thread after onCreate returns, and that starts
		// htmlThread.
		handler.sendMessage(msg);
		newsAutor.setText("文◎" + Html.fromHtml(news.getNewsAutor()));
		String timejiequ = news.getNewsWriteTime();
		// Shows only the first 10 characters of the time, so a shorter value makes subSequence
		// throw.
		newsWriteTime.setText(timejiequ.subSequence(0, 10));
	}

	/**
	 * Message 1 starts rendering and applies the text colours and size; message 257 carries the
	 * rendered body text.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(final android.os.Message msg) {
			if (msg.what == 257) {
				
				content.setText((CharSequence) msg.obj);
			}

			if (msg.what == 1) {
				// A Thread can be started only once, and setView sends message 1 once for each
				// activity.
				htmlThread.start();
				newsAutor.setTextColor(getResources().getColor(R.color.black));
				newsWriteTime.setTextColor(getResources().getColor(
						R.color.black));
				content.setTextColor(getResources().getColor(R.color.black));
				content.setTextSize(17.0f);
			}
			super.handleMessage(msg);
		}
	};

	/** 图文混排开启线程处理 */
	Thread htmlThread = new Thread(new Runnable() {
		Message msg = Message.obtain();

		@Override
		public void run() {
			// Html.fromHtml calls this for each image in the body; it downloads synchronously,
			// which is why rendering runs off the main thread. It returns null when loading fails.
			Html.ImageGetter imgGetter = new Html.ImageGetter() {
				@Override
				public Drawable getDrawable(String source) {
					Drawable drawable = null;
					URL url;
					try {
						url = new URL(source);
						InputStream in = url.openStream();
						try {
							drawable = Drawable.createFromStream(
									in, null); // 获取网路图片
						} finally {
							in.close();
						}
						if (drawable != null) {
							// Setting the bounds to the intrinsic size is what lets the image take
							// up space in the text.
							drawable.setBounds(0, 0,
									drawable.getIntrinsicWidth(),
									drawable.getIntrinsicHeight());
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					return drawable;
				}
			};
			// content_String was set in setView before message 1 was sent.
			CharSequence test = Html.fromHtml(content_String,
					imgGetter, null);
			msg.what = 257;
			msg.obj = test;
			// The text goes back through the handler because the TextView has to be updated on the
			// main thread.
			handler.sendMessage(msg);
		}
	});

	/** 返回键的响应事件 */
	public void newsView_finish(View v) {
		finish();
	}

	/** 初始化控件 */
	private void init() {
		title = (TextView) findViewById(R.id.home_title);
		content = (TextView) findViewById(R.id.home_content);
		newsAutor = (TextView) findViewById(R.id.zuozhe_homenews);
		newsWriteTime = (TextView) findViewById(R.id.shijian_homenews);
		newsId = getIntent().getExtras().getString("newsId");

		gengduo = (TextView) findViewById(R.id.gengduo);
		gengduo.setOnClickListener(this);

		scrollView1 = (ScrollView) findViewById(R.id.home_scrollView1);

	}
}
