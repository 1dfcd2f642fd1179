/*
 * Lists questions fetched page by page from questionController.do?findQc in a pull-to-refresh
 * CustomListView, and opens a question's details when it is tapped. onCreateView finds the views,
 * attaches the listeners and starts the first fetch. The list's refresh and load-more callbacks go
 * through loadData. loadData checks the network on a worker thread and runs testAsync_zz (reload
 * page 1) or testAsync_zz2 (append the next page). After a fixed wait it tells myHandler to end
 * the list's progress state. meses is shared by both fetches, the adapter and the click handler.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SharedPreferencesUtils;
import com.example.xiangjiaofuwu.jiaoliu.entity.Tech_tech;
import com.example.xiangjiaofuwu.jiaoliu.serviser.Tech_Service;
import com.example.xiangjiaofuwu.jiaoliu.utils.CustomListView;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 找答案，首页，
 * 还有最下面的按钮
 */
public class TechFragment_exchange extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String TAG = "FindGroupFragment";
	/**
	 * Message codes for myHandler: LOAD_DATA_FINISH ends a load-more and REFRESH_DATA_FINISH ends
	 * a pull-to-refresh.
	 */
	private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;
	
	private CustomListView GroupList;
	
	private List<Tech_tech> meses;
	private View v;
	private List<Tech_tech> meses2;
	private HashMap<String, Fragment> maps;
	private FragmentManager fmanager;
	private TextView topbutton;
	private MyAdapter1 adapter;
	private Activity activity;
	/**
	 * Page number sent by testAsync_zz; nothing in this class changes it, so a refresh always asks
	 * for page 1.
	 */
	private int mCount = 1;
	/**
	 * Page number for load-more. testAsync_zz resets it to 1 and testAsync_zz2 increments it
	 * before each request, so a refresh followed by two load-mores asks for pages 1, 2 and 3.
	 */
	private int mCount2 = 1;
	/**
	 * Rows per page, sent as a string in the rows query parameter of both fetches.
	 */
	private String ROWS="3";
	private String huidaId;
	private String jige;
	AsyncTask<String, Long, String> task;
	/**
	 * Built with the no-argument constructor, so it handles messages on the thread that creates
	 * the fragment; loadData's worker thread posts here so the list's completion calls run on that
	 * thread.
	 */
	private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_DATA_FINISH:
                	if (new MyAdapter1() != null) {
                    	new MyAdapter1().notifyDataSetChanged();
                	}
                    GroupList.onLoadMoreComplete();
                    break;
                case REFRESH_DATA_FINISH:
                	if (new MyAdapter1() != null) {
                    	new MyAdapter1().notifyDataSetChanged();
                	}
                    GroupList.onRefreshComplete();
                    break;
                
                default:
                    break;
            }
        }
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_tech_exchange, container, false);
		fmanager = getFragmentManager();
		init(v);
		initFragment();
		// MyAdapter1.getView inflates its rows through this stored activity.
		activity = this.getActivity();
		GroupList = (CustomListView) v.findViewById(R.id.GroupList);
		meses = new ArrayList<Tech_tech>();
		adapter = new MyAdapter1();
		// GroupList must be assigned before this, because WZjianT attaches the click, refresh and
		// load-more listeners to it.
		WZjianT();
		// Starts the page-1 fetch; the adapter is attached to GroupList only when that fetch
		// returns a non-empty reply.
		wangluowenti();
		return v;
	}
	
	@Override
	public void onStart() {
		// Runs the page-1 check on every start, so opening the fragment issues it from both
		// onCreateView and onStart; each non-empty reply replaces meses.
		wangluowenti();
		super.onStart();
	}

	/**
	 * A non-null isOpenNetWork result counts as connected and starts the page-1 fetch; null shows
	 * the network toast instead.
	 */
	public void wangluowenti(){
		NetWorkAndGpsUtil ww=new NetWorkAndGpsUtil(getActivity());
		String ff=ww.isOpenNetWork();
		if(ff!=null){
			testAsync_zz();
		}else{
			wangluo();
		}
	}
	
	public void wangluo(){
		// Posted to the UI thread because loadData calls this from its worker thread.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getActivity(), "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Same check as wangluowenti, but on success it appends the next page through testAsync_zz2.
	 */
	public void wangluowenti2(){
		NetWorkAndGpsUtil ww=new NetWorkAndGpsUtil(getActivity());
		String ff=ww.isOpenNetWork();
		if(ff!=null){
			testAsync_zz2();
		}else{
			wangluo();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
    @SuppressWarnings("static-access")
	public void loadData(final int type) {
        // Runs on a plain worker thread so the sleep does not block the UI; type 0 is refresh, 1
        // is load-more, and any other value only waits and sends nothing.
        new Thread() {
        	@Override
        	public void run() {
        		switch (type) {
        		case 0:
            		wangluowenti();
        			break;
        		case 1:
        			wangluowenti2();
        			break;
        		default:
        			break;
        		}
        		try {
        			// Fixed 2000 ms wait before the completion message; it is not tied to when the
        			// AsyncTask's reply arrives.
        			Thread.currentThread().sleep(2000);
        		} catch (InterruptedException e) {
        			e.printStackTrace();
        		}
        		if (type ==0) {
        			myHandler.sendEmptyMessage(REFRESH_DATA_FINISH);
        		} else if (type == 1) {
        			myHandler.sendEmptyMessage(LOAD_DATA_FINISH);
        		}
        	};
        }.start();
    }
	
	private void init(View v){
		topbutton=(TextView) v.findViewById(R.id.topbutton);
		
		topbutton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v==topbutton){
			Intent intent=new Intent();
			intent.setClass(getActivity(), TecActivity_exchange_ask.class);
			startActivity(intent);
		}
	}
	
	private void initFragment(){
		maps=new HashMap<String, Fragment>();
		maps.put("fragment_tech_exchange_review", new TechFragment_exchange_review());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the page-1 task is kept in task; the load-more task lives in a local of
		// testAsync_zz2 and is not cancelled here.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}
	
	private void testAsync_zz() {
		task = new AsyncTask<String, Long, String>() {
			
			@Override
			protected String doInBackground(String... pp) {
				// Resetting here makes the next load-more request page 2 after any refresh.
				mCount2 = 1;
				final String url = "questionController.do?findQc";
				String aa=mCount+"";
				String bb=ROWS;
				Map<String, String> map = new HashMap<String, String>();
				map.put("page", aa);
				map.put("rows", bb);
				String result = MyNetClient.getInstance().doGet(url, map);
				return result;
			}
			
			@Override
			protected void onPostExecute(String result) {
				if (result != null) {
					// A null or "[]" reply keeps the current list; anything else replaces meses
					// and sets the adapter again so it reads the new list.
					if(!"[]".equals(result)){
						meses=Tech_Service.findAlltechs(result);
						GroupList.setAdapter(adapter);
					}
				}
			}

			@Override
			protected void onCancelled() {
				super.cancel(true);
			}
			
		};
		task.execute();
	}
	
	private void testAsync_zz2() {
		AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {
			
			@Override
			protected String doInBackground(String... pp) {
				// Incremented on the worker thread before the request, so each load-more moves to
				// the next page even if its reply is null or "[]".
				++mCount2;
				final String url = "questionController.do?findQc";
				String aa=mCount2+"";
				String bb=ROWS;
				Map<String, String> map = new HashMap<String, String>();
				map.put("page", aa);
				map.put("rows", bb);
				String result = MyNetClient.getInstance().doGet(url, map);
				return result;
			}
			
			@Override
			protected void onPostExecute(String result) {
				if (result != null) {
					if(!"[]".equals(result)){
						meses2=Tech_Service.findAlltechs(result);
						// Appends instead of replacing, so rows from every loaded page stay in
						// order behind page 1.
						meses.addAll(meses2);
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			protected void onCancelled() {
				super.cancel(true);
			}
			
		};
		task.execute();
	}
	
	//设置列表的监听
	private void WZjianT() {
		GroupList.setOnItemClickListener(this);
		
		GroupList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
	        	loadData(0);
			}
		});
		
		GroupList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
	        	loadData(1);
			}
		});
		
	}


	/**
	 * 点击其中一个问题，打开其详情页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads meses at position - 1, so list position 3 maps to meses[2]; the extras carry the
		// question's fields and id to ExchangeReviewActivity.
		String title=meses.get(position-1).getQuestionTitle();
		String dizhi=meses.get(position-1).getQuestionAdd();
		String userId= meses.get(position-1).getQuestionAuthorid();
		String info=meses.get(position-1).getQuestionInfo();
		String tu=meses.get(position-1).getQuestionImg();
		String wentiId=meses.get(position-1).getId();//获取命题Id
		meses.get(position-1).getBitmap();
		
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("dizhi", dizhi);
        intent.putExtra("userId", userId);
        intent.putExtra("info", info);
        intent.putExtra("tu", tu);
        intent.putExtra("wentiId", wentiId);
        intent.setClass(getActivity(), ExchangeReviewActivity.class);
        startActivity(intent);
			
	}
	
	class MyAdapter1 extends BaseAdapter {

		@Override
		public int getCount() {
			// Reports 0 while meses is null, so the list draws nothing.
			return meses == null ? 0 : meses.size();
		}

		@Override
		public Object getItem(int position) {
			return meses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflates a row only when no recycled view is offered; recycled rows are refilled
				// below.
				convertView = activity.getLayoutInflater().inflate(R.layout.listview_tech_exchange, parent, false);
			}
			WZjianT();
			Tech_tech mes = meses.get(position);
			TextView name = (TextView) convertView.findViewById(R.id.wenti_name1);
			TextView content = (TextView) convertView.findViewById(R.id.wenti_content);
			TextView wenti_dizhi = (TextView) convertView.findViewById(R.id.wenti_dizhi);
			TextView wenti_countanswer= (TextView) convertView.findViewById(R.id.wenti_countanswer);
			wenti_countanswer.setText(mes.getQuestionCount());
			name.setText(mes.getQuestionTitle());
			content.setText(mes.getQuestionInfo());
			wenti_dizhi.setText(mes.getQuestionAdd());
			ImageView imageView2 = (ImageView) convertView.findViewById(R.id.wenti_head);
			// Loads the image only when the name is non-null, non-empty and not the literal text
			// "null"; the URL is the SharedPreferencesUtils base path followed by that name.
			if(!"null".equals(mes.getQuestionImg()) && mes.getQuestionImg()!=null && mes.getQuestionImg().length() >0)
			Glide.with(getActivity()).load(SharedPreferencesUtils.UPlOADPERASONIMGBASEPATH+mes.getQuestionImg()).into(imageView2);
			return convertView;
		}
	}
}
