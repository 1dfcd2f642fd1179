package com.example.xiangjiaofuwu.xinwen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.shouye.yujing.service.NotificationServiceBaoJing;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.utils.refreshlistview.listview.RefreshListView;
import com.example.xiangjiaofuwu.xinwen.entity.news;
import com.example.xiangjiaofuwu.xinwen.service.XiangejiaoXinwen_service;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 橡胶新闻列表：每页10条，下拉刷新、上拉加载，未读红色、已读绿色，点开看详情，全部标为已读
 */
public class XiangjiaoXinwen_main_Activity extends BaseActivity implements RefreshListView.OnRefreshListener,
		RefreshListView.OnLoadMoreListener {
	private RefreshListView listXinwen;
	private List<news> data = new ArrayList<news>();
	private XinwenAdapter adapter = new XinwenAdapter();
	private int page = 1;
	private String userId;
	AsyncTask<String, Long, String> task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xinwen_main);
		userId = getSharedPreferences("login_usernames", MODE_PRIVATE).getString("userinfoId", "");
		listXinwen = (RefreshListView) findViewById(R.id.list_xinwen);
		listXinwen.setOnRefreshListener(this);
		listXinwen.setOnLoadMoreListener(this);
		listXinwen.setAdapter(adapter);
		listXinwen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (id != -1) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("news", data.get(position - 1));
					Intent intent = new Intent(XiangjiaoXinwen_main_Activity.this, HomeNewsViewActivity.class);
					intent.putExtra("bundle", bundle);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 从详情返回时重新加载第一页，已读颜色随之更新
		onRefresh();
	}

	@Override
	public void onRefresh() {
		page = 1;
		testAsync(false);
	}

	@Override
	public void onLoadMore() {
		page += 1;
		testAsync(true);
	}

	private void testAsync(final boolean more) {
		if (new NetWorkAndGpsUtil(this).isOpenNetWork() == null) {
			Utils.showToast(this, "网络出现异常，请及时检查");
			return;
		}
		SimpleHUD.showLoadingMessage(this, "正在加载...", true);
		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... pp) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("rid", userId));
				params.add(new BasicNameValuePair("page", page + ""));
				params.add(new BasicNameValuePair("rows", "10"));
				params.add(new BasicNameValuePair("type", "4"));
				return MyNetClient.getInstance().doPost("/messageAllAction.do?findPage", params);
			}

			@Override
			protected void onPostExecute(String result) {
				SimpleHUD.dismiss();
				listXinwen.setOnRefreshComplete();
				listXinwen.setOnLoadMoreComplete();
				if (more && !(Utils.Nonull(result) && "1".equals(XiangejiaoXinwen_service.getE(result)))) {
					page -= 1;
				}
				if (!Utils.Nonull(result)) {
					Utils.showOnlinError(XiangjiaoXinwen_main_Activity.this);
				} else if (!"1".equals(XiangejiaoXinwen_service.getE(result))) {
					Utils.showToast(XiangjiaoXinwen_main_Activity.this, "已经是最新的了");
				} else {
					if (!more) {
						data.clear();
					}
					data.addAll(XiangejiaoXinwen_service.getXinwenList_byresult(result));
					adapter.notifyDataSetChanged();
				}
			}
		};
		task.execute();
	}

	public void AllRead(View v) {
		new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... pp) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("rid", userId));
				params.add(new BasicNameValuePair("type", "4"));
				return MyNetClient.getInstance().doPost("/messageAllAction.do?selectMsgAll", params);
			}

			@Override
			protected void onPostExecute(String result) {
				onRefresh();
			}
		}.execute();
		if (NotificationServiceBaoJing.allNoLookNum.getXinwenNum() >= 1) {
			NotificationServiceBaoJing.allNoLookNum.setXinwenNum(0);
			Intent intent = new Intent("com.example.shouye.yujing.service.fuwuxinwenButtonNoLoonNumber");
			intent.putExtra("noLookNumber", "0");
			sendBroadcast(intent);
			int noLookCount = NotificationServiceBaoJing.allNoLookNum.getJishuNum()
					+ NotificationServiceBaoJing.allNoLookNum.getBingchonghaiNum()
					+ NotificationServiceBaoJing.allNoLookNum.getYujingNum();
			intent.setAction("com.example.shouye.yujing.service.qixiangfuwuButtonNoLoonNumber");
			intent.putExtra("noLookNumber", noLookCount + "");
			sendBroadcast(intent);
		}
	}

	public void fanhui_xinwen(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}

	class XinwenAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return data.size();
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
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.listview_zhongzhijishu_item, null);
			}
			news item = data.get(position);
			TextView title = (TextView) convertView.findViewById(R.id.title);
			TextView time = (TextView) convertView.findViewById(R.id.time);
			title.setText(item.getTitle());
			time.setText(item.getNewsWriteTime());
			int color = "1".equals(item.getMsgLook()) ? Color.rgb(0, 128, 0) : Color.rgb(255, 2, 2);
			title.setTextColor(color);
			time.setTextColor(color);
			return convertView;
		}
	}
}
