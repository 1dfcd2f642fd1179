/*
 * Shows a paged list of messages of type "2" for the logged-in user, fetched by POST from the
 * server and rendered in a pull-to-refresh list, opening a detail screen when a row is tapped.
 * onStart checks the network and loads page 1 into a fresh adapter. Pull-down and load-more call
 * the int overload of testAsync_zz, which merges results into the shared meses list and signals
 * mHandler to end the list's spinner. The page counter is shared by these paths. AllRead marks
 * everything read on the server and resets the unread badge counters through broadcasts.
 */
package com.example.xiangjiaofuwu.jishu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.shouye.yujing.service.NotificationServiceBaoJing;
import com.example.shouye.yujing.utils.MxgsaTagHandler;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.utils.refreshlistview.listview.RefreshListView;
import com.example.xiangjiaofuwu.jishu.entity.QixiangFuwu_Entity;
import com.example.xiangjiaofuwu.jishu.qixiangwufu_servier.QixiangFuwu_Service;
import com.example.xiangjiaofuwu.xinwen.service.XiangejiaoXinwen_service;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class activity_ZhozngZhiJiShu extends BaseActivity implements RefreshListView.OnRefreshListener,
        RefreshListView.OnLoadMoreListener {
    private RefreshListView listMessage;
    private MesAdapter mesAdapter;
    /**
     * Backing list for MesAdapter; the adapter reads this field on every call, so replacing the
     * reference is visible to it without rebinding.
     */
    private List<QixiangFuwu_Entity> meses;
    /**
     * Message codes for mHandler, also passed as loadType to say whether a fetch came from
     * refresh, load-more, or the first-show path.
     */
    private static final int REFRESH_COMPLETE = 0;
    private static final int LOAD_COMPLETE = 1;
    private static final int LOAD_Ok = 2;
    private String userId = "";
    /**
     * task loads the initial page, task1 serves refresh and load-more, taskAll sends the
     * mark-all-read request.
     */
    AsyncTask<String, Long, String> task, task1, taskAll;
    /**
     * Runs on the main thread after a paged fetch has already changed meses; each case ends the
     * matching list animation and redraws.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    listMessage.setOnRefreshComplete();
                    mesAdapter.notifyDataSetChanged();
                    listMessage.setSelection(0);
                    break;
                case LOAD_COMPLETE:
                    listMessage.setOnLoadMoreComplete();
                    mesAdapter.notifyDataSetChanged();
                    listMessage.setSelection(meses.size());
                    break;
                case LOAD_Ok:
                    // Binds the adapter only on the first LOAD_Ok after onStart, so later loads
                    // just refresh data without resetting the list.
                    if (isFirst) {
                        listMessage.setAdapter(mesAdapter);
                        mesAdapter.notifyDataSetChanged();
                        isFirst = false;
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private int ROWS = 10;
    /**
     * One-based page number for findPage; load-more adds one, refresh resets it to 1, and an empty
     * load-more rolls it back.
     */
    private int page = 1;
    /**
     * Holds the most recently parsed page before it is merged into meses.
     */
    private List<QixiangFuwu_Entity> meses1;
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhongzhijieshu);
        init();
        getinfomation();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resets paging each time the screen becomes visible, so returning from the detail screen
        // reloads page 1 and the next load-more asks for page 2.
        isFirst=true;
        page=1;
        wangluowenti();


    }

    /**
     * Sends selectMsgAll for this user and type 2, then reloads page 1 in onPostExecute so row
     * colours reflect the read state. senRe runs right away, without waiting for the server reply.
     */
    public void AllRead(View v) {
        SimpleHUD.showLoadingMessage(activity_ZhozngZhiJiShu.this,
                "正在加载...", true);
        taskAll = new AsyncTask<String, Long, String>() {
            protected String doInBackground(String... pp) {
                String url = "/messageAllAction.do?selectMsgAll";
                String jsonString = null;
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("rid", userId));
                params.add(new BasicNameValuePair("type", "2"));
                jsonString = MyNetClient.getInstance().doPost(url, params);
                return jsonString;
            }

            @Override
            protected void onPostExecute(String result) {
                SimpleHUD.dismiss();
                wangluowenti();
            }
        };
        taskAll.execute();
        senRe();
    }

    /**
     * Does anything only when the technique unread count is at least 1. It cancels the pending
     * call if one exists, zeroes that count, and broadcasts the new value. It then reuses the same
     * Intent with a second action and the total of all four counters. For example, with 2, 1 and 3
     * in the other counters, the second broadcast carries "6".
     */
    private void senRe() {
        Intent intent1 = new Intent();
        intent1.setAction("com.example.shouye.yujing.service.fuwujishuButtonNoLoonNumber");
        if (NotificationServiceBaoJing.allNoLookNum.getJishuNum()>=1) {
            if (NotificationServiceBaoJing.call!=null){
                NotificationServiceBaoJing.call.cancel();

            }
            NotificationServiceBaoJing.allNoLookNum.setJishuNum(0);
            intent1.putExtra("noLookNumber", NotificationServiceBaoJing.allNoLookNum.getJishuNum()+"");
            sendBroadcast(intent1);
            // Includes the technique count, which was just set to 0, so the total covers only the
            // other three categories.
            int NoLookCount = NotificationServiceBaoJing.allNoLookNum.getJishuNum() + NotificationServiceBaoJing.allNoLookNum.getBingchonghaiNum()
                    + NotificationServiceBaoJing.allNoLookNum.getXinwenNum() + NotificationServiceBaoJing.allNoLookNum.getYujingNum();
            intent1.setAction("com.example.shouye.yujing.service.qixiangfuwuButtonNoLoonNumber");
            intent1.putExtra("noLookNumber", NoLookCount + "");
            sendBroadcast(intent1);
        }
    }

    /**
     * Reads the stored user id from private preferences; an empty string is sent as rid when no
     * login was saved.
     */
    private void getinfomation() {
        userId = getApplicationContext().getSharedPreferences(
                "login_usernames",
                getApplicationContext().MODE_PRIVATE).getString(
                "userinfoId", "");
    }

    /**
     * Overrides the base click handler with no action.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Fetches page 1 when isOpenNetWork returns a non-null value; otherwise only a toast is shown
     * and the list stays as it was.
     */
    public void wangluowenti() {
        NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this);
        String ff = ww.isOpenNetWork();
        if (ff != null) {
            testAsync_zz();
        } else {
            wangluo();

        }

    }



    /**
     * Cancels the first-page request if it has not finished, so its onPostExecute is not run on a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (task != null) {
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
            }
        }

    }

    /**
     * Always asks for page 1 with 10 rows, ignoring the page field. On success it replaces meses,
     * creates a new adapter and attaches the row click handler.
     */
    private void testAsync_zz() {
        SimpleHUD.showLoadingMessage(activity_ZhozngZhiJiShu.this,
                "正在加载...", true);
        task = new AsyncTask<String, Long, String>() {
            protected String doInBackground(String... pp) {
                String url = "/messageAllAction.do?findPage";
                String jsonString = null;
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("rid", userId));
                params.add(new BasicNameValuePair("page", "1"));
                params.add(new BasicNameValuePair("rows", "10"));
                params.add(new BasicNameValuePair("type", "2"));
                jsonString = MyNetClient.getInstance().doPost(url, params);
                return jsonString;
            }

            @Override
            protected void onPostExecute(String result) {
                SimpleHUD.dismiss();
                // A null or literal "null" body leaves the current list untouched and shows no
                // message.
                if (result == null || result.equals("null")) {
                    return;
                } else {
                    String resultE = QixiangFuwu_Service.getE(result);
                    // An E value of "null" or "0" is treated as no data, so the existing rows
                    // stay.
                    if (!resultE.equals("null") && !resultE.equals("0")) {
                        meses.clear();
                        meses = QixiangFuwu_Service.getQuxiangFuwuList_byresult(result);
                        mesAdapter = new MesAdapter();
                        listMessage.setAdapter(mesAdapter);
                        listMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // Rows with id -1 are header or footer rows added by the list
                                // wrapper. Data rows are offset by one header row, so tapping
                                // position 1 opens meses[0].
                                if (id != -1) {
                                    Intent intent = new Intent();
                                    // 新页面接收数据
                                    intent.putExtra("knowId", meses.get(position - 1).getKnowId());
                                    intent.putExtra("isLook", meses.get(position - 1).getMsgLook() + "");

                                    // Sends the item's knowId and its read flag as a string to the
                                    // detail screen.
                                    intent.setClass(activity_ZhozngZhiJiShu.this, ZhongZhiJiShu_XiangxiMainActivity.class);
                                    startActivity(intent);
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

    public void fanhui_tech(View v) {
        finish();
    }

    public void wangluo() {
        Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }

    private void init() {
        meses = new ArrayList<QixiangFuwu_Entity>();
        listMessage = (RefreshListView) this
                .findViewById(R.id.list_tech_tech);
        listMessage.setOnRefreshListener(this);
        listMessage.setOnLoadMoreListener(this);
    }

    /**
     * Renders one row per entry in meses, reusing inflated rows through the viewHoler tag.
     */
    class MesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 if meses is null, so the list can be drawn before any data arrives.
            return meses == null ? 0 : meses.size();
        }

        @Override
        public Object getItem(int position) {
            return meses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHoler holer;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.listview_zhongzhijishu_item, null);
                holer = new viewHoler();
                holer.title = (TextView) convertView.findViewById(R.id.title);
                holer.time = (TextView) convertView.findViewById(R.id.time);

                convertView.setTag(holer);
            } else {
                holer = (viewHoler) convertView.getTag();
            }
            QixiangFuwu_Entity mes = meses.get(position);

            String nameTile = mes.getKnowTitle();
            holer.time.setText(mes.getKnowWriteTime());

            // A read flag of "1" colours the title and time green (#008000); any other value
            // colours them red (#FF0202).
            if (mes.getMsgLook().toString().equals("1")) {
                nameTile = "<font color='#008000'>" + nameTile
                        + "</font>";
                holer.time.setTextColor(Color.rgb(0, 128, 0));

            } else {

                nameTile =
                        "<font color='#FF0202'>" + nameTile + "</font>";
                holer.time.setTextColor(Color.rgb(255, 2, 2));
            }
            // The colour is applied through a font tag parsed by Html.fromHtml with
            // MxgsaTagHandler, because the title is set as HTML rather than with a text colour.
            holer.title.setText(Html.fromHtml(nameTile, null, new MxgsaTagHandler(activity_ZhozngZhiJiShu.this)));
            holer.title.setTextSize(16);

            return convertView;
        }

        public class viewHoler {
            TextView title;
            TextView time;
        }
    }



    /**
     * Requests the next page and appends it. The handler then ends the footer spinner.
     */
    @Override
    public void onLoadMore() {
        page += 1;
        testAsync_zz(LOAD_COMPLETE);


    }

    /**
     * Restarts at page 1 and replaces the whole list with the result.
     */
    @Override
    public void onRefresh() {
        page = 1;
        testAsync_zz(REFRESH_COMPLETE);


    }

    /**
     * Ends the spinner for the request type when a request returns no data.
     */
    private void finishWithoutData(int loadType) {
        if (loadType == LOAD_COMPLETE) {
            // Undoes the increment from onLoadMore so the same page is requested again on the next
            // attempt; page 3 with no data goes back to 2.
            page -= 1;
            listMessage.setOnLoadMoreComplete();
        } else if (loadType == REFRESH_COMPLETE) {
            listMessage.setOnRefreshComplete();
        }
    }

    /**
     * Fetches the current page value. An empty result shows an "already latest" toast and ends the
     * spinner. Otherwise the parsed rows are merged according to loadType and mHandler is
     * notified.
     */
    private void testAsync_zz(final int loadType) {
        SimpleHUD.showLoadingMessage(activity_ZhozngZhiJiShu.this,
                "正在加载...", true);
        task1 = new AsyncTask<String, Long, String>() {
            protected String doInBackground(String... pp) {
                String url = "/messageAllAction.do?findPage";
                String jsonString = null;
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("rid", userId));
                // Reads page when the background work runs, after onLoadMore or onRefresh has
                // already changed it.
                params.add(new BasicNameValuePair("page", page + ""));
                params.add(new BasicNameValuePair("rows", "10"));
                params.add(new BasicNameValuePair("type", "2"));
                jsonString = MyNetClient.getInstance().doPost(url, params);
                return jsonString;
            }


            @Override
            protected void onPostExecute(String result) {
                SimpleHUD.dismiss();
                if (result == null || result.equals("null")) {
                    Utils.showToast(getApplicationContext(), "已经是最新的了");
                    finishWithoutData(loadType);
                    return;
                } else {
                    String resultE = XiangejiaoXinwen_service.getE(result);
                    // An E value of "0" or an empty string counts as no more data.
                    if (resultE.equals("0") || resultE.equals("")) {
                        Utils.showToast(getApplicationContext(), "已经是最新的了");
                        finishWithoutData(loadType);
                    } else {
                        meses1 = QixiangFuwu_Service.getQuxiangFuwuList_byresult(result);
                        // LOAD_Ok appends and lets the handler bind the adapter the first time.
                        if (loadType == LOAD_Ok) {
                            meses.addAll(meses1);
                            mHandler.sendEmptyMessage(LOAD_Ok);
                        } else if (loadType == REFRESH_COMPLETE) {
                            // Refresh clears before adding, so page 1 replaces the old rows
                            // instead of duplicating them.
                            meses.clear();
                            meses.addAll(meses1);
                            mHandler.sendEmptyMessage(REFRESH_COMPLETE);

                        } else if (loadType == LOAD_COMPLETE) {
                            meses.addAll(meses1);
                            mHandler.sendEmptyMessage(LOAD_COMPLETE);
                        }
                    }
                }
            }

            @Override
            protected void onCancelled() {
                super.cancel(true);
            }
        };

        task1.execute();

    }
}
