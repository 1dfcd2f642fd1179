/*
 * Shows the materials sent to the logged-in user and opens a tapped item in a viewer chosen by its
 * file type. Tapping an item marks it read on the server. Marking all read does the same for every
 * item. A successful mark calls getData, which replaces list and sets a new adapter, so rows
 * recolor from the server's state. The list field is shared by the adapter, the item click handler
 * and every reload.
 */
package com.example.xiangjiaofuwu.datadistribution.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.utils.KApplication;
import com.example.utils.RetrofitManager;
import com.example.utils.SimpleHUD;
import com.example.xiangjiaofuwu.datadistribution.entry.DataEntry;
import com.example.xiangjiaofuwu.datadistribution.service.DataService;
import com.example.xiangjiaofuwu.datadistribution.service.TobaccoNet;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataDistributionMainActivity extends BaseActivity {

    private ListView listView;
    private ImageView back;
    private DataAdapter adapter;
    private List<DataEntry> list = new ArrayList<>();
    private String userID;
    private TextView allRead;
    /**
     * Built once per activity instance. Video links are this prefix plus the file name plus the
     * extension.
     */
    private String URL = KApplication.content.getString(R.string.server_url) + "sucai/";
    private Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_distribution_main);

        // init must run first so listView exists before any reply arrives. getinfomation must run
        // before getData because the request sends userID.
        init();
        getinfomation();
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_data:
                finish();
                break;
            case R.id.data_allread:
                changAllState();
                break;
        }
    }


    public void getData() {
        //开始加载对话框
        SimpleHUD.showLoadingMessage(this, "正在加载...", true);
        TobaccoNet tobaccoNet = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
        // userID is "" when no login id was saved (see getinfomation).
        Call<String> call = tobaccoNet.getDataDistribution("4", userID);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                //关闭对话框
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
                // A body of the literal text "null" is treated like a missing body, and both show
                // the no-data toast.
                if (null != response.body() && !"null".equals(response.body())) {
                    // list is replaced, not appended to. The adapter created next and the click
                    // handler both read this field, so they see the new data.
                    list = DataService.getInfor(response.body());
                    if (list.size() > 0) {
                        // A fresh adapter is set on each reload instead of notifying the existing
                        // one.
                        adapter = new DataAdapter();
                        listView.setAdapter(adapter);
                    } else {
                        Toast.makeText(DataDistributionMainActivity.this, "暂无培训资料", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DataDistributionMainActivity.this, "暂无培训资料", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //关闭对话框
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
                Toast.makeText(DataDistributionMainActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getinfomation() {
        SharedPreferences settings = getApplicationContext().getSharedPreferences("login_usernames", MODE_PRIVATE);
        // Falls back to "" when no "userinfoId" is stored under "login_usernames".
        userID = settings.getString("userinfoId", "");
    }

    private void init() {
        back = (ImageView) findViewById(R.id.fanhui_data);
        back.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_data);
        allRead = (TextView) findViewById(R.id.data_allread);
        allRead.setOnClickListener(this);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The read mark is sent first and runs asynchronously. Its reply triggers getData,
                // which reloads the list while the chosen viewer opens. getId() is parsed as an
                // int, so a non-numeric id throws NumberFormatException here.
                changState(Integer.parseInt(list.get(position).getId()));
                // Holds an extension with its dot, or "-". For example, ".docx" goes to
                // FlieActivity, ".txt" goes to TextTypeActivity, and ".mp4" falls through to the
                // video branch. Entries typed "-" carry their text in getContent and open in
                // OtherTypeActivity.
                String type = list.get(position).getFileType();
                //创建intent，用来跳转
                Intent intent = new Intent();
                if (type.equals("-")) {
                    if (null != list.get(position).getContent() && !"".equals(list.get(position).getContent())) {
                        intent.setClass(DataDistributionMainActivity.this, OtherTypeActivity.class);
                        intent.putExtra("title", list.get(position).getZhuTi());
                        intent.putExtra("content", list.get(position).getContent());
                        startActivity(intent);
                    } else {
                        Toast.makeText(DataDistributionMainActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                } else if (type.equals(".doc") || type.equals(".docx") || type.equals(".xls") || type.equals(".xlsx")) {
                    intent.setClass(DataDistributionMainActivity.this, FlieActivity.class);
                    // "uri" holds only the file name without the extension; the receiver gets the
                    // extension in "type" and joins them itself, as FlieActivity does in
                    // getDataImg.
                    intent.putExtra("uri", list.get(position).getFileName());
                    intent.putExtra("title", list.get(position).getZhuTi());
                    intent.putExtra("type", type);
                    startActivity(intent);
                } else if (type.equals(".txt")) {
                    intent.setClass(DataDistributionMainActivity.this, TextTypeActivity.class);
                    intent.putExtra("uri", list.get(position).getFileName());
                    intent.putExtra("title", list.get(position).getZhuTi());
                    intent.putExtra("type", type);
                    startActivity(intent);
                } else {
                    // 其余类型按视频打开
                    uri = Uri.parse(URL + list.get(position).getFileName() + type);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "video/*");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is consumed here; every other key reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DataDistributionMainActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void changState(int id) {
        TobaccoNet tobaccoNet = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
        // Only a response triggers a reload; on failure nothing changes on screen.
        Call<String> call = tobaccoNet.changeDataDistributionState(id + "");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                getData();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    public void changAllState() {
        TobaccoNet tobaccoNet = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
        // Asks the server to mark every item of userID read. On a response getData reloads, so all
        // rows turn black.
        Call<String> call = tobaccoNet.changeDataDistributionAllRead(userID);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                getData();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Reads the activity's list field on each call, so after list is reassigned it serves the new
     * list.
     */
    class DataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DataViewHolder dataViewHolder;
            // The holder is stored in the row's tag, so findViewById runs only when a row is first
            // inflated and recycled rows reuse it.
            if (convertView == null) {
                dataViewHolder = new DataViewHolder();
                convertView = LayoutInflater.from(DataDistributionMainActivity.this).inflate(R.layout.data_item, null);
                dataViewHolder.time = (TextView) convertView.findViewById(R.id.data_time);
                dataViewHolder.title = (TextView) convertView.findViewById(R.id.data_title);
                convertView.setTag(dataViewHolder);
            } else {
                dataViewHolder = (DataViewHolder) convertView.getTag();
            }

            // Both branches set a color because a recycled row keeps the color of the item it last
            // showed. State "0" shows red, and any other state shows black.
            if (list.get(position).getState().equals("0")) {
                dataViewHolder.time.setTextColor(Color.RED);
                dataViewHolder.title.setTextColor(Color.RED);
            } else {
                dataViewHolder.time.setTextColor(Color.BLACK);
                dataViewHolder.title.setTextColor(Color.BLACK);
            }


            dataViewHolder.time.setText(list.get(position).getInsertTime());
            dataViewHolder.title.setText(list.get(position).getZhuTi());
            return convertView;
        }
    }

    class DataViewHolder {
        TextView time;
        TextView title;
    }

}
