/*
 * Lets the user pick a county or a company from lists fetched from the server, then opens
 * Gongqiu_CompanyAndCity_ZiMainActivity with the chosen name and its type and closes itself.
 * onCreate looks up the views, sets a decoded background, wires the two toggle buttons, checks the
 * network and starts the fetch. The AsyncTask's result builds the grid adapter over the city list.
 * The toggle buttons and the grid's item listener share IsCity and andCityEntity, so a tapped
 * position is read from whichever list the adapter is showing.
 */
package com.example.xiangjiaofuwu.gongqiu.activity;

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
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

public class Gongqiu_CompanyAndCitySelect_Activity extends BaseActivity {
	/**
	 * Holds the latest fetch; a retry replaces it, and onDestroy cancels it if it is still
	 * running.
	 */
	AsyncTask<String, Long, String> task;
	private Button bt_city;
	private Button bt_company;
	private GridView txy_zhencity_list;
	private CityandCompanyAdapter adapter;
	/**
	 * Counts retries after an empty reply; it is never reset, so at most one retry happens over
	 * the activity's life.
	 */
	private int flag = 0;
	private CompanyAndCityEntity andCityEntity = new CompanyAndCityEntity();
	/**
	 * True while the city list is shown; the item listener uses it to choose the list and the type
	 * it sends on.
	 */
	private boolean IsCity = true;
	private RelativeLayout zhanbeijing;

	//跳转进来的static
	public static void startGongqiu_CitySelect(Context context)
	{
		Intent intent = new Intent(context,Gongqiu_CompanyAndCitySelect_Activity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home_companyandcity);
		init();
		BitmapFactorys();
		addClick();

		try {
			wangluowenti();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Highlights the city button to match the adapter, which starts on the city list once data
		// arrives.
		bt_city.setBackgroundResource(R.drawable.lvsebg);
		bt_company.setBackgroundResource(R.drawable.baisebg);
		bt_city.setTextColor(getResources().getColor(R.color.white));
		bt_company.setTextColor(getResources().getColor(R.color.heise));


	}

	public  void BitmapFactorys ( ){
		zhanbeijing = (RelativeLayout) findViewById(R.id.zhanbeijing) ;
		//把drawable里面的资源文件转换成Bitmap

		BitmapFactory.Options opt = new BitmapFactory.Options();

		// RGB_565 stores two bytes per pixel instead of four, halving the memory the background
		// bitmap takes.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;

		opt.inPurgeable = true;

		opt.inInputShareable = true;

		//获取资源图片

		Bitmap bm = Utils.decodeRawResource(getResources(), R.drawable.select_city_bg_default, opt);

		BitmapDrawable bd = new BitmapDrawable(getResources(), bm);


		zhanbeijing.setBackgroundDrawable(bd) ;

	}


	public void back(View v) {
		finish();
	}


	private void wangluowenti() {
		SimpleHUD.showLoadingMessage(this, "正在查询...", true);
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getApplicationContext());
		String ff = ww.isOpenNetWork();
		// A null from isOpenNetWork is taken as no connection: the loading HUD opened above is
		// closed and no request is sent.
		if (ff != null) {
			testAsyncAllCityAndCompany();
		} else {
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
			SimpleHUD.dismiss();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			// Cancelling keeps onPostExecute from running after the activity is gone, where it
			// would touch the grid and start another activity.
			task.cancel(true);
		}
	}


	/**

	 * 查询全部郡县和公司

	 */

	private void testAsyncAllCityAndCompany() {

		task = new AsyncTask<String, Long, String>() {


			protected String doInBackground(String... pp) {


				String url = "/stationAction.do?findCountyAndCompanyGrouping";

				String result = MyNetClient.getInstance().doPost1(url);
				return result;

			}


			protected void onPostExecute(String result) {


				try {

					if (result!=null&&!"".equals(result)) {

						String rs = Zhandian_Service.getE(result);

						// Only a status e of "1" is parsed into andCityEntity; any other status
						// ends with the no-data toast.
						if (rs.equals("1")) {

							//result为查询返回的json
							andCityEntity = Zhandian_Service.getAllCompanyAndCity(result);


							//默认首先显示城市
							if (andCityEntity.getCityList().size()>=1) {

								// The adapter and item listener are created only when at least one
								// city came back; until then adapter stays null and the toggle
								// buttons show an error instead of switching lists.
								adapter = new CityandCompanyAdapter(
										Gongqiu_CompanyAndCitySelect_Activity.this, andCityEntity.getCityList());

								txy_zhencity_list.setAdapter(adapter);
								adapter.notifyDataSetChanged();

								txy_zhencity_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {


									@Override

									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										String returnName = "";
										String type = "";
										// The type tells the next screen whether returnName is a
										// county or a company; for example, tapping position 2
										// with the company list showing sends the third company
										// name with type company.
										if (IsCity) {

											returnName = andCityEntity.getCityList().get(position);
											type = "county";
										} else {

											returnName = andCityEntity.getComPanyList().get(position);
											type = "company";
										}
										Gongqiu_CompanyAndCity_ZiMainActivity.startGongqiu_CitySelect
												(Gongqiu_CompanyAndCitySelect_Activity.this, returnName, type);
										finish();
									}
								});
								SimpleHUD.dismiss();
							} else {
								Utils.showToast(Gongqiu_CompanyAndCitySelect_Activity.this, "网络原因，暂无数据");
								SimpleHUD.dismiss();
							}
						} else {
							Utils.showToast(Gongqiu_CompanyAndCitySelect_Activity.this, "网络原因，暂无数据");
							SimpleHUD.dismiss();
						}
					} else {
						// Empty or null replies count as failures: with flag at 0 the first one
						// sets it to 1 and fetches again, and a second one reaches the toast and
						// closes the HUD.
						if(flag != 1) {
							flag++;
							testAsyncAllCityAndCompany();
						} else {
							Utils.showToast(Gongqiu_CompanyAndCitySelect_Activity.this, "网络原因，暂无数据");
							SimpleHUD.dismiss();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		task.execute();

	}

	/**

	 * 添加点击事件

	 */

	private void addClick() {

		bt_city.setOnClickListener(this);

		bt_company.setOnClickListener(this);
	}


	/**

	 * 初始化控件

	 */

	private void init() {

		bt_city = (Button) findViewById(R.id.bt_city);

		bt_company = (Button) findViewById(R.id.bt_company);

		txy_zhencity_list = (GridView) findViewById(R.id.txy_zhencity_list);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.bt_city:
				IsCity = true;
				// Both branches restyle the buttons and swap the adapter's list only once the
				// fetch has built the adapter; setList just swaps the reference, so
				// notifyDataSetChanged is what redraws the grid.
				if (adapter!=null && andCityEntity.getCityList()!=null &&
						andCityEntity.getCityList().size()>=0) {

					adapter.notifyDataSetInvalidated();
					bt_city.setBackgroundResource(R.drawable.lvsebg);
					bt_company.setBackgroundResource(R.drawable.baisebg);
					bt_city.setTextColor(getResources().getColor(R.color.white));
					bt_company.setTextColor(getResources().getColor(R.color.heise));
					adapter.setList(andCityEntity.getCityList());
					adapter.notifyDataSetChanged();
				} else {
					Utils.showOnlinError(this);
				}
				break;

			case R.id.bt_company:
				IsCity = false;
				if (adapter!=null && andCityEntity.getComPanyList()!=null &&
						andCityEntity.getCityList().size()>=0) {

					adapter.notifyDataSetInvalidated();
					bt_company.setBackgroundResource(R.drawable.lvsebg);
					bt_city.setBackgroundResource(R.drawable.baisebg);
					bt_company.setTextColor(getResources().getColor(R.color.white));
					bt_city.setTextColor(getResources().getColor(R.color.heise));
					adapter.setList(andCityEntity.getComPanyList());
					adapter.notifyDataSetChanged();
				} else {
					Utils.showOnlinError(this);
				}

				break;

			default:

				break;

		}

	}

	/**

	 * 选择城市公司适配器

	 */

	public class CityandCompanyAdapter extends BaseAdapter {


		private Context context;

		private LayoutInflater inflater;

		private List<String> item = new ArrayList<String>();

		public CityandCompanyAdapter(Context context, List<String> list) {

			super();

			this.context = context;

			this.item = list;

			inflater = (LayoutInflater) context

					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}


		/**
		 * Swaps the backing list without copying it; callers must notify the adapter afterwards.
		 */
		private void setList(List<String> list) {

			this.item = list;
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

			// Item ids are the positions, which is what the outer item listener indexes by.
			return position;
		}


		@Override

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// Rows are inflated only when no recycled view is passed in; a recycled row reuses the
			// TextView stored in its tag.
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = inflater.inflate(R.layout.city_item, null);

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
