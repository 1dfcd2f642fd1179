/*
 * Shows service statistics for the current user as a pie chart plus a list of products with
 * counts. onCreate runs init, which binds the chart and list and attaches an adapter over an empty
 * list. fuwuTask then posts the user id to the server in the background. When the reply's status
 * is "1", addOnClick parses it into products, draws each product's percentage as a pie slice and
 * appends one row per product to data. A fresh adapter is then set so the list shows those rows,
 * and tapping a row opens that product's detail screen.
 */
package com.example.xiangjiaofuwu.tongji.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.chanping.activity.Serviceproducts_ProductsindetailActivity;
import com.example.utils.KApplication;
import com.example.utils.MyNetClient;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.utils.refreshlistview.listview.ListViewForScrollView;
import com.example.xiangjiaofuwu.tongji.entity.Leader_serviceproduct;
import com.example.xiangjiaofuwu.tongji.service.Leader_serviceproductService;
import com.example.xjw.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 服务统计界面
 */
public class ServiceActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    private ListViewForScrollView listproduct;
    private List<Leader_serviceproduct> data;
    /**
     * Row icons are taken by position: product i gets imgs[i], so the nine entries cover at most
     * nine products; the last two share one drawable.
     */
    private int[] imgs={
                R.drawable.leader_color1,R.drawable.leader_color2,R.drawable.leader_color3,R.drawable.leader_color4
                ,R.drawable.leader_color5,R.drawable.leader_color6,R.drawable.leader_color7,R.drawable.leader_color8,R.drawable.leader_color8
             };
    private ServiceAdapter adapter;
    private PieChart mChart;
    /**
     * productcount and productper run parallel to the parsed product list: index i holds the count
     * shown in row i and the percentage used for slice i.
     */
    private int[] productcount;
    private int[] productper;
    /**
     * Appended to by getPieData, so addOnClick must create it first.
     */
    private ArrayList<Entry> yValues;
    /**
     * Kept so onDestroy can cancel the request while it is still running.
     */
    AsyncTask<String, Long, String> task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        init();
        fuwuTask();
    }

    private void fuwuTask(){
        // Without a connection only an error is shown and no loading dialog is opened.
        if (!Utils.isOnline(this)) {
            Utils.showOnlinError(this);
        } else {
            SimpleHUD.showLoadingMessage(this, "正在加载...", true);
            ((KApplication) getApplication()).getinfomation();
            task=new AsyncTask<String, Long, String>() {
                @Override
                protected String doInBackground(String... pp) {
                    String result = "";
                    String url = "/LeaderUserAction.do?getDrawDataChanPinNew";
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("rid",KApplication.BaseuserId));
                    result = MyNetClient.getInstance().doPost(url, params);
                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    // Only a non-empty reply is examined, and getE must return "1" for the chart
                    // and list to be built; any other value shows the offline error.
                    if (Utils.Nonull(result)) {
                        if(Leader_serviceproductService.getE(result).equals("1")){
                            addOnClick(result);
                            // A new adapter is attached after addOnClick has filled data, so the
                            // list rebuilds from the new rows.
                            adapter=new ServiceAdapter();
                            listproduct.setAdapter(adapter);}else{
                            Utils.showOnlinError(ServiceActivity.this);
                        }
                        SimpleHUD.dismiss();
                    }
                    SimpleHUD.dismiss();
                }
            };
            task.execute();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling an unfinished task makes AsyncTask skip onPostExecute, so the views are not
        // touched after the activity is gone.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
            }
    }

    private void addOnClick(String result){
        mChart=(PieChart)findViewById(R.id.leader_service_piechart);
        // The literal text "null" is treated like a missing reply.
        if(result!=null&&!"null".equals(result)) {
            List<Leader_serviceproduct> products = Leader_serviceproductService.getInstance().switchproduct(result);
            String[] product = new String[products.size()];
            productcount = new int[products.size()];
            productper = new int[products.size()];
            for (int i = 0; i < products.size(); i++) {
                product[i] = products.get(i).getProduct();
                productcount[i] = products.get(i).getCount();
                productper[i]=products.get(i).getPer();
            }
            yValues = new ArrayList<Entry>();
            // Builds one slice per product from productper; yValues is freshly created just above
            // because getPieData appends to it.
            PieData mPieData = getPieData(products.size(), 500);
            showChart(mChart, mPieData);
            // Rows are appended, not replaced, so data grows by one row per product each time this
            // runs.
            for (int i = 0; i < products.size(); i++) {
                Leader_serviceproduct lsp = new Leader_serviceproduct();
                lsp.setProduct(product[i]);
                lsp.setCount(productcount[i]);
                lsp.setImg(imgs[i]);
                lsp.setId(products.get(i).getId());
                data.add(lsp);
            }
        }
    }

    private void init(){
        mChart=(PieChart)findViewById(R.id.leader_service_piechart);
        listproduct=(ListViewForScrollView)findViewById(R.id.leader_service);
        adapter=new ServiceAdapter();
        data=new ArrayList<>();
        listproduct.setAdapter(adapter);
        listproduct.setOnItemClickListener(this);
    }
    /**
     * ListView列表适配器
     */
    class ServiceAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // Returns 0 while data is still null, which can happen because init attaches the
            // adapter before creating the list.
            return data==null?0:data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled row view when the list passes one, inflating a new row only when
            // view is null.
            if(view==null){
                view=getLayoutInflater().inflate(R.layout.listview_leader_service_cell,null);
            }
            Leader_serviceproduct ls=data.get(i);
            TextView title=(TextView)view.findViewById(R.id.leader_service_cell_title);
            ImageView img=(ImageView)view.findViewById(R.id.leader_service_cell_img);
            TextView count=(TextView)view.findViewById(R.id.leader_service_cell_count);
            title.setText(ls.getProduct());
            title.setTextColor(Color.BLACK);
            img.setImageResource(ls.getImg());
            // Appends 条 to the count, so a count of 12 shows as 12条.
            count.setText(ls.getCount()+"条");
            count.setTextColor(Color.BLACK);
            return view;
        }
    }
    private PieData getPieData(int count, float range) {

        int[] colors=new int[count];
        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            xValues.add("%");
            // Since i is always below count, i % count equals i, so colours go by position;
            // positions 7 and 8 share one colour and positions past 8 keep the array default 0.
            switch (i % count){
                case 0:
                    colors[i]= Color.rgb(254,225,133);
                    break;
                case 1:
                    colors[i]=Color.rgb(252,167,198);
                    break;
                case 2:
                    colors[i]=Color.rgb(157,229,243);
                    break;
                case 3:
                    colors[i]=Color.rgb(139,201,159);
                    break;
                case 4:
                    colors[i]=Color.rgb(251,107,103);
                    break;
                case 5:
                    colors[i]=Color.rgb(0,107,103);
                    break;
                case 6:
                    colors[i]=Color.rgb(251,0,103);
                    break;
                case 7:
                    colors[i]=Color.rgb(251,107,0);
                    break;
                case 8:
                    colors[i]=Color.rgb(251,107,0);
                    break;
                default:
                    break;
            }
        }
        for (int i = 0; i < count; i++) {
            // Slice values are the raw percentages; with setUsePercentValues the chart shows each
            // slice as its share of the total, so values 30 and 10 render as 75% and 25%.
            float value =(float)(productper[i]);
            yValues.add(new Entry(value, i));
        }
        // y轴的数据集合
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setColors(colors);
        // 选中态多出的长度
        float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(px);
        // 最终的封装数据
        PieData pieData = new PieData(xValues, pieDataSet);
        return pieData;
    }

    private void showChart(PieChart pieChart, PieData pieData) {
        // A transparent hole of radius 60 inside a translucent ring of radius 64 turns the pie
        // into a ring; both radii are percentages of the chart's radius.
        pieChart.setHoleColorTransparent(true);
        pieChart.setHoleRadius(60f);  //半径
        pieChart.setDescription("");    // 数据描述
        pieChart.setTransparentCircleRadius(64f); // 半透明圈
        pieChart.setDrawCenterText(true);  //饼状图中间可以添加文字
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(90); // 初始旋转角度
        pieChart.setRotationEnabled(true); // 可以手动旋转
        pieChart.setUsePercentValues(true);
        pieChart.setData(pieData);
        // 设置比例图
        Legend mLegend = pieChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT); //最左边显示
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);
        mLegend.setEnabled(false);
        pieChart.animateXY(1000, 1000);  //设置动画
    }
    public void fuwuonClick(View v){
        finish();
    }
    @Override
    public void onClick(View view) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Opens the product detail screen for the tapped row, passing its id as a string together
        // with the flag "0".
        Serviceproducts_ProductsindetailActivity.
                StartServiceActivity(this, data.get(i).getId().toString(),
                        "0");
    }
}
