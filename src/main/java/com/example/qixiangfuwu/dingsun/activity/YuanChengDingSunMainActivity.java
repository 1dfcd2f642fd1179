/*
 * Shows a paged, searchable list of the current user's records. testAsync_dingsun posts the user
 * id, page, page size and search text, then appends the parsed records to data. The mode passed to
 * it decides which message mHandler gets, and that message finishes the refresh or load-more
 * indicator and scrolls the list. Pull-to-refresh and search reset page to 1 and clear data before
 * loading. Load-more increments page first and steps it back if the reply is empty. Tapping a row
 * opens DingSun_Xiangxi with that record.
 */
package com.example.qixiangfuwu.dingsun.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.dingsun.entity.YuanChengDingSun;
import com.example.qixiangfuwu.dingsun.service.YuanChangDingSunservice;
import com.example.utils.MyNetClient;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.utils.refreshlistview.listview.RefreshListView;
import com.example.xjw.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class YuanChengDingSunMainActivity extends BaseActivity implements RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener{
    /**
     * These codes serve both as the mode passed to testAsync_dingsun and as handler messages.
     * SEARCH is never sent as a message; a search finishes with REFRESH_COMPLETE.
     */
    private static final int REFRESH_COMPLETE = 0;
    private static final int LOAD_COMPLETE = 1;
    private static final int LOAD_Ok = 2;
    private static final int SEARCH = 3;
    private RefreshListView mListView;
    private TextView xinjianshenqing;
    private EditText et_content;
    private SharedPreferences setting;
    private DingSunAdapter newsAdapter;
    private boolean isFirst = true;
    private String userId;
    private TextView sousuo;
    /**
     * init replaces this list. The adapter reads the field on every call, so it always sees the
     * current list.
     */
    private List<YuanChengDingSun> data = new ArrayList<YuanChengDingSun>();
    AsyncTask<String, Long, String> task;
    AdapterView.OnItemClickListener listItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent intent = new Intent();
            intent.setClass(YuanChengDingSunMainActivity.this, DingSun_Xiangxi.class);

            Bundle bundle = new Bundle();
            // The tapped position is reduced by one before indexing data, so position 1 opens
            // data.get(0). The record must be Serializable to go into the Bundle.
            bundle.putSerializable("wpcell", (Serializable) data.get(position-1));
            intent.putExtra("bundle", bundle);

            YuanChengDingSunMainActivity.this.startActivity(intent);
        }
    };

    /**
     * ROWS is the page size sent to the server. page is 1-based and shared by every kind of load.
     */
    private int ROWS = 5;
    private int page = 1;
    private String hear_1 ="未处理";
    private String hear_2 ="已处理";
    private String hear_3 ="受理";
    private String hear_4 ="不受理";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuan_chengdingsunmain);
        init();
        // addOnclick runs after init because it uses views that init looks up.
        addOnclick();
        wangluowenti();

    }

    private void addOnclick(){
        xinjianshenqing.setOnClickListener(this);
        sousuo.setOnClickListener(this);
    }

    public void wangluowenti() {
       // When offline, only a toast is shown. No HUD is raised, because testAsync_dingsun is the
       // one that shows it.
       boolean ff = Utils.isOnline(this);
        if (ff) {
            // Mode 2 is the first load.
            testAsync_dingsun(LOAD_Ok);
        } else {
            wangluo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
            task.cancel(true);
    }

    private void testAsync_dingsun(final int i) {
        // The search text is read on the main thread when the task is created, so typing during
        // the request does not change what is sent.
        final String content = et_content.getText().toString();
        SimpleHUD.showLoadingMessage(YuanChengDingSunMainActivity.this, "正在加载...", true);
        task = new AsyncTask<String, Long, String>() {
            protected String doInBackground(String... pp) {
                String url = "/setLossController.do?findSL";

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // userId comes from preferences and is "" when no login id was stored.
                params.add(new BasicNameValuePair("userId", userId));
                params.add(new BasicNameValuePair("page", ""+page));
                params.add(new BasicNameValuePair("rows", ""+ROWS));
                params.add(new BasicNameValuePair("name", content));
                String jsonStr = MyNetClient.getInstance().doPost(url, params);
                return jsonStr;
            }

            protected void onPostExecute(String result) {
                SimpleHUD.dismiss();
                // A literal "null" reply is treated like an empty one.
                if (result != null && !result.equals("null") && !result.equals(""))
                {
                    String ee = YuanChangDingSunservice.getE(result);
                    if (ee.equals("0")&&ee.equals("")) {
                        newsAdapter.notifyDataSetChanged();
                        mListView.setOnLoadMoreComplete();
                        mListView.setOnRefreshComplete();
                    }else{
                        List<YuanChengDingSun> list;
                        list = YuanChangDingSunservice.getYuanChengDingSunList_byresult(result);
                        // Every mode appends the new records to data; the modes differ only in the
                        // message sent afterwards. That is why refresh and search clear data
                        // before calling this method.
                        if(i == LOAD_Ok){
                            data.addAll(list);
                            mHandler.sendEmptyMessage(LOAD_Ok);
                        }else if(i ==REFRESH_COMPLETE){
                            data.addAll(list);
                            mHandler.sendEmptyMessage(REFRESH_COMPLETE);
                        }else if(i ==LOAD_COMPLETE){
                            data.addAll(list);
                            mHandler.sendEmptyMessage(LOAD_COMPLETE);
                        }else if(i ==SEARCH){
                            data.addAll(list);
                            mHandler.sendEmptyMessage(REFRESH_COMPLETE);
                        }
                    }
                } else {
                    // Only a failed load-more undoes its page++. For example, if page 3 returns
                    // nothing, page goes back to 2, and the next onLoadMore asks for page 3 again.
                    if (i == LOAD_COMPLETE) {
                        page--;
                    }
                    // Both indicators are stopped because this branch does not know which one is
                    // showing.
                    mListView.setOnLoadMoreComplete();
                    mListView.setOnRefreshComplete();
                }
            }

            @Override
            protected void onCancelled() {
                super.cancel(true);
            }
        };
        task.execute();
    }

    public void wangluo(){
        Toast.makeText(YuanChengDingSunMainActivity.this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }
    //返回
    public void dingsun_finish(View v){
        finish();
    }

    private void init() {
        newsAdapter = new DingSunAdapter();
        sousuo = (TextView) findViewById(R.id.sousuo);
        et_content = (EditText)findViewById(R.id.et_content);
        // Removing focus from the search box on start.
        et_content.clearFocus();
        mListView = (RefreshListView) findViewById(R.id.dingsunGroupList);
        mListView.setAdapter(newsAdapter);
        data = new ArrayList<YuanChengDingSun>();
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadMoreListener(this);
        xinjianshenqing =(TextView) findViewById(R.id.xinjianshenqing);
        // The user id is read from the "login_usernames" preferences file, opened in mode 0
        // (private).
        setting = getSharedPreferences("login_usernames", 0);
        userId = setting.getString("userinfoId", "");
        et_content.setOnKeyListener(keyListener);
        mListView.setOnItemClickListener(listItem);
    }

    View.OnKeyListener keyListener = new View.OnKeyListener(){

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down of Enter starts a search, so a single press sends one request.
            if(event.getAction()==KeyEvent.ACTION_DOWN &&KeyEvent.KEYCODE_ENTER==keyCode){
                page =1;
                data.clear();
                newsAdapter.notifyDataSetChanged();
                testAsync_dingsun(SEARCH);
            }
            // Returning false lets the EditText's own key handling run as well.
            return false;
        }

    };
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch(v.getId()){
            case R.id.xinjianshenqing://跳转到申请页面
                intent.setClass(this, DingSun_ShenQingActivity.class);
                startActivity(intent);
                break;
            case R.id.sousuo:
                // Same reset as the Enter key: empty the list right away, then reload from page 1.
                data.clear();
                newsAdapter.notifyDataSetChanged();
                page =1;
                testAsync_dingsun(SEARCH);
                break;
            default:
                break;
        }

    }

    /**
     * The handler is created with the activity on the main thread, so it can update the list.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case LOAD_Ok: // 第一次获取数据

                    // The adapter is attached in init; later loads just notify it.
                    if (isFirst) {
                        // Only the first LOAD_Ok re-attaches the adapter. isFirst then stays
                        // false, and later LOAD_Ok messages do nothing here.
                        newsAdapter.notifyDataSetInvalidated();
                        mListView.setAdapter(newsAdapter);
                        newsAdapter.notifyDataSetChanged();
                        isFirst = false;

                    }

                    break;
                case REFRESH_COMPLETE: // 下拉刷新
                    mListView.setOnRefreshComplete();
                    newsAdapter.notifyDataSetChanged();
                    // After a refresh or search, the list scrolls back to the top.
                    mListView.setSelection(0);
                    break;
                case LOAD_COMPLETE: // 刷新数据
                    mListView.setOnLoadMoreComplete();
                    newsAdapter.notifyDataSetChanged();
                    // Selecting data.size() scrolls to the end of the list. For example, with 10
                    // records it selects position 10.
                    mListView.setSelection(data.size());
                    break;
            }
        };
    };
    @Override
    public void onRefresh() {
        // A refresh always starts again from page 1 with an emptied list.
        page = 1;
        data.clear();
        newsAdapter.notifyDataSetChanged();
        testAsync_dingsun(REFRESH_COMPLETE);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request. The failure branch in onPostExecute rolls it back.
        page++;
        testAsync_dingsun(LOAD_COMPLETE);
    }


    /***
     * 适配器
     *
     */
    class DingSunAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is 0 when data is null, so the list shows no rows instead of failing.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder;
            // A new row view is inflated only when no recycled one is passed in. Recycled rows
            // reuse the ViewHolder stored in their tag.
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.listview_yuanchengdingsun, null);
                viewholder.dingsun_shenqingnum=(TextView)convertView.findViewById(R.id.dingsun_shenqing);
                viewholder.dingsun_shijian=(TextView) convertView.findViewById(R.id.dingsun_shijian);
                viewholder.dingsun_shouli=(TextView) convertView.findViewById(R.id.dingsun_shouli);
                viewholder.dingsun_neirong=(TextView) convertView.findViewById(R.id.dingsun_neirong);
                viewholder.zaihaileixing=(TextView) convertView.findViewById(R.id.zaihaileixing);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            YuanChengDingSun dingsun = data.get(position);
            viewholder.dingsun_shijian.setText("申请时间:"+dingsun.getDisasterTime());

                SpannableString s = new SpannableString("标题:"+dingsun.getDisasterDetail());

                // highlight the search text literally
                Pattern p=Pattern.compile(Pattern.quote(et_content.getText().toString()));
                Matcher m=p.matcher(s);
                while(m.find()){
                    int start=m.start();
                    int end=m.end();
                    s.setSpan(new ForegroundColorSpan(Color.RED),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                viewholder.dingsun_neirong.setText(s);

            viewholder.zaihaileixing.setText("灾害类型:"+dingsun.getMoId());
            // Same code-to-label mapping as the detail screen. A code outside "0" to "3" keeps
            // whatever text and background the recycled row last had.
            String panduan =dingsun.getHear();
            if(panduan.equals("0")){
                viewholder.dingsun_shouli.setText(hear_1);
                viewholder.dingsun_shouli.setBackgroundResource(R.drawable.weichuli);
            }else if(panduan.equals("1")){
                viewholder.dingsun_shouli.setText(hear_2);
                viewholder.dingsun_shouli.setBackgroundResource(R.drawable.yichuli);
            }else if(panduan.equals("2")){
                viewholder.dingsun_shouli.setText(hear_3);
                viewholder.dingsun_shouli.setBackgroundResource(R.drawable.yitongguobg);
            }else if(panduan.equals("3")){
                viewholder.dingsun_shouli.setText(hear_4);
                viewholder.dingsun_shouli.setBackgroundResource(R.drawable.weitongguobg);
            }


            return convertView;
        }

        public class ViewHolder {
            public TextView dingsun_shenqingnum;//申请编号
            public TextView dingsun_shijian;//时间
            public TextView dingsun_shouli;//受理
            public TextView dingsun_neirong;//内容
            public TextView zaihaileixing;//灾害类型
        }

    }
}
