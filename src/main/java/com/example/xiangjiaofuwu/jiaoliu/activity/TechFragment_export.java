/*
 * Fetches the first ten expert questions from expAnswerController.do?findAllForA and shows their
 * titles in a ListView. Tapping one replaces the id_tech_bottom content with
 * TechFragment_export_review for that question. onCreateView checks the network and starts the
 * fetch. The adapter and the item-click listener are attached only after a non-empty reply has
 * been parsed into meses. onDestroy cancels the fetch if it is still running.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.xiangjiaofuwu.jiaoliu.entity.Tech_tech;
import com.example.xiangjiaofuwu.jiaoliu.serviser.Tech_Service;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交流，专家问答界面，
 * 所有的问题列表页面
 */
public class TechFragment_export extends Fragment {
	private int cur_pos;
	private FragmentManager fmanager;
	private MesAdapter mesAdapter;
	private ListView listMessage;
	private List<Tech_tech> meses;
	private HashMap<String, Fragment> maps;
	AsyncTask<String, Long, String> task;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_tech_export, container, false);
		fmanager = getFragmentManager();
		meses=new ArrayList<Tech_tech>();
		listMessage = (ListView) v.findViewById(R.id.list_tech_export);
		wangluowenti();
		initFragment();
		return v;
	}
	
	/**
	 * A non-null isOpenNetWork result counts as connected and starts the fetch; null shows the
	 * toast.
	 */
	public void wangluowenti(){
		NetWorkAndGpsUtil ww=new NetWorkAndGpsUtil(getActivity());
		String ff=ww.isOpenNetWork();
		if(ff!=null){
			testAsync_zz();
		}else{
			wangluo();
		}
	}
	
	/**
	 * Called from onCreateView on the main thread, so the toast is shown directly.
	 */
	public void wangluo(){
		Toast.makeText(getActivity(), "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	private void initFragment(){
		maps=new HashMap<String, Fragment>();
		// Registered under the tag that switchFragment looks up in maps.
		maps.put("fragment_tech_export_review", new TechFragment_tech_view());
	}
	
	/**
	 * 切换页面
	 * @param type 页面的tag
	 */
	private void switchFragment(String type){
		switchFragment(type, false);
	}
	
	/**
	 * 切换页面
	 * @param type 页面的tag
	 * @param toBackStack 是否加入回退栈
	 */
	private void switchFragment(String type, boolean toBackStack){
		// Replaces id_tech_bottom with the fragment mapped to type and tags it; with toBackStack
		// true, back undoes the swap.
		FragmentTransaction tr = fmanager.beginTransaction();
		tr.replace(R.id.id_tech_bottom, maps.get(type), type);
		if(toBackStack){
			tr.addToBackStack(null);
		}
		tr.commit();
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}
	
	private void testAsync_zz() {
		task = new AsyncTask<String, Long, String>() {
			
			@Override
			protected String doInBackground(String... pp) {
				final String url = "expAnswerController.do?findAllForA";
				// Always requests page 1 with 10 rows; this fragment does no paging.
				String aa="1";
				String bb="10";
				Map<String, String> map = new HashMap<String, String>();
				map.put("page", aa);
				map.put("rows", bb);
				String result = MyNetClient.getInstance().doGet(url, map);
				return result;
			}
			
			@Override
			protected void onPostExecute(String result) {
				if (result != null) {
					// A null or "[]" reply leaves the list without an adapter, so it stays empty.
					if(!"[]".equals(result)){
				meses=Tech_Service.findAllzhuan(result);
			   mesAdapter = new MesAdapter();
		       listMessage.setAdapter(mesAdapter);
		       //设置点击监听器
		        listMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        	@Override
		        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		        		// getItemId returns the position, so for adapter rows id equals position.
		        		if(id !=-1){
		        			// Passes the tapped question's id to the detail fragment; the
		        			// transaction is not added to the back stack, so back does not return
		        			// to this list through it.
		        			TechFragment_export_review UF=TechFragment_export_review.getInstance(meses.get(position).getId());
			        		FragmentTransaction tran=getFragmentManager().beginTransaction();
			        		tran.replace(R.id.id_tech_bottom, UF);
			        		tran.commit();
		        		}		        		
					}
				});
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
	
	class MesAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return meses == null ? 0 : meses.size();
		}

		@Override
		public Object getItem(int position) {
			return meses.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns the position itself, which onItemClick receives as id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.listview_tech_tech, null);
			}
			Tech_tech mes = meses.get(position);
			
			TextView title = (TextView) convertView.findViewById(R.id.title);
			// Draws the title in black at size 16, in scaled pixels, the default unit of
			// TextView.setTextSize.
			title.setTextColor(getActivity().getResources().getColor(R.color.black));
			title.setTextSize(16);
			title.setText(mes.getQuestionTitle());
			return convertView;
		}
		
	}
}
