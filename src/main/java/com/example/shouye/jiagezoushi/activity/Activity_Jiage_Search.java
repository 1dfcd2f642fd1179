/*
 * Searches price entries by the text in the search box and shows the results, one page at a time,
 * in a refreshable list. Each request posts the page number, the page size and the query text from
 * a background task. The task's onPostExecute appends the rows to priceData and posts a Handler
 * message that redraws the list and ends its refresh or load-more indicator. Searching and
 * pull-to-refresh reset page to 1 and clear the list, while load-more moves page forward. Matches
 * of the query inside each row's name and phone are drawn in red, and tapping a row opens the
 * detail screen.
 */
package com.example.shouye.jiagezoushi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.shouye.jiagezoushi.service.JiaGeZouShi_Service;
import com.example.shouye.main.entity.XJPrice;
import com.example.utils.MyNetClient;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.utils.refreshlistview.listview.RefreshListView;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 价格查询
 */
public class Activity_Jiage_Search extends BaseActivity implements RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener {
	
	
	/**
	 * The query text is read twice: when a request is built, and again each time a row is drawn
	 * for highlighting. Rows are therefore highlighted with whatever is typed now, not with the
	 * text that fetched them.
	 */
	private EditText et_content;
	private TextView search;
	private RefreshListView dingsunGroupList;
	private boolean isFirst = true;
	
	  /**
	   * These codes are used both as Handler message types and as the whit argument of
	   * textAsyncPage. SEARCH is only a whit value; its results are posted as REFRESH_COMPLETE.
	   */
	  private static final int REFRESH_COMPLETE = 0;
	    private static final int LOAD_COMPLETE = 1;
	    private static final int SEARCH = 3;
	    private static final int LOAD_Ok = 2;
	    /**
	     * Page size sent as "rows". With page 2 and ROWS 3, the request asks for the second group
	     * of three entries.
	     */
	    private int ROWS = 3;
	    private int page = 1;
	    
	    private PriceAdapter priceAdapter;
	/**
	 * Holds only the latest request, so onDestroy can cancel a request that is still running.
	 */
	AsyncTask<String, Long, String> task;

	    
	    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(Activity_Jiage_Search.this, activity_jiage_detailed.class);
				// The position is shifted down by one before indexing priceData, so list position
				// 1 opens priceData entry 0.
				intent.putExtra("id",priceData.get(position-1).getCsId());
				startActivity(intent);
				
			}
		};
	    
	    /**
	     * Created while the activity is being built, so messages are handled on that thread; this
	     * is also where the adapter is redrawn.
	     */
	    private Handler mHandler = new Handler() {
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case REFRESH_COMPLETE:
	                	dingsunGroupList.setOnRefreshComplete();
	                	priceAdapter.notifyDataSetChanged();
	                	// After a refresh or a new search, the list scrolls back to the first row.
	                	dingsunGroupList.setSelection(0);
	                    break;
	                case LOAD_COMPLETE:
	                    dingsunGroupList.setOnLoadMoreComplete();
	                    priceAdapter.notifyDataSetChanged();
	                    break;
	                case LOAD_Ok:
	                    // The adapter is attached in init and attached again on the first LOAD_Ok.
	                    // Later messages just redraw the adapter that is already attached.
	                    if (isFirst) {
	                    	dingsunGroupList.setAdapter(priceAdapter);
	                    	priceAdapter.notifyDataSetChanged();
	                        isFirst = false;
	                    }
	                    break;
	                default:
	                    break;
	            }
	        }
	    };

	
	
	/**
	 * Reacts only to the key-down of Enter, so one press starts one search. Returning false lets
	 * the EditText handle the key as well.
	 */
	View.OnKeyListener keyListener = new View.OnKeyListener() {
	    @Override
	    public boolean onKey(View v, int keyCode, KeyEvent event) {
	        // If the event is a key-down event on the "enter" button
	        if (event.getAction() == KeyEvent.ACTION_DOWN &&(KeyEvent.KEYCODE_ENTER == keyCode )) {
	        	priceData.clear();
	        	priceAdapter.notifyDataSetChanged();
	        	page = 1;
	        	textAsyncPage(SEARCH);
	        }
	       
	        return false;
	    }
	};
	/**
	 * Row data shared by the adapter and every request. It is changed only in listeners and in
	 * onPostExecute.
	 */
	private List<XJPrice> priceData = new ArrayList<XJPrice>();



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buyyuan_search);
		init();
		// The first load runs with whatever the search box holds at this point.
		textAsyncPage(LOAD_Ok);
	}

	public void jiage_finish(View v){
		finish();
	}
	
	



	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}
	
	/**
	 * whit selects which message is posted after the rows are appended. When the device is
	 * offline, an error is shown and no request is made.
	 */
	private void textAsyncPage(final int whit) {
		
			if (Utils.isOnline(this)) {
				SimpleHUD.showLoadingMessage(this, "正在加载...", true);
				task = new AsyncTask<String, Long, String>() {

					@Override
					protected String doInBackground(String... params) {
						String url = "/collectionSpotsAction.do?findGradeByNameOrTel";
						List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
						requestParams.add(new BasicNameValuePair("page",""+page));
						requestParams.add(new BasicNameValuePair("rows",""+ROWS));
						requestParams.add(new BasicNameValuePair("val",""+et_content.getText().toString()));
						return MyNetClient.getInstance().doPost(url, requestParams);
					}

					@Override
					protected void onPostExecute(String result) {
						super.onPostExecute(result);
						SimpleHUD.dismiss();
						// A result that fails Nonull ends both indicators and redraws the list.
						if(Utils.Nonull(result)){
							// Only a status value of "1" from JiaGeZouShi_Service.getE is treated
							// as success.
							if(JiaGeZouShi_Service.getE(result).equals("1")){
								List<XJPrice> chaxunList = JiaGeZouShi_Service.getSearchListByResult(result);
							// An empty page with status "1" adds no rows and ends both indicators.
							if(chaxunList.size()>=1){
									if(whit==LOAD_Ok){
										priceData.addAll(chaxunList);
										mHandler.sendEmptyMessage(LOAD_Ok);
									}else if (whit==REFRESH_COMPLETE) {
										priceData.addAll(chaxunList);
										mHandler.sendEmptyMessage(REFRESH_COMPLETE);
									}else if (whit==LOAD_COMPLETE) {
										priceData.addAll(chaxunList);
										mHandler.sendEmptyMessage(LOAD_COMPLETE);
									}else if (whit==SEARCH) {
										priceData.addAll(chaxunList);
										mHandler.sendEmptyMessage(REFRESH_COMPLETE);
									}
								}else{
									endEmptyLoad(whit);
								}
							}else{
								endEmptyLoad(whit);
							}
						}else{
							endEmptyLoad(whit);
						}
					}
				};
				task.execute();
			} else {
				Utils.showOnlinError(this);
			}
		
	}
	/**
	 * Ends both indicators whenever a request adds no rows. For load-more it also undoes the
	 * page++ in onLoadMore, so the next attempt asks for the same page: page 2 becomes 3, the
	 * result is empty, and page goes back to 2.
	 */
	private void endEmptyLoad(int whit) {
		if (whit == LOAD_COMPLETE) {
			page--;
		}
		priceAdapter.notifyDataSetChanged();
		dingsunGroupList.setOnLoadMoreComplete();
		dingsunGroupList.setOnRefreshComplete();
	}
	private void init() {
		 priceAdapter = new PriceAdapter();
		 et_content = (EditText) this.findViewById(R.id.et_content);
		 search = (TextView) this.findViewById(R.id.search);
		 dingsunGroupList = (RefreshListView)  this.findViewById(R.id.dingsunGroupList);
		 dingsunGroupList.setOnRefreshListener(this);
		 dingsunGroupList.setOnLoadMoreListener(this);
		 dingsunGroupList.setAdapter(priceAdapter);
		 // Clicks on the search button go to onClick, which runs the same reset-and-search steps
		 // as the Enter key.
		 search.setOnClickListener(this);
		 et_content.setOnKeyListener(keyListener);
		 dingsunGroupList.setOnItemClickListener(itemClickListener);
		
	}
	/**
	 * 高亮显示指定字符串
	 *  @param all 原文 
	 *  @param search 搜索文字
	 *
	 */
	private SpannableString getString(String all,String search){
		//得到SpannableString对象
        SpannableString s = new SpannableString(all);
        //先找到Pattern对象，搜索文字按字面匹配
        Pattern p = Pattern.compile(Pattern.quote(search));
        //再得到Mathcer对象
        Matcher m = p.matcher(s);
        
        // Colours every match. For example, searching "80" in "13800" colours the characters from
        // index 2 up to index 4.
        while(m.find()){
          int start = m.start();//关键字的开始位置
          int end = m.end(); //关键字的结束位置
          //关键字显示为红色
          s.setSpan(new ForegroundColorSpan(Color.RED), start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search:
			priceData.clear();
			priceAdapter.notifyDataSetChanged();
			page = 1;
			textAsyncPage(SEARCH);
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public void onLoadMore() {
		// Moves to the next page before fetching it; endEmptyLoad moves it back if the page comes
		// back empty.
		page++;
		textAsyncPage(LOAD_COMPLETE);
	}
	@Override
	public void onRefresh() {
		// A refresh starts again from page 1 with an empty list, so the rows from the fresh
		// response replace the old ones.
		page = 1;
		priceData.clear();
		priceAdapter.notifyDataSetChanged();
		textAsyncPage(REFRESH_COMPLETE);
	}
	/**
	 * Draws priceData directly, so notifyDataSetChanged must be called after each change to the
	 * list.
	 */
	class PriceAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			return priceData.size();
		}

		@Override
		public Object getItem(int position) {
			return priceData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			XJPrice item = priceData.get(position);
			ViewHolder viewholder;
			if(convertView==null){
				viewholder=new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_xj_list_main, null);
				viewholder.news_title = (TextView) convertView.findViewById(R.id.new_title1);
				viewholder.tv_new_time = (TextView) convertView.findViewById(R.id.tv_new_time);
				viewholder.guanfeng_img = (ImageView) convertView.findViewById(R.id.guanfeng_img);
				convertView.setTag(viewholder);
				
			}else{
				viewholder=(ViewHolder) convertView.getTag();
			}
			
			// Entries whose official flag is "1" show the badge image, and all others hide it.
			if(item.getIsofficial().equals("1")){
				viewholder.guanfeng_img.setVisibility(View.VISIBLE);
			}else{
				viewholder.guanfeng_img.setVisibility(View.GONE);
			}
			
			// The name and phone texts are both highlighted against the current query text.
			viewholder.news_title.setText(getString(item.getName(),et_content.getText().toString()));
			viewholder.tv_new_time.setText(getString(item.getTel(),et_content.getText().toString()));
			return convertView;
		}
		
		public class ViewHolder {
			private TextView tv_new_time;
			private TextView news_title;
			private ImageView guanfeng_img;
			
		}

	}



	

}
