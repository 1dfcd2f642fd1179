/*
 * Lists disaster reports of one media type for a place and period, then opens a detail screen for
 * a tapped report. getType reads "type", "city" and "num" from the launching intent and sets the
 * title for types 2 to 4. If the network is up it then starts a GET whose reply
 * Leader_disrepService turns into DisrepVO items. ListAdapter shows each item's name and id, and
 * onItemClick forwards that id and the type to Leader_dis_CellActivity.
 */
package com.example.xiangjiaofuwu.tongji.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.tongji.entity.DisrepVO;
import com.example.xiangjiaofuwu.tongji.service.Leader_disrepService;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

public class Leader_Dis_Activity extends BaseActivity implements AdapterView.OnItemClickListener{
	private ListView list;
	private List<DisrepVO> titles;
	private ListAdapter listadapter;
	/**
	 * Media code: "2" video, "3" voice, "4" text choose the title; other values keep the layout's
	 * title.
	 */
	private String type;
	/**
	 * Period code taken from the "num" extra.
	 */
	private String time;
	private String city;
	private TextView title; // 标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader__dis__video);
		// getType runs before init, but the reply is applied in onPostExecute, which runs on the
		// main thread after onCreate returns, so listadapter exists by then.
		getType();
		init();
	}

	private void getType() {	
		title = (TextView)findViewById(R.id.leader_dis_title);	
		Bundle bundle = getIntent().getExtras() ;		
		type = bundle.getString("type");
		city = bundle.getString("city");
		
		time =bundle.getString("num");
		if ("2".equals(type)) { // 视频
			title.setText("上传视频列表");
		}
		if ("3".equals(type)) { // 语音
			title.setText("上传语音列表");
		}
		if ("4".equals(type)) { // 文字
			title.setText("上传文字列表");
		}
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this) ;
		
		String ff =  ww.isOpenNetWork() ;
		if (ff!=null) {
			getinfoBynet() ;	
		}else{
			Utils.showToast(this, "网络出现异常，请及时检查") ;
		}
		
	}

	private void init() {
		list = (ListView) findViewById(R.id.list_leader_dis);
		// Empty placeholder, replaced by the parsed reply.
		titles = new ArrayList<DisrepVO>();
		listadapter = new ListAdapter();
		list.setOnItemClickListener(this);
	}

	// 用于接口数据.
	private void getinfoBynet() {
		new AsyncTask<String, String, String>() {
			@Override
			protected String doInBackground(String... params) {
				// The query joins the three extras; a missing extra appears as the text "null".
				String url = "/YuJingController.do?findYujingInfoByType&type="+type+"&num="+time+"&city="+city;
				String result = MyNetClient.getInstance().doGet(url);
				// Null and "[]" both count as no data; the list then never gets its adapter.
				if (result == null || "[]".equals(result)) {
					result = null;
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				if (result != null) {
					List<DisrepVO> rep = Leader_disrepService.getInstance()
							.switchdate1(result);
					// titles must be assigned before the adapter is attached, because the adapter
					// reads this field.
					titles = rep ;
					
					list.setAdapter(listadapter);
				}
			}
		}.execute();
	}

	// 数据填充适配器 listview
	class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return titles == null?0 : titles.size();
		}

		@Override
		public Object getItem(int position) {
			return titles.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; onItemClick takes the real id from titles instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;
			// A recycled row keeps its TextViews in the ViewHolder tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.activity_leader__dis_cell,null);
				viewholder.id = (TextView)convertView.findViewById(R.id.leader_dis_id);
				viewholder.text = (TextView)convertView.findViewById(R.id.leader_dis_title);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			DisrepVO vo = titles.get(position);
			
			viewholder.text.setText(vo.getName());
			// Appending "" turns the id into a String before it is passed to setText.
			viewholder.id.setText(vo.getId()+""); //id
			
			
			return convertView;
		}
		
		public class ViewHolder { 
	    	public TextView text;
	    	public TextView id;
	    }
	}
	// 用于处理跳转到详细页面.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), Leader_dis_CellActivity.class);
		// The id is passed as a String together with the media type.
		intent.putExtra("id", titles.get(position).getId()+"");
		intent.putExtra("type", type); 
		startActivity(intent);
		
	}
	/**
	 * Public with a View parameter so a layout can bind it as a click handler; it closes the
	 * screen.
	 */
	public void finishthis(View view){
		this.finish();
	}
	@Override
	public void onClick(View v) {
		
		
	}
}
