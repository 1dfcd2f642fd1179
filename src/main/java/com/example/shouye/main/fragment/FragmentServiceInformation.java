/*
 * Shows the latest service message for the logged-in user on a pager tab and opens it in the
 * warning activity when tapped. onCreateView binds the views, reads the user id from the
 * login_usernames preferences and starts getServiceInfor, then registers DataReceiver, which
 * reloads whenever a matching broadcast carries an "accept" extra. getServiceInfor posts the id on
 * a background thread and, on the main thread, fills the title and time and stores the message id
 * in fuWuId for onClick. The receiver lives on the application context and is unregistered in
 * onDestroyView.
 */
package com.example.shouye.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.shouye.main.service.ShouYe_Service;
import com.example.shouye.yujing.activity.Home_JingBao_MainActivity;
import com.example.shouye.yujing.entity.WarningMessage;
import com.example.utils.MyNetClient;
import com.example.utils.ui.ViewPagerFragment;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 服务信息
 */
public class FragmentServiceInformation extends ViewPagerFragment implements View.OnClickListener{
	 
	private TextView textView;//标题
	 
	private RelativeLayout serviceInformationLayout;
	private TextView time;//时间

	/**
	 * Holds the id of the shown message; it stays 0 until a reply with a message arrives.
	 */
	private int fuWuId;
	/**
	 * Empty when no user id is saved; the empty id is still posted.
	 */
	private String userID;
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_serviceinfo, container, false);
         
        textView=(TextView) view.findViewById(R.id.warningnews_title1);
        
        serviceInformationLayout=(RelativeLayout) view.findViewById(R.id.serviceinforlayout);
		serviceInformationLayout.setOnClickListener(this);
        time=(TextView) view.findViewById(R.id.warningnews_time);
		getinfomation();//得到userid
		startReceiver();
        return view;
    }
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.serviceinforlayout:
			// The title text doubles as the no-data marker: it equals "无服务信息" only after an empty
			// reply, and a tap then shows a toast instead of opening the activity.
			if(textView.getText().equals("无服务信息")){
				Toast.makeText(getActivity(), "无服务信息", Toast.LENGTH_SHORT).show();
			}else{
				Intent intent=new Intent();
				// The message id goes as a string, together with fixed jinggao and isLook values,
				// to the receiving activity.
				intent.putExtra("jinggao", "jiechu");
				intent.putExtra("id", fuWuId+"");
				intent.putExtra("isLook",  "2");
				intent.setClass(getActivity(), Home_JingBao_MainActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
 
	


	/**
	 * 获取登陆后获取的用户ID
	 */
	private void getinfomation() {  
		userID = this.getActivity().getApplicationContext()
				.getSharedPreferences("login_usernames", Context.MODE_PRIVATE)
				.getString("userinfoId", "");	
		getServiceInfor();
	}
	
	 
	private void getServiceInfor() {
	    AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {
	        @Override
	        protected String doInBackground(String... pp) {
	        	//登陆的userID 生成的uid
	        	//根据uid: 时间 名字 title 返回一个实体类
	            String result;
	            String url = "/MsgSendPersonController.do?getMsgById";
	             
	            List<NameValuePair> params = new ArrayList<>();
	            params.add(new BasicNameValuePair("id", userID));
	            result = MyNetClient.getInstance().doPost(url, params); // 后台返回消息
	            	
	            // An empty reply becomes null before it reaches onPostExecute.
	            if (result == null||"".equals(result)) {
	                result = null;
	            }
	             
	            return result;
	        }
	 
	        @Override
	        protected void onPostExecute(String result) {
	            if (result != null && !"".equals(result)) {
	            	  
	                // A message is shown only when the E flag is "1" and the O field is not the
	                // text "null"; otherwise the earlier title and time stay, and the message id
	                // must be a decimal integer string for parseInt.
	                if(ShouYe_Service.getE(result).equals("1")&&!ShouYe_Service.getO(result).equals("null")){
	                	WarningMessage news=ShouYe_Service.findTopWarningMessage(result);
	                	textView.setText(news.getTitle());
	                	time.setText(news.getTime());
	                	fuWuId=Integer.parseInt(news.getId());
	                }  
	                	 
	            }else {
	            	textView.setText("无服务信息");
                }
	        }
	    };
	    task.execute(  );
	}
	 
	DataReceiver dataReceiver;
	
	public void startReceiver() {
		// A new receiver replaces the field on each call; only the one held in the field is
		// unregistered later.
		dataReceiver = new DataReceiver();
		final IntentFilter filter = new IntentFilter();
		filter.addAction("com.example.shouye.yujing.service.NotificationServiceBaoJingUserD");
			
		// The receiver is registered on the application context, so it is not tied to the activity
		// and onDestroyView has to unregister it.
		this.getActivity().getApplicationContext()
				.registerReceiver(dataReceiver, filter);
	}
	
	@Override
	public void onDestroyView() {
		// The null check and reset make a second onDestroyView call skip unregistering.
		if (dataReceiver != null) {
			this.getActivity().getApplicationContext()
					.unregisterReceiver(dataReceiver);
			dataReceiver = null;
		}
		super.onDestroyView();
	}
	
	public class DataReceiver extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			 	 
			// Any broadcast carrying an accept extra triggers a reload; the extra's value is not
			// read.
			if(intent.getStringExtra("accept")!=null){
				getServiceInfor();
			}
		}
		
	}
	 
}
