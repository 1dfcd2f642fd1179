/*
 * Shows a grid of county names fetched from the server, with two buttons that switch the grid
 * between the county list and the company list of the same reply. onCreate binds the views, paints
 * the background, registers the buttons and starts a background request. onPostExecute parses the
 * reply into andCityEntity and installs the adapter and an item listener. The listener opens
 * Home_CompanyAndCity_ZiMainActivity with the chosen name, a type of county or company picked by
 * IsCity, and the caller's panduan extra passed through unchanged. The static instance lets that
 * next screen finish this one once a station is picked.
 */
package com.example.shouye.tianqiyujing.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zhandianshikuang.entity.CompanyAndCityEntity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.service.Zhandian_Service;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

public class Home_CompanyAndCitySelect_Activity extends BaseActivity{
	private Button bt_city,bt_company;
	private RelativeLayout zhanbeijing;
	private GridView txy_zhencity_list;
	private CityAndCompanyAdapter adapter;
	/**
	 * Replaced by the parsed reply on success; the item listener and onClick both read the lists
	 * from here rather than from the adapter.
	 */
	private CompanyAndCityEntity andCityEntity=new CompanyAndCityEntity();
	/**
	 * Counts retries after an empty reply: 0 allows one more request, 1 stops, so at most two
	 * requests are made per load.
	 */
	private int flag=0;
	/**
	 * Set by onClick and read by the item listener at click time, so a position always indexes the
	 * list the grid is showing.
	 */
	private boolean IsCity=true;//表示显示城市列表
	/**
	 * Written by the adapter constructor with its list size; ViewHolder.update compares against
	 * it.
	 */
	private int getFlag=0;
	/**
	 * Set in onCreate so Home_CompanyAndCity_ZiMainActivity can close this screen after a
	 * selection.
	 */
	public static Home_CompanyAndCitySelect_Activity instance=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_companyandcity);
		init();
		instance=this;
		BitmapFactorys();
		addClick();
		
		wangluowenti();
		// The city tab starts highlighted because IsCity defaults to true.
		bt_city.setBackgroundResource(R.drawable.lvsebg);
		bt_company.setBackgroundResource(R.drawable.baisebg);
		bt_city.setTextColor(getResources().getColor(R.color.white));
		bt_company.setTextColor(getResources().getColor(R.color.heise));
	}
	// 给界面加入背景图片
		public void BitmapFactorys() {
				zhanbeijing = (RelativeLayout) findViewById(R.id.zhanbeijing);
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving the
				// memory of the background bitmap at the cost of an alpha channel.
				opt.inPreferredConfig = Bitmap.Config.RGB_565;
				opt.inPurgeable = true;
				opt.inInputShareable = true;
				// 获取资源图片
				Bitmap bm = Utils.decodeRawResource(getResources(), R.drawable.select_city_bg_default, opt);
				BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
				zhanbeijing.setBackgroundDrawable(bd);
			}
	public void back(View v){
		finish();
	}
	/**
	 * Shows the loading HUD first; a null network state dismisses it with a toast, otherwise the
	 * HUD stays up until onPostExecute dismisses it.
	 */
	private void wangluowenti(){
		SimpleHUD.showLoadingMessage(this, "正在查询...", true);
		NetWorkAndGpsUtil networkUtil=new NetWorkAndGpsUtil(getApplicationContext());
		String networkState=networkUtil.isOpenNetWork();
		if(networkState==null){
			SimpleHUD.dismiss();
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}else{
			testAsyncAllCityAndCompany();
		}
	}
	/**
	 * Kept as a field so onDestroy can cancel a request still in flight.
	 */
	AsyncTask<String, Long, String> task;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(task!=null){
			if(task.getStatus()!=AsyncTask.Status.FINISHED){
				// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the
				// callback does not touch this destroyed activity's views.
				task.cancel(true);
			}
		}
	}
	private void testAsyncAllCityAndCompany() {
		task=new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... params) {
				String url = "/stationAction.do?findCountyAndCompanyGrouping";
				// Runs on a worker thread; the returned string is handed to onPostExecute on the
				// UI thread.
				return MyNetClient.getInstance().doPost1(url);
			}

			@SuppressWarnings("unchecked")//取消unchecked这种警告
			@Override
			protected void onPostExecute(String result) {
				try {
					// Three outcomes: a non-empty reply with E equal to "1" and at least one city
					// fills the grid; any other non-empty reply toasts; a null or empty reply is
					// retried.
					if (result != null && !"".equals(result)) {
						if(Zhandian_Service.getE(result).equals("1")){//链接成功
							andCityEntity=Zhandian_Service.getAllCompanyAndCity(result);
							
							// A reply whose city list is empty takes the no-data branch even if it
							// holds companies.
							if(andCityEntity.getCityList().size()>=1){
								adapter = new CityAndCompanyAdapter(Home_CompanyAndCitySelect_Activity.this,andCityEntity.getCityList());
								txy_zhencity_list.setAdapter(adapter);
								adapter.notifyDataSetChanged();//刷新数据
								txy_zhencity_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										Intent intent=new Intent();
										intent.setClass(Home_CompanyAndCitySelect_Activity.this, Home_CompanyAndCity_ZiMainActivity.class);
										String name ;
										if(IsCity){//判断当前是城市还是点击企业
											name = (String) andCityEntity.getCityList().get(position);
											intent.putExtra("type", "county");
										}else{
											name = (String) andCityEntity.getComPanyList().get(position);
											intent.putExtra("type", "company");
										}
										intent.putExtra("name", name);
										//判断是气象预报还是天气预报
										intent.putExtra("panduan",getIntent().getExtras().getString("panduan"));
										startActivity(intent);
									}
									
									});	
								SimpleHUD.dismiss();//加载框隐藏
							}else{
								Utils.showToast(Home_CompanyAndCitySelect_Activity.this, "网络原因，暂无数据");
								SimpleHUD.dismiss();//加载框隐藏
							}
						}else{
							Utils.showToast(Home_CompanyAndCitySelect_Activity.this, "网络原因，暂无数据");
							SimpleHUD.dismiss();//加载框隐藏
						}
					
					}else{
						// Trace: first empty reply, flag 0 becomes 1 and a new task is started;
						// second empty reply, flag is 1 so the toast is shown.
						if(flag!=1){
							flag++;
							testAsyncAllCityAndCompany();
						}else{
							Utils.showToast(Home_CompanyAndCitySelect_Activity.this, "网络原因，暂无数据");	
							SimpleHUD.dismiss();//加载框隐藏
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};
		task.execute();
	}
	//绑定监听事件
	private void addClick() {
		bt_city.setOnClickListener(this);
		bt_company.setOnClickListener(this);
	}
	//初始化控件
	private void init() {
		bt_city=(Button) findViewById(R.id.bt_city);
		bt_company=(Button) findViewById(R.id.bt_company);
		txy_zhencity_list=(GridView) findViewById(R.id.txy_zhencity_list);
		
	}

	/**
	 * Switching tabs only takes effect after a successful load has created an adapter; before that
	 * the error helper is shown instead.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_city:
			IsCity=true;
			if(adapter!=null && andCityEntity.getCityList()!=null && andCityEntity.getCityList().size()>=0){
				bt_city.setBackgroundResource(R.drawable.lvsebg);
				bt_company.setBackgroundResource(R.drawable.baisebg);
				bt_city.setTextColor(getResources().getColor(R.color.white));
				bt_company.setTextColor(getResources().getColor(R.color.heise));
				// A new adapter is built from the other list; IsCity is already updated, so the
				// item listener reads the same list.
				adapter = new CityAndCompanyAdapter(Home_CompanyAndCitySelect_Activity.this,andCityEntity.getCityList());
				txy_zhencity_list.setAdapter(adapter);
			}else{
				Utils.showOnlinError(this);
			}
			
			break;
		case R.id.bt_company:
			IsCity=false;
			if(adapter!=null && andCityEntity.getComPanyList()!=null && andCityEntity.getCityList().size()>=0){
				bt_company.setBackgroundResource(R.drawable.lvsebg);
				bt_city.setBackgroundResource(R.drawable.baisebg);
				bt_company.setTextColor(getResources().getColor(R.color.white));
				bt_city.setTextColor(getResources().getColor(R.color.heise));
				adapter = new CityAndCompanyAdapter(Home_CompanyAndCitySelect_Activity.this,andCityEntity.getComPanyList());
				txy_zhencity_list.setAdapter(adapter);
			}else{
				Utils.showOnlinError(this);
			}
			break;
		}

	}
	/**
	 * Grid adapter over a list of names; it keeps the list reference passed in, and the
	 * constructor records its size in the outer getFlag.
	 */
	public class CityAndCompanyAdapter extends BaseAdapter {

		private List<String> item = new ArrayList<String>();
		private Context context;

		private LayoutInflater inflater;

		public CityAndCompanyAdapter(Context context,List<String> list) {

			this.context = context;
			item = list;
			getFlag=item.size();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		private void setList(List<String> list) {
			item = list;

		}

		@Override
		public int getCount() {
			return item.size();
		}

		@Override
		public Object getItem(int position) {
			return item.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position, matching the index the item listener uses.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new city_item row, puts the name into its city TextView and
			// attaches the holder as the row's tag.
			ViewHolder holder =new ViewHolder();
			View view = inflater.inflate(R.layout.city_item, null);
			holder.cityText = (TextView) view.findViewById(R.id.city);
			holder.layout=(RelativeLayout) view.findViewById(R.id.city_itemlayout);
			view.setTag(holder);
			holder.cityText.setText((String)item.get(position));
			return view;
		}
		public class ViewHolder{
			public TextView cityText;
			public RelativeLayout layout;
			/**
			 * Registers a global layout listener that equalises heights in a row of three. It
			 * needs cityText's tag to hold the Integer position and layout's tag to hold the row
			 * view; otherwise the cast or unboxing throws.
			 */
			public void update(){
				cityText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						//实现适配功能：同一行三个条目取最大高度
						int position=(Integer) cityText.getTag();
						// Acts only on the third column (position % 3 == 2) and only while the
						// list size still equals the size recorded in getFlag.
						if(position>0 && position%3==2 && item.size() == getFlag){//此处因为GridView的数据会不停增加，如果不作限制每次都要适配一次，那么效率会很低下。
							
							View layoutView=(View)layout.getTag();
							View first=layoutView.findViewById(R.id.city_itemlayout);
							int lastheight=first.getHeight();
							
							// The two neighbours in the same row are taken as the grid children at
							// position-1 and position-2.
							View secondView=txy_zhencity_list.getChildAt(position-1).findViewById(R.id.city_itemlayout);
							int secondheight=secondView.getHeight();
							View thirdView=txy_zhencity_list.getChildAt(position-2).findViewById(R.id.city_itemlayout);
							int thirdheight=thirdView.getHeight();
							
							// Example: heights 40, 60 and 50 for this row, the second and the
							// third take the else branch; 60 > 50, so this row's and the third
							// view's height become 60.
							if(lastheight>secondheight){
								int maxHeight=lastheight;
								if(maxHeight>thirdheight){
									secondView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,maxHeight));
									thirdView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,maxHeight));
								}else{
									maxHeight=thirdheight;
									secondView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,maxHeight));
									first.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,maxHeight));
								}
							}else{
								int maxHeight=secondheight;
								if(maxHeight>thirdheight){
									first.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,maxHeight));
									thirdView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,maxHeight));
								}else{
									maxHeight=thirdheight;
									secondView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,maxHeight));
									first.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,maxHeight));
								}
							}
						}
					
					}
				});
				
				
			}
		}
	}
}
