/*
 * Shows the board's sale ("出售") posts in a ListView and opens a detail screen when a row is
 * tapped. On each onStart, wangluowenti checks connectivity and either shows a toast or calls
 * testAsync, which shows a loading HUD and fetches the posts in an AsyncTask. onPostExecute uses
 * Qixiang_Productsindetai_service to split the reply into a status (getE) and a payload (getO). It
 * parses the payload into shuju, copies each entry's title, time and id into the maps in data, and
 * binds MesAdapter. shuju and data keep the same order, so a list position picks the same entity
 * for the detail screen; onDestroy cancels an unfinished fetch.
 */
package com.example.xiangjiaofuwu.gongqiu.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.gongqiu.activity.xiangxiMainActivity;
import com.example.xiangjiaofuwu.gongqiu.entity.Gongqiu_chushou;
import com.example.xiangjiaofuwu.gongqiu.service.Qixiang_Productsindetai_service;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 供求信息  出售
 * 
 */

public class SupplydemandFragment_chushou extends Fragment {

	// 2.声明一下集合
	private ListView list;
	/**
	 * Row maps keyed "neirong" (title), "riqi" (time) and "id", rebuilt on each successful load
	 * and read by MesAdapter.
	 */
	private ArrayList<HashMap<String, Object>> data;
	private MesAdapter adapter;
	/**
	 * Parsed entities in the same order as data; the click handler sends shuju.get(position) to
	 * the detail screen.
	 */
	List<Gongqiu_chushou> shuju;
	/**
	 * Factory that stores cc in the argument bundle under the key "cc" before the fragment is
	 * attached.
	 */
	public static SupplydemandFragment_chushou getInstance(String cc) {
		SupplydemandFragment_chushou frag = new SupplydemandFragment_chushou();
		Bundle bao = new Bundle();
		bao.putString("cc", cc);
		frag.setArguments(bao);
		return frag;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getArguments();
		// The ListView is kept in the list field because onPostExecute binds the adapter to it
		// later, after the fetch returns.
		View v = inflater.inflate(R.layout.fragment_supplydemand_gongqiuzi,
				null);
		//获取ListView
		list=(ListView) v.findViewById(R.id.list_list);
		return v;
	}

	@Override
	public void onStart() {
		// Loads on every start, so a post deleted from its detail screen leaves the list.
		wangluowenti();
		super.onStart();
	}

	/**
	 * 查看网络问题
	 */
	public void wangluowenti() {
		// A non-null result from isOpenNetWork starts the fetch; null only shows the connectivity
		// toast and leaves the list as it was.
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getActivity());
		String ff = ww.isOpenNetWork();
		if (ff != null) {
			testAsync();
		} else {
			wangluo();
		}
	}

	/**
	 * 网络异常的
	 */
	public void wangluo() {
		Toast.makeText(getActivity(), "网络出现异常，请及时检查", Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * 返回数据异常的
	 */
	public void sile() {
		// Shown when the server's status field is anything other than "1".
		Toast.makeText(getActivity(), "网络出现异常，请稍候！", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only a task that is still pending or running is cancelled; the HUD is dismissed here
		// because a cancelled AsyncTask never reaches onPostExecute, which normally dismisses it.
		if (task != null) {
			if (task.getStatus() != AsyncTask.Status.FINISHED) {
				task.cancel(true);
				SimpleHUD.dismiss();
			}
		}
	}

	/**
	 * Holds the latest fetch so onDestroy can cancel it; each testAsync call replaces it.
	 */
	AsyncTask<String, Long, String> task;

	private void testAsync() {
		// The HUD stays up until onPostExecute or onDestroy dismisses it.
		SimpleHUD.showLoadingMessage(getActivity(), "正在加载...", true);
		task = new AsyncTask<String, Long, String>() {

			// 异步处理,耗时操作
			@Override
			protected String doInBackground(String... params) {
				// Relative request path; type=出售 selects sale posts, and the reply string goes to
				// onPostExecute on the main thread.
				String url = "/supplyDemand.do?getSDInfoByType&type=出售";
				return MyNetClient.getInstance().doGet(url);
			}

			// 初始化一些数据,准备工作,还是主线程
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			// doInBackground的返回值
			@Override
			protected void onPostExecute(String result) {
				SimpleHUD.dismiss();
				// A null or empty reply ends here with only the HUD dismissed and no toast.
				if (result != null) {
					if (!result.equals("")) {
						String resultE = "";
						String resultO = "";

						// 判断是否是正确的数据
						resultE = Qixiang_Productsindetai_service.getE(result);
						resultO = Qixiang_Productsindetai_service.getO(result);
						// Only status "1" counts as success; any other value shows sile's toast.
						if (resultE.equals("1")) {

							// 是否有数据
							if (resultO.equals("[]")) {
								// A payload of the empty JSON array means no sale posts; any
								// adapter bound by an earlier load stays in place.
								Utils.showToast(getActivity(),"暂无出售信息");
							} else {

								String o = Qixiang_Productsindetai_service
										.getO(result);

								// chushou turns the payload text into entities whose getters fill
								// the row maps below.
								shuju = Qixiang_Productsindetai_service.chushou(o);

								// 有数据
								// 3.创建集合对象对集合赋值 并返回一个集合
								data = new ArrayList<HashMap<String, Object>>();

								// 4.programmer用集合类的时候 有的时候会需要一个循环来赋值 需要create 一个map赋值
								for (int i = 0; i < shuju.size(); i++) {
									// One map per entity, e.g. three parsed posts give data.size()
									// of 3 and positions 0 to 2.
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("neirong",
											shuju.get(i).getTitle());
									map.put("riqi", shuju.get(i).getTime());
									map.put("id", shuju.get(i).getSad_id());

									// 在每次创建完一个子集合的数据的时候 要用data.add方法加入到集合
									data.add(map);
								}
								// 5.创建adapter对象 绑定集合
								adapter = new MesAdapter();

								// A fresh adapter is set on each successful load, so the list
								// shows only the latest fetch.
								list.setAdapter(adapter);
								list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										// 点击事件

										if (id != -1) {// 作为Adapter，它以是ListView、Spinner、GridView等视图的数据源，那么它们都继承自
														// AdapterView，其实现了android.widget.AdapterView.OnItemClickListener接口，
														// ItemClick事件会在用户点击Item时触发，当然这么处理事件是基本的。
											Intent intent = new Intent();
											// The whole entity goes to the detail screen as a
											// Serializable under "dxq", with type "chushou" added
											// to tell sale entries from purchase ones.
											Bundle bundle = new Bundle();
											bundle.putSerializable("dxq", shuju.get(position));
											intent.putExtras(bundle);
											intent.setClass(getActivity(),xiangxiMainActivity.class);
											// 在Intent对象当中添加一个键值对
											intent.putExtra("type", "chushou");
											// 启动
											SupplydemandFragment_chushou.this
													.startActivity(intent);

										}

									}
								});
							}

						}else{
							sile();
						}


					}
				}
			}

			// UI控制操作
			@Override
			protected void onProgressUpdate(Long... values) {
				super.onProgressUpdate(values);
			}

			@Override
			protected void onCancelled(String result) {
				super.onCancelled(result);
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}
		};
		// 任务的启动
		task.execute();
	}

	/**
	 * 自定义适配器
	 * 
	 */
	class MesAdapter extends BaseAdapter {
		/**
		 * The adapter is created only after data is filled, so data is non-null whenever these
		 * methods run.
		 */
		@Override
		public int getCount() {
			// 6.返回数据的大小
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// 7.返回遇到的条目数据
			return data.get(position);
		}

		/**
		 * The row id is the position, so onItemClick gets a non-negative id for rows from this
		 * adapter and passes the id != -1 check.
		 */
		@Override
		public long getItemId(int position) {
			// 8.返回id
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 9.返回View对象 复用的
			// 首先获取数据的条目
			HashMap<String, Object> map = data.get(position);
			// A recycled row view is reused, and a new one is inflated only when none is offered;
			// the texts are set each time so reused rows show the current entry.
			if (convertView == null) {
				// 获取布局填充器
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.fragment_supplydemand_list, null);
			}
			// 创建或者重用的时候 进行赋值
			TextView tvTitle = (TextView) convertView.findViewById(R.id.riqi);

			TextView tvContent = (TextView) convertView.findViewById(R.id.neirong);
			ImageView iv = (ImageView) convertView.findViewById(R.id.gongqiutu);

			// The full time string is shown unchanged, unlike the purchase list, which keeps only
			// its first space-separated part.
			tvTitle.setText(map.get("riqi").toString());
			tvContent.setText(map.get("neirong").toString());
			// Every row gets the same sale icon.
			iv.setImageResource(R.drawable.chushoutu);
			return convertView;
		}
	}
}
