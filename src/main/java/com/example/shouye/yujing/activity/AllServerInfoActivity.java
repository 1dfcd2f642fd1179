package com.example.shouye.yujing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.shouye.yujing.adapter.AllServerInfoAdapter;
import com.example.shouye.yujing.entity.AllServerInfoEnt;
import com.example.user.gerenxinxi.activity.WarningSettingActivity;
import com.example.utils.MyNetClient;
import com.example.utils.SimpleHUD;
import com.example.utils.refreshlistview.listview.RefreshListView;
import com.example.xjw.R;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 所有服务类信息
 */
public class AllServerInfoActivity extends BaseActivity implements
		RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener {

	/** 初始化布局 */
	private ImageView ivReturn;// 返回
	private RefreshListView rlvShow;// listview列表
	private AllServerInfoAdapter adapter;
	private List<AllServerInfoEnt> dataList;// 适配器列表数据
	private ImageView service_shezhi;
	/**
	 * Holds only the most recent query; onDestroy cancels that one if it has not finished.
	 */
	AsyncTask<String, Long, String> task;

	/** 列表数据的条数 */
	private final int ROWS = 10;
	/** 列表页数 */
	private int page = 1;
	/** 服务信息个数 */
	private final int COUNT = 5;
	/** 刷新标识 */
	private final int REFRESH_STATE = 1;
	/** 加载标识 */
	private static final int LOADMORE_STATE = 0;
	/** 一般标识 */
	private final int NORMAL_STATE = 2;

	private String userId;// 登录用户的id

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_serverinfo_layout);
		initView();
		binDingListener();
		// The id must be read before the first query, since an empty id makes the task skip the
		// request. The first page is requested with 1, which is REFRESH_STATE, so the list is
		// created and cleared there.
		getInformation();
		/** 加载后显示第一页 */
		getAllServerInfo(REFRESH_STATE);
	}

	private void binDingAdapter() {
		// The adapter keeps the dataList reference passed here, so later changes must go into that
		// same list (clear and add) rather than a new one for notifyDataSetChanged to show them.
		if (adapter == null) {
			adapter = new AllServerInfoAdapter(getApplicationContext(),
					dataList);
			rlvShow.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 注册监听事件
	 */
	private void binDingListener() {
		ivReturn.setOnClickListener(click);
		rlvShow.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 点击条目触发
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				Intent intent = new Intent();
				intent.putExtra("jinggao", "jiechu");
				// List positions run one ahead of dataList indices; position 0 would give index
				// -1, which throws and is caught below.
				intent.putExtra("id", dataList.get(position - 1).getId() + "");
				intent.putExtra("obj", (Serializable) dataList.get(position - 1));
				// isLook is read before the state is set to NORMAL_STATE below, so the detail
				// screen sees the state from before this click.
				intent.putExtra("isLook", dataList.get(position - 1).getState()
						+ "");
				intent.setClass(getApplicationContext(),
						Home_JingBao_MainActivity.class);
				startActivity(intent);
				dataList.get(position - 1).setState(NORMAL_STATE);// 设置状态标识
				((TextView) view.findViewById(R.id.new_title1))
						.setTextColor(Color.BLACK);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	};

	/**
	 * 监听点击事件
	 */
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			/** 点击返回 */
			case R.id.iv_return:
				finish();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 初始化布局
	 */
	private void initView() {
		ivReturn = (ImageView) findViewById(R.id.iv_return);
		rlvShow = (RefreshListView) findViewById(R.id.rlv_show);
		service_shezhi = (ImageView) findViewById(R.id.service_shezhi);

		/** 注册 上拉加载、 下拉刷新 */
		rlvShow.setOnLoadMoreListener(this);
		rlvShow.setOnRefreshListener(this);
		service_shezhi.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task != null)
			if (task.getStatus() != AsyncTask.Status.FINISHED)
				task.cancel(true);
	}

	/**
	 * 加载更多、刷新完成后更新列表状态
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOADMORE_STATE:
				rlvShow.setOnLoadMoreComplete();
				// Moves to the end of the data after more rows were appended.
				rlvShow.setSelection(dataList.size());
				break;
			case REFRESH_STATE:
				rlvShow.setOnRefreshComplete();
				rlvShow.setSelection(0);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 获取所有服务信息
	 * 
	 * @param STATE
	 *            0:上拉加载更多，1：刷新，2:其他情况，不滞空
	 */
	private void getAllServerInfo(final int STATE) {
		SimpleHUD.showLoadingMessage(this, "正在查询...", true);
		task = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... params) {
				String result = null;
				String url = "/MsgSendPersonController.do?findAllMsgForId";
				Map<String, String> map = new HashMap<String, String>();
				if (userId != null && !userId.equals("")) {

					map.put("id", userId);
					// page starts at 1 and ROWS is 10; after two load-more calls the request sends
					// page=3, rows=10.
					map.put("page", page + "");
					map.put("rows", ROWS + "");

					result = MyNetClient.getInstance().doGet(url, map);
				}
				return result;
			}

			protected void onPostExecute(String result) {
				SimpleHUD.dismiss();
				if (result != null) {

					try {
						JSONArray array = new JSONArray(result);

						// An empty array changes no data; the pending refresh or load-more is
						// only marked complete.
						if (array.length() > 0) {
							if (STATE == LOADMORE_STATE) {
								if (dataList == null) {
									dataList = new ArrayList<AllServerInfoEnt>();
								} else {
									// 加载更多不需要之前的数据，只需要增添即可
								}

							} else if (STATE == REFRESH_STATE) {
								if (dataList == null) {
									dataList = new ArrayList<AllServerInfoEnt>();
								} else {
									// 为了刷新
								}
								dataList.clear();
							} else if (STATE == NORMAL_STATE) {

							}

							for (int i = 0; i < array.length(); i++) {
								AllServerInfoEnt allServerInfoEnt = new Gson()
										.fromJson(array.getString(i),
												AllServerInfoEnt.class);
								dataList.add(allServerInfoEnt);
							}
							// The messages are queued, so handleMessage runs after binDingAdapter
							// below and the selection applies to the updated list.
							if (dataList != null) {
								if (STATE == LOADMORE_STATE) {
									mHandler.sendEmptyMessage(LOADMORE_STATE);
								} else if (STATE == REFRESH_STATE) {
									mHandler.sendEmptyMessage(REFRESH_STATE);
								}
								binDingAdapter();
							}
						} else {
							finishLoading(STATE);
						}
					} catch (Exception e) {
						e.printStackTrace();
						finishLoading(STATE);
						Toast.makeText(AllServerInfoActivity.this, "查询失败",
								Toast.LENGTH_SHORT).show();
					}
					super.onPostExecute(result);
				} else {
					finishLoading(STATE);
				}
			}
		};

		task.execute();
	}

	/**
	 * 获取登录用户的id
	 */
	private void getInformation() {
		userId = getApplicationContext()
				.getSharedPreferences("login_usernames",
						MODE_PRIVATE).getString("userinfoId", "");
	}

	/**
	 * 未获得新数据时结束刷新或加载状态
	 */
	private void finishLoading(int STATE) {
		if (STATE == LOADMORE_STATE) {
			page--;
			rlvShow.setOnLoadMoreComplete();
		} else if (STATE == REFRESH_STATE) {
			rlvShow.setOnRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == service_shezhi) {
			Intent intent = new Intent();
			intent.setClass(AllServerInfoActivity.this,
					WarningSettingActivity.class);
			startActivity(intent);
		}

	}

	@Override
	public void onLoadMore() {
		// The next page number is set before the request reads it.
		page++;
		getAllServerInfo(LOADMORE_STATE);

	}

	@Override
	public void onRefresh() {
		page = 1;
		getAllServerInfo(REFRESH_STATE);

	}
}
