/*
 * Shows one expert question in detail. It takes the "id" extra into a static field, checks the
 * network and, if the check passes, runs an AsyncTask that fetches that entry. Title, body and
 * date are filled from the first parsed result, and a failed or empty reply shows "无数据". onDestroy
 * cancels a task that is still running.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.xiangjiaofuwu.jiaoliu.entity.Tech_tech;
import com.example.xiangjiaofuwu.jiaoliu.serviser.Tech_Service;
import com.example.xjw.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tech_review_MainActivity extends Activity {

	private TextView title,content,zuozhe_techXiangxi,shijian_techXiangxi;
	AsyncTask<String, Long, String> task;
	/**
	 * Static and shared across instances; written in onCreate and read by doInBackground.
	 */
	private static String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();
		// Read before setContentView; the launching intent must carry extras containing "id".
		id = bundle.getString("id");
		setContentView(R.layout.activity_tech_review__main);
		title = (TextView)findViewById(R.id.title);
		content = (TextView)findViewById(R.id.content);
		zuozhe_techXiangxi = (TextView)findViewById(R.id.zuozhe_techXiangxi);
		shijian_techXiangxi = (TextView)findViewById(R.id.shijian_techXiangxi);
		wangluowenti();
	}
	public void wangluowenti(){
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this);
		String ff = ww.isOpenNetWork();
		if(ff !=null){
			testAsync_zz();
		}else{
			wangluo();
		}
	}
	public void wangluo(){
    	Toast.makeText(this,"网络出现异常，请及时检查",Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
			task.cancel(true);
	}
	private void testAsync_zz() {
		SimpleHUD.showLoadingMessage(this, "正在加载...", true);
		task = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... pp) {
	          String url = "expAnswerController.do?getExpAnswerForA";
	          Map<String, String> map = new HashMap<String, String>();
	          // Sent as the query parameter "id" of a GET on this relative path.
	          map.put("id", id);
	          // 访问网络
			  String json = MyNetClient.getInstance().doGet(url, map);
			  return json; 
			}

			@Override
			protected void onPostExecute(String result) {
				SimpleHUD.dismiss();
				// 请求成功
				if(result!=null && !"null".equals(result) && !"".equals(result)&&!"[]".equals(result)){
					List<Tech_tech> meses = Tech_Service.findAllzhuan(result);
					title.setText(Html.fromHtml(meses.get(0).getQuestionTitle()));
					content.setText(Html.fromHtml(meses.get(0).getQuestionInfo()));
					String jiequ =meses.get(0).getQuestionDate(); 
					// Keeps the first 10 characters of the question date, for example "yyyy-MM-dd"
					// from "yyyy-MM-dd HH:mm:ss".
					shijian_techXiangxi.setText(jiequ.substring(0, 10));
					
					shijian_techXiangxi.setTextColor(getResources().getColor(R.color.black));
					content.setTextColor(getResources().getColor(R.color.black));
					content.setTextSize(17);
				}else{
					content.setText("无数据");
				}
			}

			@Override
			protected void onCancelled() {
				super.cancel(true);
			}
		};
		task.execute();
	}
	/**
	 * Ends the screen; its (View) signature fits an android:onClick handler.
	 */
	public void fanhui_techxiangxi(View v){
		finish();
	}
}
