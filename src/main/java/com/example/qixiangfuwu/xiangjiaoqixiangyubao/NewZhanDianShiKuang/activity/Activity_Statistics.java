/*
 * Fetches station data from the server, keeps only entries whose nested error code is 2, and lists
 * their messages. onCreate builds the list and adapter first, then checks connectivity and starts
 * the request. The AsyncTask posts fixed parameters, parses the reply with Gson into
 * NewTongjiEntity, filters the entries into errordate and hands that list to the inner adapter.
 * NumberCount is shared across retries, and onDestroy cancels a task that is still running.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.entity.NewTongjiEntity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.service.Zhandian_Service;
import com.example.utils.MyNetClient;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*
 * 统计页面
 *  */
public class Activity_Statistics extends BaseActivity{
	private ListView statistic_list;
	private ImageView leader_return;
	private MyAdapter adapter;
	private NewTongjiEntity date;
	private List<NewTongjiEntity.OBean> errordate;
	/**
	 * Counts consecutive empty replies. It is reset to 0 whenever a reply arrives or the retries
	 * give up.
	 */
	private int NumberCount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistic);
		init();
		wangluowenti();
	}
	private void wangluowenti() {
		if(Utils.isOnline(this)){
			testAsync();
		}
	    else {
	    	Utils.showOnlinError(this);
		}
	}
	AsyncTask<String, Long, String> task;
	private void testAsync(){
		// The loading HUD is shown again on each attempt, retries included. Every terminal path of
		// onPostExecute dismisses it.
		SimpleHUD.showLoadingMessage(Activity_Statistics.this,
				"正在查询...", true);
		task = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... args) {
				String url = "/SKWeatherWeekController.do?getStationInfoAndSKWeatherErrorByTime";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("type", "3"));
				params.add(new BasicNameValuePair("isCount", "1"));
				return MyNetClient.getInstance().doPost(url, params);
			}

			@Override
			protected void onPostExecute(final String result) {
				if (Utils.Nonull(result)) {
					// The status flag is read out of the raw reply. Only "1" leads to parsing; any
					// other value just closes the HUD without a message.
					String falg = Zhandian_Service.getE(result);
					if (falg.equals("1")) {
						Gson gson = new Gson();
						date = gson.fromJson(result, NewTongjiEntity.class);
						
						errordate = new ArrayList<NewTongjiEntity.OBean>();
						for (int i = 0; i < date.getO().size(); i++) 
						{
							// An entry is kept only when its nested error code equals 2, and the
							// adapter later shows that same nested object's text.
							if (date.getO().get(i).getRe().getE()==2) {
								errordate.add(date.getO().get(i));
							}
						}
						// When nothing passes the filter, the adapter keeps its previous list and
						// a toast is shown instead.
						if (errordate==null||errordate.size()<1) {
							Utils.showToast(Activity_Statistics.this, "无数据缺失");
						}
						else {
							adapter.setDate(errordate);
							adapter.notifyDataSetChanged();
						}
						NumberCount = 0;
						SimpleHUD.dismiss();
					} else {
						NumberCount = 0;
						SimpleHUD.dismiss();
					}
				} else {
					// Example: the first and second empty replies raise NumberCount to 1 and 2 and
					// retry. The third raises it to 3, which resets it, closes the HUD and shows
					// the offline error, for three attempts in all.
					NumberCount++;
					if (NumberCount < 3) {
						testAsync();
					} else {
						NumberCount = 0;
						SimpleHUD.dismiss();
						Utils.showOnlinError(getApplication());
					}
				}
			}
		};

		task.execute();
	
	}
	private void init() {
		adapter = new MyAdapter();
		statistic_list = (ListView) findViewById(R.id.statistic_list);
		leader_return = (ImageView) findViewById(R.id.leader_return);
		leader_return.setOnClickListener(this);
		statistic_list.setAdapter(adapter);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.leader_return:
			finish();
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A cancelled AsyncTask runs onCancelled instead of onPostExecute, so the adapter and HUD
		// are not touched after the activity is destroyed.
		if(task != null && task.getStatus() != AsyncTask.Status.FINISHED){
			task.cancel(true);
		}
	}
	class MyAdapter extends BaseAdapter {
		
		private List<NewTongjiEntity.OBean> date;

		public List<NewTongjiEntity.OBean> getDate() {
			return date;
		}

		public void setDate(List<NewTongjiEntity.OBean> date) {
			this.date = date;
		}

		@Override
		public int getCount() {
			// A null list, as before the first successful load, yields zero rows.
			return (null == date) ? 0 : date.size();
		}

		@Override
		public Object getItem(int position) {
			return date.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;
			// A row is inflated only when no recycled view is supplied. The holder stored as the
			// tag saves the findViewById lookup when a row is reused.
			if (null == convertView) {
				viewholder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.statistics_listview_item, null);
				viewholder.tv_errorContent = (TextView)convertView.findViewById(R.id.tv_errorContent);
				
				
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			viewholder.tv_errorContent.setText(date.get(position).getRe().getO());
			return convertView;
		}
		
		public class ViewHolder {
			private TextView tv_errorContent;
		
		}
	}

}
