/*
 * Looks up the saved station for the home location and, when its row is tapped, fetches the
 * three-day forecast image list and opens a dialog with the image for the current hour. getHuancun
 * runs in onCreateView and sets home_locationTextValue, which SelectThreeDatPro sends through the
 * Retrofit interface. The callback builds full image URLs from the server URL string, the reply's
 * S path and each entry's address, and passes the chosen one to showThreadDayYBDialog. A loading
 * indicator is shown for the request and dismissed when offline, on a response and on failure.
 */
package com.example.shouye.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.shouye.main.service.ShouYe_Service;
import com.example.shouye.tianqiyujing.entity.ThreeDay;
import com.example.shouye.tianqiyujing.retrofitInter.ThreeDateInter;
import com.example.utils.KApplication;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.utils.ui.ViewPagerFragment;
import com.example.xjw.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 细化预报 */
public class FragmentRefinement extends ViewPagerFragment  {
	private ThreeDateInter server=KApplication.retrofit.create(ThreeDateInter.class);
    /**
     * Gives the current hour as two 24-hour digits, e.g. 09 or 17, for comparing with the hour
     * ranges in image names.
     */
    private SimpleDateFormat sDateFormat=new SimpleDateFormat("HH");
	private String home_locationTextValue;
	private RelativeLayout relativeLayout;

		private String zhen;   		//从缓存里面获取的城市
	    private String zhenvalue;		//从缓存里面获取的城市站点值
	    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentrefinement, container, false);

    	relativeLayout=(RelativeLayout) view.findViewById(R.id.three_Pre_time_Title_Lay);
    	getHuancun();
    	relativeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SelectThreeDatPro();
			}
		});
        return view;
    }

    private void getHuancun() { 
        // Both values come from the select_city preferences; a missing or empty value falls back
        // to a fixed default.
        zhen = SharedPreferencesUtils.getSharedPreferences(getActivity(), "select_city","city");//读取SharedPreferences里面的city
        zhenvalue = SharedPreferencesUtils.getSharedPreferences(getActivity(), "select_city","cityvalue");//读取SharedPreferences里面的cityvalue
		if (zhen==null||"".equals(zhen)) {
			zhen = "景洪市";
		}


		if (zhenvalue !=null&& !zhenvalue.equals("")) {

			home_locationTextValue = zhenvalue;
		} else {
			home_locationTextValue = "56959";

		}
	}
    
    private void SelectThreeDatPro() {
		SimpleHUD.showLoadingMessage(getActivity(), "正在查询...", true);
		// When offline the request is never sent and the loading indicator is dismissed at once.
		if(!Utils.isOnline(getActivity())){
			Utils.showOnlinError(getActivity());
			SimpleHUD.dismiss();
		}else{
			 final Call<String> call=server.SelectThreeDay(home_locationTextValue);
			   call.enqueue(new Callback<String>() {
				
				@Override
				public void onResponse(Call<String> arg0, Response<String> response) {
					 SimpleHUD.dismiss();
					 if(response.body()!=null){
						 // The E flag is checked on the raw string first and again on the parsed
						 // object; only when both are 1 is a URL built.
						 if(ShouYe_Service.getE(response.body()).equals("1")){
							 Gson gson = new Gson();
							 String eurl="";
							 ThreeDay threeDay=gson.fromJson(response.body(), ThreeDay.class);
							 if(threeDay.getE()==1){
								 
								 // Each address ends in an hour range: for example an address
								 // ending in "08-14.png" gives the piece before the last dot,
								 // whose last five characters "08-14" mean hours 8 to 14
								 // inclusive, so at 10 o'clock the loop stops with that URL. If no
								 // range matches, eurl keeps the last entry's URL.
								 for(int i=0;i<threeDay.getO().size();i++){
									  eurl=KApplication.content.getString(R.string.server_url)+threeDay.getS()+"/"+threeDay.getO().get(i).getAddr();//拼接url
									   //由于这个图片名太长，所以需要进行截取
									   String arry[]=eurl.split("\\.");//根据点进行分割
									   String arry1=arry[arry.length-2];
									   String date=arry1.substring(arry1.length() -5,arry1.length());
									   //判断是否是在正确的时段内
									   String current_time=sDateFormat.format(new Date());
									   if(Integer.parseInt(current_time)>= Integer.parseInt(date.split("-")[0]) && Integer.parseInt(current_time) <=Integer.parseInt(date.split("-")[1])){
										   break;
									   }
								 }
								 // eurl is still empty here only when the O list has no entries.
								 if(TextUtils.isEmpty(eurl)){//如果为空，需要拼一个默认的
									 eurl=KApplication.content.getString(R.string.server_url)+threeDay.getS()+"/"+threeDay.getO().get(0).getAddr();//拼接url 
								 }
								 showThreadDayYBDialog(eurl);
							 }
							
						 }else{
							 // A flag other than 1, or an empty body, opens the dialog with a null
							 // URL.
							 showThreadDayYBDialog(null);
						 }
					 }else{//返回为空
						 showThreadDayYBDialog(null);
					 }
					call.cancel();
				}
				@Override
				public void onFailure(Call<String> arg0, Throwable arg1) {
					// A network failure shows the offline error instead of the dialog.
					Utils.showOnlinError(getActivity());
					SimpleHUD.dismiss();
				}
			
			});
		}
		
    }
    
    private void showThreadDayYBDialog(String eurl) {
		// The dialog gets its URL through setUrl right after construction; a null URL is passed on
		// as it is.
		AlertDialog_ThreadDay ad=new AlertDialog_ThreadDay(getActivity());
		ad.setUrl(eurl);
	}
}
