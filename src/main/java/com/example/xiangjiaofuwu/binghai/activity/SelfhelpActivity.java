package com.example.xiangjiaofuwu.binghai.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.shouye.yujing.service.NotificationServiceBaoJing;
import com.example.shouye.yujing.utils.MxgsaTagHandler;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.utils.refreshlistview.dialog.MyProgressDialog;
import com.example.utils.refreshlistview.listview.RefreshListView;
import com.example.xiangjiaofuwu.binghai.entity.Selfhelp;
import com.example.xiangjiaofuwu.binghai.service.SelfhelpService;
import com.example.xjw.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Paged list of type-3 messages for the logged-in user, with pull-to-refresh, load-more and
 * mark-all-read.
 */
public class SelfhelpActivity extends BaseActivity implements
		RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener {

	/**
	 * While true, the next LOAD_Ok message attaches the adapter to the list, and only LOAD_Ok does
	 * this.
	 */
	private boolean isFirst = true;
	private SelfHelpAdapter adapter;
	private List<Selfhelp> data;
	/**
	 * Page size: page 1 returns items 1-10 and page 2 returns items 11-20.
	 */
	private int ROWS = 10;
	private int page = 1;
	private RefreshListView selfhelplist;
	private int mCount = 5;

	private static final int REFRESH_COMPLETE = 0;
	private static final int LOAD_COMPLETE = 1;
	private static final int LOAD_Ok = 2;
	MyProgressDialog pb;
	private String userId;
	// 全部标为已读
	AsyncTask<String, Long, String> taskAll;
	// 异步搜索提交
	AsyncTask<String, Long, String> task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tobacco_selfhelp);
		initview();
		getinfomation();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Reloads from page 1 each time the activity becomes visible, such as after returning from
		// DetailsActivity, so read colours stay current.
		isFirst = true;
		page=1;
		data.clear();
		adapter.notifyDataSetChanged();
		wangluowenti();
	}
	private void getinfomation() {
		SharedPreferences preferences = getApplicationContext()
				.getSharedPreferences("login_usernames", MODE_PRIVATE);
		userId = preferences.getString("userinfoId", "");
	}

	/**
	 * Marks every message of this type read on the server, then clears and reloads the list.
	 */
	public void AllRead(View view) {
		SimpleHUD.showLoadingMessage(SelfhelpActivity.this, "正在加载...",true);
		taskAll = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... pp) {
				String url = "/messageAllAction.do?selectMsgAll";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("rid", userId));
				params.add(new BasicNameValuePair("type", "3"));
				String Msg = MyNetClient.getInstance().doPost(url, params);
				return Msg;
			}
			@Override
			protected void onPostExecute(String result) {
				SimpleHUD.dismiss();
				data.clear();
				adapter.notifyDataSetChanged();
				isFirst = true;
				wangluowenti();
			}
			

		};
		taskAll.execute();
		// Runs straight after execute without waiting for the server, so the local counters clear
		// at once.
		senRe();
		
	}
	private void senRe()
	{
		Intent intent1 = new Intent();
		intent1.setAction("com.example.shouye.yujing.service.fuwubinghcongButtonNoLoonNumber");
		
		// Counters and broadcasts change only when at least one unread item is counted. The
		// category count is then set to zero and the new total is broadcast on the same intent.
		if (NotificationServiceBaoJing.allNoLookNum.getBingchonghaiNum() >= 1) {
			if (NotificationServiceBaoJing.call != null) {
				NotificationServiceBaoJing.call.cancel();
			}
			NotificationServiceBaoJing.allNoLookNum.setBingchonghaiNum(0);
			intent1.putExtra("noLookNumber",
					NotificationServiceBaoJing.allNoLookNum
							.getBingchonghaiNum() + "");
			sendBroadcast(intent1);
			int NoLookCount = NotificationServiceBaoJing.allNoLookNum
					.getJishuNum()
					+ NotificationServiceBaoJing.allNoLookNum
							.getBingchonghaiNum()
					+ NotificationServiceBaoJing.allNoLookNum.getXinwenNum()
					+ NotificationServiceBaoJing.allNoLookNum.getYujingNum();

			intent1.setAction("com.example.shouye.yujing.service.qixiangfuwuButtonNoLoonNumber");
			intent1.putExtra("noLookNumber", NoLookCount + "");
			sendBroadcast(intent1);
		}
	}


	private void initview() {
		selfhelplist = (RefreshListView) findViewById(R.id.selfhelplist);
		adapter = new SelfHelpAdapter();
		data = new ArrayList<Selfhelp>();
		selfhelplist.setOnRefreshListener(this);
		selfhelplist.setOnLoadMoreListener(this);
		selfhelplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(SelfhelpActivity.this, DetailsActivity.class);
				Bundle bundle = new Bundle();
				// List positions are one ahead of data, so position 3 opens data.get(2).
				bundle.putSerializable("selfhelpid", (Serializable) data.get(position - 1));
				intent.putExtra("bundle", bundle);
				SelfhelpActivity.this.startActivity(intent);
			}
		});

	}

	/**
	 * Without a network connection, only a toast is shown and the list is left as it is.
	 */
	public void wangluowenti() {
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this);
		String ff = ww.isOpenNetWork();
		if (ff != null) {
			// 2 is LOAD_Ok, the initial load that attaches the adapter.
			selfhelptestAsync(LOAD_Ok);
		} else {
			wangluo();

		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a list request that is still running when the activity closes.
		if(task!=null&&task.getStatus()!=AsyncTask.Status.FINISHED){  
			task.cancel(true);  
        } 
		if(taskAll!=null&&taskAll.getStatus()!=AsyncTask.Status.FINISHED){
			taskAll.cancel(true);
		}
	}

	private void selfhelptestAsync(final int loadType) {
		SimpleHUD.showLoadingMessage(SelfhelpActivity.this, "正在加载...",true);
		task = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... pp) {
				String url = "/messageAllAction.do?findPage";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("page", page + ""));
				params.add(new BasicNameValuePair("rows", ROWS + ""));
				params.add(new BasicNameValuePair("type", "3"));
				params.add(new BasicNameValuePair("rid", userId + ""));

				String infoMsg = MyNetClient.getInstance().doPost(url, params);
				return infoMsg;
			}

			@Override
			protected void onPostExecute(String result) {
				SimpleHUD.dismiss();
				SimpleHUD.context=null;
				// No response, or the literal text "null", leaves the list unchanged after the HUD
				// is dismissed.
				if (result == null || result.equals("null")) {
					finishEmpty(loadType);
					return;
				}
				String resultE = SelfhelpService.getE(result);
				if(resultE.equals("0")||resultE.equals("")){
					Utils.showToast(getApplicationContext(), "已经是最新的了");
					finishEmpty(loadType);
				}else{
					List<Selfhelp> chaxunList  =
							SelfhelpService.findAllSelfhelps(result);
					// Refresh replaces data, while the initial load and load-more append to it.
					if (loadType == LOAD_Ok) {
						data.addAll(chaxunList);
						mHandler.sendEmptyMessage(LOAD_Ok);
					} else if (loadType == REFRESH_COMPLETE) {
						data.clear();
						data.addAll(chaxunList);
						mHandler.sendEmptyMessage(REFRESH_COMPLETE);
					} else if (loadType == LOAD_COMPLETE) {
						data.addAll(chaxunList);
						mHandler.sendEmptyMessage(LOAD_COMPLETE);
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

	public void wangluo() {
		Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
	}

	private void finishEmpty(int loadType) {
		if (loadType == LOAD_COMPLETE) {
			page = page - 1;
		}
		if (loadType != LOAD_Ok) {
			mHandler.sendEmptyMessage(loadType);
		}
	}

	class SelfHelpAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reports zero while data is still null.
			return (data == null) ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.listview_new_cell1, null);
				viewholder.selfhelptype = (TextView) convertView
						.findViewById(R.id.new_title1);
				viewholder.selfhelptime = (TextView) convertView
						.findViewById(R.id.tv_new_time);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			Selfhelp selfhelp = data.get(position);

			String ontType = selfhelp.getType();
			String typeHtml = ontType;

			String timeHtml = selfhelp.getDamageType();

			// A getMsgLook of "1" shows in green, and any other value shows in red.
			if ("1".equals(selfhelp.getMsgLook())) {

				typeHtml = "<font color='#008000'>"
						+ typeHtml + "</font>";
				viewholder.selfhelptype.setText(Html.fromHtml("" + typeHtml,
						null, new MxgsaTagHandler(SelfhelpActivity.this)));

				timeHtml = "<font color='#008000'>"
						+ timeHtml + "</font>";
				viewholder.selfhelptime.setText(Html.fromHtml("" + timeHtml,
						null, new MxgsaTagHandler(SelfhelpActivity.this)));
			} else {

				typeHtml = "<font color='#FF0202'>"
						+ typeHtml + "</font>";
				viewholder.selfhelptype.setText(Html.fromHtml("" + typeHtml,
						null, new MxgsaTagHandler(SelfhelpActivity.this)));

				timeHtml = "<font color='#FF0202'>"
						+ timeHtml + "</font>";
				viewholder.selfhelptime.setText(Html.fromHtml("" + timeHtml,
						null, new MxgsaTagHandler(SelfhelpActivity.this)));
			}

			return convertView;
		}

		public class ViewHolder {
			public TextView selfhelptype;
			private TextView selfhelptime;
		}

	}

	public void selfhelpShow(View v) {
		
		// Starts the notification service before closing this screen.
		Intent stopIntent = new Intent(this, NotificationServiceBaoJing.class);
		startService(stopIntent);
		finish();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onRefresh() {
		page = 1;
		selfhelptestAsync(REFRESH_COMPLETE);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request, so it fetches the next ten rows.
		page = page + 1;
		selfhelptestAsync(LOAD_COMPLETE);
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case REFRESH_COMPLETE:
				selfhelplist.setOnRefreshComplete();
				adapter.notifyDataSetChanged();
				selfhelplist.setSelection(0);
				break;
			case LOAD_COMPLETE:
				selfhelplist.setOnLoadMoreComplete();
				adapter.notifyDataSetChanged();
				// Scrolls to the end after new rows are appended.
				selfhelplist.setSelection(data.size());
				break;
			case LOAD_Ok:
				if (isFirst) {
					selfhelplist.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					isFirst = false;
				}
				break;
			default:
				break;
			}
		}
	};
}
