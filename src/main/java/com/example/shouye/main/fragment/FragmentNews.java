/*
 * Shows the three newest news items on a home-page pager tab and opens one when its row is tapped.
 * onCreateView binds the title, time and row views, then calls testAsyncNews, which posts a
 * request on a background thread and, back on the main thread, parses the reply into the shared
 * data list and fills or hides the rows. onClick reads that same list, so a row tap does nothing
 * until the list holds an item at that row's position. The "more" link opens the full news
 * activity and needs no loaded data.
 */
package com.example.shouye.main.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.shouye.main.service.ShouYe_Service;
import com.example.utils.MyNetClient;
import com.example.utils.ui.ViewPagerFragment;
import com.example.xiangjiaofuwu.xinwen.activity.HomeNewsViewActivity;
import com.example.xiangjiaofuwu.xinwen.activity.XiangjiaoXinwen_main_Activity;
import com.example.xiangjiaofuwu.xinwen.entity.news;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *     新闻咨询页面
 */
public class FragmentNews extends ViewPagerFragment implements View.OnClickListener  {
	
    /**
     * Titles and times for rows one to three are filled from list positions 0, 1 and 2 in
     * onPostExecute.
     */
    private TextView zhuanbaoTwo_Title; // 专报新闻标题
    private TextView zhuanbaoOne_Title;
    private TextView zhuanbaoThree_title; 
    
    private TextView newsMore;
    private TextView time1;
    private TextView time2;
    private TextView time3;
    
    /**
     * Rows one to three open the items at index 0 to 2 when tapped; row four is hidden only when a
     * successful reply holds no items.
     */
    private RelativeLayout zhuanbaolayout1;
    private RelativeLayout zhuanbaolayout2;
    private RelativeLayout zhuanbaolayout3;
    private RelativeLayout zhuanbaolayout4;
    
    /**
     * Starts empty and is replaced, not appended to, by each successful load; onClick reads it to
     * pick the item to open.
     */
    private List<news> data=new ArrayList<news>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news, container, false);
        
         
        zhuanbaoTwo_Title = (TextView) view.findViewById(R.id.zhuanbaoTwo_Title);
        
        zhuanbaoOne_Title = (TextView) view.findViewById(R.id.zhuanbaoOne_Title);
        zhuanbaoThree_title = (TextView) view.findViewById(R.id.zhuanbaothree_Title);
        newsMore = (TextView) view.findViewById(R.id.news_more);
        newsMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        zhuanbaolayout1 = (RelativeLayout) view.findViewById(R.id.zhuanbaolayout1);
        zhuanbaolayout2= (RelativeLayout) view.findViewById(R.id.zhuanbaolayout2);;
        zhuanbaolayout3= (RelativeLayout) view.findViewById(R.id.zhuanbaolayout3);;
        zhuanbaolayout4= (RelativeLayout) view.findViewById(R.id.zhuanbaolayout4);;
        
        // The fragment itself handles every row click; onClick tells them apart by view id.
        zhuanbaolayout1.setOnClickListener(FragmentNews.this);
        zhuanbaolayout2.setOnClickListener(FragmentNews.this);
        zhuanbaolayout3.setOnClickListener(FragmentNews.this);
        zhuanbaolayout4.setOnClickListener(FragmentNews.this);
        
        newsMore.setOnClickListener(this);
        time1 = (TextView) view.findViewById(R.id.zhuanbaoOne_Time);
        time2 = (TextView) view.findViewById(R.id.zhuanbaoTwo_Time);
        time3 = (TextView) view.findViewById(R.id.zhuanbaoThree_Time);
        // Loading starts each time the view is created, so the rows show their layout defaults
        // until the reply arrives.
        testAsyncNews();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.zhuanbaolayout1:
            // The size check stops a tap before loading, or on a row with no item, from reading
            // past the end of the list; the item travels as a Serializable under "news" inside a
            // Bundle stored as the "bundle" extra.
            if(data.size()>=1){
            	Intent intent2 = new Intent();
                intent2.setClass(getActivity(), HomeNewsViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("news", data.get(0));
                intent2.putExtra("bundle", bundle);
                startActivity(intent2);
            }
            
            break;
        case R.id.zhuanbaolayout2:
        	 if(data.size()>=2){
        		 Intent intent3 = new Intent();
                 intent3.setClass(getActivity(), HomeNewsViewActivity.class);
                 Bundle bundle2 = new Bundle();
                 bundle2.putSerializable("news", data.get(1));//第二个
                 intent3.putExtra("bundle", bundle2);
                 startActivity(intent3);
        	 }
        	 
            break;
        case R.id.zhuanbaolayout3:
        	 if(data.size()>=3){
        		 Intent intent4 = new Intent();
                 intent4.setClass(getActivity(), HomeNewsViewActivity.class);
                 Bundle bundle3 = new Bundle();
                 bundle3.putSerializable("news", data.get(2));//第三个
                 intent4.putExtra("bundle", bundle3);
                 startActivity(intent4);
        	 }
        	 
            break;
        // The "more" link opens the full list activity whether or not loading has finished.
        case R.id.news_more:
            Intent intent = new Intent(getActivity(), XiangjiaoXinwen_main_Activity.class);
            startActivity(intent);
            
            break;
        }
    }

  
    //异步获取新闻列表信息
    private void testAsyncNews() {
    	
        AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {
            @Override
            protected String doInBackground(String... pp) {
                String result1;
                // Asks for page 1 with 3 rows per page, matching the three rows on screen.
                String url = "/newsController.do?findNewsList";
                List<NameValuePair> params = new ArrayList<>();
              
                params.add(new BasicNameValuePair("page", "1"));
                params.add(new BasicNameValuePair("rows", "3"));
                
                // The blocking post runs here because doInBackground is off the main thread.
                result1 = MyNetClient.getInstance().doPost(url, params); // 后台返回消息
       
                return result1;
            }
            @Override
            protected void onPostExecute(String result) {
            	
                // A null or empty reply leaves the rows untouched; a reply whose result flag is
                // not "1" shows the no-news message in row one and hides rows two and three.
                if (result != null && !"".equals(result)) {
                    if(ShouYe_Service.getResultEByresult(result).equals("1")){
                    			
                    	data=ShouYe_Service.getQixiangXinwenList_byresult(result); // 解析气象新闻列表
                    	
                    	// Rows above the item count are hidden: for example, two items fill rows
                    	// one and two and hide row three, while zero items put the no-news message
                    	// in row one and hide rows two to four.
                    	if(data.size()==1){
                    		   zhuanbaoOne_Title.setText(data.get(0).getTitle());
                    		   
                    		   time1.setText(data.get(0).getNewsWriteTime());
                    		   
                    		   zhuanbaolayout2.setVisibility(View.GONE);
                    		   zhuanbaolayout3.setVisibility(View.GONE);
                    	}else if(data.size()==2){
                    		   zhuanbaoOne_Title.setText(data.get(0).getTitle());
                    		   zhuanbaoTwo_Title.setText(data.get(1).getTitle());
                    		    
                    		   
                    		   time1.setText(data.get(0).getNewsWriteTime());
                    		   time2.setText(data.get(1).getNewsWriteTime());
                    		   
                    		   zhuanbaolayout3.setVisibility(View.GONE);
                    	}else if(data.size()==3){
                    		   zhuanbaoOne_Title.setText(data.get(0).getTitle());
                    		   zhuanbaoTwo_Title.setText(data.get(1).getTitle());
                    		   zhuanbaoThree_title.setText(data.get(2).getTitle());
                    		   time1.setText(data.get(0).getNewsWriteTime());
                    		   time2.setText(data.get(1).getNewsWriteTime());
                    		   time3.setText(data.get(2).getNewsWriteTime());
                    	}else if(data.size()==0){
                    		zhuanbaoOne_Title.setText("当前没有新闻");
                    		zhuanbaolayout2.setVisibility(View.GONE);
                 		    zhuanbaolayout3.setVisibility(View.GONE);
                 		    zhuanbaolayout4.setVisibility(View.GONE);
                    	}
                    	
                    }else{
                    	zhuanbaoOne_Title.setText("当前没有新闻");
                		zhuanbaolayout2.setVisibility(View.GONE);
             		    zhuanbaolayout3.setVisibility(View.GONE);
                    }
                 
                }
            }
		};
    // execute with no arguments runs doInBackground once, and onPostExecute then updates the views
    // on the main thread.
    task.execute();
}

	
}
