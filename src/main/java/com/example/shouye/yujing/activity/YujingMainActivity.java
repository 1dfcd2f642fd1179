package com.example.shouye.yujing.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.shouye.yujing.service.NotificationServiceBaoJing;
import com.example.shouye.yujing.utils.MxgsaTagHandler;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.gongqiu.entity.qixiang_Warning;
import com.example.xiangjiaofuwu.gongqiu.service.Qixiang_Productsindetai_service;
import com.example.xiangjiaofuwu.jiaoliu.utils.CustomListView;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Warning list screen: pull to refresh reloads the first page, load-more appends later pages, and
 * tapping a row marks it read and opens the detail screen.
 */
public class YujingMainActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * 标记
	 */
	private static final String TAG = "FindGroupFragment";

	/**
	 * 布局控件
	 */
	private CustomListView GroupList;

	private NewsAdapter1 adapter;
	
	private TextView textView;

	/**
	 * 存储数据
	 */
	private List<qixiang_Warning> shuju;
	
	private String type;
	// 网络请求参数
	private int ROWS = 20;

	private int page = 1;

	private int mCount = 5;

	private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;

	private ImageView coffeenews_return;
	
	AsyncTask<String, Long, String> task;
	AsyncTask<String, Long, String> taskAll;
	private int pagea = 1;
	private List<qixiang_Warning> shuju2;
	AsyncTask<String, Long, String> taskshang;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yujing);
		GroupList = (CustomListView) findViewById(R.id.yujing_shuju);
		GroupList.setOnItemClickListener(this);
		adapter = new NewsAdapter1();

		shuju = new ArrayList<>();
		textView=(TextView)findViewById(R.id.yujingtitle);
		getInformation();
		wangluowenti();
	}
	String userId="";
	/**
	 * Marks every warning read for this user, reloads the list and clears the unread badge. The
	 * reload starts right after the mark-all request is sent, without waiting for its reply.
	 */
	public void AllRead(View v){
		SimpleHUD.showLoadingMessage(this, "正在加载...", true);
		 taskAll = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... args) {
				String url = "/yuJingQxController.do?selectAll";
			        List<NameValuePair> params = new ArrayList<NameValuePair>();
			        params.add(new BasicNameValuePair("userid",userId));
				return MyNetClient.getInstance().doPost(url, params);
			}

			protected void onPostExecute(String result) {// 在doInBackground执行完成后
				SimpleHUD.dismiss();
			}
		};
		//接口请求
		taskAll.execute();
		//重新请求网络数据
		wangluowenti();
		senRe();
	}
	/**
	 * Only acts when at least one warning is unread. It zeroes the warning count, then broadcasts
	 * that count and the total over all four categories.
	 */
	private void senRe(){
		Intent intent1 = new Intent();
		intent1.setAction("com.example.shouye.yujing.service.fuwuyujingButtonNoLoonNumber");
		if (NotificationServiceBaoJing.allNoLookNum
				.getYujingNum() >= 1) {
			if (NotificationServiceBaoJing.call != null) {
				NotificationServiceBaoJing.call
						.cancel();
			}
			NotificationServiceBaoJing.allNoLookNum.setYujingNum(0);
			// 更新未读条数
			intent1.putExtra(
					"noLookNumber",
					NotificationServiceBaoJing.allNoLookNum
							.getYujingNum()
							+ "");
			this.sendBroadcast(intent1);
			// For example, with counts 2, 1 and 3 and warnings just set to 0, the total sent is 6.
			int NoLookCount =(NotificationServiceBaoJing.allNoLookNum.getJishuNum() +
					NotificationServiceBaoJing.allNoLookNum.getBingchonghaiNum() +
					NotificationServiceBaoJing.allNoLookNum.getXinwenNum() +
					NotificationServiceBaoJing.allNoLookNum.getYujingNum()) ;

			// The same Intent is reused, so this replaces both the action and the earlier
			// "noLookNumber" extra.
			intent1.setAction("com.example.shouye.yujing.service.qixiangfuwuButtonNoLoonNumber");
			intent1.putExtra("noLookNumber", NoLookCount+"");
			this.sendBroadcast(intent1);

		}
	}
	
	private void getInformation() {
		// Falls back to an empty string when no login id is stored.
		userId = getApplicationContext().getSharedPreferences("login_usernames", MODE_PRIVATE).getString("userinfoId", "");
	}
	/**
	 * 网络判断
	 */
	public void wangluowenti() {
		// Refresh checks connectivity through Utils, while load-more uses NetWorkAndGpsUtil, where
		// a non-null result means online.
		if (Utils.isOnline(getApplicationContext())) {
			testAsync();
		} else {
			wangluo();
		}
	}
	
	/**
	 * 网络判断
	 */
	public void wangluowenti2() {
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this);
		String ff = ww.isOpenNetWork();
		if (ff != null) {
			testAsync_2();
		} else {
			wangluo();
		}
	}
	
	/**
	 * 网络异常提示
	 */
	public void wangluo() {
		Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(task!=null&&task.getStatus()!=AsyncTask.Status.FINISHED){
			task.cancel(true);
		}
		if(taskshang!=null&&taskshang.getStatus()!=AsyncTask.Status.FINISHED){
			taskshang.cancel(true);
		}
	}
	
	// 网络请求得到json数据,进行解析
	private void testAsync() {
		SimpleHUD.showLoadingMessage(this, "正在查询...", true);
		// Always asks for page 1 with 20 rows, replaces shuju outright and resets pagea to 1 so
		// load-more starts over.
		task = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... args) {
				String url = "/yuJingQxController.do?getYuJing2New";
			        List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("page", "1"));
				params.add(new BasicNameValuePair("rows", "20"));
				params.add(new BasicNameValuePair("userid",userId));
				return MyNetClient.getInstance().doPost(url, params);
			}

			protected void onPostExecute(String result) {// 在doInBackground执行完成后

				SimpleHUD.dismiss(); 
				SimpleHUD.context = null;
				if (result != null) {
					// 判断是否可以解析为json对象
					String resultE = Qixiang_Productsindetai_service.getE(result);
					if (resultE.equals("1")) {
						// 解析
						String resultO=Qixiang_Productsindetai_service.getO(result);
						shuju = Qixiang_Productsindetai_service.yujingshuju(resultO);
						// The adapter reads the shuju field directly, so rebinding it here shows
						// the newly assigned list.
						GroupList.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						pagea=1;
					} else if (resultE.equals("0")) {
						Utils.showToast(YujingMainActivity.this, "没有更多了！");
					}
				}
				// 不管线程是否销毁它都运行
				GroupList.onRefreshComplete();

			}
		};
		// 接口请求
		task.execute();
	}
	
	// 加载下一页预警数据
	private void testAsync_2() {
		// Loads the next page and appends it to shuju.
		taskshang = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... args) {
				// The counter advances before the request, whether or not the request succeeds.
				pagea++;
				String url = "/yuJingQxController.do?getYuJing2New";
			        List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("page", pagea+""));
				params.add(new BasicNameValuePair("rows", ROWS + ""));
				params.add(new BasicNameValuePair("userid",userId));
				return MyNetClient.getInstance().doPost(url, params);
			}

			protected void onPostExecute(String result) {// 在doInBackground执行完成后

				if (result != null) {
					String resultE = Qixiang_Productsindetai_service.getE(result);
					// 判断是否可以解析为json对象
					if (resultE.equals("1")) {
						String resultO=Qixiang_Productsindetai_service.getO(result);
						// 解析
						shuju2 = Qixiang_Productsindetai_service.yujingshuju(resultO);
						shuju.addAll(shuju2);
						adapter.notifyDataSetChanged();
					} 
					GroupList.onLoadMoreComplete();
				}

			};
		};
		// 接口请求
		taskshang.execute();
	}


	/**
	 * The refresh and load-more listeners are only attached here, and this runs from getView, so
	 * they take effect once rows are drawn.
	 */
	private void WZjianT() {
		GroupList.setOnItemClickListener(this);
		GroupList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			public void onRefresh() {
				loadData(0);
			}

		});

		GroupList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			public void onLoadMore() {
				loadData(1);
			}
		});
	}

	/**
	 * 加载listview中的数据
	 * 
	 * @param wenhda
	 *            ;0 刷新，1 加载更多
	 */
	public void loadData(int wenhda) {
		// 0 refreshes and 1 loads more. Any other value does nothing.
		switch (wenhda) {
		case 0:
			wangluowenti();
			break;
		case 1:
			wangluowenti2();
			break;
		}
	}

	
	public void yujinghuishou(View v){
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), Yujing_ziMainActivity.class);
		Bundle bundle = new Bundle();
		// List positions are one ahead of shuju indices: position 1 maps to shuju[0].
		bundle.putString("Q_id", shuju.get(position-1).getQ_id());
		bundle.putString("tu", shuju.get(position-1).getSignImg());
		bundle.putString("riqi", shuju.get(position-1).getFb_time());
		bundle.putString("biaoti", shuju.get(position-1).getTitle());
		bundle.putString("shangbian", shuju.get(position-1).getWarningInfo());
		bundle.putString("neirong", shuju.get(position-1).getDefenseS());
		// The old read flag is passed on, so the detail screen can tell whether this view should
		// lower the unread count.
		bundle.putString("isLook", shuju.get(position-1).getIsLook());
		// Marked read locally so the row turns black without a reload.
		shuju.get(position-1).setIsLook("1");
		adapter.notifyDataSetChanged();
		intent.putExtras(bundle);
		startActivity(intent);
	}

	class NewsAdapter1 extends BaseAdapter {

		@Override
		public int getCount() {
			// Guards against a null list, because shuju is reassigned from parsed results.
			return shuju == null ? 0 : shuju.size();
		}

		@Override
		public Object getItem(int position) {
			return shuju.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.fragment_warning_list, null);
			}
			WZjianT();
			qixiang_Warning news = shuju.get(position);
			TextView news_title = (TextView) convertView
					.findViewById(R.id.yujing_ming);
			TextView yujing_time = (TextView) convertView
					.findViewById(R.id.yujing_time);
			
			// "0" means unread and is drawn opaque red (ARGB 0xffff0000). Any other value is drawn
			// black. A null flag would throw here.
			if(news.getIsLook().equals("0")){
				news_title.setTextColor(0xffff0000);
				yujing_time.setTextColor(0xffff0000);
			}
				else {
					news_title.setTextColor(0xff000000);
					yujing_time.setTextColor(0xff000000);
				}
			// Status "0" highlights "解除" in green, and any other status highlights "发布" in red.
			// replaceAll takes a regex, and these literal words contain no special characters.
			if("0".equals(news.getStatu())){
			String str=news.getTitle();
			String tempstr ="解除";
			str = str.replaceAll(tempstr, "<font color='#008000'>" + tempstr + "</font>");
			news_title.setText(Html.fromHtml(str,null,new MxgsaTagHandler(YujingMainActivity.this)));
			}else{
				String str=news.getTitle();
				String tempstr ="发布";
				str = str.replaceAll(tempstr, "<font color='#FF0202'>" + tempstr + "</font>");
				news_title.setText(Html.fromHtml(str,null,new MxgsaTagHandler(YujingMainActivity.this)));
			}
			yujing_time.setText(news.getFb_time());
			return convertView;
		}
	}
}
