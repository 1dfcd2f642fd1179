/*
 * Lists the first page of expert answers and opens the detail screen for a tapped one. onCreate
 * starts an empty list and then runs the network check. If the check passes, an AsyncTask fetches
 * page 1 of 10 rows and, on success, replaces the list. A new MesAdapter then shows each entry's
 * question title. Tapping a row passes that entry's id to Tech_review_MainActivity. A
 * tag-to-fragment map is also built for switchFragment to swap into the bottom container.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.xiangjiaofuwu.jiaoliu.entity.Tech_tech;
import com.example.xiangjiaofuwu.jiaoliu.serviser.Tech_Service;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tech_export_MainActivity extends FragmentActivity {
	
	private MesAdapter mesAdapter;
	private ListView listMessage;
	AsyncTask<String, Long, String> task;
	/**
	 * Tag-to-fragment lookup filled by initFragment; switchFragment reads it by tag.
	 */
	private HashMap<String, Fragment> maps;
	private FragmentManager fmanager;
	/**
	 * Shared by the adapter and the click listener; it is replaced as a whole when a load
	 * succeeds.
	 */
	private List<Tech_tech> meses;
	private int cur_pos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tech_export__main);
		fmanager = getSupportFragmentManager();
		// Starts empty, so getCount returns 0 before any data arrives.
		meses = new ArrayList<Tech_tech>();
		listMessage = (ListView) findViewById(R.id.list_tech_export);
		wangluowenti();
		initFragment();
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

	private void initFragment() {
		maps = new HashMap<String, Fragment>();
		// switchFragment must use this exact key; maps.get on any other tag returns null.
		maps.put("fragment_tech_export_review",new TechFragment_tech_view());
	}
	private void switchFragment(String tag) {
		switchFragment(tag, false);
	}

	/**
	 * Replaces whatever occupies id_tech_bottom and registers it under tag; with toBackStack true,
	 * pressing back undoes the swap.
	 */
	private void switchFragment(String tag, boolean toBackStack) {
		FragmentTransaction tr = fmanager.beginTransaction();
		tr.replace(R.id.id_tech_bottom, maps.get(tag), tag);
		if (toBackStack)
			tr.addToBackStack(null);
		tr.commit();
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
	          String url = "expAnswerController.do?findAllForA";
	          // Page and row count are fixed, so only the first 10 entries are ever requested.
	          String page = "1";
	          String rows = "10";
	          Map<String, String> map = new HashMap<String, String>();
	          map.put("page", page);
	          map.put("rows", rows);
	          // 访问网络
			  String json = MyNetClient.getInstance().doGet(url, map);
			  return json; 
			}

			@Override
			protected void onPostExecute(String result) {
				SimpleHUD.dismiss();
				// 请求成功
				if(result!=null && !"[]".equals(result)){
					meses = Tech_Service.findAllzhuan(result);
					// Built after meses is reassigned, because the adapter reads the outer field
					// directly.
					mesAdapter = new MesAdapter();
		            listMessage.setAdapter(mesAdapter);
		            
		            listMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		    			@Override
		    			public void onItemClick(AdapterView<?> parent, View view,
		    					int position, long id) {
		    				// getItemId returns the position, so data rows never report -1 and
		    				// always pass this check.
		    				if (id != -1) {
		    					Intent intent = new Intent();
		    					// Sent under "id", the key Tech_review_MainActivity reads in
		    					// onCreate.
		    					intent.putExtra("id",meses.get(position).getId());
		    					intent.setClass(Tech_export_MainActivity.this,
		    							Tech_review_MainActivity.class);
		    					Tech_export_MainActivity.this.startActivity(intent);
		    				}
		    			}
		    		});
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
	 * Public, void and taking a View, the form an android:onClick attribute handler requires.
	 */
	public void fanhui_techzhuanjia(View v){
		finish();
	}
	class MesAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Guards against null, returning 0 rows.
			return meses == null ? 0 : meses.size();
		}

		@Override
		public Object getItem(int position) {
			return meses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused and inflation happens only for a new one; title colour and
			// size are set on every bind.
			if (convertView == null)
				convertView = getLayoutInflater().inflate(
						R.layout.listview_tech_tech, null);
			Tech_tech mes = meses.get(position);
			TextView title = (TextView) convertView.findViewById(R.id.title);
			title.setTextColor(getResources().getColor(R.color.black));
			title.setTextSize(16);
			title.setText(mes.getQuestionTitle());
	
			return convertView;
		}
	}
}
