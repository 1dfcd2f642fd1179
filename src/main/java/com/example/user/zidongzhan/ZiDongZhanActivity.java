/*
 * Shows the monitoring stations the logged-in user has configured, with their latest data in a
 * pull-to-refresh list. A long press on a row opens a dialog where the station's thresholds can be
 * edited or the station deleted. On resume the activity fetches the user's configuration
 * (getUserPeiZhi), builds a comma-separated station list from it, then fetches station data
 * (getAllDate) and rebuilds the adapter. Saving or deleting runs the same two-step fetch again.
 * The two responses are kept in peiZhiEntry and entry, and the dialog reads both, so it can only
 * work after both have loaded.
 */
package com.example.user.zidongzhan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.shouye.main.fragment.Shouye_Main_Fragment;
import com.example.utils.RetrofitManager;
import com.example.utils.SimpleHUD;
import com.example.xiangjiaofuwu.datadistribution.service.TobaccoNet;
import com.example.xjw.R;
import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//页面名称：自动站页面
public class ZiDongZhanActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {
    /**
     * All dialog widgets below are rebound each time initDialog inflates a new dialog layout, so
     * savePeiZhi and delPeiZhi read the most recently opened dialog.
     */
    private ImageView back;//返回按钮
    private ListView listView;//展示阈值配置的列表
    private ZiDongZhanAdapter adapter;//列表的数据适配器
    private AlertDialog.Builder builder;//弹出框
    private AlertDialog dialog;//弹出框
    private ImageView close;//弹出框关闭的按钮
    private TextView zhanDianText;//弹出框站点的文本
    private EditText zidongfengsumaxyuzhi, zidongfengsuminyuzhi;//弹出框风速上下阈值
    private EditText zidongjiangshuimaxyuzhi, zidongjiangshuiminyuzhi;//弹出框降水量上下阈值
    private EditText zidongshidumaxyuzhi, zidongshiduminyuzhi;//弹出框湿度上下阈值
    private EditText zidongwendumaxyuzhi, zidongwenduminyuzhi;//弹出框温度上下阈值
    private TextView zidongfengsustate, zidongjiangshuistate, zidongshidustate, zidongwendustate;//风速，降水量，湿度，温度的状态
    private TextView newzhandian;//单击增加一个站点的文本
    private TextView noDate;//还没有站点的时候显示，并跳转到新增页面
    private SwipyRefreshLayout swipeRefreshLayout;//刷新组件
    private AllDateEntry entry;//获取的所有数据信息

    /**
     * Rebuilt from scratch on each configuration load; holds the second space-separated token of
     * each non-placeholder site.
     */
    private String userChoiceSite = "";//用户配置的站点，逗号分隔
    private String noDateZhanDian;
    private String userId;//用户id
    private GetUserPeiZhiEntry peiZhiEntry;//获取用户配置数据
    private UserPeiZhiEntry userPeiZhiEntry;//配置阈值后，配置的阈值信息
    /**
     * Set to 1 only by a top pull in onRefresh and reset to 0 by save and delete, so callbacks
     * stop the refresh spinner only after a user-started pull.
     */
    private int flag = 0;//标记是否是下拉刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // userId is read here in onCreate, before onResume starts the first configuration query
        // that sends it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_dong_zhan);
        Intent intent= new Intent(this, ZiDongZhanService.class);//启动自动站服务
        startService(intent);
        init();//控件的初始化
        addSwipeRefreshLayout();//控件的下拉加载
        getinfomation();//读取用户的id
    }

    //读取用户的id
    private void getinfomation() {
        // An empty string comes back when no user id was stored, and that empty id is then sent to
        // the server.
        SharedPreferences setting = getApplicationContext().getSharedPreferences("login_usernames", 0);
        userId = setting.getString("userinfoId", "");
    }

    //init 控件的初始化
    public void init() {
        back = (ImageView) findViewById(R.id.zidong_back);
        back.setOnClickListener(this);
        noDate = (TextView) findViewById(R.id.nodate);
        noDate.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.zidongzhanlist);
        newzhandian = (TextView) findViewById(R.id.newzhandian);
        newzhandian.setOnClickListener(this);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks the adapter's item up in the full peiZhiEntry list, so initDialog gets an
                // index into that list. The adapter was built from a list with placeholder sites
                // removed, so its row position can differ from the index; the placeholder rows
                // were skipped.
                initDialog(peiZhiEntry.getO().indexOf(adapter.getItem(position)));
                return false;
            }
        });//站点列表长按事件，长按弹出该站点阈值配置信息
    }

    //onClick 页面的所有点击事件
    @Override
    public void onClick(View v) {
        // The back button and both add-station texts share this handler; the two add paths open
        // the same configuration page.
        switch (v.getId()) {
            case R.id.zidong_back://返回按钮
                finish();
                break;
            case R.id.newzhandian://单击新增一个站点
                Intent intent2 = new Intent(this, NewPeiZhiActivity.class);
                startActivity(intent2);
                break;
            case R.id.nodate://跳转添加站点页面
                Intent intent = new Intent(this, NewPeiZhiActivity.class);
                startActivity(intent);
                break;
        }
    }

    //getAllDate 获取该用户配置的站点的数据信息
    public void getAllDate() {
        // Called only from getUserPeiZhi after a successful configuration load, so peiZhiEntry and
        // userChoiceSite are already set. The loading HUD shown there is dismissed in both
        // callbacks here.
        TobaccoNet tobaccoNet = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
        Call<String> zidongzhanDate = tobaccoNet.getZiDongZhanDate(userChoiceSite);
        zidongzhanDate.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
                // A null or empty body leaves the old entry and adapter in place. Only the spinner
                // is stopped.
                if (null != response.body() && !"".equals(response.body())) {
                    if (entry != null) {
                        entry = null;
                    }
                    entry = new Gson().fromJson(response.body(), AllDateEntry.class);
                    // Only a response code of 1 rebuilds the list; any other code keeps the
                    // previously shown rows.
                    if (entry.getE() == 1) {
                        // Applies the same placeholder filter as getUserPeiZhi, so the adapter
                        // gets the configured stations without unselected slots.
                        List<GetUserPeiZhiEntry.OBean> data = new ArrayList<>();
                        for (int i = 0; i < peiZhiEntry.getO().size(); i++) {
                            if (!peiZhiEntry.getO().get(i).getSite().equals("点击选择站点")) {
                                data.add(peiZhiEntry.getO().get(i));
                            }
                        }
                        adapter = new ZiDongZhanAdapter(ZiDongZhanActivity.this, entry.getO(), data);
                        listView.setAdapter(adapter);
                    }
                }
                // The spinner is stopped even when the body was empty or the code was not 1, so a
                // top pull never leaves it spinning.
                if (flag == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
                Toast.makeText(ZiDongZhanActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
                if (flag == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The station name comes from a static field on the home fragment. When it is missing or
        // still the placeholder text, the empty-state text is shown and nothing is fetched.
        // Otherwise, each return to this screen reloads the configuration and data.
        if (Shouye_Main_Fragment.ziDongZhanDianName == null || "点击选择站点".equals(Shouye_Main_Fragment.ziDongZhanDianName)) {
            noDate.setVisibility(View.VISIBLE);
        } else {
            noDate.setVisibility(View.GONE);
            getUserPeiZhi();
        }
    }

    //getUserPeiZhi 查询用户配置的站点
    public void getUserPeiZhi() {
        // Shows the HUD here; it is dismissed either in this method's failure branches or, on
        // success, by getAllDate's callbacks.
        SimpleHUD.showLoadingMessage(this, "正在查询", true);
        TobaccoNet tobaccoNet = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
        Call<String> modifyOrSaveThreshold = tobaccoNet.getUserPeiZhi(userId);
        modifyOrSaveThreshold.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (null != response.body() && !"".equals(response.body())) {
                    if (peiZhiEntry != null) {
                        peiZhiEntry = null;
                    }
                    peiZhiEntry = new Gson().fromJson(response.body(), GetUserPeiZhiEntry.class);
                    // A code other than 1 ends the chain here: the HUD is dismissed and getAllDate
                    // is not called, so the list keeps its old contents.
                    if (peiZhiEntry.getE() == 1) {
                        newzhandian.setVisibility(View.VISIBLE);
                        // Cleared before the loop so stations from an earlier load are not
                        // repeated.
                        userChoiceSite = "";//清空所有站点
                        // Example: sites "A 101", placeholder, "B 202" give "101,202". The first
                        // token is dropped, and a comma goes before every station except the
                        // first.
                        for (int i = 0; i < peiZhiEntry.getO().size(); i++) {
                            if (!peiZhiEntry.getO().get(i).getSite().equals("点击选择站点")) {
                                if ("".equals(userChoiceSite)) {
                                    userChoiceSite = userChoiceSite + peiZhiEntry.getO().get(i).getSite().split("\\ ")[1];
                                } else {
                                    userChoiceSite = userChoiceSite + "," + peiZhiEntry.getO().get(i).getSite().split("\\ ")[1];
                                }
                            }
                        }
                        // Chained only after userChoiceSite is complete, so the data query uses
                        // this load's stations.
                        getAllDate();//根据站点获取数据信息
                    } else {
                        SimpleHUD.dismiss();
                        SimpleHUD.context = null;
                        if (flag == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                } else {
                    SimpleHUD.dismiss();
                    SimpleHUD.context = null;
                    if (flag == 1) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
                Toast.makeText(ZiDongZhanActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
                if (flag == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    //initDialog 根据站点，显示该站点配置的阈值，并可以修改
    public void initDialog(final int position) {
        // Each long press builds a fresh builder, layout and dialog, so the widget fields always
        // refer to this dialog.
        builder = new AlertDialog.Builder(this);
        final View dialoglayout = LayoutInflater.from(this).inflate(R.layout.zhandiandialoglayout, null);
        builder.setView(dialoglayout);
        zidongwendumaxyuzhi = (EditText) dialoglayout.findViewById(R.id.zidongwendumaxyuzhi);
        zidongwenduminyuzhi = (EditText) dialoglayout.findViewById(R.id.zidongwenduminyuzhi);
        zidongshidumaxyuzhi = (EditText) dialoglayout.findViewById(R.id.zidongshidumaxyuzhi);
        zidongshiduminyuzhi = (EditText) dialoglayout.findViewById(R.id.zidongshiduminyuzhi);
        zidongjiangshuimaxyuzhi = (EditText) dialoglayout.findViewById(R.id.zidongjiangshuimaxyuzhi);
        zidongjiangshuiminyuzhi = (EditText) dialoglayout.findViewById(R.id.zidongjiangshuiminyuzhi);
        zidongfengsumaxyuzhi = (EditText) dialoglayout.findViewById(R.id.zidongfengsumaxyuzhi);
        zidongfengsuminyuzhi = (EditText) dialoglayout.findViewById(R.id.zidongfengsuminyuzhi);
        zhanDianText = (TextView) dialoglayout.findViewById(R.id.zidong_zhandian);
        zidongwendustate = (TextView) dialoglayout.findViewById(R.id.zidongwendustate);
        zidongshidustate = (TextView) dialoglayout.findViewById(R.id.zidongshidustate);
        zidongjiangshuistate = (TextView) dialoglayout.findViewById(R.id.zidongjiangshuistate);
        zidongfengsustate = (TextView) dialoglayout.findViewById(R.id.zidongfengsustate);
        // Each threshold string is split on commas. Index 0 is shown as the maximum and index 1 as
        // the minimum, the same "max,min" order savePeiZhi joins them in.
        String[] sdVTp = peiZhiEntry.getO().get(position).getSdVTP().split(",");
        String[] wdVTp = peiZhiEntry.getO().get(position).getWdVTP().split(",");
        String[] fsVTp = peiZhiEntry.getO().get(position).getFsVTP().split(",");
        String[] ylVTp = peiZhiEntry.getO().get(position).getYlVTP().split(",");
        // Finds the data row whose site equals the configured site's second token, the same token
        // used to build userChoiceSite. Only the first match is used because of the break. With no
        // match the eight fields stay empty and only the title below is set.
        for (int i=0;i<entry.getO().size();i++) {
            if (peiZhiEntry.getO().get(position).getSite().split(" ")[1].equals(entry.getO().get(i).getSite())) {
                // For each of the four measures: if the station has a non-empty value, its
                // thresholds become editable. Otherwise the state text and both fields show a dash
                // and the fields are disabled.
                if (entry.getO().get(i).getFs() != null && !"".equals(entry.getO().get(i).getFs())) {
                    zidongfengsustate.setText("有数据");
                    zidongfengsumaxyuzhi.setText(fsVTp[0]);
                    zidongfengsuminyuzhi.setText(fsVTp[1]);
                } else {
                    zidongfengsustate.setText("——");
                    zidongfengsumaxyuzhi.setText("——");
                    zidongfengsuminyuzhi.setText("——");
                    zidongfengsumaxyuzhi.setEnabled(false);
                    zidongfengsuminyuzhi.setEnabled(false);
                }
                if (entry.getO().get(i).getWd() != null && !"".equals(entry.getO().get(i).getWd())) {
                    zidongwendustate.setText("有数据");
                    zidongwendumaxyuzhi.setText(wdVTp[0]);
                    zidongwenduminyuzhi.setText(wdVTp[1]);
                } else {
                    zidongwendustate.setText("——");
                    zidongwendumaxyuzhi.setText("——");
                    zidongwenduminyuzhi.setText("——");
                    zidongwendumaxyuzhi.setEnabled(false);
                    zidongwenduminyuzhi.setEnabled(false);
                }
                if (entry.getO().get(i).getSd() != null && !"".equals(entry.getO().get(i).getSd())) {
                    zidongshidustate.setText("有数据");
                    zidongshidumaxyuzhi.setText(sdVTp[0]);
                    zidongshiduminyuzhi.setText(sdVTp[1]);
                } else {
                    zidongshidustate.setText("——");
                    zidongshidumaxyuzhi.setText("——");
                    zidongshiduminyuzhi.setText("——");
                    zidongshidumaxyuzhi.setEnabled(false);
                    zidongshiduminyuzhi.setEnabled(false);
                }
                if (entry.getO().get(i).getYl() != null && !"".equals(entry.getO().get(i).getYl())) {
                    zidongjiangshuistate.setText("有数据");
                    zidongjiangshuimaxyuzhi.setText(ylVTp[0]);
                    zidongjiangshuiminyuzhi.setText(ylVTp[1]);
                } else {
                    zidongjiangshuistate.setText("——");
                    zidongjiangshuimaxyuzhi.setText("——");
                    zidongjiangshuiminyuzhi.setText("——");
                    zidongjiangshuimaxyuzhi.setEnabled(false);
                    zidongjiangshuiminyuzhi.setEnabled(false);
                }
                break;
            }
        }
        // The full configured site string, not just its second token, becomes the title.
        // savePeiZhi and delPeiZhi send this text as the site.
        zhanDianText.setText(peiZhiEntry.getO().get(position).getSite());
        builder.setPositiveButton("修改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Save reads the edited fields from the dialog widgets rather than from
                // peiZhiEntry.
                savePeiZhi();
            }
        });
        builder.setNegativeButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                delPeiZhi();
            }
        });
        // The custom title holds the close icon. The dialog field is assigned by create below
        // before the icon can be tapped, so its dismiss call has a dialog to act on.
        View toplyout = LayoutInflater.from(this).inflate(R.layout.dialogtoplayout, null);
        close = (ImageView) toplyout.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        builder.setCustomTitle(toplyout);
        dialog = builder.create();
        dialog.show();
    }

    //savePeiZhi 修改或新增用户阈值
    public void savePeiZhi() {
        TobaccoNet tobaccoNet = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
        String wdmaxyuzhi = zidongwendumaxyuzhi.getText().toString().trim();
        String wdminyuzhi = zidongwenduminyuzhi.getText().toString().trim();
        String wdyuzhi = wdmaxyuzhi + "," + wdminyuzhi;
        String sdmaxyuzhi = zidongshidumaxyuzhi.getText().toString().trim();
        String sdminyuzhi = zidongshiduminyuzhi.getText().toString().trim();
        String sdyuzhi = sdmaxyuzhi + "," + sdminyuzhi;
        String ylmaxyuzhi = zidongjiangshuimaxyuzhi.getText().toString().trim();
        String ylminyuzhi = zidongjiangshuiminyuzhi.getText().toString().trim();
        String ylyuzhi = ylmaxyuzhi + "," + ylminyuzhi;
        String fsmaxyuzhi = zidongfengsumaxyuzhi.getText().toString().trim();
        String fsminyuzhi = zidongfengsuminyuzhi.getText().toString().trim();
        String fsyuzhi = fsmaxyuzhi + "," + fsminyuzhi;
        // Checks run in order: the site title first, then all eight threshold fields. Any empty
        // value shows a toast and sends nothing.
        if ("".equals(zhanDianText.getText().toString())) {
            Toast.makeText(ZiDongZhanActivity.this, "您还没有选择站点", Toast.LENGTH_SHORT).show();
        } else if ("".equals(wdmaxyuzhi) || "".equals(wdminyuzhi) || "".equals(sdmaxyuzhi) || "".equals(sdminyuzhi)
                || "".equals(ylmaxyuzhi) || "".equals(ylminyuzhi) || "".equals(fsmaxyuzhi) || "".equals(fsminyuzhi)) {
            Toast.makeText(ZiDongZhanActivity.this, "您还有阈值没有填写", Toast.LENGTH_SHORT).show();
        } else {
            SimpleHUD.showLoadingMessage(this, "正在保存", true);
            // Thresholds are passed in the order temperature, wind speed, precipitation, humidity,
            // which differs from the order the strings are built in.
            Call<String> modifyOrSaveThreshold = tobaccoNet.savePeiZhi(userId, zhanDianText.getText().toString(), wdyuzhi, fsyuzhi, ylyuzhi, sdyuzhi);
            modifyOrSaveThreshold.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    SimpleHUD.dismiss();
                    SimpleHUD.context = null;
                    if (null != response.body() && !"".equals(response.body())) {
                        userPeiZhiEntry = new Gson().fromJson(response.body(), UserPeiZhiEntry.class);
                        // A response code of 1 means success, and any other code is reported as
                        // failure.
                        if (userPeiZhiEntry.getE() == 1) {
                            Toast.makeText(ZiDongZhanActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ZiDongZhanActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ZiDongZhanActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    }
                    // Whether or not the save succeeded, flag is cleared and the configuration and
                    // data are reloaded so the list shows server state. A network failure skips
                    // the reload.
                    flag = 0;
                    getUserPeiZhi();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    SimpleHUD.dismiss();
                    SimpleHUD.context = null;
                    Toast.makeText(ZiDongZhanActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    //delPeiZhi 删除用户配置
    public void delPeiZhi() {
        // Deletes the configuration for the site shown in the dialog title, using the same user id
        // as the queries.
        SimpleHUD.showLoadingMessage(this, "正在删除", true);
        TobaccoNet tobaccoNet = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
        Call<String> modifyOrSaveThreshold = tobaccoNet.delUserPeiZhi(userId, zhanDianText.getText().toString());
        modifyOrSaveThreshold.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
                if (null != response.body() && !"".equals(response.body())) {
                    // Success is recognized only when the body is the literal text true; any other
                    // non-empty body is a failure. An empty or null body shows no toast but still
                    // reloads.
                    if (response.body().equals("true")) {
                        Toast.makeText(ZiDongZhanActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ZiDongZhanActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                }
                // Reloads after any server reply so a deleted station drops out of the list;
                // onFailure does not reload.
                flag = 0;
                getUserPeiZhi();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
                Toast.makeText(ZiDongZhanActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Must run before any callback touches swipeRefreshLayout; onCreate calls it before onResume
     * can start a query.
     */
    private void addSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        //设置触发刷新的距离
        swipeRefreshLayout.setDistanceToTriggerSync(100);
        // 顶部和底部都可触发
        swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        // 设置圆圈颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_green_light));
        // Both edges can start a pull, but onRefresh only acts on the top one.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull marks the load as user-started and reruns the whole configuration and data
        // chain. A bottom pull has nothing to load, so its spinner is stopped at once.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            flag = 1;
            getUserPeiZhi();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
