/*
 * Shows one collection spot's header details and a paged list of its ratings, and lets the user
 * submit a rating. onCreate binds the views in init and then loads page one with LOAD_Ok.
 * Pull-to-refresh and load-more reuse testAsynvDetailed, whose type code decides how the reply is
 * merged into the shared date entity. Each reply updates the header directly and posts a message
 * to mHandler, which attaches the adapter once and stops the list indicators. pricePage is the
 * shared page cursor: load-more advances it before requesting and steps it back when no ratings
 * arrive.
 */
package com.example.shouye.jiagezoushi.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.shouye.jiagezoushi.entity.AllDateEntity;
import com.example.shouye.jiagezoushi.entity.grade;
import com.example.shouye.jiagezoushi.service.JiaGeZouShi_Service;
import com.example.utils.MyNetClient;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.utils.refreshlistview.listview.RefreshListView;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 价格走势详细信息
 * */
public class activity_jiage_detailed extends BaseActivity implements RefreshListView.OnRefreshListener,RefreshListView.OnLoadMoreListener {
	
	private PriceAdapter priceAdapter;
	private ImageView coffee_returnback,isguanfang_img;
	private TextView tv_sport_name,tv_sport_price,tv_sport_tel,tv_sport_isopen;
	private RefreshListView lv_price;
	private Button button_submit,button_submit1;
	private RelativeLayout pingfen_lay;
	private RatingBar ra_pingjia;
	/**
	 * Each code serves both as the type passed to testAsynvDetailed and as a Handler message code,
	 * so a request type is finished by the handler case with the same number.
	 */
	private static final int REFRESH_COMPLETE = 0;
	private static final int LOAD_COMPLETE = 1;
	private static final int LOAD_Ok = 2;
	private String csId,userId;
	/**
	 * Cleared by the first LOAD_Ok message, so the adapter is attached to the list only once.
	 */
	private boolean isFirst = true;//是否第一次初始化
	/**
	 * Page size sent as the rows parameter on every rating request.
	 */
	private int rows = 3;
	/**
	 * 1-based page cursor: onRefresh and a successful rating reset it to 1, and onLoadMore
	 * increments it before requesting.
	 */
	private int pricePage=1;
	
	@Override  
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiage_detailed);
		init();
		addOnclick();
		testAsynvDetailed(LOAD_Ok);
	}
	/**
	 * Accumulates every rating loaded so far plus the latest spot header; the adapter reads it
	 * directly, and it is changed only in UI-thread callbacks before notifyDataSetChanged.
	 */
	AllDateEntity date = new AllDateEntity();
	/**
	 * 请求数据加载详细信息和评价
	 * 参数是刷新类型
	 * */
	AsyncTask<String, Long, String> task;
	private void testAsynvDetailed(final int type) {
		if (Utils.isOnline(this)) {
			// 后台异步线程，加载中...
			SimpleHUD.showLoadingMessage(this, "正在加载...", true);
			task = new AsyncTask<String, Long, String>() {
				@Override
				protected String doInBackground(String... params) {
					// 调用网络request请求对象
					String url = "/collectionSpotsAction.do?findGradeInfo";
					List<NameValuePair> commonParams = new ArrayList<NameValuePair>();
					commonParams.add(new BasicNameValuePair("page", pricePage+""));
					commonParams.add(new BasicNameValuePair("rows", rows+""));
					commonParams.add(new BasicNameValuePair("csId", csId));
					String getResult = MyNetClient.getInstance().doPost(url,commonParams);
					return getResult;
				}
				// 数据加载后返回数据内容
				protected void onPostExecute(final String result) {
					super.onPostExecute(result);
					SimpleHUD.dismiss();
					// Replies that fail Utils.Nonull go to loadFailed, which stops both
					// indicators.
					if (Utils.Nonull(result)) {
						String resultE = JiaGeZouShi_Service.getE(result);
						if (resultE.equals("1")) {//成功
							AllDateEntity chaxunList = JiaGeZouShi_Service.getDetailedByResult(result);
							//判断机构是否是官方认证的机构
							if(chaxunList.getSlist().getIsofficial().equals("1")){
								isguanfang_img.setVisibility(View.VISIBLE);
							}else{
								isguanfang_img.setVisibility(View.GONE);
							}
							if(type == LOAD_Ok){//初始化加载
								date.getGlist().addAll(chaxunList.getGlist());//添加评价
								date.setSlist(chaxunList.getSlist());//添加头部
								mHandler.sendEmptyMessage(LOAD_Ok);//初始化
								setTopText();//给顶部ui赋值
							}else if(type == REFRESH_COMPLETE){
								date.getGlist().addAll(chaxunList.getGlist());//添加评价
								date.setSlist(chaxunList.getSlist());//添加头部
								setTopText();//给顶部ui赋值
								mHandler.sendEmptyMessage(LOAD_Ok);//初始化
								mHandler.sendEmptyMessage(REFRESH_COMPLETE);//刷新
							}else if(type == LOAD_COMPLETE){
								// An empty page marks the end of the data, so the cursor steps
								// back: page 4 empty sets it to 3, and the next load-more asks for
								// 4 again instead of 5.
								if(chaxunList.getGlist().size()==0){
									pricePage=pricePage-1;
								}
								// Load-more keeps the existing header and only appends ratings.
								date.getGlist().addAll(chaxunList.getGlist());//添加评价
								mHandler.sendEmptyMessage(LOAD_COMPLETE);//加载更多
								
							}
						} else {//失败
							if(type == LOAD_COMPLETE){
								pricePage=pricePage-1;
							}
							priceAdapter.notifyDataSetChanged();
							lv_price.setOnLoadMoreComplete();
							// The type is checked only for the page number, so both the load-more and
							// refresh indicators are stopped whichever request failed.
							lv_price.setOnRefreshComplete();
						}
					} else {
						loadFailed(type);
					}
				};
			};
			task.execute();
		} else {
			loadFailed(type);
		}
	}
	/**
	 * Stops both indicators and steps back a load-more page when no reply can be used.
	 * */
	private void loadFailed(int type) {
		// Undoes the increment from onLoadMore so that a retry requests the same page.
		if(type == LOAD_COMPLETE){
			pricePage=pricePage-1;
		}
		lv_price.setOnLoadMoreComplete();
		lv_price.setOnRefreshComplete();
	}
	/**
	 * 设置头部值
	 * */
	private void setTopText() {
		tv_sport_name.setText(date.getSlist().getName());
		tv_sport_price.setText(date.getSlist().getPrice()+"(元)");
		tv_sport_tel.setText(date.getSlist().getTel());
		// An isOpen value of "1" shows open; any other value shows closed.
		tv_sport_isopen.setText(date.getSlist().getIsOpen().equals("1")?"正在营业":"暂停营业");
	}
	/**
	 * 按钮添加监听器
	 * */
	private void addOnclick() {
		coffee_returnback.setOnClickListener(this);
	}
	/**
	 * 初始化控件
	 * */
	private void init() {
		//获取上一个页面传来的csId
		csId = this.getIntent().getExtras().getString("id").toString();
		// userId falls back to an empty string when no login has stored userinfoId, and it is sent
		// as rid when a rating is submitted.
		SharedPreferences preferences = getSharedPreferences("login_usernames",MODE_PRIVATE);
		userId = preferences.getString("userinfoId", "");
		priceAdapter = new PriceAdapter();
		coffee_returnback = (ImageView) findViewById(R.id.coffee_returnback);
		tv_sport_name = (TextView) findViewById(R.id.tv_sport_name);
		tv_sport_price = (TextView) findViewById(R.id.tv_sport_price);
		tv_sport_tel = (TextView) findViewById(R.id.tv_sport_tel);
		tv_sport_isopen = (TextView) findViewById(R.id.tv_sport_isopen);
		lv_price = (RefreshListView) findViewById(R.id.lv_price);
		button_submit = (Button) findViewById(R.id.button_submit);
		pingfen_lay = (RelativeLayout) findViewById(R.id.pingfen_lay);
		ra_pingjia = (RatingBar) findViewById(R.id.ra_pingjia);
		isguanfang_img = (ImageView) findViewById(R.id.isguanfang_img);
		button_submit1 = (Button) findViewById(R.id.button_submit1);
		
		lv_price.setOnRefreshListener(this);// 把下拉刷新的监听加入事件源 
		lv_price.setOnLoadMoreListener(this);// 把加载更多的监听加入事件源 
		// The back image and both buttons all route to this activity's onClick.
		button_submit.setOnClickListener(this);
		button_submit1.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.coffee_returnback://返回按钮
				finish();
				break;
			case R.id.button_submit1://提交评分
				AsyncSubmitEvaluate();
				break;
			case R.id.button_submit:
				//显示评分lay
				v.setVisibility(View.GONE);
				// The submit button hides itself to reveal the rating panel; nothing in this class
				// shows it again.
				pingfen_lay.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}
	/**
	 * 销毁时进行异步任务的判断
	 * */
	@Override  
	protected void onDestroy() {
	  super.onDestroy(); 
	  // Only the task held in the field can be cancelled, so an earlier task replaced by a newer
	  // one keeps running.
	  if(task!=null&& task.getStatus() != AsyncTask.Status.FINISHED) {  
		  task.cancel(true);  
	  }
	}
	/**
	 * 提交评分
	 * */
	private void AsyncSubmitEvaluate() {
		if (Utils.isOnline(this)) {
			// 后台异步线程，加载中...
			SimpleHUD.showLoadingMessage(this, "正在加载...", true);
			task = new AsyncTask<String, Long, String>() {
				@Override
				protected String doInBackground(String... params) {
					// 调用网络request请求对象
					String url = "/collectionSpotsAction.do?addGrade";
					List<NameValuePair> commonParams = new ArrayList<NameValuePair>();
					commonParams.add(new BasicNameValuePair("csId", csId));
					commonParams.add(new BasicNameValuePair("rid", userId+""));
					// The price comes from the header of the last successful load.
					commonParams.add(new BasicNameValuePair("price", date.getSlist().getPrice()));
					// Stars are doubled for the server: 3.5 stars sends "7.0", and getView halves
					// the stored grade back to stars.
					commonParams.add(new BasicNameValuePair("grade", ""+(ra_pingjia.getRating()*2)));
					String getResult = MyNetClient.getInstance().doPost(url,commonParams);
					return getResult;
				}
				// 数据加载后返回数据内容
				protected void onPostExecute(final String result) {
					super.onPostExecute(result);
					SimpleHUD.dismiss();
					if (Utils.Nonull(result)) {
						String resultE = JiaGeZouShi_Service.getE(result);
						if (resultE.equals("1")) {//成功
							Utils.showToast(activity_jiage_detailed.this,"评价成功");
							// Resetting to page one and clearing the list before reloading makes
							// the refresh replace the list instead of appending to it.
							pricePage = 1;
							date.getGlist().clear();
							priceAdapter.notifyDataSetChanged();
							testAsynvDetailed(REFRESH_COMPLETE);//刷新数据
						}else if(resultE.equals("2")){//今天已评价过
							Utils.showToast(activity_jiage_detailed.this,"您今天已经评价过了，明天再来吧!");
						}else{
							Utils.showOnlinError(activity_jiage_detailed.this);
						}
						// The panel closes after any reply that passes Nonull, whatever its result
						// code.
						pingfen_lay.setVisibility(View.GONE);
					} else {//失败
						Utils.showOnlinError(activity_jiage_detailed.this);
					}
				};
			};
			task.execute();
		}else {
			Utils.showOnlinError(this);
		}
	}
	
	/**
	 * listview适配器
	 * */
	class  PriceAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// Counts come straight from the shared entity, so every change to its list must be
			// followed by notifyDataSetChanged.
			return date.getGlist().size();
		}
		@Override
		public Object getItem(int position) {
			return date.getGlist().get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			grade item = date.getGlist().get(position);
			ViewHolder viewholder;
			// Rows reuse recycled views, and the ViewHolder in the tag avoids repeated
			// findViewById calls.
			if(convertView==null){
				viewholder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_xjdetailed_list_main, null);
				viewholder.tv_new_time = (TextView) convertView.findViewById(R.id.tv_new_time);
				viewholder.ratingBar1 = (RatingBar) convertView.findViewById(R.id.ratingBar1);
				convertView.setTag(viewholder);
			}else{
				viewholder = (ViewHolder) convertView.getTag();
			}
			viewholder.tv_new_time.setText(item.getPrice()+"(元)");
			// The grade string is parsed and halved, for example "7" becomes 3.5 stars.
			viewholder.ratingBar1.setRating((Float.parseFloat(item.getGrade())/2));//评价
			return convertView;
		}
		public class ViewHolder {
			private TextView tv_new_time;
			private RatingBar ratingBar1;
		}
	}
	 
	@Override
	public void onLoadMore() {
		// Advanced before the request; an empty page or a failure steps it back.
		pricePage++;
		testAsynvDetailed(LOAD_COMPLETE);
	}
	@Override
	public void onRefresh() {
		pricePage = 1;
		// Clearing before the request makes refresh replace the list, and the adapter redraws
		// empty until the reply arrives.
		date.getGlist().clear();
		priceAdapter.notifyDataSetChanged();
		testAsynvDetailed(REFRESH_COMPLETE);
	}
	
	/**
	 * Messages are queued and then handled on the thread that created the activity, after the
	 * posting callback has already updated date and the header.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case REFRESH_COMPLETE:
					lv_price.setOnRefreshComplete();
					priceAdapter.notifyDataSetChanged();
					lv_price.setSelection(0);//数据加载完，跳到顶部
					break;
				case LOAD_COMPLETE:
					lv_price.setOnLoadMoreComplete();
					priceAdapter.notifyDataSetChanged();
					break;
				case LOAD_Ok:
					// Attaching the adapter here instead of in init means the list first gets an
					// adapter only after data has arrived.
					if(isFirst){
						lv_price.setAdapter(priceAdapter);
						priceAdapter.notifyDataSetChanged();
						isFirst = false;
					}
					break;
			}
		};
	};
}
