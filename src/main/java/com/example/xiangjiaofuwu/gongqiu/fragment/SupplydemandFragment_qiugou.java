/*
 * Lists the board's purchase-request ("求购") posts with the same flow as the sale fragment, but
 * with its own request type, parser, empty check and icon. onStart runs a connectivity check, then
 * testAsync fetches the posts in an AsyncTask behind a loading HUD. onPostExecute accepts status
 * "1", parses the payload with qiugou into shuju, builds the data maps and binds MesAdapter.
 * Tapping a row opens xiangxiMainActivity with that entity and type "qiugou", and onDestroy
 * cancels an unfinished fetch.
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
import com.example.xiangjiaofuwu.gongqiu.activity.xiangxiMainActivity;
import com.example.xiangjiaofuwu.gongqiu.entity.Gongqiu_qiugou;
import com.example.xiangjiaofuwu.gongqiu.service.Qixiang_Productsindetai_service;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 供求信息  求购 part
 * 
 */

public class SupplydemandFragment_qiugou extends Fragment {

	// 2.声明一下集合
	private ListView list;
	/**
	 * Row maps keyed "neirong", "riqi" and "id", rebuilt on each successful load.
	 */
	private ArrayList<HashMap<String, Object>> data;
	private MesAdapter adapter;
	/**
	 * Kept in the same order as data, so a tapped position picks the matching entity.
	 */
	List<Gongqiu_qiugou> shuju;

	/**
	 * Factory storing cc in the argument bundle under the key "cc".
	 */
	public static SupplydemandFragment_qiugou getInstance(String cc) {
		SupplydemandFragment_qiugou frag = new SupplydemandFragment_qiugou();
		Bundle bao = new Bundle();
		bao.putString("cc", cc);
		frag.setArguments(bao);
		return frag;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_supplydemand_gongqiuzi,
				null);
		// Kept so onPostExecute can bind the adapter after the fetch returns.
		list = (ListView) v.findViewById(R.id.list_list);

		return v;
	}

	@Override
	public void onStart() {
		// Runs on every start, so returning from the detail screen fetches the list again.
		wangluowenti();
		super.onStart();
	}

	/**
	 * 查看网络问题
	 */
	public void wangluowenti() {
		// A null result from isOpenNetWork skips the fetch and only shows the connectivity toast.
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A finished task is left alone; a running one is cancelled, and the HUD is dismissed here
		// because onPostExecute will not run for it.
		if (task != null) {
			if (task.getStatus() != AsyncTask.Status.FINISHED) {
				task.cancel(true);
				SimpleHUD.dismiss();
			}
		}
	}

	AsyncTask<String, Long, String> task;

	private void testAsync() {
		// Dismissed in onPostExecute, or in onDestroy if the task is cancelled.
		SimpleHUD.showLoadingMessage(getActivity(), "正在加载...", true);
		task = new AsyncTask<String, Long, String>() {

			// 异步处理,耗时操作
			@Override
			protected String doInBackground(String... params) {
				// type=求购 selects purchase posts.
				String url = "/supplyDemand.do?getSDInfoByType&type=求购";
				return MyNetClient.getInstance().doGet(url);
			}

			// doInBackground的返回值
			@Override
			protected void onPostExecute(String result) {
				SimpleHUD.dismiss();
				// Only a null reply is skipped, with nothing but the HUD dismissed; any other
				// reply goes to getE and getO.
				if (result != null) {

					String resultE = "";
					String resultO = "";

					// 判断是否是正确的数据
					resultE = Qixiang_Productsindetai_service.getE(result);
					resultO = Qixiang_Productsindetai_service.getO(result);

					if (resultE.equals("1")) {

						// 是否有数据
						if (resultO.equals("")) {
							Toast.makeText(getActivity(), "数据库暂无消息",
									Toast.LENGTH_SHORT).show();
						} else {

							String o = Qixiang_Productsindetai_service
									.getO(result);

							// qiugou parses the payload text into the purchase entities.
							shuju = Qixiang_Productsindetai_service.qiugou(o);

							// 有数据
							// 3.创建集合对象对集合赋值 并返回一个集合
							data = new ArrayList<HashMap<String, Object>>();

							// 4.programmer用集合类的时候 有的时候会需要一个循环来赋值 需要create 一个map赋值
							for (int i = 0; i < shuju.size(); i++) {
								// One map per entity, so data.size() equals shuju.size().
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("neirong", shuju.get(i).getTitle());
								map.put("riqi", shuju.get(i).getTime());
								map.put("id", shuju.get(i).getSad_id());

								// 在每次创建完一个子集合的数据的时候 要用data.add方法加入到集合
								data.add(map);
							}
							// 5.创建adapter对象 绑定集合
							adapter = new MesAdapter();
							// A new adapter is set on each successful load.
							list.setAdapter(adapter);
							list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								
								public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
									// 点击事件
									
									if(id!=-1){//作为Adapter，它以是ListView、Spinner、GridView等视图的数据源，那么它们都继承自 AdapterView，其实现了android.widget.AdapterView.OnItemClickListener接口，
										//ItemClick事件会在用户点击Item时触发，当然这么处理事件是基本的。
										Intent intent=new Intent();
										// The entity goes to the detail screen as a Serializable
										// under "dxq", together with type "qiugou".
										Bundle bundle = new Bundle();
										bundle.putSerializable("dxq", shuju.get(position));
										intent.putExtras(bundle);
										intent.setClass(getActivity(),xiangxiMainActivity.class);
										// 在Intent对象当中添加一个键值对
										intent.putExtra("type", "qiugou");
										//启动
										SupplydemandFragment_qiugou.this.startActivity(intent);
										
									}
									
								}
							});
						}

					} else {
						// A status other than "1" shows the same text that sile shows.
						Toast.makeText(getActivity(), "网络出现异常，请稍候！",
								Toast.LENGTH_SHORT).show();
					}

				}

			}
		};

		// 任务的启动
		task.execute();
	}

	public void sile() {
		Toast.makeText(getActivity(), "网络出现异常，请稍候！", Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * 自定义适配器 MesAdapter
	 * 
	 */
	class MesAdapter extends BaseAdapter {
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
		 * The position doubles as the row id, which keeps it from being -1 in the click check.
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
			// A new row is inflated only when no recycled view is offered.
			if (convertView == null) {
				// 获取布局填充器
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.fragment_supplydemand_list, null);
			}
			// 创建或者重用的时候 进行赋值
			TextView tvTitle = (TextView) convertView.findViewById(R.id.riqi);

			TextView tvContent = (TextView) convertView.findViewById(R.id.neirong);
			// The time is split on spaces and only the first piece is shown, so a value with date
			// and clock parts shows only the part before the first space.
			ImageView iv = (ImageView) convertView.findViewById(R.id.gongqiutu);

			// 现在有一个问题 就是 tvTitleTV类型 只能赋值字符串类型的 现在的Object类型 用toString转化
			// 这样肯定是不好的 应该将title封装到一个ItemBean里面去用getter setter 方法取值然后赋值
			tvTitle.setText(map.get("riqi").toString().split(" ")[0]);
			tvContent.setText(map.get("neirong").toString());
			// Every row gets the same purchase icon.
			iv.setImageResource(R.drawable.qiugoutu);
			return convertView;
		}
	}
}
