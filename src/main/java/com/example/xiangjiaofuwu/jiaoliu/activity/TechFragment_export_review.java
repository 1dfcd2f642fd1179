/*
 * Shows one expert question in detail. getInstance stores the question id in the arguments and in
 * a static field. onCreateView binds the text views and checks the network. testAsync_zz fetches
 * expAnswerController.do?getExpAnswerForA for that id, and the first entry parsed by
 * Tech_Service.findAllzhuan fills the title, content and date.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.xiangjiaofuwu.jiaoliu.entity.Tech_tech;
import com.example.xiangjiaofuwu.jiaoliu.serviser.Tech_Service;
import com.example.xjw.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专家问答详情
 */
public class TechFragment_export_review extends Fragment {
	private TextView title;
	private TextView content;
	private TextView zuozhe_techXiangxi;
	private TextView shijian_techXiangxi;
	/**
	 * Static, so every instance shares it. The fetch reads the "cc" argument and uses this field
	 * only when no arguments are set.
	 */
	private static String id;//问题id
	AsyncTask<String, Long, String> task;
	/**
	 * Use this instead of the constructor, so the id is kept in the arguments under "cc" and the
	 * static id is set as well.
	 */
	public static TechFragment_export_review getInstance(String cc){
		TechFragment_export_review frag =new TechFragment_export_review();  
        Bundle bao=new Bundle();  
         bao.putString("cc", cc);  
         frag.setArguments(bao);   
         id=cc;
		return  frag;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_tech_tech_view, container, false);
		title=(TextView) v.findViewById(R.id.title);
		content=(TextView) v.findViewById(R.id.content);
		zuozhe_techXiangxi=(TextView) v.findViewById(R.id.zuozhe_techXiangxi);
		shijian_techXiangxi=(TextView) v.findViewById(R.id.shijian_techXiangxi);
		wangluowenti();
		return v;
	}
	
	public void wangluowenti(){
		// Only a non-null isOpenNetWork result starts the fetch; null shows the toast.
		NetWorkAndGpsUtil ww=new NetWorkAndGpsUtil(getActivity());
		String ff=ww.isOpenNetWork();
		if(ff!=null){
			testAsync_zz();
		}else{
			wangluo();
		}
	}
	
	public void wangluo(){
		Toast.makeText(getActivity(), "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops a fetch that is still running when the fragment is destroyed.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}
	
	private void testAsync_zz() {
		Bundle args = getArguments();
		// Read on the main thread before the task starts; the final local lets doInBackground use
		// it.
		final String qid = args != null ? args.getString("cc") : id;
		task = new AsyncTask<String, Long, String>() {
			
			@Override
			protected String doInBackground(String... pp) {
				final String url = "expAnswerController.do?getExpAnswerForA";
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", qid);
				String result = MyNetClient.getInstance().doGet(url, map);
				return result;
			}
			
			@Override
			protected void onPostExecute(String result) {
				// Anything other than "[]" or null is parsed, and only the first entry is
				// shown.
				if(result != null && !"[]".equals(result)){
			List<Tech_tech> meses=Tech_Service.findAllzhuan(result);
			// Title and content are parsed as HTML, so markup in the server text is rendered and
			// not shown as tags.
			title.setText(Html.fromHtml(meses.get(0).getQuestionTitle()));
			content.setText(Html.fromHtml(meses.get(0).getQuestionInfo()));
			String jiequ=meses.get(0).getQuestionDate();
			// Keeps only the first ten characters of the question's date string.
			shijian_techXiangxi.setText(jiequ.substring(0, 10));
			shijian_techXiangxi.setTextColor(getActivity().getResources().getColor(R.color.black));
			content.setTextColor(getActivity().getResources().getColor(R.color.black));
			content.setTextSize(17);
				}else{
					// An empty "[]" or null answer shows "无数据" and leaves the title and date blank.
					content.setText("无数据");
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
