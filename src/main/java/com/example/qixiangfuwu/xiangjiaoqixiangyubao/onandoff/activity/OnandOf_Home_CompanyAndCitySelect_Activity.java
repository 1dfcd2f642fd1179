/*
 * Lets the user choose a county or a company before picking a station. onCreate finds the two tab
 * buttons and the grid, sets the background, checks connectivity and starts an AsyncTask that
 * loads both lists from one reply into andCityEntity. The tabs set IsCity and city together and
 * swap the adapter's list. A grid tap reads the name from the list IsCity selects, starts
 * OnAndOff_Home_CompanyAndCity_ZiMainActivity with "city", "name" and the incoming "type", then
 * finishes this screen.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.onandoff.activity;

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
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

public class OnandOf_Home_CompanyAndCitySelect_Activity extends BaseActivity{
	
	private GridView txy_zhencity_list;
	private RelativeLayout zhanbeijing;
	
	private CityandCompanyAdapter adapter;

	private Button bt_city;
	private Button bt_company;
	/**
	 * IsCity must match the list on screen, because a tapped position is looked up in the list it
	 * selects; onClick always sets the two together.
	 */
	private boolean IsCity=true;
	/**
	 * Starts as an empty entity so onClick can call getCityList() before the reply arrives; the
	 * parsed reply replaces it whole.
	 */
	private CompanyAndCityEntity andCityEntity=new CompanyAndCityEntity();
	private String city;
	AsyncTask<String, Long, String> task;
	private String zhandian;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_companyandcity);
		// init must run first: addClick sets listeners on the buttons it finds, and the lines
		// after it style those buttons.
		init();
		BitmapFactorys();
		addClick();
		wangluowenti();
		// The county tab starts highlighted, matching IsCity's initial value of true.
		bt_city.setBackgroundResource(R.drawable.lvsebg);
		bt_company.setBackgroundResource(R.drawable.baisebg);
		bt_city.setTextColor(getResources().getColor(R.color.white));
		bt_company.setTextColor(getResources().getColor(R.color.heise));
		zhandian=getIntent().getExtras().getString("zhandian");
	}
	
	public void BitmapFactorys() {
		zhanbeijing=(RelativeLayout)findViewById(R.id.zhanbeijing);
	    BitmapFactory.Options opt = new BitmapFactory.Options();   
	    opt.inPreferredConfig = Bitmap.Config.RGB_565;   
	    opt.inPurgeable = true;   
	    opt.inInputShareable = true;    
	    //获取资源图片   
	    Bitmap bm = Utils.decodeRawResource(getResources(), R.drawable.select_city_bg_default, opt);
	    //bm对象就是Bitmap对象，可以当控件的背景，也可以直接显示出来 
	    BitmapDrawable bd =new BitmapDrawable(this.getResources(), bm);
	    zhanbeijing.setBackgroundDrawable(bd);
	   }
	
	public void back(View v) {
		finish();
	}
	
	 private void wangluowenti() {
			SimpleHUD.showLoadingMessage(this, "正在查询...", true);
			boolean  isCount=  Utils.isOnline(this);
			if (isCount) {
				testAsyncAllCityAndCompany();
			}else {
				SimpleHUD.dismiss();
				Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
			}
			
		}
	 @Override
	 protected void onDestroy() {
		 super.onDestroy();
		 if (task!=null) {
			 if (task.getStatus()!=AsyncTask.Status.FINISHED) {
				 task.cancel(true);
			 }
		 }
	 }
	 private void testAsyncAllCityAndCompany(){
			task=new AsyncTask<String, Long, String>(){
				protected String doInBackground(String... pp) {
					String url = "/stationAction.do?findCountyAndCompanyGrouping";
					// doPost1 takes only the URL, so this request carries no parameters.
					String result = MyNetClient.getInstance().doPost1(url);
					return result;
				}
				protected void onPostExecute(String result) {
					SimpleHUD.dismiss();
					if (result!=null && !"".equals(result)) {
						if (Zhandian_Service.getE(result).equals("1")) {
							andCityEntity=Zhandian_Service.getAllCompanyAndCity(result);
							// The adapter and grid listener are created only when the county list
							// is non-empty; otherwise the grid stays blank and neither tab swaps
							// lists, even if companies were returned.
							if (andCityEntity.getCityList()!=null) {
								if (andCityEntity.getCityList().size()>=1) {
									adapter = new CityandCompanyAdapter(OnandOf_Home_CompanyAndCitySelect_Activity.this, andCityEntity.getCityList());
									txy_zhencity_list.setAdapter(adapter);
									// Reapplies the county tab's state, resetting IsCity and city,
									// so the grid always opens on counties whatever tab was
									// pressed while loading.
									onClick(bt_city);
									adapter.notifyDataSetChanged();
									txy_zhencity_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
									{

										public void onItemClick(AdapterView<?> parent, View view,
												int position, long id) {
											Intent intent=new Intent();
											intent.setClass(OnandOf_Home_CompanyAndCitySelect_Activity.this, OnAndOff_Home_CompanyAndCity_ZiMainActivity.class);
											String name;
											// With the company tab active, tapping position 3
											// reads getComPanyList().get(3) and sets city to
											// "company", which the next screen sends as the
											// request's parameter name.
											if(IsCity){
												name=andCityEntity.getCityList().get(position);
												city="county";
											}else {
												city="company";
												name=andCityEntity.getComPanyList().get(position);
											}
											intent.putExtra("city", city);
											intent.putExtra("name", name);
											// The incoming "type" is passed on unchanged; the
											// station screen uses it to choose its preference
											// keys.
											intent.putExtra("type",getIntent().getExtras().getString("type"));
											startActivity(intent);
											finish();
											 
											
										}
									});
								}
							}
						}
					} 
				}
				@Override
				protected void onCancelled() {
					super.onCancelled();
				}
			}.execute();
		}
	
	private void addClick() {
		bt_city.setOnClickListener(this);
		bt_company.setOnClickListener(this);
	}

	private void init() {
		bt_city=(Button) findViewById(R.id.bt_city);
		bt_company=(Button) findViewById(R.id.bt_company);
		txy_zhencity_list = (GridView)findViewById(R.id.txy_zhencity_list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_city:
			IsCity=true;
			bt_city.setBackgroundResource(R.drawable.lvsebg);
			bt_company.setBackgroundResource(R.drawable.baisebg);
			bt_city.setTextColor(getResources().getColor(R.color.white));
			bt_company.setTextColor(getResources().getColor(R.color.heise));
			// This guard mirrors the condition under which adapter is created, so adapter is never
			// dereferenced while still null.
			if (andCityEntity.getCityList()!=null  && andCityEntity.getCityList().size()>=1) {
				adapter.setList(andCityEntity.getCityList());
				adapter.notifyDataSetChanged();
			}
			city="county";
			break;
		case R.id.bt_company:
			city="company";
			IsCity=false;
			bt_company.setBackgroundResource(R.drawable.lvsebg);
			bt_city.setBackgroundResource(R.drawable.baisebg);
			bt_company.setTextColor(getResources().getColor(R.color.white));
			bt_city.setTextColor(getResources().getColor(R.color.heise));
			// the adapter only exists once a non-empty city list has been loaded
			if (andCityEntity.getCityList()!=null  && andCityEntity.getCityList().size()>=1) {
				adapter.setList(andCityEntity.getComPanyList());
				adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Inner adapter that shows each string in its own city_item cell. setList swaps the backing
	 * list without copying, so callers must call notifyDataSetChanged afterwards, as onClick does.
	 */
	public class CityandCompanyAdapter extends BaseAdapter {

		private Context context;

		private LayoutInflater inflater;
		
		private	List<String> item=new ArrayList<String>();

		public CityandCompanyAdapter(Context context, List<String> list) {
			super();
			this.context = context;
			this.item = list;
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		/**
		 * Private, but the enclosing activity can still call it because the adapter is nested
		 * inside it.
		 */
		private void setList(List<String> list) {
			this.item=list;
		}

		public int getCount() {
			return item.size();
		}

		public Object getItem(int position) {
			return item.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled convertView keeps its ViewHolder in its tag, so scrolling skips inflation and
		 * findViewById and only rebinds the text.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// With a null parent, layout params set on city_item's root view are not applied.
				convertView = inflater.inflate(R.layout.city_item,null);
				holder.cityText = (TextView) convertView.findViewById(R.id.city);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.cityText.setText(item.get(position));

			return convertView;
		}

		public class ViewHolder {
			public TextView cityText;

		}

	}
	
	
}
