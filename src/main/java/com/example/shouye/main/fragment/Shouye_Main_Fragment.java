/*
 * Drives the home screen: it shows the selected weather site, live conditions, weather warnings
 * and two tabbed pagers of child fragments, and it reloads them all each time the fragment
 * resumes. onCreateView binds views, registers a receiver for unread-message counts and reads the
 * cached user id. The refresh path then reads the cached site from the "select_city" preferences,
 * starts the network tasks and rebuilds both pagers. Choosing "重新定位" in the location dialog starts
 * the Baidu location client. The first valid fix posts its coordinates to the server, caches the
 * station it returns and refreshes the screen. KApplication.flag and flag2 remember the selected
 * tab of each pager across rebuilds.
 */
package com.example.shouye.main.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.example.shouye.main.entity.ReLocationEntry;
import com.example.shouye.main.entity.XJPrice;
import com.example.shouye.main.service.ShouYe_Service;
import com.example.shouye.tianqiyujing.activity.Home_CompanyAndCitySelect_Activity;
import com.example.shouye.tianqiyujing.entity.TianQiYuBaoVO;
import com.example.shouye.yujing.activity.YujingMainActivity;
import com.example.user.main.UserEntity.NewUserInfo;
import com.example.user.zidongzhan.GetUserPeiZhiEntry;
import com.example.utils.KApplication;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.RetrofitManager;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.utils.ui.ListViewForScrollView;
import com.example.utils.ui.PullToRefreshView;
import com.example.utils.ui.ViewPagerFragment;
import com.example.xiangjiaofuwu.datadistribution.service.TobaccoNet;
import com.example.xiangjiaofuwu.gongqiu.entity.Gongqiu_qiugou;
import com.example.xiangjiaofuwu.gongqiu.entity.qixiang_Warning;
import com.example.xiangjiaofuwu.gongqiu.service.Qixiang_Productsindetai_service;
import com.example.xiangjiaofuwu.jiaoliu.utils.MyApplication;
import com.example.xiangjiaofuwu.xinwen.activity.HomeNewsViewActivity;
import com.example.xiangjiaofuwu.xinwen.entity.news;
import com.example.xjw.R;
import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only the SwipyRefreshLayout listener does work: onRefresh runs the full refresh for pulls in
 * either direction. onHeaderRefresh is empty.
 */
public class Shouye_Main_Fragment extends Fragment implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener,
		SwipyRefreshLayout.OnRefreshListener {
	/**
	 * Holds the unread-service count from the latest broadcast. Only a value above zero shows the
	 * red number view.
	 */
	int serviceUnReadNum = 0;
	Time t;
	private NewsAdapter adapter;
	/**
	 * Prices grouped by key. sortDate expects a list stored under "grade" before it runs.
	 */
	Map<String, List<XJPrice>> shuju = new HashMap<String, List<XJPrice>>();
	/**
	 * Backs NewsAdapter. A successful news load replaces the whole list, and a failed one appends
	 * a placeholder entry.
	 */
	private List<news> data = new ArrayList<news>();;
	private int fuwuId = 0;

	/**
	 * Shown site name. getHuancun overwrites it from the cache and restores this default when the
	 * cache is empty.
	 */
	private String zhen = "景三七";
	private String zhenvalue;

	/**
	 * Pages of the upper forecast pager mPaper. initFragment clears and refills it on every
	 * rebuild.
	 */
	private List<ViewPagerFragment> mFragments = new ArrayList<ViewPagerFragment>();
	/**
	 * Pages of the lower service pager viewPager. initNuewPager clears and refills it on every
	 * rebuild.
	 */
	private List<ViewPagerFragment> fragments = new ArrayList<ViewPagerFragment>();
	private ViewPager mPaper;

	private RelativeLayout home_linearlayout,
			//1:短期预报
			//短期预报下面的两个
			changGuiYuBaoLayout, jingXiHuaYuBaoLayout,
			//4服务信息：
			fuWuXinXiLayout,
			//5:最新专报;
			zuiXinZhuanBaoLayout,
			//6:翔交新闻;
			xiangJiaoXinWenLayout,
	//1:实况预报
				shiKuangYuBaoLayout,other,
				main_rl_top,
				yujinglayout,
				home_warning;
	/**
	 * Adapter of the lower pager. It is replaced on each call to initNuewPager.
	 */
	private FragmentPagerAdapter pagerAdapter;
	private Activity frActivity;
	//2:ViewPager
	private ViewPager viewPager;

	/**
	 * 控件定义
	 */
	private TextView reposition;
	private RelativeLayout qiugou;
	private TextView tv_footable;
	private TextView tv_midfield;
	private TextView home_week;
	private TextView tv_forward;
	private TextView tv_serviceinfo;
	private TextView tv_serviceproduct;
	//5:最新专报
	private TextView tv_xjnews;
	private TextView home_locationText;
	private LinearLayout funcation_more;
	private TextView tv_gejiaozhishu;
	private TextView jiagemore;
	private TextView coffeemore;
	private TextView coffee_title;
	private TextView elevation;
	/**
	 * Site code sent as the "site" parameter by SelectLive. getHuancun sets it, so getHuancun must
	 * run first.
	 */
	private String home_locationTextValue;
	private TextView otherCity;
	//7:气象预警
	private ImageView yujing;
	//8:气象预警:消息信息
	private TextView yuJingInfo;
	private TextView yujing_tiao;
	//气象预警未查看的信息
	private String yujingpanduan;
	private List<qixiang_Warning> warings;
	private TextView warningnews_title1, chushoutitle;
	private RelativeLayout chushou;
	private ImageView funcation_OnOff;
	private boolean onOrOff = false;
	// 监听 利用百度地图定位
	private LocationClient mLocationClient;
	/**
	 * Latest fix from the location listener, in the bd09ll coordinate system requested in
	 * positioning.
	 */
	private double weidu, jingdu;
	private LocationClientOption option;
	/**
	 * Cached coordinates and elevation of the selected site, as strings. getHuancun fills them
	 * with defaults when the cache is empty.
	 */
	private String LATITUDE, LONGITUDE, ELEVATION;
	private TextView tv_mainService_noLookNumber;
	/**
	 * Counts the valid fixes since the dialog last reset it. Only the fix that finds it at 0
	 * starts a station lookup.
	 */
	private int flag = 0;
	private TextView today;
	private int[] date;

	/**
	 * Public statics are shared with other classes. Each new view in init replaces
	 * swipyRefreshLayout, so it refers to the most recently created view.
	 */
	public static String countryName;
	public static SwipyRefreshLayout swipyRefreshLayout;
	/**
	 * Set by getUserPeiZhi from the first configured site. The fields keep their old values when a
	 * response brings no update.
	 */
	public static String ziDongZhanDianName;
	public static String ziDongZhanDianSite;

	private double[] result_y;
	private List<Gongqiu_qiugou> gongqiushuju;

	/**
	 * Item 0 starts a location fix and item 1 opens the city selection screen. The dialog's switch
	 * handles them by these indexes.
	 */
	private String[] choice = {"重新定位", "其它城市"};
	private String warningtitle;
	private String warningcontent;
	private String qiu_id;
	private AlertDialog.Builder builder;
	private String shou_id;
	private GetUserPeiZhiEntry userPeiZhiEntry;
	List<TianQiYuBaoVO> shujuTianqi;
	/**
	 * The refresh path and onDestroy cancel these while unfinished. SelectLive assigns taskTwo.
	 */
	AsyncTask<String, Long, String> taskOne;
	AsyncTask<String, Long, String> taskTwo;
	AsyncTask<String, Long, String> task;
	AsyncTask<String, Long, String> task1;
	/**
	 * Read from "login_usernames"/"userinfoId" by getinfomation. It is empty when nothing is
	 * stored, and every request here sends it.
	 */
	private String userID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters here. init finds the views that addSwipeRefreshLayout and
		// addOnclickListner use. getinfomation must set userID before setUserCache starts its
		// request. The content loads themselves start in onResume.
		View v = inflater.inflate(R.layout.fragment_shouye, container, false);
		init(v);
		addSwipeRefreshLayout();
		//5:启动广播
		startReceiver1();
		addOnclickListner();
		getinfomation();
		setUserCache();
		// Placeholder until SelectLive delivers the live-conditions text.
		tv_gejiaozhishu.setText("加载中");
		BitmapFactorys(v);
		return v;
	}

	//7:当在广播被调用时，进行相应接口响应
	public void startReceiver1() {
		dataReceiver1 = new DataReceiver1();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.shouye.yujing.service.woDeSheZhiFuWuXinxi");
		getActivity().getApplicationContext().registerReceiver(dataReceiver1,
				intentFilter);
	}

	DataReceiver1 dataReceiver1;

	//6:显示从接口获取的信息:信息上读个数
	public class DataReceiver1 extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// With "3" the count is 3 and the view is shown. With "0" the count is 0 and the
				// view is hidden. A missing or "null" extra makes parseInt throw, and the catch
				// below leaves the count and the view unchanged.
				if (Integer.parseInt(intent.getStringExtra("noLookNumber")) > 0
						&& !intent.getStringExtra("noLookNumber").equals("null")) {
					serviceUnReadNum = Integer.parseInt(intent
							.getStringExtra("noLookNumber"));
				} else {
					serviceUnReadNum = 0;//未读为零时
				}
				if (serviceUnReadNum > 0) {
					tv_mainService_noLookNumber.setVisibility(View.VISIBLE);
				} else {
					tv_mainService_noLookNumber.setVisibility(View.GONE);
				}
				// Sets the launcher icon badge through ShortcutBadger to the total unread count.
				if (intent.getStringExtra("allNoLookNumber") != null) {

					//12:小圆点
					ShortcutBadger.applyCount(MyApplication.getInstance(),
							Integer.parseInt(intent
									.getStringExtra("allNoLookNumber")));//角标
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	//13：缓存用户信息
	private void setUserCache() {
		// Posts the user id and parses a NewUserInfo. When its e field is 1, it caches the type in
		// two preference files and the phone and name through SharedPreferencesUtils. The catch
		// also covers getActivity() returning null once the fragment is detached.
		new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... args) {
				String url = "/RegisterInfoController.do?findRegisterInfoPhotos";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("id", userID));
				String doPost = MyNetClient.getInstance().doPost(url, params);
				return doPost;
			}

			@Override
			protected void onPostExecute(String result) {
				// Skips null, the literal "null" and empty bodies, so Gson never parses them.
				if (result != null && !"null".equals(result)
						&& !"".equals(result)) {
					Gson gson = new Gson();
					NewUserInfo fromJson = gson.fromJson(result,
							NewUserInfo.class);

					if (fromJson.getE() == 1) {
						try {
							// Mode 0 is Context.MODE_PRIVATE.
							SharedPreferences setting = getActivity()
									.getSharedPreferences("login_usernames",
											0);
							SharedPreferences setting1 = getActivity()
									.getSharedPreferences("quanxiantable", 0);
							SharedPreferences.Editor editor1 = setting1.edit();
							editor1.putString("userinfo_type_d", fromJson.getO()
									.getType());
							editor1.commit();

							SharedPreferences.Editor editor = setting.edit();
							editor.putString("userinfoId", userID);
							editor.putString("userinfoType", fromJson.getO()
									.getType());
							editor.commit();
							// Prefixing "" turns the phone value into a String whatever its type.
							SharedPreferencesUtils.SavaSharedPreferences(
									getActivity(), "Phone", "phone_num", ""
											+ fromJson.getO().getTel());
							SharedPreferencesUtils.SavaSharedPreferences(
									getActivity(), "userming", "userming",
									fromJson.getO().getName());

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}

			}

		}.execute();

	}

	@Override
	public void onDestroyView() {
		// Setting the field to null stops a second unregister. Unregistering a receiver that is no
		// longer registered throws IllegalArgumentException.
		if (dataReceiver1 != null) {
			getActivity().getApplicationContext().unregisterReceiver(dataReceiver1);
			dataReceiver1 = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// An AsyncTask cancelled before it finishes skips onPostExecute, so these tasks do not
		// touch views after destruction.
		if (taskTwo != null
				&& taskTwo.getStatus() != AsyncTask.Status.FINISHED) {
			taskTwo.cancel(true);
		}
		if (taskOne != null
				&& taskOne.getStatus() != AsyncTask.Status.FINISHED) {
			taskOne.cancel(true);
		}
		// Glide requires clearMemory on the main thread, so the call is made only there.
		if (Utils.isInMainThread()) {
			Glide.get(getActivity().getApplicationContext()).clearMemory();
		}
		// Stops location updates so the listener gets no more fixes after destruction.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	//2:得到当前id
	private void getinfomation() {
		// Mode 0 is MODE_PRIVATE. Missing data gives an empty id, not null.
		SharedPreferences setting = getActivity().getApplicationContext()
				.getSharedPreferences("login_usernames", 0);
		userID = setting.getString("userinfoId", "");
	}

	/**
	 * Fetches the user's unread warning count. On status "1" with a non-empty payload, it shows
	 * the count in yujing_tiao and stores it in yujingpanduan.
	 */
	private void yujingshulhw() {
		AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... args) {
				String url = "/yuJingQxController.do?getYuJingAllNoLook";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userid", userID));
				String doPost = MyNetClient.getInstance().doPost(url, params);
				return doPost;
			}

			@Override
			protected void onPostExecute(String result) {
				if (result == null || "".equals(result)) {
					return;
				}
				// ShouYe_Service extracts the status and payload. This code treats "1" as success.
				String resultE = ShouYe_Service.getE(result);
				if ("1".equals(resultE)) {
					String resultO = ShouYe_Service.getO(result);
					if ("null".equals(resultO) || "".equals(resultO)) {
						return;
					}
					yujing_tiao.setText(resultO);
					yujingpanduan = resultO;
				}
			}

		};

		task.execute();
	}

	/**
	 * RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888. A 1080×1920 background then
	 * takes about 4.1 MB instead of about 8.3 MB.
	 */
	public void BitmapFactorys(View v) {
		home_linearlayout = (RelativeLayout) v
				.findViewById(R.id.home_linearlayout);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		//获取资源图片
		Bitmap bm = Utils.decodeRawResource(getResources(), R.drawable.qixiangfuwu_man_bg, opt);
		BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
		home_linearlayout.setBackgroundDrawable(bd);

	}

	/**
	 * Loads the last selected site from the "select_city" preferences, which getResetLocation
	 * writes. With an empty cache it shows "景三七", uses site "T7401" and shows elevation "海拔800m".
	 * The refresh path calls it before SelectLive so the request uses the cached site.
	 */
	private void getHuancun() {
		zhen = SharedPreferencesUtils.getSharedPreferences(getActivity(),
				"select_city", "city");
		zhenvalue = SharedPreferencesUtils.getSharedPreferences(getActivity(),
				"select_city", "cityvalue");

		LATITUDE = SharedPreferencesUtils.getSharedPreferences(getActivity(),
				"select_city", "latitude");
		LONGITUDE = SharedPreferencesUtils.getSharedPreferences(getActivity(),
				"select_city", "longitude");
		ELEVATION = SharedPreferencesUtils.getSharedPreferences(getActivity(),
				"select_city", "elevation");

		if (zhen == null || "".equals(zhen)) {
			zhen = "景三七";
			home_locationText.setText("景三七");
		} else {
			home_locationText.setText(zhen);
		}

		if (zhenvalue == null || "".equals(zhenvalue)) {
			home_locationTextValue = "T7401";
		} else {
			home_locationTextValue = zhenvalue;
		}
		if (LATITUDE == null || "".equals(LATITUDE)) {
			LATITUDE = "21.9331";
		}
		if (LONGITUDE == null || "".equals(LONGITUDE)) {
			LONGITUDE = "100.6781";
		}
		if (ELEVATION == null || "".equals(ELEVATION)) {
			// Cached elevation already carries its "m" suffix, so both branches produce the same
			// label format.
			ELEVATION = "800m";
			elevation.setText("海拔" + ELEVATION);
		} else {
			elevation.setText("海拔" + ELEVATION);
		}
	}

	/**
	 * Lighter refresh: it does not reread the cache or rebuild the pagers. A non-null result from
	 * isOpenNetWork counts as connected.
	 */
	private void wangluowenti() {
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getActivity());
		String isLianwang = ww.isOpenNetWork();
		if (isLianwang != null) {
			yujingshulhw();
			getUnReadWarning();
			SelectLive();
			SelectLive();
			getUserPeiZhi();
		} else {
			Utils.showOnlinError(getActivity());
		}

	}

	/**
	 * Shows "加载中 " first. When online, it posts the current site code and shows the
	 * live-conditions HTML. A non-"1" status or a missing text gives "暂无数据". When offline, the
	 * loading text stays.
	 */
	private void SelectLive() {
		tv_gejiaozhishu.setText("加载中 ");
		if (Utils.isOnline(getActivity())) {

			// Each call replaces taskTwo, so the field refers only to the most recent of these
			// tasks.
			taskTwo = new AsyncTask<String, Long, String>() {

				@Override
				protected String doInBackground(String... args) {
					String url1 = "/SKWeatherWeekController.do?findSiteAllXiangjiaoQiXiang";
					List<NameValuePair> params1 = new ArrayList<NameValuePair>();
					params1.add(new BasicNameValuePair("site",
							home_locationTextValue));
					return MyNetClient.getInstance().doPost(url1, params1);
				}

				@Override
				protected void onPostExecute(String result) {

					if (result == null || "".equals(result)) {
						return;
					}
					String resultE = ShouYe_Service.getE(result);
					if ("1".equals(resultE)) {
						String s = ShouYe_Service.getShikuang(result);
						if (s != null) {
							// The replacement works on non-overlapping pairs from the left.
							// "a<br><br>b<br>" becomes "a<br>b<br>", and "<br><br><br>" becomes
							// "<br><br>".
							s = s.replace("<br><br>", "<br>");
							if (s.endsWith("<br>")) {
								// 4 is the length of "<br>". "a<br>b<br>" therefore ends as
								// "a<br>b".
								s = s.substring(0, s.length() - 4);
							}

							tv_gejiaozhishu.setText(Html.fromHtml(s));
						} else {
							tv_gejiaozhishu.setText("暂无数据");
						}
					} else {
						tv_gejiaozhishu.setText("暂无数据");
					}
				}

			};

			taskTwo.execute();
		}
	}

	/**
	 * Sorts the "grade" list by getIsofficial in descending order, because the comparator compares
	 * rhs to lhs.
	 */
	private void sortDate() {
		Collections.sort(shuju.get("grade"), new Comparator<XJPrice>() {

			@Override
			public int compare(XJPrice lhs, XJPrice rhs) {
				return rhs.getIsofficial().compareTo(lhs.getIsofficial());
			}

		});

	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Both the pull-down and the pull-up gestures run the same full refresh.
		shuaxinwangluowenti();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeps the attaching activity in frActivity.
		frActivity = activity;
	}

	/**
	 * 5:最新新闻资讯(翔交新闻)
	 */
	private ListViewForScrollView listview_news;

	/**
	 * Requests page 1 with 3 rows. On status "1" it replaces data and attaches the click listener.
	 * Otherwise it appends the placeholder title "暂无新闻信息". In both cases it notifies the adapter.
	 */
	private void testAsyncNews() {
		// 得到最新的新闻资讯
		AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... args) {
				String url = "/newsController.do?findNewsList";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("page", "1"));
				params.add(new BasicNameValuePair("rows", "3"));
				return MyNetClient.getInstance().doPost(url, params);
			}

			@Override
			protected void onPostExecute(String result) {
				if (result == null || "".equals(result)) {
					return;
				}
				String resultE = ShouYe_Service.getResultEByresult(result);
				if ("1".equals(resultE)) {

					data = ShouYe_Service.getQixiangXinwenList_byresult(result);
					//新闻点击
					listview_news
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// getItemId returns the position, so list items have ids of 0
									// or more. Rows with id -1, such as headers, do not open the
									// detail screen.
									if (id != -1) {
										Intent intent = new Intent();
										intent.setClass(getActivity(),
												HomeNewsViewActivity.class);
										Bundle bundle = new Bundle();
										// Reads data at click time, so the entry comes from the
										// list current when the row is tapped.
										bundle.putSerializable("news", (Serializable) data.get(position));
										intent.putExtra("bundle",bundle);
										startActivity(intent);
									}
								};

							});
				} else {
					news n = new news();
					n.setTitle("暂无新闻信息");
					data.add(n);
				}
				adapter.notifyDataSetChanged();
				listview_news.invalidate();
			}

		};

		task.execute();

	}

	/**
	 * Reads the data field directly, so reassigning data and then calling notifyDataSetChanged is
	 * enough to show the new list.
	 */
	class NewsAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return data == null ? 0 : data.size();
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
			// Reuses recycled rows and inflates only when none is given. The null parent means the
			// layout's root parameters are not applied.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.listview_home_new_cell, null);
			}
			news news = data.get(position);
			TextView news_title = (TextView) convertView
					.findViewById(R.id.new_title);
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.news_ok);
			// The image is hidden only when the placeholder is the sole entry. A real item with
			// that title among others keeps its image.
			if ("暂无新闻信息".equals(news.getTitle()) && data.size() == 1) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.VISIBLE);
			}
			news_title.setText(news.getTitle());
			news_title.setTextColor(Color.WHITE);
			return convertView;
		}

	}

	/**
	 * Binds the views and sets the date label. It must run before any method that touches these
	 * fields, because they stay null until then.
	 */
	private void init(View v) {
		t = new Time();
		t.setToNow();
		tv_mainService_noLookNumber = (TextView) v
				.findViewById(R.id.tv_mainService_noLookNumber);
		yujing = (ImageView) v.findViewById(R.id.home_weather_warningimg);
		warningnews_title1 = (TextView) v.findViewById(R.id.warningnews_title1);
		chushoutitle = (TextView) v.findViewById(R.id.chushouzi);
		yujing_tiao = (TextView) v.findViewById(R.id.home_zi);
		home_locationText = (TextView) v.findViewById(R.id.home_locationText);
		elevation = (TextView) v.findViewById(R.id.HaiBa);
		adapter = new NewsAdapter();
		tv_gejiaozhishu = (TextView) v.findViewById(R.id.tv_gejiaozhishu);
		tv_footable = (TextView) v.findViewById(R.id.tv_youngfootable);
		tv_midfield = (TextView) v.findViewById(R.id.tv_midfield);
		tv_forward = (TextView) v.findViewById(R.id.tv_forward);
		tv_serviceinfo = (TextView) v.findViewById(R.id.tv_serviceinfo);
		tv_serviceproduct = (TextView) v.findViewById(R.id.tv_serviceproduct);
		tv_xjnews = (TextView) v.findViewById(R.id.tv_xjnews);
		mPaper = (ViewPager) v.findViewById(R.id.view_pager);
		viewPager = (ViewPager) v.findViewById(R.id.view_pager2);
		yuJingInfo = (TextView) v.findViewById(R.id.yujinginfo);
		shiKuangYuBaoLayout = (RelativeLayout)v.findViewById(R.id.shikuangyubao_layout);
		changGuiYuBaoLayout = (RelativeLayout)v.findViewById(R.id.changguiyubao_layout);
		jingXiHuaYuBaoLayout = (RelativeLayout)v.findViewById(R.id.jingxihuayubao_layout);
		fuWuXinXiLayout = (RelativeLayout)v.findViewById(R.id.fuwuxinxi_layout);
		zuiXinZhuanBaoLayout = (RelativeLayout)v.findViewById(R.id.zuixinzhuanbao_layout);
		xiangJiaoXinWenLayout = (RelativeLayout)v.findViewById(R.id.xiangjiaoxinwen_layout);
		other  = (RelativeLayout)v.findViewById(R.id.other);
		yujinglayout = (RelativeLayout)v.findViewById(R.id.yujinglayout);

		// Assigning the static field makes other classes reach this view's refresh layout.
		swipyRefreshLayout = (SwipyRefreshLayout) v
				.findViewById(R.id.swipeRefreshLayout);
		today = (TextView) v.findViewById(R.id.today);
		today.setText(getTime());
	}

	/**
	 * Builds three new child fragments for the lower pager in page order FragmentNews,
	 * FragmentServiceProducts, FragmentServiceInformation. It then restores the page stored in
	 * KApplication.flag2 and highlights the matching tab.
	 */
	private void initNuewPager() {
		FragmentServiceInformation serviceInformation = new FragmentServiceInformation();
		FragmentServiceProducts serviceProducts = new FragmentServiceProducts();
		FragmentNews fragmentNews = new FragmentNews();

		/**
		 * 第一步定义fragment存储容器并绑定viewpager
		 *  4:服务信息
		 *  1：服务产品
		 *  2:综合信息
		 */
		fragments.clear();
		fragments.add(fragmentNews);
		fragments.add(serviceProducts);
		fragments.add(serviceInformation);

		/**
		 * 第二步定义适配器并加载viewpager
		 */
		pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

		};

		viewPager.setAdapter(pagerAdapter);
		// Restores the last page. The switch highlights the same tab, because setting the current
		// item on a freshly set adapter does not run the listener that is registered only
		// afterwards.
		viewPager.setCurrentItem(KApplication.flag2);
		switch (KApplication.flag2) {
		case 0:
			resetColor2();

			fuWuXinXiLayout.setBackgroundResource(R.drawable.home_bgcheng);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fuWuXinXiLayout.getLayoutParams();
			// The selected tab grows to 60×100 dp and the others stay at 25 dp from resetColor2.
			// At density 3.0 that is 180×300 px.
			params.height = dip2px(getActivity(), 60);
			params.width = dip2px(getActivity(), 100);
			fuWuXinXiLayout.setLayoutParams(params);
			break;

		case 1:
			resetColor2();
			zuiXinZhuanBaoLayout.setBackgroundResource(R.drawable.home_bgcheng);
			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) zuiXinZhuanBaoLayout.getLayoutParams();
			params2.height = dip2px(getActivity(), 60);
			params2.width = dip2px(getActivity(), 100);
			zuiXinZhuanBaoLayout.setLayoutParams(params2);
			break;
		case 2:
			resetColor2();
			xiangJiaoXinWenLayout.setBackgroundResource(R.drawable.home_bgcheng);
			RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) xiangJiaoXinWenLayout.getLayoutParams();
			params3.height = dip2px(getActivity(), 60);
			params3.width = dip2px(getActivity(), 100);
			xiangJiaoXinWenLayout.setLayoutParams(params3);
			break;
		}
		// Keeps KApplication.flag2 in step with swipes, so the next rebuild restores the page the
		// user left.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			private int currentIndex;

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				resetColor2();
				switch (position) {
				case 0:
					fuWuXinXiLayout
							.setBackgroundResource(R.drawable.home_bgcheng);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fuWuXinXiLayout.getLayoutParams();
					params.height = dip2px(getActivity(), 60);
					params.width = dip2px(getActivity(), 100);
					fuWuXinXiLayout.setLayoutParams(params);
					KApplication.flag2 = 0;
					break;
				case 1:
					zuiXinZhuanBaoLayout
							.setBackgroundResource(R.drawable.home_bgcheng);
					RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) zuiXinZhuanBaoLayout.getLayoutParams();
					params2.height = dip2px(getActivity(), 60);
					params2.width = dip2px(getActivity(), 100);
					zuiXinZhuanBaoLayout.setLayoutParams(params2);
					KApplication.flag2 = 1;
					break;
				case 2:
					xiangJiaoXinWenLayout
							.setBackgroundResource(R.drawable.home_bgcheng);
					RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) xiangJiaoXinWenLayout.getLayoutParams();
					params3.height = dip2px(getActivity(), 60);
					params3.width = dip2px(getActivity(), 100);
					xiangJiaoXinWenLayout.setLayoutParams(params3);
					KApplication.flag2 = 2;
					break;

				default:
					break;
				}

				currentIndex = position;
			}
		});

		// Ends the refresh spinner once the pager is rebuilt, without waiting for the network
		// tasks.
		swipyRefreshLayout.setRefreshing(false);

	}

	/**
	 * The trigger distance is 100. BOTH makes pull-down and pull-up each call onRefresh.
	 */
	private void addSwipeRefreshLayout() {
		//23:上拉刷新下拉刷新相关设置
		swipyRefreshLayout.setDistanceToTriggerSync(100);// 设置手指在屏幕下拉多少距离会触发下拉刷新
		swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
		swipyRefreshLayout.setColorSchemeColors(getResources().getColor(
				android.R.color.holo_blue_bright), getResources().getColor(
				android.R.color.holo_orange_light), getResources().getColor(
				android.R.color.holo_green_light));
		swipyRefreshLayout.setOnRefreshListener(this);

	}

	/**
	 * Every view registered here goes to onClick, which tells them apart by id.
	 */
	private void addOnclickListner() {
		home_locationText.setOnClickListener(this);
		yujing.setOnClickListener(this);
		tv_footable.setOnClickListener(this);
		tv_midfield.setOnClickListener(this);
		tv_forward.setOnClickListener(this);
		tv_xjnews.setOnClickListener(this);
		tv_serviceproduct.setOnClickListener(this);
		tv_serviceinfo.setOnClickListener(this);
		//其他
		other.setOnClickListener(this);
		yujinglayout.setOnClickListener(this);
	}

	/**
	 * The upper tabs tv_youngfootable, tv_midfield and tv_forward select mPaper pages 0, 1 and 2
	 * and store them in KApplication.flag. The lower tabs select viewPager pages 0 to 2 and store
	 * them in KApplication.flag2.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.tv_youngfootable:
			resetColor();
			shiKuangYuBaoLayout.setBackgroundResource(R.drawable.home_bgcheng);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shiKuangYuBaoLayout.getLayoutParams();
			params.height = dip2px(getActivity(), 60);
			params.width = dip2px(getActivity(), 100);
			shiKuangYuBaoLayout.setLayoutParams(params);
			mPaper.setCurrentItem(0);
			KApplication.flag = 0;
			break;
		case R.id.tv_forward:
			resetColor();
			jingXiHuaYuBaoLayout.setBackgroundResource(R.drawable.home_bgcheng);
			RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) jingXiHuaYuBaoLayout.getLayoutParams();
			params3.height = dip2px(getActivity(), 60);
			params3.width = dip2px(getActivity(), 100);
			jingXiHuaYuBaoLayout.setLayoutParams(params3);
			mPaper.setCurrentItem(2);
			KApplication.flag = 2;
			break;

		case R.id.tv_midfield:
			resetColor();
			changGuiYuBaoLayout.setBackgroundResource(R.drawable.home_bgcheng);
			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) changGuiYuBaoLayout.getLayoutParams();
			params2.height = dip2px(getActivity(), 60);
			params2.width = dip2px(getActivity(), 100);
			changGuiYuBaoLayout.setLayoutParams(params2);
			mPaper.setCurrentItem(1);
			KApplication.flag = 1;
			break;
		// Tapping either the location text or "other" opens the same location dialog.
		case R.id.other:
		case R.id.home_locationText:
			dialog();
			break;
		// Both the warning image and the warning row open YujingMainActivity.
		case R.id.home_weather_warningimg:
		case R.id.yujinglayout:
			intent.setClass(getActivity(), YujingMainActivity.class);
			startActivity(intent);
			break;

		case R.id.tv_serviceinfo:// 服务信息
			resetColor2();
			fuWuXinXiLayout.setBackgroundResource(R.drawable.home_bgcheng);
			RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) fuWuXinXiLayout.getLayoutParams();
			params4.height = dip2px(getActivity(), 60);
			params4.width = dip2px(getActivity(), 100);
			fuWuXinXiLayout.setLayoutParams(params4);
			viewPager.setCurrentItem(0);
			KApplication.flag2 = 0;
			break;
		case R.id.tv_serviceproduct://产品
			resetColor2();
			zuiXinZhuanBaoLayout.setBackgroundResource(R.drawable.home_bgcheng);
			RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) zuiXinZhuanBaoLayout.getLayoutParams();
			params5.height = dip2px(getActivity(), 60);
			params5.width = dip2px(getActivity(), 100);
			zuiXinZhuanBaoLayout.setLayoutParams(params5);
			viewPager.setCurrentItem(1);
			KApplication.flag2 = 1;
			break;
		case R.id.tv_xjnews://全面综合信息
			resetColor2();
			xiangJiaoXinWenLayout
					.setBackgroundResource(R.drawable.home_bgcheng);
			RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) xiangJiaoXinWenLayout.getLayoutParams();
			params6.height = dip2px(getActivity(), 60);
			params6.width = dip2px(getActivity(), 100);
			xiangJiaoXinWenLayout.setLayoutParams(params6);
			viewPager.setCurrentItem(2);
			KApplication.flag2 = 2;
			break;

		}
	}

	/**
	 * Empty, because refresh gestures come through SwipyRefreshLayout's onRefresh.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
	}

	//22:上拉刷新下拉刷新
	private void shuaxinwangluowenti() {
		// The full refresh, run by onResume and onRefresh. Tasks still running are cancelled
		// first. getHuancun then loads the site before SelectLive sends it. The two pager rebuilds
		// end the spinner. When offline it shows the error and skips everything.
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(
				getActivity().getApplicationContext());
		String ff = ww.isOpenNetWork();
		if (ff != null) {
			if ((taskOne != null)
					&& (taskOne.getStatus() != AsyncTask.Status.FINISHED)) {
				taskOne.cancel(true);
			}
			if ((taskTwo != null)
					&& (taskTwo.getStatus() != AsyncTask.Status.FINISHED)) {
				taskTwo.cancel(true);
			}

			getHuancun();
			SelectLive();
			SelectLive();
			getUnReadWarning();
			yujingshulhw();
			initFragment();
			initNuewPager();
			getUserPeiZhi();
		} else {
			Utils.showOnlinError(getActivity());
		}

	}

	//2:ViewPager重色设定
	public void resetColor() {
		shiKuangYuBaoLayout.setBackgroundResource(R.drawable.home_bglu2);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shiKuangYuBaoLayout
				.getLayoutParams();
		params.height = dip2px(getActivity(),25);
		params.width = dip2px(getActivity(), 100);
		shiKuangYuBaoLayout.setLayoutParams(params);
		changGuiYuBaoLayout.setBackgroundResource(R.drawable.home_bglan2);
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) changGuiYuBaoLayout
				.getLayoutParams();
		params2.height = dip2px(getActivity(),25);
		params2.width = dip2px(getActivity(), 100);
		changGuiYuBaoLayout.setLayoutParams(params2);
		jingXiHuaYuBaoLayout.setBackgroundResource(R.drawable.home_bgzhuanbao2);
		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) jingXiHuaYuBaoLayout
				.getLayoutParams();
		params3.height = dip2px(getActivity(), 25);
		params3.width = dip2px(getActivity(), 100);
		jingXiHuaYuBaoLayout.setLayoutParams(params3);
	}

	//重色设定:服务信息
	public void resetColor2() {
		fuWuXinXiLayout.setBackgroundResource(R.drawable.home_bglu2);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fuWuXinXiLayout
				.getLayoutParams();
		params.height = dip2px(getActivity(), 25);
		params.width = dip2px(getActivity(), 100);
		fuWuXinXiLayout.setLayoutParams(params);
		zuiXinZhuanBaoLayout.setBackgroundResource(R.drawable.home_bglan2);
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) zuiXinZhuanBaoLayout
				.getLayoutParams();
		params2.height = dip2px(getActivity(), 25);
		params2.width = dip2px(getActivity(),100);
		zuiXinZhuanBaoLayout.setLayoutParams(params2);
		xiangJiaoXinWenLayout
				.setBackgroundResource(R.drawable.home_bgzhuanbao2);
		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) xiangJiaoXinWenLayout
				.getLayoutParams();
		params3.height = dip2px(getActivity(), 25);
		params3.width = dip2px(getActivity(), 100);
		xiangJiaoXinWenLayout.setLayoutParams(params3);

	}

	// 9:得到最新气象预警信息
	private void getUnReadWarning() {
		SimpleHUD.showLoadingMessage(getActivity(), "正在加载...", true);
		task = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... args) {
				//气象预警URL
				String url = "/yuJingQxController.do?getYuJing2New";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("page", "1"));
				params.add(new BasicNameValuePair("rows", "10"));
				params.add(new BasicNameValuePair("userid", userID));
				return MyNetClient.getInstance().doPost(url, params);
			}

			@Override
			protected void onPostExecute(String result) {
				SimpleHUD.dismiss();
				if (result != null) {
					String resultE = Qixiang_Productsindetai_service.getE(result);
					if ("1".equals(resultE)) {
						warings = Qixiang_Productsindetai_service.yujingshuju(Qixiang_Productsindetai_service.getO(result));
						// With an empty list, the warning text keeps its previous value.
						if (warings.size() > 0) {
							// 只显示当天发布的预警
							String time2 = warings.get(0).getFb_time().substring(0, 11);
							if (getTime().equals(time2)) {
								yuJingInfo.setText(Html.fromHtml(warings.get(0).getTitle()));
							} else {
								yuJingInfo.setText("暂无预警信息");
							}
						}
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

	// 定位
	private BDLocationListener listener = new BDLocationListener() {

		// A fix of latitude 0 or longitude 0 is ignored. The first nonzero fix, while flag is 0,
		// looks up the station and stops the client. flag then becomes 1, so later callbacks do
		// not repeat the lookup.
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				sb.append(location.getTime());
				sb.append("\nerror code : ");
				sb.append(location.getLocType());
				sb.append("\nlatitude : ");
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");
				sb.append(location.getLongitude());
				sb.append("\nradius : ");
				sb.append(location.getRadius());
				if (location.getLocType() == BDLocation.TypeGpsLocation) {
					sb.append("\nspeed : ");
					sb.append(location.getSpeed());
					sb.append("\nsatellite : ");
					sb.append(location.getSatelliteNumber());
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					sb.append("\naddr : ");
					sb.append(location.getAddrStr());
				}
				weidu = location.getLatitude();
				jingdu = location.getLongitude();
				if (weidu != 0 && jingdu != 0) {
					if (flag == 0) {
						getResetLocation(weidu, jingdu);
						mLocationClient.stop();
					}
					flag = flag + 1;
				}
			}
		}
	};

	// 利用百度地图定位
	private void positioning() {
		try {
			if (mLocationClient != null) {
				mLocationClient.stop();
			}
			mLocationClient = new LocationClient(getActivity());
			option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setCoorType("bd09ll");// 设置坐标类型
			option.setProdName("locSDK");
			// With a 3000 ms scan span the client calls the listener every 3 seconds until the
			// first valid fix stops it. The flag check in the listener keeps any repeat callbacks
			// from sending more lookups.
			option.setScanSpan(3000);
			option.setOpenGps(true);
			option.setIsNeedAddress(true);
			option.setNeedDeviceDirect(true);
			mLocationClient.setLocOption(option);
			mLocationClient.registerLocationListener(listener);
			mLocationClient.start();
			mLocationClient.requestLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

//8:根据定位坐标获取站点并刷新地址与服务信息
	public void getResetLocation(final double latitude, final double longitude) {
		AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... args) {
				String url = "/stationAction.do?getStationByUserPosition";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("lon", longitude + ""));
				params.add(new BasicNameValuePair("lat", latitude + ""));
				String doPost = MyNetClient.getInstance().doPost(url, params);
				return doPost;
			}

			@Override
			protected void onPostExecute(String result) {
				if (result != null && !"".equals(result)) {
					//4:得到当前准确地址
					ReLocationEntry fromJson = new Gson().fromJson(result,
							ReLocationEntry.class);
					// getO() must be non-null here. A body without it throws inside onPostExecute.
					home_locationText.setText(fromJson.getO().getName());
					elevation.setText("海拔" + fromJson.getO().getElevation() + "m");

					// 6:缓存
					SharedPreferencesUtils.SavaSharedPreferences(
							getActivity(), "select_city", "city",
							fromJson.getO().getName());
					SharedPreferencesUtils.SavaSharedPreferences(
							getActivity(), "select_city", "cityvalue",
							fromJson.getO().getSite());
					SharedPreferencesUtils
							.SavaSharedPreferences(
                                    getActivity(),
                                    "select_city",
                                    "elevation",
                                    fromJson.getO().getElevation()
                                            + "m");
					SharedPreferencesUtils.SavaSharedPreferences(
							getActivity(), "select_city", "latitude",
							fromJson.getO().getLatituge() + "");
					SharedPreferencesUtils.SavaSharedPreferences(
							getActivity(), "select_city", "longitude",
							fromJson.getO().getLongituge() + "");
					//3:地址选择切换时进行相应的知识服务信息刷新
					SelectLive();
					initFragment();
					initNuewPager();

				}
				// Dismisses the "正在定位" HUD that the dialog opened, also when the body is empty,
				// and clears SimpleHUD's static context.
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
			}

		};
		task.execute();

	}
	//20:实况预报，常规预报和精细化预报
	public void initFragment() {
		FragmentLive f1 = new FragmentLive();//实况
		NewFragmentWeather f2 = new NewFragmentWeather();//常规
		FragmentRefinement f3 = new FragmentRefinement();//精细化
		/**
		 * 第一步定义fragment存储容器并绑定viewpager
		 */
		mFragments.clear();
		mFragments.add(f2);
		mFragments.add(f1);
		mFragments.add(f3);

		/**
		 * 第二步定义适配器并加载viewpager
		 */
		FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(
				getChildFragmentManager()) {

			@Override
			public int getCount() {

				return mFragments.size();
			}

			@Override
			public Fragment getItem(int position) {

				return mFragments.get(position);
			}

		};

		/**
		 * 第四步viewpager加载上次选中的页面
		 */
		mPaper.setAdapter(mAdapter);
		// Restores the last upper page. The switch highlights the matching tab, because the page
		// listener is attached only below.
		mPaper.setCurrentItem(KApplication.flag);
		switch (KApplication.flag) {
		case 0:
			resetColor();

			shiKuangYuBaoLayout.setBackgroundResource(R.drawable.home_bgcheng);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shiKuangYuBaoLayout
					.getLayoutParams();
			params.height = dip2px(getActivity(),60);
			params.width = dip2px(getActivity(), 100);
			shiKuangYuBaoLayout.setLayoutParams(params);
			break;

		case 1:
			resetColor();
			changGuiYuBaoLayout.setBackgroundResource(R.drawable.home_bgcheng);
			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) changGuiYuBaoLayout
					.getLayoutParams();
			params2.height = dip2px(getActivity(), 60);
			params2.width = dip2px(getActivity(), 100);
			changGuiYuBaoLayout.setLayoutParams(params2);
			break;
		case 2:
			resetColor();
			jingXiHuaYuBaoLayout.setBackgroundResource(R.drawable.home_bgcheng);
			RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) jingXiHuaYuBaoLayout
					.getLayoutParams();
			params3.height = dip2px(getActivity(),60);
			params3.width = dip2px(getActivity(), 100);
			jingXiHuaYuBaoLayout.setLayoutParams(params3);
			break;

		}
		// Keeps KApplication.flag in step with swipes so the next rebuild returns to the same
		// page.
		mPaper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			private int currentIndex;

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				resetColor();
				switch (position) {
				case 0:
					shiKuangYuBaoLayout
							.setBackgroundResource(R.drawable.home_bgcheng);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shiKuangYuBaoLayout
							.getLayoutParams();
					params.height = dip2px(getActivity(),60);
					params.width = dip2px(getActivity(), 100);
					shiKuangYuBaoLayout.setLayoutParams(params);
					KApplication.flag = 0;
					break;
				case 1:
					changGuiYuBaoLayout
							.setBackgroundResource(R.drawable.home_bgcheng);
					RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) changGuiYuBaoLayout
							.getLayoutParams();
					params2.height = dip2px(getActivity(), 60);
					params2.width = dip2px(getActivity(), 100);
					changGuiYuBaoLayout.setLayoutParams(params2);
					KApplication.flag = 1;
					break;
				case 2:
					jingXiHuaYuBaoLayout
							.setBackgroundResource(R.drawable.home_bgcheng);
					RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) jingXiHuaYuBaoLayout
							.getLayoutParams();
					params3.height = dip2px(getActivity(),60);
					params3.width = dip2px(getActivity(), 100);
					jingXiHuaYuBaoLayout.setLayoutParams(params3);
					KApplication.flag = 2;
					break;

				default:
					break;
				}

				currentIndex = position;
			}
		});

		// Ends the refresh spinner once the upper pager is rebuilt.
		swipyRefreshLayout.setRefreshing(false);
	}

	/**
	 * Offers relocation or city selection. Relocation resets flag so the next valid fix triggers a
	 * station lookup.
	 */
	public void dialog() {
		LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(choice, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					flag = 0;
					SimpleHUD.showLoadingMessage(getActivity(), "正在定位", true);
					positioning();
					break;
				case 1:
					Intent intent = new Intent();
					intent.setClass(getActivity(),
							Home_CompanyAndCitySelect_Activity.class);
					// Extra "panduan" with value "home" is passed to the city selection screen.
					intent.putExtra("panduan", "home");
					startActivity(intent);
					break;
				case 2:
					SelectLive();
					initFragment();
					break;
				}
			}
		});
		builder.show();

	}
	//16:dp与px转换
	private int dip2px(Context context, float dipValue){
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
	}
	//1:得到当前日期
	public String getTime(){
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy年MM月dd日");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String str = formatter.format(curDate);
		return str;
	}

	/**
	 * Loads the user's configured site through Retrofit and splits the first entry into the public
	 * static name and site fields. The enqueue runs asynchronously. Failures, empty bodies and e
	 * other than 1 leave the fields unchanged.
	 */
	public void getUserPeiZhi(){
		TobaccoNet net = RetrofitManager.getInstance().getRetrofit()
				.create(TobaccoNet.class);
		Call<String> getUserPeiZhi = net.getUserPeiZhi(userID);
		getUserPeiZhi.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// Retrofit's enqueue callbacks run on the main thread on Android, so assigning
				// fields here needs no extra handoff.
				if (response.body()!=null&&!"".equals(response.body())){
					userPeiZhiEntry = new Gson().fromJson(response.body(), GetUserPeiZhiEntry.class);

					int e = userPeiZhiEntry.getE();

					try {
						if (e==1&&userPeiZhiEntry.getO().size()>0){
							// The site string is split on single spaces. Two or more parts set
							// both the name and the site from the first two, e.g. "A B" gives
							// name A and site B. One part sets only the name.
							String[] s = userPeiZhiEntry.getO().get(0).getSite().split(" ");
							try {
								if (s.length>=2){
									ziDongZhanDianName = s[0];
									ziDongZhanDianSite = s[1];
								}else if (s.length>0&&s.length<2){ziDongZhanDianName = s[0];
								}

							}catch (Exception e1){
								e1.printStackTrace();
							}
						}

					}catch (Exception e1){
						e1.printStackTrace();
					}

				}

			}

			@Override
			public void onFailure(Call<String> call, Throwable throwable) {

			}
		});


	}
//19:重新进入该界面时数据刷新
	@Override
	public void onResume() {
		// Runs the full refresh whenever the fragment resumes, including its first display after
		// onCreateView, so content loads start here.
		super.onResume();
		shuaxinwangluowenti();
	}
}
