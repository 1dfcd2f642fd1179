package com.example.shouye.yujing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.shouye.yujing.service.NotificationServiceBaoJing;
import com.example.utils.GlideUtils;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.ScreenShoot;
import com.example.xiangjiaofuwu.gongqiu.entity.qixiang_Warning;
import com.example.xiangjiaofuwu.gongqiu.service.Qixiang_Productsindetai_service;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Detail screen for one warning. Text and image come from the extras sent by the list screen.
 */
public class Yujing_ziMainActivity extends BaseActivity {
	private TextView neirong,biaoti,shangbian,riqi,gengduo;
	private List<qixiang_Warning> shuju;
	AsyncTask<String, Long, String> task;
	private String yujing_id;
	private ImageView yujingtu;
	private Bitmap img;
	private Bitmap myimg;
	private Handler pic_hdl;
	private String yujing_tu;
	private Bundle ee;
	private ScrollView scrollView1;
	private String isLook;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yujing_zi);
		yujingtu=(ImageView)findViewById(R.id.yujingzitupian);
		biaoti=(TextView)findViewById(R.id.yujing_biaoti);
		riqi=(TextView)findViewById(R.id.textView1_riqi);
		neirong=(TextView)findViewById(R.id.yujing_wenzhang);
		shangbian=(TextView)findViewById(R.id.yujing_shangwenzhang);
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		gengduo = (TextView) findViewById(R.id.gengduo);
		// Any click routed to onClick opens the screenshot popup for the scroll view.
		gengduo.setOnClickListener(this);

		 // The extras must be present, because Q_id, tu, isLook and the text keys are read without
		 // null checks.
		 ee= getIntent().getExtras();
		yujing_id=ee.getString("Q_id");
		yujing_tu=ee.getString("tu");
		isLook=ee.getString("isLook");
		getInformation();
		// Records the view on the server every time the screen opens, whether or not it was
		// already read.
		testAsync_Look();
		senRe();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Rebinds the text and reloads the image each time the screen becomes visible again.
		wangluowenti();
	}
	/**
	 * Only an unread warning ("0") lowers the badge, and never below zero. For example, 3 becomes
	 * 2, and the total becomes the other three counts plus 2.
	 */
	private void senRe(){
		if(isLook.equals("0")) {
			if (NotificationServiceBaoJing.call != null) {
				NotificationServiceBaoJing.call
						.cancel();
			}
			int xianzai;
			Intent intent1 = new Intent();
			intent1.setAction("com.example.shouye.yujing.service.fuwuyujingButtonNoLoonNumber");
			if (NotificationServiceBaoJing.allNoLookNum
					.getYujingNum() >= 1) {
				xianzai = NotificationServiceBaoJing.allNoLookNum.getYujingNum() - 1;
				NotificationServiceBaoJing.allNoLookNum.setYujingNum(xianzai);
				// 更新未读条数
				intent1.putExtra(
						"noLookNumber",
						NotificationServiceBaoJing.allNoLookNum
								.getYujingNum()
								+ "");
				this.sendBroadcast(intent1);

				int NoLookCount =(NotificationServiceBaoJing.allNoLookNum.getJishuNum() +
						NotificationServiceBaoJing.allNoLookNum.getBingchonghaiNum() +
						NotificationServiceBaoJing.allNoLookNum.getXinwenNum() +
						NotificationServiceBaoJing.allNoLookNum.getYujingNum()) ;

				intent1.setAction("com.example.shouye.yujing.service.qixiangfuwuButtonNoLoonNumber");
				intent1.putExtra("noLookNumber", NoLookCount+"");
				this.sendBroadcast(intent1);

			}
		}
	}
	private String userId;
	private void getInformation() {
		userId = getApplicationContext().getSharedPreferences("login_usernames", MODE_PRIVATE).getString("userinfoId", "");
	}
	AsyncTask<String, Long, String> taskshang;
	// 接口请求
	private void testAsync_Look() {
		taskshang = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... args) {
				String url = "/yuJingQxController.do?saveYuJingRecord";
					List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userid", userId));
				params.add(new BasicNameValuePair("yujingid",ee.getString("Q_id")));
				return MyNetClient.getInstance().doPost(url, params);
			}

			protected void onPostExecute(String result) {// 在doInBackground执行完成后
			};
		};

		taskshang.execute();
	}
	public void wangluowenti() {
		biaoti.setText(Html.fromHtml(ee.getString("biaoti")));
		riqi.setText(Html.fromHtml(ee.getString("riqi")));
		shangbian.setText(Html.fromHtml(ee.getString("shangbian")));
		neirong.setText(Html.fromHtml(ee.getString("neirong")));
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this);
		 String ff=ww.isOpenNetWork();
		if (ff!=null) {
			// The image path is built by getYujingImg from the "tu" value.
			GlideUtils.with(context,getString(R.string.server_url) + "images/yujingFuHao/" +getYujingImg(yujing_tu), yujingtu);
		} else {
			wangluo();
		}
	}
	
	/**
	 * Maps a warning sign name to "folder/folder_colour.jpg". For example, "暴雨红色" gives
	 * "baoyu/baoyu_r.jpg".
	 */
	public String getYujingImg(String imgName){
		// The colour checks are independent, so the last match in the order blue, orange, red,
		// yellow wins, and blue is the default.
		String type = "_b";
		if(imgName.contains("蓝色"))
			type = "_b";
		if(imgName.contains("橙色"))
			type = "_o";
		if(imgName.contains("红色"))
			type = "_r";
		if(imgName.contains("黄色"))
			type = "_y";
		// Only the first matching hazard is used. If none matches, the name stays empty and the
		// path becomes something like "/_b.jpg".
		String name="";
		if(imgName.contains("暴雪"))
			name = "baoxue";
		else if(imgName.contains("暴雨"))
			name = "baoyu";
		else if(imgName.contains("冰雹"))
			name = "bingbao";
		else if(imgName.contains("持续低温"))
			name = "chixudiwen";
		else if(imgName.contains("大风"))
			name = "dafeng";
		else if(imgName.contains("道路结冰"))
			name = "daolujiebing";
		else if(imgName.contains("大雾"))
			name = "dawu";
		else if(imgName.contains("电线结冰"))
			name = "dianxianjibing";
		else if(imgName.contains("干旱"))
			name = "ganhan";
		else if(imgName.contains("高温"))
			name = "gaowen";
		else if(imgName.contains("寒潮"))
			name = "hanchao";
		else if(imgName.contains("雷电"))
			name = "leidian";
		else if(imgName.contains("霾"))
			name = "mai";
		else if(imgName.contains("沙尘暴"))
			name = "shachenbao";
		else if(imgName.contains("霜冻"))
			name = "shuangdong";
		else if(imgName.contains("台风"))
			name = "taifeng";

		return name+"/"+name+type+".jpg";
	}
	/**
	 * 网络异常提示
	 */
	public void wangluo() {
		Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
	}
	public void yujingzihuishou(View v){
		finish();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(task!=null&&task.getStatus()!=AsyncTask.Status.FINISHED){
			task.cancel(true);
		}
	}
	
	private void testAsync() {
		task = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... args) {
				String url = "yuJingQxController.do?getYuJingQx_ById";
				String id=yujing_id;
        Map<String, String> map = new HashMap<String, String>();
        map.put("qId", id);
				return MyNetClient.getInstance().doGet(url, map);
			}

			protected void onPostExecute(String result) {// 在doInBackground执行完成后
				if (result != null) {
					shuju = Qixiang_Productsindetai_service.yujingshuju(result);
					biaoti.setText(shuju.get(0).getTitle());
					riqi.setText(shuju.get(0).getFb_time());
					shangbian.setText(shuju.get(0).getWarningInfo());
					neirong.setText(shuju.get(0).getDefenseS());
				}
			};
		};
		task.execute();
	}

	@Override
	public void onClick(View v) {
		ScreenShoot.showPopupMenuJieTuScrool(this,v,scrollView1,"jishu");
	}
}
