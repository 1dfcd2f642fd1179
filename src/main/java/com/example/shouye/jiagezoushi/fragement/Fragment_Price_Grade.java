/*
 * Shows a paged, pull-to-refresh ranking of entries by grade, fetched from the server three rows
 * per page. init, onRefresh and onLoadMore each call testAsyncTaskPriceXJ with a load type
 * (LOAD_Ok, REFRESH_COMPLETE or LOAD_COMPLETE). The background request posts the page and the city
 * and certification filters. onPostExecute appends the parsed rows to priceData, re-sorts the list
 * and sends the load type to mHandler, which binds or refreshes the adapter. priceData, pricePage
 * and the filter fields are shared by the request, the adapter and the click listener.
 */
package com.example.shouye.jiagezoushi.fragement;

import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.shouye.jiagezoushi.activity.activity_jiage_detailed;
import com.example.shouye.jiagezoushi.service.JiaGeZouShi_Service;
import com.example.shouye.main.entity.XJPrice;
import com.example.utils.MyNetClient;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.utils.refreshlistview.listview.RefreshListView;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 赏石榜 评分排行榜
 */
public class Fragment_Price_Grade extends Fragment implements RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener {
    private RefreshListView lv_price;
    private PriceAdapter priceAdapter;
    private TextView tv_value;
    /**
     * These codes are both the load type passed to testAsyncTaskPriceXJ and the Handler message
     * sent when that load ends, so each reply reaches its own case in handleMessage.
     */
    private static final int REFRESH_COMPLETE = 0;
    private static final int LOAD_COMPLETE = 1;
    private static final int LOAD_Ok = 2;
    /**
     * Page size sent as the rows parameter; pricePage starts at 1 and goes up by one for each
     * load-more.
     */
    private int rows = 3;
    private int pricePage = 1;
    /**
     * Filters read by the background request when it runs. A city of "全部城镇" omits the county
     * parameter, and any other value is sent as county. isOK "已认证" sends isofficial 1, "未认证" sends
     * 0, and any other value sends no isofficial filter.
     */
    private String city = "";
    private String isOK = "";

    public String getCity() {
        return city;
    }

    /**
     * Only stores the value: the new filter applies to the next request, which this setter does
     * not start.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public String getIsOK() {
        return isOK;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), activity_jiage_detailed.class);
            // The row is looked up one below the clicked list position, so position 1 opens
            // priceData index 0, and its id goes to the detail activity under the key "id".
            intent.putExtra("id", priceData.get(position - 1).getCsId());
            startActivity(intent);
        }
    };

    /**
     * 异步获取数据框架任务
     */
    AsyncTask<String, Long, String> task;
    /**
     * Stays true until the first load that reaches mHandler binds priceAdapter to lv_price. A
     * first load that fails never sends a message, so the list stays unbound until a later load
     * succeeds.
     */
    private boolean isFirst = true;
    /**
     * Messages arrive only after a reply with status "1". Failed or offline loads end their
     * indicators in loadFailed or in the error branch instead.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    if (isFirst) {
                        lv_price.setAdapter(priceAdapter);
                        isFirst = false;
                    }
                    lv_price.setOnRefreshComplete();
                    priceAdapter.notifyDataSetChanged();
                    // A refresh shows the rebuilt list from its top row.
                    lv_price.setSelection(0);
                    break;
                case LOAD_COMPLETE:
                    if (isFirst) {
                        lv_price.setAdapter(priceAdapter);
                        isFirst = false;
                    }
                    // Load-more leaves the scroll position alone, so the appended rows appear
                    // below the ones already shown.
                    lv_price.setOnLoadMoreComplete();
                    priceAdapter.notifyDataSetChanged();
                    break;
                // The adapter is attached only once, by whichever load completes first. Later
                // loads only notify it.
                case LOAD_Ok:
                    // Only init sends LOAD_Ok, so this case normally runs while isFirst is still
                    // true; it ends no refresh or load-more indicator.
                    if (isFirst) {
                        lv_price.setAdapter(priceAdapter);
                        priceAdapter.notifyDataSetChanged();
                        isFirst = false;
                    }
                    break;
            }
        }
    };
    /**
     * Rows shown by PriceAdapter. They accumulate across pages, are kept sorted by sortDate and
     * are cleared only in onRefresh.
     */
    private List<XJPrice> priceData = new ArrayList<XJPrice>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_jiage_price, null);
        init(v);
        return v;
    }


    private void init(View v) {
        priceAdapter = new PriceAdapter();
        lv_price = (RefreshListView) v.findViewById(R.id.lv_price);
        tv_value = (TextView) v.findViewById(R.id.tv_value);
        tv_value.setText("评分");
        lv_price.setOnRefreshListener(this);
        lv_price.setOnLoadMoreListener(this);
        // The first page is requested as soon as the views exist; the adapter is bound later, when
        // mHandler receives LOAD_Ok.
        testAsyncTaskPriceXJ(LOAD_Ok);
        lv_price.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recently started request is held in task, so only that one is cancelled;
        // passing true allows its running background call to be interrupted.
        if (task != null && (task.getStatus() != AsyncTask.Status.FINISHED)) {
            task.cancel(true);
        }
    }

    /**
     * 分页获取数据
     */
    @SuppressWarnings("deprecation")
    private void testAsyncTaskPriceXJ(final int loadType) {
        // When offline, no request is made and loadFailed ends any pull indicator, rolling back a
        // load-more page.
        if (Utils.isOnline(getActivity())) {
            SimpleHUD.showLoadingMessage(getActivity(), "正在加载...", true);
            task = new AsyncTask<String, Long, String>() {
                @Override
                protected String doInBackground(String... s) {
                    // Runs off the UI thread and reads pricePage, rows, city and isOK at that
                    // moment, not when the task was created.
                    String url = "/collectionSpotsAction.do?findGradeByDesc";
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("page", "" + pricePage));
                    params.add(new BasicNameValuePair("rows", "" + rows));
                    // desc selects the ranking field; this list asks for grade.
                    params.add(new BasicNameValuePair("desc", "grade"));
                    if (!city.equals("全部城镇")) {
                        params.add(new BasicNameValuePair("county", city));
                    }
                    if (isOK.equals("已认证")) {
                        params.add(new BasicNameValuePair("isofficial", "1"));
                    } else if (isOK.equals("未认证")) {
                        params.add(new BasicNameValuePair("isofficial", "0"));
                    }
                    String result = MyNetClient.getInstance().doPost(url, params);
                    return result;
                }


                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    // The loading message is dismissed before any branch, so it closes whatever
                    // the reply.
                    SimpleHUD.dismiss();
                    if (Utils.Nonull(result)) {
                        String str = JiaGeZouShi_Service.getE(result);
                        // Only a status of "1" from getE counts as success. Any other status ends
                        // both indicators without changing priceData or pricePage.
                        if (str.equals("1")) {
                            List<XJPrice> chaXunList = JiaGeZouShi_Service.getXJPriceByResult(result);
                            // A reply with an empty list adds no rows to priceData.
                            if (chaXunList != null && chaXunList.size() >= 1) {
                                // All three load types append and re-sort in the same way; only
                                // the message differs, which lets mHandler choose how the list
                                // view is updated.
                                if (loadType == LOAD_Ok) {
                                    priceData.addAll(chaXunList);
                                    sortDate();
                                    mHandler.sendEmptyMessage(LOAD_Ok);
                                } else if (loadType == REFRESH_COMPLETE) {
                                    priceData.addAll(chaXunList);
                                    sortDate();
                                    mHandler.sendEmptyMessage(REFRESH_COMPLETE);
                                } else if (loadType == LOAD_COMPLETE) {
                                    priceData.addAll(chaXunList);
                                    sortDate();
                                    mHandler.sendEmptyMessage(LOAD_COMPLETE);
                                }
                            } else {
                                // An empty page still sends the load type, so mHandler ends the
                                // matching indicator and binds the adapter on a first load.
                                mHandler.sendEmptyMessage(loadType);
                            }
                        } else {
                            priceAdapter.notifyDataSetChanged();
                            lv_price.setOnLoadMoreComplete();
                            lv_price.setOnRefreshComplete();
                        }
                    } else {
                        // A result that fails Utils.Nonull is treated as a failed load.
                        loadFailed(loadType);
                    }
                }
            };
            task.execute();
        } else {
            loadFailed(loadType);
        }
    }

    /**
     * Ends both indicators whatever the load type and undoes the page step made in onLoadMore. For
     * example, a failed load-more of page 2 leaves pricePage at 1, so the next load-more asks for
     * page 2 again.
     */
    private void loadFailed(int loadType) {
        if (loadType == LOAD_COMPLETE) {
            pricePage--;
        }
        priceAdapter.notifyDataSetChanged();
        lv_price.setOnLoadMoreComplete();
        lv_price.setOnRefreshComplete();
    }

    /**
     * 排序
     */
    private void sortDate() {
        // Sorts by the isofficial string, descending. Collections.sort is stable, so rows keep
        // server order within each group. For example, [A "0", B "1", C "0", D "1"] becomes [B, D,
        // A, C], because "1".compareTo("0") = 1 puts the lhs "0" after the rhs "1". The whole list
        // is re-sorted after each page, so an official row from page 2 moves above unofficial rows
        // from page 1.
        Collections.sort(priceData, new Comparator<XJPrice>() {
            @Override
            public int compare(XJPrice lhs, XJPrice rhs) {
                return (rhs.getIsofficial().compareTo(lhs.getIsofficial()));
            }
        });

    }

    /**
     * Reads priceData directly, so each change to that list must be followed by
     * notifyDataSetChanged, as mHandler, loadFailed and onRefresh do.
     */
    class PriceAdapter extends BaseAdapter {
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
            // Ids are just positions, so they change whenever a re-sort moves rows.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            XJPrice item = priceData.get(position);
            ViewHolder viewholder;
            // A new row view is inflated only when none is recycled; its child views are cached in
            // a ViewHolder tag so reuse skips the lookups.
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_xj_list_main, null);
                viewholder.news_title = (TextView) convertView.findViewById(R.id.new_title1);
                viewholder.tv_new_time = (TextView) convertView.findViewById(R.id.tv_new_time);
                viewholder.guanfeng_img = (ImageView) convertView.findViewById(R.id.guanfeng_img);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            // Only an isofficial of exactly "1" shows the badge. The else branch hides it again on
            // a recycled row that showed it before.
            if (item.getIsofficial().equals("1")) {
                viewholder.guanfeng_img.setVisibility(View.VISIBLE);
            } else {
                viewholder.guanfeng_img.setVisibility(View.GONE);
            }
            viewholder.news_title.setText(item.getName());
            // The second column shows the grade followed by 分.
            viewholder.tv_new_time.setText(item.getGrade() + "分");
            return convertView;
        }

        public class ViewHolder {
            private TextView news_title;
            private TextView tv_new_time;
            private ImageView guanfeng_img;
        }

    }

    @Override
    public void onLoadMore() {
        // The page moves forward before the request, and loadFailed moves it back if the load
        // fails.
        pricePage++;
        testAsyncTaskPriceXJ(LOAD_COMPLETE);
    }

    @Override
    public void onRefresh() {
        pricePage = 1;
        // Clearing and notifying before the request empties the list on screen while page 1 loads.
        priceData.clear();
        priceAdapter.notifyDataSetChanged();
        testAsyncTaskPriceXJ(REFRESH_COMPLETE);
    }
}
