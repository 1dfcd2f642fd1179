/*
 * Shows a ListView of five sample answers built in memory, with no network access. onCreateView
 * inflates the layout, fills the list through MesAdapter and creates maps. switchFragment swaps
 * the fragment held under a tag into id_tech_bottom.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xiangjiaofuwu.jiaoliu.entity.Tech_exchange;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TechFragment_exchange_review extends Fragment {
	private FragmentManager fmanager;
	private MesAdapter mesAdapter;
	private ListView listMessage;
	private List<Tech_exchange> meses;
	private HashMap<String, Fragment> maps;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_tech_exchange_review, container, false);
		fmanager = getFragmentManager();
		init(v);
		initListView(v);
		initFragment();
		return v;
	}
	
	private void init(View v){
	}
	
	public void initFragment(){
		maps=new HashMap<String, Fragment>();
	}
	
	/**
	 * 切换页面
	 * @param type 页面的tag
	 */
	public void switchFragment(String type){
		switchFragment(type, false);
	}
	
	/**
	 * 切换页面
	 * @param type 页面的tag
	 * @param toBackStack 是否加入回退栈
	 */
	public void switchFragment(String type, boolean toBackStack){
		FragmentTransaction tr = fmanager.beginTransaction();
		// Takes the fragment stored in maps under type, tags it with type, and replaces whatever
		// id_tech_bottom holds.
		tr.replace(R.id.id_tech_bottom, maps.get(type), type);
		// With toBackStack true, the back button undoes this replacement.
		if(toBackStack){
			tr.addToBackStack(null);
		}
		tr.commit();
	}
	
	private void initListView(View v){
        listMessage = (ListView)v.findViewById(R.id.list_tech_exchange);
        meses = new ArrayList<Tech_exchange>();
        mesAdapter = new MesAdapter();
        // Builds five rows and puts the loop index, 0 to 4, into each user id so the entries
        // differ.
        for(int i=0; i<5; ++i){
        	Tech_exchange mes = new Tech_exchange();
        	mes.setAnswerUserId("张三"+i+"疯");
        	mes.setAnswerInfo("问一下非转基因玉米都有哪些品种问一下非转基因玉米都有哪些品种问一下非转基因玉米都有哪些品种");
        	meses.add(mes);
        }
        listMessage.setAdapter(mesAdapter);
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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				// Reuses the question row layout, but fills only its name and content views from
				// each answer.
				convertView = getActivity().getLayoutInflater().inflate(R.layout.listview_tech_exchange, null);
			}
			Tech_exchange mes = meses.get(position);
			TextView name = (TextView) convertView.findViewById(R.id.wenti_name1);
			TextView content = (TextView) convertView.findViewById(R.id.wenti_content);
			name.setText(mes.getAnswerUserId());
			content.setText(mes.getAnswerInfo());
			return convertView;
		}
		
	}
}
