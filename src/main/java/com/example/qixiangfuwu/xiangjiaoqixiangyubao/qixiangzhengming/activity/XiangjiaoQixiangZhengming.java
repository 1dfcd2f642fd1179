/*
 * Shows the signed-in user's records from the server as a list that can be searched, refreshed and
 * extended page by page. Each row shows the title with the search text marked in red, a formatted
 * date, a status badge and an optional image. Every load goes through testAsync_zz, which cancels
 * any running request, posts userId, page, rows and the search text, and appends the results to
 * the shared data list. It then sends mHandler a message for the kind of load. Refresh and search
 * reset page to 1 and clear data first, while load-more increments page, so both fields must
 * change before the request starts.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.qixiangzhengming.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.qixiangzhengming.entity.WPCell;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.qixiangzhengming.service.WPservice;
import com.example.utils.GlideUtils;
import com.example.utils.MyNetClient;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.utils.refreshlistview.listview.RefreshListView;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*
 *@Description: (气象证明) 
 */
public class XiangjiaoQixiangZhengming extends BaseActivity
		implements RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener {

	private ListAdapter listadapter;
	private List<WPCell> data;
	private boolean isFirst = true;
	private EditText etSearch;
	private TextView newApplication;// 新建申请
	private RefreshListView mListView;
	/**
	 * Page size sent as the rows parameter; the page field starts at 1.
	 */
	private int ROWS = 10;
	private int page = 1;
	/**
	 * SEARCH is used only as a request type. A finished search is reported to the handler as
	 * REFRESH_COMPLETE, so the handler never receives 3.
	 */
	private static final int SEARCH = 3;
	private String userId;
	private SharedPreferences setting;
	private String jiequTus;
	private String hear_1 = "未处理";
	private String hear_2 = "已处理";
	private String hear_3 = "审核通过";
	private String hear_4 = "审核未通过";

	private static final int REFRESH_COMPLETE = 0;
	private static final int LOAD_COMPLETE = 1;
	private static final int LOAD_Ok = 2;
	/**
	 * The one request in flight. It is kept so a new request can cancel it, and so onLoadMore and
	 * onDestroy can check whether it is still running.
	 */
	AsyncTask<String, Long, String> task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weatherproof);
		init();
	}

	/** 搜索 **/
	public void tv_search(View v) {
		// Emptying the list before the request means results from an earlier search are not shown
		// while the new one loads.
		data.clear();
		listadapter.notifyDataSetChanged();
		page = 1;
		testAsync_zz(SEARCH);
	}

	/** 初始化 **/
	private void init() {
		etSearch = (EditText) findViewById(R.id.etSearch);
		listadapter = new ListAdapter();
		setting = getSharedPreferences("login_usernames", 0);
		// Falls back to an empty id when nothing is stored under this key; the value is then sent
		// as userId on every request.
		userId = setting.getString("userinfoId", "");
		newApplication = (TextView) findViewById(R.id.newApplication);
		data = new ArrayList<WPCell>();
		newApplication.setOnClickListener(this);
		mListView = (RefreshListView) findViewById(R.id.listviews);
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadMoreListener(this);
		etSearch.setOnKeyListener(keyListener);
		mListView.setOnItemClickListener(listItem);
		mListView.setAdapter(listadapter);
		wangluowenti();// 网络加载

	}

	/** 退出 **/
	public void Im_Back(View v) {
		finish();
	}

	/** 点击监听 ***/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newApplication: // 新建申请
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), NewApplicationActivity.class);
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	// 网络加载
	public void wangluowenti() {
		// The first load starts only when the device is online; offline, the list stays empty
		// until the user refreshes.
		if (Utils.isOnline(this)) {
			testAsync_zz(LOAD_Ok);
		} else {
			Utils.showToast(this.getApplicationContext(), "网络出现异常，请及时检查");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads the first page whenever the application form returns, whatever its result code.
		onRefresh();
	}

	/** 监听 **/
	View.OnKeyListener keyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Reacting only to the key-down of Enter makes one press start one search. Returning
			// false still lets the EditText handle the key.
			if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_ENTER == keyCode) {
				page = 1;
				data.clear();
				listadapter.notifyDataSetChanged();
				testAsync_zz(SEARCH);
			}
			return false;
		}
	};

	/*** 异步加载 *****/
	private void testAsync_zz(final int type) {
		// The search text is read on the UI thread when the call is made. userId and page are read
		// later on the background thread, so they must already be set.
		final String search = etSearch.getText().toString();
		// Cancelling the previous task means at most one request delivers results into data.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
		SimpleHUD.showLoadingMessage(XiangjiaoQixiangZhengming.this, "正在加载...", true);
		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... params) {
				String url = "/sceneProveController.do?findScene";
				List<NameValuePair> keyValues = new ArrayList<NameValuePair>();
				keyValues.add(new BasicNameValuePair("userId", userId));
				keyValues.add(new BasicNameValuePair("page", page + ""));
				keyValues.add(new BasicNameValuePair("rows", ROWS + ""));
				keyValues.add(new BasicNameValuePair("text", search));
				return MyNetClient.getInstance().doPost(url, keyValues);
			}

			@Override
			protected void onPostExecute(String result) {
				SimpleHUD.dismiss();
				List<WPCell> chaxunList = null;
				// A null or empty response, or any status other than "1", only stops the refresh
				// and load-more indicators and leaves data as it is.
				if (result != null && !"".equals(result)) {
					if (WPservice.getE(result).equals("1")) {
						chaxunList = WPservice.getKaoYannwenList_byresult(result);

						if (type == LOAD_Ok) {
							data.addAll(chaxunList);
							mHandler.sendEmptyMessage(LOAD_Ok);

						} else if (type == REFRESH_COMPLETE) {
							data.addAll(chaxunList);
							mHandler.sendEmptyMessage(REFRESH_COMPLETE);

						} else if (type == LOAD_COMPLETE) {
							data.addAll(chaxunList);
							mHandler.sendEmptyMessage(LOAD_COMPLETE);

						} else if (type == SEARCH) {
							// Clears again in case another request added rows after the search
							// cleared the list. The search then reports as a refresh, so the list
							// scrolls back to the top.
							data.clear();
							data.addAll(chaxunList);
							mHandler.sendEmptyMessage(REFRESH_COMPLETE);
						}
					} else {
						mListView.setOnLoadMoreComplete();// 刷新完成
						mListView.setOnRefreshComplete();
						listadapter.notifyDataSetChanged();
					}
				} else {
					mListView.setOnLoadMoreComplete();
					mListView.setOnRefreshComplete();
					listadapter.notifyDataSetChanged();
				}
			}

			@Override
			protected void onCancelled() {
				super.cancel(true);
				// Only a load-more request closes its own indicator when cancelled. A cancelled
				// refresh is followed by the new request, which closes the indicator when it
				// finishes.
				if (type == LOAD_COMPLETE) {
					mListView.setOnLoadMoreComplete();
				}
			}

		};
		// Runs with no parameters; doInBackground builds everything from fields and the captured
		// search text.
		task.execute();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			/** 刷新 **/
			case REFRESH_COMPLETE:
				mListView.setOnRefreshComplete();
				listadapter.notifyDataSetChanged();
				// After a refresh or search, the list jumps to the first row.
				mListView.setSelection(0);
				break;
			/** 加载更多 **/
			case LOAD_COMPLETE:
				mListView.setOnLoadMoreComplete();
				listadapter.notifyDataSetChanged();
				// After loading more, the selection is set to the old row count plus the new rows,
				// which lands at the end of the list.
				mListView.setSelection(data.size());
				break;
			case LOAD_Ok:
				// The adapter is attached in init; the first initial load sets it again and
				// notifies, and isFirst keeps later LOAD_Ok results from setting it again.
				if (isFirst) {
					mListView.setAdapter(listadapter);
					listadapter.notifyDataSetChanged();
					isFirst = false;
				}
			}
		};
	};

	/** 刷新 **/
	@Override
	public void onRefresh() {
		page = 1;
		data.clear();
		listadapter.notifyDataSetChanged();
		testAsync_zz(REFRESH_COMPLETE);
	}

	/** 加载 **/
	@Override
	public void onLoadMore() {
		// While a request is still running, load-more is refused and page is not incremented, so
		// no page number is skipped. For example, with page 1 loaded, the next load asks for page
		// 2 with 10 rows.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			mListView.setOnLoadMoreComplete();
			return;
		}
		page++;
		testAsync_zz(LOAD_COMPLETE);
	}

	/*** 监听点击 **/
	AdapterView.OnItemClickListener listItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ProveXiangQingActivity.class);
			Bundle bundle = new Bundle();
			// The clicked position is reduced by one to get the data index, so position 1 opens
			// data.get(0). The record goes to the detail screen as a Serializable inside a bundle.
			bundle.putSerializable("wpcell", data.get(position - 1));
			intent.putExtra("bundle", bundle);
			intent.putExtra("bgy", "qixiang");
			startActivity(intent);
		}
	};

	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// Guards against a null list.
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;
			// Inflates a row and finds its views only when no recycled row is given; recycled rows
			// reuse the holder stored in the tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.activity_wplistcell, null);
				viewholder = new ViewHolder();
				viewholder.wplist_img = (ImageView) convertView.findViewById(R.id.wplistcell_img);
				viewholder.wplist_title = (TextView) convertView.findViewById(R.id.wplistcell_title);
				viewholder.wplist_time = (TextView) convertView.findViewById(R.id.wplistcell_time);
				viewholder.wplist_add = (TextView) convertView.findViewById(R.id.wplistcell_add);
				viewholder.wplist_state = (TextView) convertView.findViewById(R.id.wplistcell_state);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			WPCell wpcell = data.get(position);
			/************ 设置字体颜色 *****************/
			String text = "标题:" + wpcell.getProveDetail();
			SpannableString s = new SpannableString(text);
			// Pattern.quote makes the search text match literally, so characters such as '.' or
			// '(' are not treated as regex syntax.
			Pattern p = Pattern.compile(Pattern.quote(etSearch.getText().toString()));
			Matcher m = p.matcher(s);
			// Every occurrence of the search text in the title gets its own red span.
			while (m.find()) {
				int start = m.start();
				int end = m.end();
				s.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			/***************************************/
			viewholder.wplist_title.setText(s);
			viewholder.wplist_add.setText(wpcell.getCity());
			String jiequ = wpcell.getProveTime();
			// Takes characters 0–3, 5–6 and 8–9 as year, month and day, skipping the separators at
			// positions 4 and 7. The value must have at least 10 characters.
			viewholder.wplist_time
					.setText(jiequ.substring(0, 4) + "年" + jiequ.substring(5, 7) + "月" + jiequ.substring(8, 10) + "日");

			String panduan = wpcell.getHear();

			// Status codes "0" to "3" each set their own label and background; any other value
			// sets neither.
			if (panduan.equals("0")) {
				viewholder.wplist_state.setText(hear_1);
				viewholder.wplist_state.setBackgroundResource(R.drawable.weichuli);
			} else if (panduan.equals("1")) {
				viewholder.wplist_state.setText(hear_2);
				viewholder.wplist_state.setBackgroundResource(R.drawable.yichuli);
			} else if (panduan.equals("2")) {
				viewholder.wplist_state.setText(hear_3);
				viewholder.wplist_state.setBackgroundResource(R.drawable.yitongguobg);
			} else if (panduan.equals("3")) {
				viewholder.wplist_state.setText(hear_4);
				viewholder.wplist_state.setBackgroundResource(R.drawable.weitongguobg);
			}


			// Hiding the image first stops a recycled row from keeping the previous row's picture.
			// It is shown again only for a non-empty name that is not the text "null".
			viewholder.wplist_img.setVisibility(View.GONE);
			if (!("null").equals(wpcell.getProveImg())) {
				if ((wpcell.getProveImg() != null) && wpcell.getProveImg().length() > 0) {
					viewholder.wplist_img.setVisibility(View.VISIBLE);
					jiequTus = wpcell.getProveImg();
					// The image URL is the server_url resource followed by "scenceImg/" and the
					// stored file name.
					String url = getString(R.string.server_url) + "scenceImg/" + jiequTus;
					GlideUtils.with(XiangjiaoQixiangZhengming.this,url, viewholder.wplist_img);
				}
			}
			return convertView;
		}

		public class ViewHolder {
			ImageView wplist_img;
			TextView wplist_title;
			TextView wplist_time;
			TextView wplist_add;
			TextView wplist_state;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the running request means onPostExecute is not called after the activity and
		// its views are gone.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}

}
