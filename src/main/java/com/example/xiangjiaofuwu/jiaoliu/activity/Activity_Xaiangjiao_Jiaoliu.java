/*
 * Shows a paged list of questions from the server, opens a detail screen or an image viewer on
 * tap, and lets a question's author delete it. onCreate reads the logged-in user id, wires the
 * list listeners, and after a network check runs testAsync_zz, which loads page mCount into meses
 * and attaches the adapter. Pull-to-refresh repeats that first load, while load-more goes through
 * loadData(1), which starts testAsync_zz2 on the UI thread to append page mCount2+1. The single
 * task field holds the request started last, and onDestroy cancels it if it is still running.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.utils.GlideUtils;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.jiaoliu.entity.ManorImg;
import com.example.xiangjiaofuwu.jiaoliu.entity.Tech_tech;
import com.example.xiangjiaofuwu.jiaoliu.serviser.Tech_Service;
import com.example.xiangjiaofuwu.jiaoliu.utils.CustomListView;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 香蕉交流
 * 
 * */
public class Activity_Xaiangjiao_Jiaoliu extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Assigned in onCreate and used by the adapter to inflate rows.
	 */
	private Activity activity; // 当前Activity
	private static final String TAG = "FindGroupFragment";// 日志标记
	private CustomListView GroupList; // ListView声明
	private MyAdapter1 adapter; // 适配器声明
	/**
	 * Backing list shared by the adapter and onItemClick. A first load replaces it, load-more
	 * appends to it, and an "e" of "0" clears it.
	 */
	private List<Tech_tech> meses;
	private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;
	private SharedPreferences setting;
	/**
	 * Compared with each question's author id to decide whether the delete icon shows. It defaults
	 * to "" when no id is stored.
	 */
	private String userinfotype;
	private TextView topbutton;
	/**
	 * mCount is the page for the first load and is never changed here. mCount2 is the load-more
	 * page: it is reset to 1 by each first load and raised after each page that arrives, giving
	 * pages 2, 3 and so on.
	 */
	private int mCount = 1;
	private int mCount2 = 1;
	/**
	 * Page size sent as the "rows" parameter on both page requests.
	 */
	private String ROWS = "5";
	private ArrayList<ManorImg> mDatas;
	private ArrayList<ManorImg> OneData;
	private List<Tech_tech> date;
	/**
	 * Set to "1" after a successful delete and never reset. onItemClick passes it as the rid of
	 * each image.
	 */
	private String shanchu = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before init and findViewById, since those look up views in this
		// layout.
		setContentView(R.layout.activity_tech__exchange__main);
		init();
		activity = this;
		GroupList = (CustomListView) findViewById(R.id.GroupList);
		meses = new ArrayList<Tech_tech>();
		adapter = new MyAdapter1();
		WZjianT();
		wangluowenti();

	}

	/**
	 * A non-null result from isOpenNetWork is taken to mean a network is available. Otherwise only
	 * a toast is shown and no request starts.
	 */
	public void wangluowenti() {// 判断是否有网判断
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this);
		String ff = ww.isOpenNetWork();
		if (ff != null) {
			testAsync_zz();
		} else {
			wangluo();
		}
	}

	public void wangluo() {
		Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Same check as wangluowenti, but it starts the load-more request instead of the first-page
	 * load.
	 */
	public void wangluowenti2() {// 判断是否有网判断
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this);
		String ff = ww.isOpenNetWork();
		if (ff != null) {
			testAsync_zz2();
		} else {
			wangluo();
		}
	}

	/**
	 * Type 0 only waits and then sends REFRESH_DATA_FINISH. Type 1 posts the load-more request to
	 * the UI thread so the AsyncTask is created and started there, then waits and sends
	 * LOAD_DATA_FINISH. The finish message is timed by the one-second sleep, not by the request's
	 * completion.
	 */
	public void loadData(final int type) {
		new Thread() {
			@Override
			public void run() {
				switch (type) {
				case 0:
					break;
				case 1:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							wangluowenti2();
						}
					});
					break;
				default:
					break;
				}

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				// 给主线程发送消息
				if (type == 0) {
					myHandler.sendEmptyMessage(REFRESH_DATA_FINISH);
				} else if (type == 1) {
					myHandler.sendEmptyMessage(LOAD_DATA_FINISH);
				}
			};
		}.start();
	}

	/**
	 * Built during construction on the UI thread, so handleMessage runs there, where GroupList's
	 * complete calls may touch views.
	 */
	private Handler myHandler = new Handler() {
		@Override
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
			}
		};

	};

	private void init() {

		// The stored "userinfoId" is the id that row binding compares with question authors.
		setting = getSharedPreferences("login_usernames", Context.MODE_PRIVATE);
		userinfotype = setting.getString("userinfoId", "");// 登录者的身份证明

		topbutton = (TextView) findViewById(R.id.topbutton);
		topbutton.setOnClickListener(this);
		findViewById(R.id.jiaoliu_fenlei).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The top button opens the screen for asking a new question.
		if (v == topbutton) {
			Intent intent = new Intent();
			intent.setClass(this, TecActivity_exchange_ask.class);
			startActivity(intent);

		}

	}

	private String[] jiequTu;
	AsyncTask<String, Long, String> task;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the task started last can be cancelled here, because each new request overwrites
		// this field.
		if (task != null) {
			if (task.getStatus() != AsyncTask.Status.FINISHED) {
				task.cancel(true);
			}
		}
	}
	/**
	 * 访问网络
	 * */
	private void testAsync_zz() {
		// The loading HUD is dismissed in onPostExecute whatever the result. A null, "[]", " " or
		// empty body then changes nothing and shows no message.
		SimpleHUD.showLoadingMessage(this, "正在加载...", true);
		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... pp) {
				// Resetting to 1 makes the next load-more ask for page 2 again after any refresh.
				mCount2 = 1;
				String url = "/questionController.do?findQc";
				String page = "" + mCount;
				String rows = ROWS;

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("page", page));
				params.add(new BasicNameValuePair("rows", rows));
				String result = MyNetClient.getInstance().doPost(url, params);
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				SimpleHUD.dismiss();
				if (result != null && !"[]".equals(result)
						&& !" ".equals(result) && !"".equals(result)) {

					String resultE = Tech_Service.getE(result);
					if (resultE.equals("1")) {
						// The adapter reads the meses field on every call, so replacing the
						// reference here is seen once setAdapter runs again.
						meses = Tech_Service.findAlltechs(result);
						GroupList.setAdapter(adapter);

					} else if (resultE.equals("0")) {
						meses.clear();
						adapter.notifyDataSetChanged();
						Utils.showToast(Activity_Xaiangjiao_Jiaoliu.this,
								"当前没有人提问!期待您的加入。");
					} else {
						Utils.showToast(Activity_Xaiangjiao_Jiaoliu.this,
								"联网失败,请检车您的网络！");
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
		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... pp) {
				// The page number is raised only after a page arrives, so a failed request asks for
				// the same page again on the next load-more.
				String url = "/questionController.do?findQc";
				String page = "" + (mCount2 + 1);
				String rows = ROWS;

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("page", page));
				params.add(new BasicNameValuePair("rows", rows));
				String result = MyNetClient.getInstance().doPost(url, params);
				return result;
			}

			@Override
			protected void onPostExecute(String result) {

				// A null or literal "null" body is ignored silently. Any other "e" than "1" is
				// reported as no more items, with mCount2 unchanged.
				if (result != null && !result.equals("null")) {
					String e = Tech_Service.getE(result);
					if (e.equals("1")) {
						date = Tech_Service.findAlltechs(result);
						mCount2++;
						// New rows are appended after the rows already shown, and
						// notifyDataSetChanged redraws them.
						meses.addAll(date);
						adapter.notifyDataSetChanged();

					} else {
						Utils.showToast(Activity_Xaiangjiao_Jiaoliu.this, "没有更多了!");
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

	private void WZjianT() {

		// Called from onCreate, and again from getView on each row draw.
		GroupList.setOnItemClickListener(this);

		// Refresh calls loadData(0) only to time the refresh-complete message, and wangluowenti
		// does the actual reload of the first page.
		GroupList.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {

				loadData(0);
				wangluowenti();
				// 执行刷新任务开启线程
			}
		});
		GroupList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {

				loadData(1);
				// 执行加载更多任务  开启线程
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are offset by one from meses, so position 1 maps to meses.get(0).
		String title = meses.get(position - 1).getQuestionTitle();
		String dizhi = meses.get(position - 1).getQuestionAdd();
		String userId = meses.get(position - 1).getQuestionAuthorid();
		String info = meses.get(position - 1).getQuestionInfo();
		String tu = meses.get(position - 1).getQuestionImg();
		String wentiId = meses.get(position - 1).getId();
		// The image fields are lists separated by apostrophes. "a.jpg'b.jpg" yields two entries,
		// each prefixed with the upload base path.
		String[] jiequTu2 = tu.split("'");

		String[] jiequTuBig2 = (meses.get(position - 1).getBquestionImg())
				.split("'");
		OneData = new ArrayList<ManorImg>();
		String ce;
		if ("1".equals(shanchu)) {
			ce = "1";
		} else {
			ce = "0";
		}
		// Small and big image arrays are paired by index. The big-image list needs at least as
		// many entries as the small one, or the lookup throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < jiequTu2.length; i++) {
			ManorImg mm = new ManorImg();
			mm.setAddr(SharedPreferencesUtils.UPlOADPERASONIMGBASEPATH
					+ jiequTu2[i]);
			mm.setBigImg(SharedPreferencesUtils.UPlOADPERASONIMGBASEPATH
					+ jiequTuBig2[i]);
			mm.setRid(ce);
			OneData.add(mm);
		}

		Intent intent = new Intent();
		intent.putExtra("title", title);
		intent.putExtra("dizhi", dizhi);
		intent.putExtra("userId", userId);
		intent.putExtra("info", info);
		intent.putExtra("tu", tu);
		Bundle bundle = new Bundle();
		bundle.putSerializable("imagesS", OneData);
		intent.putExtras(bundle);
		intent.putExtra("wentiId", wentiId);

		intent.setClass(this, ExchangeReviewActivity.class);
		startActivity(intent);
	}

	public void fanhui_jiaoliu(View v) {
		finish();
	}

	/** 分类入口：种植知识、专家解答、问题交流、自助查询（按钮的 tag 为序号） */
	public void jiaoliu_fenlei(View v) {
		// The button's tag must be a string from "0" to "3" that indexes this array. For example,
		// tag "2" opens Tech_Exchange_MainActivity.
		Class<?>[] pages = {Tech_MainActivity.class, Tech_export_MainActivity.class, Tech_Exchange_MainActivity.class, SelfhelpActivity.class};
		startActivity(new Intent(this, pages[Integer.parseInt((String) v.getTag())]));
	}

	/**
	 * Cached in each row's tag so that recycled rows skip the findViewById lookups.
	 */
	private class ViewHolder {
		TextView name, wenti_countanswer, content, wenti_dizhi;
		ImageView imageView2, doutu, wenti_shanchu;
	}

	class MyAdapter1 extends BaseAdapter {
		@Override
		public int getCount() {
			// Reports zero rows while meses is null.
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

			ViewHolder holder = null;
			// A null convertView means no recycled row is available, so a new row is inflated and
			// its holder is stored. Otherwise the stored holder is reused.
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(
						R.layout.listview_tech_exchange, parent, false);
				holder = new ViewHolder();
				holder.wenti_shanchu = (ImageView) convertView
						.findViewById(R.id.wenti_shanchu);
				holder.name = (TextView) convertView
						.findViewById(R.id.wenti_name1);
				holder.content = (TextView) convertView
						.findViewById(R.id.wenti_content);
				holder.wenti_dizhi = (TextView) convertView
						.findViewById(R.id.wenti_dizhi);
				holder.imageView2 = (ImageView) convertView
						.findViewById(R.id.wenti_head);
				holder.wenti_countanswer = (TextView) convertView
						.findViewById(R.id.wenti_countanswer);
				holder.doutu = (ImageView) convertView.findViewById(R.id.duotu);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			WZjianT();

			final Tech_tech mes = meses.get(position);
			// Rows are recycled, so the else branch must hide the icon, or a row could keep an
			// icon bound for an earlier question.
			if (userinfotype.equals(mes.getQuestionAuthorid())) {
				holder.wenti_shanchu.setVisibility(View.VISIBLE);
				holder.wenti_shanchu.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog(mes.getId());//删除问题
						
					}
				});

			} else {
				holder.wenti_shanchu.setVisibility(View.GONE);
			}
			holder.wenti_countanswer.setText(mes.getQuestionCount());
			holder.name.setText(mes.getQuestionTitle());
			holder.content.setText(mes.getQuestionInfo());
			holder.wenti_dizhi.setText(mes.getQuestionAdd());

			// "null".equals comes first because it cannot fail on null. A field such as "a'b"
			// splits into two entries, which shows the multi-image marker and loads "a" as the
			// thumbnail.
			if (!"null".equals(mes.getQuestionImg())
					&& mes.getQuestionImg() != null
					&& mes.getQuestionImg().length() > 0) {
				holder.imageView2.setVisibility(View.VISIBLE);
				jiequTu = mes.getQuestionImg().split("'");

				if (jiequTu.length == 1) {
					holder.doutu.setVisibility(View.GONE);
				} else {
					holder.doutu.setVisibility(View.VISIBLE);
				}
				
				GlideUtils.with(Activity_Xaiangjiao_Jiaoliu.this, SharedPreferencesUtils.UPlOADPERASONIMGBASEPATH+jiequTu[0], holder.imageView2);
			} else {
				holder.imageView2.setVisibility(View.GONE);
				holder.doutu.setVisibility(View.GONE);
			}

			// Set again on every bind so the listener captures this row's question. It opens the
			// viewer at the first image with status code 3, using the same index pairing as
			// onItemClick.
			holder.imageView2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					String[] jiequTuS = mes.getQuestionImg().split("'");
					String[] jiequTuSBig = mes.getBquestionImg().split("'");
					mDatas = new ArrayList<ManorImg>();// 组装要传递的图片
					for (int i = 0; i < jiequTuS.length; i++) {
						ManorImg mm = new ManorImg();
						mm.setAddr(SharedPreferencesUtils.UPlOADPERASONIMGBASEPATH
								+ jiequTuS[i]); // 题目图片
						mm.setBigImg(SharedPreferencesUtils.UPlOADPERASONIMGBASEPATH
								+ jiequTuSBig[i]); // 题目大图
						mDatas.add(mm);
					}
					bundle.putSerializable("images", mDatas);// 传递图片对象
					intent.putExtras(bundle);
					intent.putExtra("position", 0);// 跳转到哪张图
					intent.putExtra("panduan", 3);// 状态码
					intent.setClass(Activity_Xaiangjiao_Jiaoliu.this,
							SpaceImageDetailActivitytwo.class);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
	
	/**
	 * The network is checked only after the user confirms. Choosing "返回" just closes the dialog.
	 */
	public void dialog(final String id) {
		new AlertDialog.Builder(this).setTitle("删除确认").setMessage("确定要删除这条问题吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(Activity_Xaiangjiao_Jiaoliu.this);
					String ff = ww.isOpenNetWork();
					if (ff != null) {
						taskDelId(id);
					} else {
						wangluo();
					}
					}
				}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
	}
	
	/**
	 * On an "e" of "1", shanchu becomes "1" and the first page reloads through wangluowenti. Any
	 * other "e" shows nothing, and a null or "null" body shows a no-data toast.
	 */
	private void taskDelId(final String id) {
		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... pp) {
				

				String url = "/questionController.do?delQuestionStateOne";

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("id", id));
				String result = MyNetClient.getInstance().doPost(url, params);
				return result;
			}

			@Override
			protected void onPostExecute(String result) {

				if (result != null && !result.equals("null")) {
					String e = Tech_Service.getE(result);
					if ("1".equals(e)) {
						Utils.showToast(Activity_Xaiangjiao_Jiaoliu.this,
								"删除提问成功!");
						shanchu = "1";
						wangluowenti();
					}
				} else {

					Utils.showToast(Activity_Xaiangjiao_Jiaoliu.this, "返回无数据!");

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
