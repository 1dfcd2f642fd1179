/*
 * Shows one record, identified by the launching intent's "id" extra, with a map and a photo grid.
 * onCreate builds the map and views, then runs a network check that gates two background POST
 * requests. One request fills the title, address label and HTML description, then draws the
 * record's boundary as a red closed polyline centred on its first point. The other request fills a
 * grid of images whose taps open a full-screen viewer. Zyid, polylines and the two task fields are
 * shared between these steps, and onDestroy cancels both tasks.
 */
package com.example.xiangjiaofuwu.myzhongzhiyuan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.example.base.BaseActivity;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.xiangjiaofuwu.jiaoliu.activity.SpaceImageDetailActivitytwo;
import com.example.xiangjiaofuwu.jiaoliu.entity.ManorImg;
import com.example.xiangjiaofuwu.myzhongzhiyuan.entity.ManorInfo;
import com.example.xiangjiaofuwu.myzhongzhiyuan.service.Furit_Img_Service;
import com.example.xiangjiaofuwu.myzhongzhiyuan.utils.Furit_GridView;
import com.example.xiangjiaofuwu.myzhongzhiyuan.utils.SquareCenterImageView;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Xiangxi_MainActivity extends BaseActivity {
    /**
     * Cancelled in onDestroy only while its status is not FINISHED.
     */
    AsyncTask<String, Long, String> task;
    private AsyncTask<String, Long, String> imgTask;
    private List<ManorImg> bitmapImgs;
    private ImagesInnerGridViewAdapter adapter2;

    /**
     * Read from the intent in onCreate and sent as the "id" form field by both requests.
     */
    private String Zyid;
    /**
     * laty is used as the longitude and latx as the latitude in initMyLocation; both are set to 0
     * when the record request fails.
     */
    private float laty;
    private float latx;
    /**
     * Filled only in the record task's onPostExecute from each entry's "lat" and "lon" values, and
     * later handed to PolylineOptions in initGuoyuanBaidu.
     */
    private List<LatLng> polylines = new ArrayList<LatLng>();
    //定义MapView，用于显示地图
    MapView mMapView = null;
    public BaiduMap mBaiduMap = null;
    private TextView xiangxi_BT;
    private TextView xiangxi_DZ;
    private TextView xiangxi_guoyuanjieShao;
    private TextView xiangxi_jieshaoneirong;
    private Furit_GridView photos;
    private MapStatus mMapStatus;
    OverlayOptions polylineOptions;
    private ScrollView xiangxi_ScrollView02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注意，这句话必须先执行，然后才是setContentView()
        SDKInitializer.initialize(getApplicationContext());//初始化操作
        setContentView(R.layout.activity_xiangxi__main);
        // setView calls initMyLocation, so the location marker is placed using latx and laty as
        // they stand now, before any response has arrived.
        setView();
        // The launching intent is expected to carry extras containing an "id" string.
        Zyid = getIntent().getExtras().getString("id");
        //网络检测是否连接异常
        wangluowenti();

    }


    /**
     * 用于网络检查使用
     */
    public void wangluowenti() {

        NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(Xiangxi_MainActivity.this);
        // A non-null result is taken to mean a network is available; on null only the toast is
        // shown and no request is made.
        String ff = ww.isOpenNetWork();
        if (ff != null) {
            // Both requests are started here, and each one shows the loading HUD and dismisses it
            // in its own onPostExecute.
            testAsync();
            findLISHI();
        } else {
            wangluo();
        }


    }

    /**
     * 用于显示网络异常信息
     */
    public void wangluo() {

        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(getApplicationContext(), "网络出现异常，请及时检查", 0).show();

    }

    //定位功能：初始化设定
    private void initMyLocation() {
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 构建定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(100)//定位精度范围
                // 设置定位数据的方向信息。
                .direction(90)
                .latitude(latx)
                .longitude(laty).build();
        // The camera zooms to four levels below the map's maximum, so a maximum of 21 gives zoom
        // 17.
        float maxZoom = mBaiduMap.getMaxZoomLevel();
        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);
        mBaiduMap.setMyLocationEnabled(true);
        LatLng ll = new LatLng(latx,
                laty);
        MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLngZoom(ll, maxZoom - 4);
        mBaiduMap.animateMapStatus(u2);

    }


    public void setView() {

        xiangxi_ScrollView02 = (ScrollView) findViewById(R.id.xiangxi_ScrollView02);
        xiangxi_DZ = (TextView) findViewById(R.id.xiangxi_DZ);
        xiangxi_guoyuanjieShao = (TextView) findViewById(R.id.xiangxi_guoyuanjieShao);
        xiangxi_BT = (TextView) findViewById(R.id.xiangxi_BT);
        xiangxi_jieshaoneirong = (TextView) findViewById(R.id.xiangxi_jieshaoneirong);
        photos = (Furit_GridView) findViewById(R.id.xiangxi_meijingtupian);
        //获取地图控件引用
        mMapView = (MapView) findViewById(R.id.bmapView);
        // mBaiduMap must be assigned before initMyLocation and the traffic call below, because
        // both use it.
        mBaiduMap = mMapView.getMap();

        //定位功能：初始化设定
        initMyLocation();

        //开启交通图
        mBaiduMap.setTrafficEnabled(true);

        // The first child of the MapView receives the touches, so the listener goes on that child.
        View v = mMapView.getChildAt(0);
        // While a finger is down or moving, the ScrollView is told not to intercept, so the map
        // can pan instead of the page scrolling. On ACTION_UP interception is allowed again.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /**
                 * 设置ScrollView为不拦截触摸事件
                 */
                if (event.getAction() == MotionEvent.ACTION_UP) // 松开
                {
                    xiangxi_ScrollView02
                            .requestDisallowInterceptTouchEvent(false);
                } else {
                    xiangxi_ScrollView02
                            .requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event unconsumed, so the map still handles the
                // gesture.
                return false;
            }
        });

    }

    @Override
    protected void onDestroy() {
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);

        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        mMapView = null;


        // Cancelling stops onPostExecute from running after the map view has been destroyed;
        // AsyncTask calls onCancelled instead.
        if(task!=null){
            if(task.getStatus() != AsyncTask.Status.FINISHED){
                task.cancel(true);
            }
        }

        if (imgTask != null) {
            imgTask.cancel(true);
        }

        super.onDestroy();
    }

    private void testAsync() {
        SimpleHUD.showLoadingMessage(Xiangxi_MainActivity.this, "正在加载...", true);

        task = new AsyncTask<String, Long, String>() {

            @Override
            protected String doInBackground(String... params) {
                String url = "/manor.do?findManorName";
                List<NameValuePair> params2 = new ArrayList<>();
                // The POST carries a single form field, "id", with the record id.
                params2.add(new BasicNameValuePair("id", Zyid));
                String result = MyNetClient.getInstance().doPost(url, params2);

                return result;
            }

            @Override
            protected void onCancelled(String s) {
                super.onCancelled(s);
            }

            @Override
            protected void onProgressUpdate(Long... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            @Override
            protected void onPostExecute(String s) {

                SimpleHUD.dismiss();
                // A response is rejected when it is null or the literal text "null".
                if (!"null".equals(s) && s != null) {
                    String e = Furit_Img_Service.getE(s);
                    // Only a status of "1" is treated as success; any other value takes the same
                    // failure path as an empty response.
                    if (e.equals("1")) {
                        List<ManorInfo> man = Furit_Img_Service.findAllManorInfosById(Furit_Img_Service.getO(s));
                        // Only the first record is used. An empty list leaves every view unchanged
                        // and shows no message.
                        if (man.size() != 0) {
                            List<Map<String,String>> lists = new ArrayList<Map<String,String>>();
                            lists=man.get(0).getList();
                            for(int i=0;i<lists.size();i++){
                                Map<String,String > pp=lists.get(i);
                                // Float.parseFloat throws on a missing or non-numeric "lat" or
                                // "lon", so each entry needs both values.
                                polylines.add(new LatLng(Float.parseFloat(pp.get("lat")),Float.parseFloat(pp.get("lon"))));

                            }
                            // The first point is added again to close the outline. For example,
                            // points A, B, C become A, B, C, A, which is four points. Without any
                            // point, the outline and the centring are skipped.
                            if (!lists.isEmpty()) {
                                polylines.add(new LatLng(Float.parseFloat(lists.get(0).get("lat")),Float.parseFloat(lists.get(0).get("lon"))));
                                // The map is centred on the first boundary point, passed as
                                // latitude then longitude.
                                initGuoyuanBaidu(Float.parseFloat(lists.get(0).get("lat")),Float.parseFloat(lists.get(0).get("lon")));
                            }
                            xiangxi_DZ.setText("地址信息");

                            xiangxi_guoyuanjieShao.setText(man.get(0).getManorName() + "介绍:");

                            // If the content is empty or null, the name is shown as the
                            // description; otherwise the content is rendered as HTML.
                            if ("".equals(man.get(0).getContent()) || man.get(0).getContent() == null) {

                                xiangxi_jieshaoneirong.setText(man.get(0).getManorName());

                            } else
                                xiangxi_jieshaoneirong.setText(Html.fromHtml(man.get(0).getContent()));


                            xiangxi_BT.setText(man.get(0).getManorName());


                        }
                    } else {
                        // Both failure branches show the same toast and fill the fields with
                        // placeholder text.
                        Toast.makeText(getApplicationContext(), "庄园无效", 0).show();
                        //经纬度
                        latx = 0;
                        laty = 0;
                        xiangxi_DZ.setText("无信息");
                        xiangxi_jieshaoneirong.setText("无数据");
                        xiangxi_BT.setText("无数据");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "庄园无效", 0).show();
                    //经纬度
                    latx = 0;
                    laty = 0;
                    xiangxi_DZ.setText("无信息");
                    xiangxi_jieshaoneirong.setText("无数据");
                    xiangxi_BT.setText("无数据");
                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        };
        task.execute();
    }

    private void initGuoyuanBaidu(float x, float y) {
        NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(Xiangxi_MainActivity.this);
        // Connectivity is checked again here, separately from the check in wangluowenti, before
        // the map is changed.
        String ff = ww.isOpenNetWork();
        if (ff != null) {
            mBaiduMap = mMapView.getMap();
            LatLng cenpt = new LatLng(x,y);
            //定义地图状态
            mMapStatus = new MapStatus.Builder()
                    .target(cenpt)
                    .zoom(18)
                    .build();
            //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            //改变地图状态
            mBaiduMap.setMapStatus(mMapStatusUpdate);//在地图上设置该位置，
            mBaiduMap.setTrafficEnabled(true);//是实时路况图
            //设置polyline属性
            polylineOptions = new PolylineOptions()
                    .points(polylines)
                    .width(15)
                    .color(Color.RED);
            // A new overlay is added on every call, built from whatever points polylines holds at
            // that moment.
            mBaiduMap.addOverlay(polylineOptions);

        } else
            wangluo();

    }

    private void findLISHI() {

        SimpleHUD.showLoadingMessage(Xiangxi_MainActivity.this, "正在加载...",true);
        // The image request is kept in its own field so onDestroy can cancel it as well.
        imgTask = new AsyncTask<String, Long, String>() {
            @Override
            protected String doInBackground(String... params) {
                String url = "/manor.do?findManorImgByManorId";
                List<NameValuePair> params2 = new ArrayList<>();
                params2.add(new BasicNameValuePair("id", Zyid));
                String result = MyNetClient.getInstance()
                        .doPost(url, params2);
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                SimpleHUD.dismiss();
                // Only null is rejected here, not the literal "null" that the record request also
                // checks for.
                if (s != null) {
                    // The parsed list is kept in bitmapImgs, and the same list object is given to
                    // the adapter.
                    bitmapImgs = Furit_Img_Service.findAllManorImgsTT(s);
                    adapter2 = new ImagesInnerGridViewAdapter(
                            bitmapImgs);
                    photos.setAdapter(adapter2);
                } else {
                    Toast.makeText(getApplicationContext(), "没有庄园", 0).show();
                }
            }

            @Override
            protected void onCancelled() {
                super.cancel(true);
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        };
        imgTask.execute();
    }

    /**
     * Closes this screen. Its public signature taking a View is the form that Android requires for
     * a layout onClick handler.
     */
    public void xiangxi_fanhui(View view) {
        Xiangxi_MainActivity.this.finish();
    }

    @Override
    public void onClick(View v) {

    }

    // 九宫格的效果
    private class ImagesInnerGridViewAdapter extends BaseAdapter {

        /**
         * The list backs the grid and is also passed whole to the image viewer when an image is
         * tapped.
         */
        private List<ManorImg> datas;


        public ImagesInnerGridViewAdapter(List<ManorImg> datas) {
            this.datas = datas;

        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the list entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new square image view is built on every call, and convertView is not used.
            SquareCenterImageView imageView = new SquareCenterImageView(
                    Xiangxi_MainActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Glide loads the image at the entry's getAddr() value into the view in the
            // background.
            Glide.with(context).load(datas.get(position).getAddr())
                    .into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();

                    Bundle bundle = new Bundle();
                    // The cast needs datas to be an ArrayList at run time; any other List type
                    // throws ClassCastException when an image is tapped.
                    bundle.putSerializable("images",
                            (ArrayList<ManorImg>) datas);

                    intent.putExtras(bundle);
                    // The viewer receives the whole list, the tapped index and a "panduan" value
                    // of 2.
                    intent.putExtra("position", position);
                    intent.putExtra("panduan", 2);
                    intent.setClass(Xiangxi_MainActivity.this,
                            SpaceImageDetailActivitytwo.class);
                    startActivity(intent);
                    // Passing 0 for both animations switches off the activity transition.
                    Xiangxi_MainActivity.this.overridePendingTransition(0, 0);

                }
            });

            return imageView;
        }

    }
}
