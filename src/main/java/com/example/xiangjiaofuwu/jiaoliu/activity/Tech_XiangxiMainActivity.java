/*
 * Shows the full text of one knowledge item. onCreate reads the "knowId" extra into a static field
 * and binds the views. It then checks the network: if the check passes, an AsyncTask fetches the
 * item by that id, and otherwise only a toast appears. On the UI thread, the task's result fills
 * title, content, author and date. onDestroy cancels a task that is still running.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.xiangjiaofuwu.jiaoliu.entity.Tech_know;
import com.example.xiangjiaofuwu.jiaoliu.serviser.Tech_Service;
import com.example.xjw.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tech_XiangxiMainActivity extends Activity {
	
	private TextView title,content,zuozhe_techXiangxi,shijian_techXiangxi;
	private ImageView returnimg_xxx;
	AsyncTask<String, Long, String> task;
	/**
	 * Static, so every instance shares it; onCreate sets it before the task starts, and
	 * doInBackground reads it on the worker thread.
	 */
	private static String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tech__xiangxi_main);
		Bundle bundle = this.getIntent().getExtras();
		// getExtras() returns null when the launching intent carries no extras, so the caller must
		// always supply "knowId".
		id = bundle.getString("knowId");
		title = (TextView)findViewById(R.id.title_tech_xxx);
		content = (TextView)findViewById(R.id.content_tech_xxx);
		zuozhe_techXiangxi = (TextView)findViewById(R.id.zuozhe_techXiangxi_tech_xxx);
		shijian_techXiangxi = (TextView)findViewById(R.id.shijian_techXiangxi_tech_xxx);
		returnimg_xxx = (ImageView) findViewById(R.id.returnimg_xxx);
		returnimg_xxx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}});
		// Runs after all views are bound, because onPostExecute writes straight into them.
		wangluowenti();
	}
	public void wangluowenti(){
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this);
		String ff = ww.isOpenNetWork();
		// A non-null string from isOpenNetWork starts the load; null only shows the toast, and the
		// views keep their layout defaults.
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

		// A cancelled AsyncTask skips onPostExecute, so a finished activity's views are not
		// touched.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
			task.cancel(true);
	}
	private void testAsync_zz() {
		// Shown here and dismissed at the start of onPostExecute, on both the success and the
		// empty path.
		SimpleHUD.showLoadingMessage(this, "正在加载...", true);
		task = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... pp) {
	          String url = "knowledgeController.do?findKnowledgeInfoByIdForA";
	          Map<String, String> map = new HashMap<String, String>();
	          // The id travels as the query parameter "id" of a GET on this relative path.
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
					// Only the first parsed entry is displayed.
					List<Tech_know> meses = Tech_Service.findAlltechsA(result);
					title.setText(Html.fromHtml(meses.get(0).getKnowTitle()));
					content.setText(Html.fromHtml(meses.get(0).getKnowContent()));
					zuozhe_techXiangxi.setText("文◎"+Html.fromHtml(meses.get(0).getKnowAutor()));
					String jiequ =meses.get(0).getKnowWriteTime(); 
					// Keeps the first 10 characters, so a "yyyy-MM-dd HH:mm:ss" value shows as
					// "yyyy-MM-dd"; a string shorter than 10 characters throws
					// StringIndexOutOfBoundsException.
					shijian_techXiangxi.setText(jiequ.substring(0, 10));
					
					// Colours and text size change only on the success path.
					zuozhe_techXiangxi.setTextColor(getResources().getColor(R.color.black));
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
}
