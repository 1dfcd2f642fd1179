package com.example.xiangjiaofuwu.binghai.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.shouye.yujing.service.NotificationServiceBaoJing;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.ScreenShoot;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.binghai.entity.Selfhelp;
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
 * Shows one Selfhelp entry passed in the intent extras, renders its HTML content with images
 * fetched over the network, and marks the entry read on the server.
 */
public class DetailsActivity extends BaseActivity {
	private String Id;
	private Selfhelp selfhelp;
	private String userId;
	private TextView contents, titles, time_selfhelp,gengduo;
	private ScrollView scrollView1;

	// 异步搜索提交
	AsyncTask<String, Long, String> taskshang;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 257 carries the rendered text from thread t, and this branch dismisses the
			// loading HUD.
			if (msg.what == 257) {
				SimpleHUD.dismiss();
				SimpleHUD.context=null;
				contents.setText((CharSequence) msg.obj);
			}
			// setView sends 1 after content_String is set, so the thread reads the current
			// content.
			if (msg.what == 1) {
				t.start();
				time_selfhelp.setTextColor(getResources().getColor(
						R.color.black));
				contents.setTextColor(getResources().getColor(
						R.color.black));
				contents.setTextSize(17);
			}
			super.handleMessage(msg);
		}
	};

	private String content_String;

	/**
	 * Renders content_String off the main thread because the ImageGetter downloads each image
	 * synchronously.
	 */
	Thread t = new Thread(new Runnable() {

		Message msg = Message.obtain();

		@Override
		public void run() {
			// 1.实例化ImageGetter
			Html.ImageGetter imgGetter = new Html.ImageGetter() {

				@Override
				public Drawable getDrawable(String source) {
					Drawable drawable = null;
					URL url;
					try {
						
						int x=source.indexOf("http://");
						
						if(x<0&&source.indexOf("https://")<0)
						{
							source=getString(R.string.server_url).replaceFirst("/qxfw/$", "")+source;
						}
						url = new URL(source);
						// 通过打开url建立的输入流
						InputStream in = url.openStream();
						try {
							drawable = Drawable.createFromStream(in,
									null);
						} finally {
							in.close();
						}
						if (drawable == null) {
							return null;
						}
						int height = drawable.getIntrinsicHeight();    //获取图片高
						int width=drawable.getIntrinsicWidth();
						int puthd=DetailsActivity.this.getWindowManager().getDefaultDisplay().getWidth();
						
						// Fits the image to the screen. On a 1080-pixel-wide display the width
						// becomes 780, and the height is scaled by the same ratio.
						double ds=(double)(puthd-300)/width;
						width=puthd-300;
						height=(int)(height*ds);
						drawable.setBounds(0, 0, width,height);
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					return drawable;
				}
			};
			// Passing a null tag handler means only tags that Html itself supports are rendered.
			CharSequence test = Html.fromHtml(content_String, imgGetter, null);
			msg.what = 257;
			msg.obj = test;// 给消息附加发送数据内容
			handler.sendMessage(msg);// 发送至主线程，会在handlerMessage()响应
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);
		init();
		// The extras must hold a Bundle under "bundle" with the entry under "selfhelpid". Neither
		// is checked for null.
		Bundle bundle= (Bundle) getIntent().getExtras().get("bundle");  
		selfhelp=(Selfhelp) bundle.getSerializable("selfhelpid");
		
		gengduo = (TextView) this.findViewById(R.id.gengduo);
		gengduo.setOnClickListener(this);
		scrollView1 = (ScrollView) this.findViewById(R.id.scrollView1);
		// userId has to be loaded before testAsync_Look reads it in the background.
		getinfomation();
		wangluowenti();
		testAsync_Look();
		senRe();
	}
	private void senRe()
	{
		
		
		
		// Only an unread entry ("0") lowers the counters, so reopening a read entry changes
		// nothing.
		if(selfhelp.getMsgLook().equals("0")){
			if(NotificationServiceBaoJing.call!=null){
				NotificationServiceBaoJing.call.cancel();
			}
		
		Intent intent1=new Intent();
		intent1.setAction("com.example.shouye.yujing.service.fuwubinghcongButtonNoLoonNumber");
		// The >= 1 guard keeps this category's count from going below zero.
		if(NotificationServiceBaoJing.allNoLookNum.getBingchonghaiNum()>=1){
			
		int xianzai=	NotificationServiceBaoJing.allNoLookNum.getBingchonghaiNum()-1;
		
		
				NotificationServiceBaoJing.allNoLookNum.setBingchonghaiNum(xianzai);
				
				intent1.putExtra("noLookNumber", NotificationServiceBaoJing.allNoLookNum.getBingchonghaiNum()+"");
				sendBroadcast(intent1);

				
				// The total of all four categories goes to the second action. The same intent is
				// reused, and its noLookNumber extra is overwritten.
				int NoLookCount = NotificationServiceBaoJing.allNoLookNum.getJishuNum()+
						NotificationServiceBaoJing.allNoLookNum.getBingchonghaiNum()+
						NotificationServiceBaoJing.allNoLookNum.getXinwenNum()+
						NotificationServiceBaoJing.allNoLookNum.getYujingNum();
				intent1.setAction("com.example.shouye.yujing.service.qixiangfuwuButtonNoLoonNumber");
				intent1.putExtra("noLookNumber", NoLookCount+"");
				sendBroadcast(intent1);
		}
		}
	}

	private void getinfomation(){
		SharedPreferences preferences = getApplicationContext()
				.getSharedPreferences("login_usernames", MODE_PRIVATE);
		userId=preferences.getString("userinfoId", "");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the mark-read request if it is still running when the activity closes.
		if(taskshang!=null&&taskshang.getStatus()!=AsyncTask.Status.FINISHED){  
			taskshang.cancel(true);  
        } 
	}
	private void testAsync_Look() {
		taskshang = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... pp) {
				// Marks this message read for the user. Type 3 selects this category, and the
				// response is ignored.
				String url = "/messageAllAction.do?selectMsg";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("type","3"));
				params.add(new BasicNameValuePair("rid", userId));
				params.add(new BasicNameValuePair("mid", selfhelp.getId()));
				String Msg = MyNetClient.getInstance().doPost(url, params);
				return Msg;
			}
			@Override
			protected void onPostExecute(String result) {
				
			}
		};
		taskshang.execute();
    }
	private void wangluowenti() {
		SimpleHUD.showLoadingMessage(DetailsActivity.this,
				"正在加载...",true);
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(
				getApplicationContext());
		String ff = ww.isOpenNetWork();
		// A null result means there is no network, and the content is then not loaded.
		if (ff != null) {
			setView();
		} else {
			SimpleHUD.dismiss();
			SimpleHUD.context=null;
			Utils.showToast(getApplicationContext(),
					"网络出现异常，请及时检查");
		}
	}
	private void init() {
		titles = (TextView) findViewById(R.id.title_selfhelp);
		contents = (TextView) findViewById(R.id.content_selfhelp);
		time_selfhelp = (TextView) findViewById(R.id.time_selfhelp);
	}
	private void setView()
	{
		titles.setTextColor(getResources().getColor(R.color.lanse));
		titles.setText(selfhelp.getType());
		
		content_String=selfhelp.getResult(); 
		Message msg = Message.obtain();
		msg.what = 1;
	    handler.sendMessage(msg);
		
		String timejiequ=selfhelp.getDamageType();
		
		
		 // Shows only the first ten characters of getDamageType. A shorter string throws
		 // StringIndexOutOfBoundsException.
		 time_selfhelp.setText(timejiequ.subSequence(0, 10));
	}

	public void fanhui_selfhelp(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		
		ScreenShoot.showPopupMenuJieTuScrool(this, v,scrollView1,"bingchong");
		
	}
}
