/*
 * Shows a paged list of exchange questions fetched from the server, opens a question's detail or
 * its images, and lets an author delete their own questions. testAsync_zz loads page one on start,
 * on pull-to-refresh and after a delete, and replaces meses. testAsync_zz2 fetches the next page
 * and appends it, with mCount2 tracking the last page appended. MyAdapter1 reads meses directly on
 * each call, so replacing or growing that list and then setting or notifying the adapter updates
 * the screen. loadData and myHandler close the CustomListView's refresh and load-more indicators,
 * and the task field holds the latest list request so onDestroy can cancel it.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.jiaoliu.entity.ManorImg;
import com.example.xiangjiaofuwu.jiaoliu.entity.Tech_tech;
import com.example.xiangjiaofuwu.jiaoliu.serviser.Tech_Service;
import com.example.xiangjiaofuwu.jiaoliu.utils.CustomListView;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tech_Exchange_MainActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "FindGroupFragment";

    /**
     * Rows currently shown. A page-one load replaces the whole list, and each load-more page is
     * appended to it.
     */
    private List<Tech_tech> meses;
    /**
     * Holds only the most recent load-more page until it is appended to meses.
     */
    private List<Tech_tech> meses2;

    private Activity activity;
    private MyAdapter1 adapter;
    /**
     * Latest list request, for page one or load-more. Each new request overwrites it, so onDestroy
     * can only cancel the last one started.
     */
    AsyncTask<String, Long, String> task;
    /**
     * Logged-in user's id from preferences, compared with each question's author id to decide who
     * sees the delete icon.
     */
    private String userinfotype;

    /**
     * These two values are the Message.what codes that myHandler switches on to close the matching
     * list indicator.
     */
    private static final int LOAD_DATA_FINISH = 10;/** 加载完*/
    private static final int REFRESH_DATA_FINISH = 11;/** 刷新完 */
    private String jige;
    /**
     * Page size, sent as the rows parameter by both the first-page and the load-more requests.
     */
    private String ROWS="5";/**每页加载出来的个数 */
    /**
     * Page number for the first-page request. Nothing in this class changes it, so every refresh
     * asks for page 1.
     */
    private int mCount = 1;/** 当前是网络请求第几页的数据  先传进去刷新的第一个数据也就是1 */
    /**
     * Last page already appended. Each first-page load resets it to 1, and load-more asks for
     * mCount2 + 1.
     */
    private int mCount2 = 1;



    /** 当前删除了没 */
    private String shanchu = "0";
    private HashMap<String,Fragment> maps;
    private CustomListView GroupList;
    /**
     * Scratch array reused by getView and overwritten for each row drawn.
     */
    private String[] jiequTu;

    private ArrayList<ManorImg> OneData;
    private SharedPreferences setting;

    private String huidaId;
    private FragmentManager fmanager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech__exchange__main);
        fmanager = getSupportFragmentManager();

        // init must run before the list is filled, because it looks up topbutton and reads the
        // user id that getView compares against.
        init();
        activity = this;
        GroupList = (CustomListView) findViewById(R.id.GroupList);
        meses = new ArrayList<Tech_tech>();
        adapter = new MyAdapter1();
        // Registers the item-click, pull-to-refresh and load-more listeners before any data
        // arrives.
        WZjianT();

    }

    @Override
    public void onStart() {
        // Reloads page one every time the activity becomes visible, including on return from the
        // ask or detail screens.
        wangluowenti();
        super.onStart();
    }

    /**
     * Image list built when a row's thumbnail is tapped, then sent to the image viewer.
     */
    private ArrayList<ManorImg> mDatas;
    //开始加载
    public void wangluowenti() {
        NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this);
        String ff = ww.isOpenNetWork();

        // A null result from isOpenNetWork is treated as no network: only a toast is shown and the
        // list is left as it is.
        if (ff != null) {
            testAsync_zz();
        } else {
            wangluo();
        }
    }

    public void wangluo() {
        Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }

    //加载更多
    public void wangluowenti2() {
        NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this);
        String ff = ww.isOpenNetWork();

        // Same network check as wangluowenti, but it starts the load-more request instead of the
        // page-one request.
        if (ff != null) {
            testAsync_zz2();
        } else {
            wangluo();
        }
    }

    /**
     * Type 1 starts a load-more request. Type 0 starts nothing here, because the refresh listener
     * calls wangluowenti itself. For either type the thread then waits a fixed second and posts
     * the completion message, so the indicator closes after that delay whether or not the request
     * has returned.
     */
    public void loadData(final int type) {
        new Thread() {
            @Override
            public void run() {
                switch (type) {
                    case 1:

                        // AsyncTask has to be executed on the UI thread, so the load-more request
                        // is posted there rather than started from this background thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                wangluowenti2();
                            }
                        });
                        break;
                }

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                //加载或刷新完成发送标记
                if (type == 0) {
                    //发送刷新完成消息
                    myHandler.sendEmptyMessage(REFRESH_DATA_FINISH);
                } else if (type == 1) {
                    //发送加载完成消息
                    myHandler.sendEmptyMessage(LOAD_DATA_FINISH);
                }


            }
        }.start();

    }


    /**
     * Created while the activity is constructed on the main thread, so its messages run there and
     * may touch GroupList.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case LOAD_DATA_FINISH:


                    if (new MyAdapter1() != null) {
                        new MyAdapter1().notifyDataSetChanged();
                    }
                    GroupList.onLoadMoreComplete();

                    break;
                case REFRESH_DATA_FINISH:


                    if (new MyAdapter1() != null) {
                        new MyAdapter1().notifyDataSetChanged();
                    }
                    GroupList.onRefreshComplete();
                    break;

            }

        }


    };

    private TextView topbutton;


    private void init() {
        // Opens the preferences file in private mode (0). The stored user id controls the delete
        // icon in getView.
        setting = getSharedPreferences("login_usernames", 0);
        userinfotype = setting.getString("userinfoId", "");

        topbutton = (TextView) findViewById(R.id.topbutton);
        topbutton.setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {
        // Only topbutton is registered with this listener, and it opens the question-asking
        // screen.
        if (v == topbutton) {
            Intent intent = new Intent();
            intent.setClass(Tech_Exchange_MainActivity.this, TecActivity_exchange_ask.class);
            startActivity(intent);
        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the list request held in task. The delete request keeps its task in a local
        // variable.
        if (task != null && task.getStatus() != task.getStatus().FINISHED)
            task.cancel(true);
    }

    //开始加载数据&&刷新总数据
    private void testAsync_zz() {
        // The loading overlay stays on screen until onPostExecute dismisses it.
        SimpleHUD.showLoadingMessage(Tech_Exchange_MainActivity.this, "正在加载...", true);

        task = new AsyncTask<String, Long, String>() {



            @Override
            protected String doInBackground(String... params) {

                // Restarts load-more paging, so the next load-more asks for page 2.
                mCount2 = 1;
                String mUrl = "questionController.do?findQc";
                String page = "" + mCount;//当前第几页
                String rows = ROWS;
                Map<String, String> map = new HashMap<>();
                map.put("page", page);
                map.put("rows", rows);
                // Blocking GET on the background thread. The reply string is handed to
                // onPostExecute on the UI thread.
                String res = MyNetClient.getInstance().doGet(mUrl, map);

                return res;
            }

            @Override
            protected void onPostExecute(String result) {
                SimpleHUD.dismiss();

                // A null, empty or single-space reply leaves the current list and adapter as
                // they were. A "[]" reply empties the list.
                if (result != null && !"[]".equals(result) && !" ".equals(result) && !"".equals(result)) {
                    meses = Tech_Service.findAlltechs(result);
                    // Setting the adapter again makes the list redraw from the new meses, because
                    // the adapter reads that field on each call.
                    GroupList.setAdapter(adapter);
                } else if ("[]".equals(result)) {
                    meses = new ArrayList<Tech_tech>();
                    GroupList.setAdapter(adapter);
                }
            }

            @Override
            protected void onCancelled() {
                super.cancel(true);
            }
        };
        task.execute();
    }

    //加载更多
    private void testAsync_zz2() {

        task = new AsyncTask<String, Long, String>() {

            @Override
            protected String doInBackground(String... params) {

                // The counter is raised only after a page arrives, so a failed request asks for
                // the same page again on the next load-more.
                String mUrl = "questionController.do?findQc";
                // Example: after a refresh mCount2 is 1, so this asks for page 2. Once that page
                // arrives mCount2 becomes 2, and the next load-more asks for page 3.
                String page = "" + (mCount2 + 1);//当前第几页
                String rows = ROWS;
                Map<String, String> map = new HashMap<>();
                map.put("page", page);
                map.put("rows", rows);
                String res = MyNetClient.getInstance().doGet(mUrl, map);

                return res;
            }

            @Override
            protected void onPostExecute(String result) {

                // Only a null or "[]" reply ends paging with the no-more toast. Any other reply is
                // parsed and appended.
                if (result != null && !"[]".equals(result)) {
                    meses2 = Tech_Service.findAlltechs(result);//分装好存进新的List中
                    mCount2++;
                    meses.addAll(meses2);//将新的List累加到总的List中
                    // notifyDataSetChanged is enough here because the same adapter stays attached
                    // and meses was only extended.
                    adapter.notifyDataSetChanged();
                } else {
                    Utils.showToast(Tech_Exchange_MainActivity.this, "没有更多了");
                }
            }

            @Override
            protected void onCancelled() {
                super.cancel(true);
            }
        };
        task.execute();
    }

    //监听
    private void WZjianT() {
        // This is called from onCreate, and again from getView on each row draw.
        GroupList.setOnItemClickListener(this);

        /** 下拉刷新 */
        GroupList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            // Pull-to-refresh: loadData(0) only schedules the refresh-complete message one second
            // later, and wangluowenti performs the actual page-one reload.
            public void onRefresh() {

                loadData(0);
                wangluowenti();
            }
        });
        /** 加载 */
        GroupList.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            public void onLoadMore() {

                // Load-more: loadData(1) starts the next-page request and later closes the loading
                // footer.
                loadData(1);
            }
        });


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Rows are read at position - 1, so list position 0 is treated as a non-data row and the
        // first question sits at position 1.
        String title = meses.get(position-1).getQuestionTitle();
        String dizhi = meses.get(position-1).getQuestionAdd();
        String userId = meses.get(position-1).getQuestionAuthorid();
        String info = meses.get(position-1).getQuestionInfo();
        String tu = meses.get(position-1).getQuestionImg();
        String wentiId =  meses.get(position-1).getId();

        // Thumbnail and large-image paths are apostrophe-separated lists paired by index. For
        // example, "a.jpg'b.jpg" gives two ManorImg entries, each prefixed with the upload base
        // path.
        String[] jiequTu2 = tu.split("'");
        String[] jiequTuBig2 = meses.get(position - 1).getBquestionImg().split("'");
        OneData =new ArrayList<ManorImg>();
        //删除图片自动隐藏
        String ce;
        // ce copies shanchu and is stored as each image's rid. shanchu becomes "1" after any
        // successful delete in this activity and is never set back.
        if("1".equals(shanchu)){
            ce = "1";
        }else{
            ce = "0";
        }
        for (int i = 0; i < jiequTu2.length; i++) {
            ManorImg mm = new ManorImg();
            mm.setAddr(SharedPreferencesUtils.UPlOADPERASONIMGBASEPATH+jiequTu2[i]);
            mm.setBigImg(SharedPreferencesUtils.UPlOADPERASONIMGBASEPATH+jiequTuBig2[i]);
            mm.setRid(ce);
            OneData.add(mm);
        }

        Intent intent = new Intent();
        intent.putExtra("title",title);
        intent.putExtra("dizhi",dizhi);
        intent.putExtra("userId",userId);
        intent.putExtra("info",info);
        intent.putExtra("tu",tu);

        Bundle bundle = new Bundle();
        // The image list travels as a Serializable extra under "imagesS", alongside the raw image
        // string in "tu".
        bundle.putSerializable("imagesS", OneData);
        intent.putExtras(bundle);

        intent.putExtra("wentiId",wentiId);
        intent.setClass(Tech_Exchange_MainActivity.this, com.example.xiangjiaofuwu.jiaoliu.activity.ExchangeReviewActivity.class);
        startActivity(intent);

    }

    public void fanhui_jiaoliu(View v) {

        finish();

    }

    //删除
    public void dialog(final String id) {
        // The delete request is sent only after the user confirms and the network check passes.
        // The negative button just closes the dialog.
        new AlertDialog.Builder(this).setTitle("删除确认").setMessage("确定要删除这条问题吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(Tech_Exchange_MainActivity.this);
                String ff = ww.isOpenNetWork();

                if (ff != null) {
                    taskDelId(id);

                } else {
                    wangluo();
                }
            }
        }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Sends the delete request for this question id. Only the exact reply "1" is acted on, by
     * setting shanchu and reloading page one. Any other reply, including null, leaves the list
     * unchanged and shows no message.
     */
    private void taskDelId(final String id) {

        AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {



            @Override
            protected String doInBackground(String... params) {



                String mUrl = "questionController.do?delQuestionStateOne";
                Map<String, String> map = new HashMap<>();
                map.put("id", id);
                String res = MyNetClient.getInstance().doGet(mUrl,map);



                return res;
            }

            @Override
            protected void onPostExecute(String result) {

                if (result != null && !"[]".equals(result)) {

                    if ("1".equals(result)) {//删除成功
                        shanchu = "1";
                        wangluowenti();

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

    /**
     * Reads meses on every call instead of keeping its own copy, so it always reflects whatever
     * list that field points to.
     */
    class MyAdapter1 extends BaseAdapter {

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
            // Every row reports id 0, and nothing in this class reads item ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Row views are recycled, so each visibility below is set in both branches of its
            // check to clear what an earlier question left behind.
            if (convertView == null) {
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                convertView = layoutInflater.inflate(R.layout.listview_tech_exchange, parent, false);
            }

            WZjianT();// 加载数据完毕后点击详情看回复

            final ImageView wenti_shanchu = (ImageView) convertView.findViewById(R.id.wenti_shanchu);
            final Tech_tech mes = meses.get(position);
            /**
             * 删除问题
             */
            if (userinfotype.equals(mes.getQuestionAuthorid())) {
                // The delete icon and its click handler appear only on rows written by the
                // logged-in user.
                wenti_shanchu.setVisibility(View.VISIBLE);
                wenti_shanchu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog(mes.getId());
                    }
                });
            } else {
                wenti_shanchu.setVisibility(View.GONE);
            }

            TextView name = (TextView) convertView.findViewById(R.id.wenti_name1);
            TextView content = (TextView) convertView.findViewById(R.id.wenti_content);
            TextView wenti_dizhi = (TextView) convertView.findViewById(R.id.wenti_dizhi);
            TextView wenti_countanswer = (TextView) convertView.findViewById(R.id.wenti_countanswer);
            wenti_countanswer.setText(mes.getQuestionCount());
            name.setText(mes.getQuestionTitle());
            content.setText(mes.getQuestionInfo());
            wenti_dizhi.setText(mes.getQuestionAdd());
            final ImageView imageView2 = (ImageView) convertView.findViewById(R.id.wenti_head);
            final ImageView duotu = (ImageView) convertView.findViewById(R.id.duotu);

            // The image field counts as empty when it is null, has zero length, or holds the
            // literal text "null".
            if (!"null".equals(mes.getQuestionImg()) && mes.getQuestionImg() != null && mes.getQuestionImg().length() > 0) {

                imageView2.setVisibility(View.VISIBLE); // 显示图片
                jiequTu = mes.getQuestionImg().split("'");
                // duotu marks a question with several images: "a.jpg" gives one part and hides it,
                // while "a.jpg'b.jpg" gives two parts and shows it.
                if(jiequTu.length==1){
                    duotu.setVisibility(View.GONE);
                }else{
                    duotu.setVisibility(View.VISIBLE);
                }

                // Only the first image is loaded as the row thumbnail.
                Glide.with(Tech_Exchange_MainActivity.this).load(SharedPreferencesUtils.UPlOADPERASONIMGBASEPATH + jiequTu[0]).into(imageView2);

            } else {
                imageView2.setVisibility(View.GONE);
                duotu.setVisibility(View.GONE);
            }

            // The listener is set even when the thumbnail is hidden, but a view set to GONE
            // receives no taps.
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看大图(从哪里传进去的就从那个组件查看大图)
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    String[] jiequTuS = mes.getQuestionImg().split("'");
                    String[] jiequTuSBig = mes.getBquestionImg().split("'");
                    // Builds the same small-to-large pairing as onItemClick, but without a rid,
                    // into the shared mDatas field.
                    mDatas = new ArrayList<ManorImg>();
                    for (int i = 0; i < jiequTuS.length; i++) {
                        ManorImg mm = new ManorImg();
                        mm.setAddr(SharedPreferencesUtils.UPlOADPERASONIMGBASEPATH + jiequTuS[i]);
                        mm.setBigImg(SharedPreferencesUtils.UPlOADPERASONIMGBASEPATH + jiequTuSBig[i]);
                        mDatas.add(mm);
                    }
                    bundle.putSerializable("images", mDatas);
                    intent.putExtras(bundle);
                    intent.putExtra("position", 0);
                    intent.putExtra("panduan",3);
                    intent.setClass(Tech_Exchange_MainActivity.this, SpaceImageDetailActivitytwo.class);
                    startActivity(intent);
                }
            });



            return convertView;
        }
    }


}
