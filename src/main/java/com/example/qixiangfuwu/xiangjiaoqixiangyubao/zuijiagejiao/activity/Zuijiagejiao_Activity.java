/*
 * Shows, on a satellite Baidu map, which stations of a saved district have a 最佳排胶 window, with a
 * side list, a detail panel and filters for stations with and without a window. Startup reads the
 * saved "name-type" district and posts it to fetch stations and their coordinates. The site codes
 * are then joined with "-" and posted to fetch each station's hourly readings. Each station's
 * readings go through viewId, which returns the text shown for that station and also adds its
 * green or red marker. The coordinate and name maps, the three result lists and the static filter
 * mode are shared by the list, marker, search and zoom handlers.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.zuijiagejiao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.example.base.BaseActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.gejiaozhishu.activity.AlertDialog_Gejiao;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zuijiagejiao.entity.ZuijiaPaiJiao;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zuijiagejiao.entity.ZuijiaPaiJiaoAllReturn;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zuijiagejiao.entity.ZuijiaPaijiaoCityAndCompanyValue;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zuijiagejiao.service.XiangjiaoQixiang_Service;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 最佳排胶
 */
public class Zuijiagejiao_Activity extends BaseActivity{

    /**
     * Map controller taken from mapBaiduMap in init; every overlay, marker and camera move in this
     * class goes through it.
     */
    private BaiduMap mBaiduMap;
    private MapView mapBaiduMap;//地图控件
    private MapStatus mMapStatus;
    private OverlayOptions polygonOption;//绘制行政区的覆盖物选项
    /**
     * Holds only the outline added by the district search listener, so the next search result can
     * remove the previous outline. The outline redrawn on zoom-out is not stored here.
     */
    private Overlay overlay;
    /**
     * Each request overwrites this field, so it refers only to the most recently started request.
     */
    AsyncTask<String,Long,String> task;//异步网络连接
    /**
     * Overwritten by every marker added, so it holds the last marker only.
     */
    private Marker marker;
    /**
     * Retry counters for the station request and the readings request. Each is reset to 0 on a
     * successful response.
     */
    private int AgainQueryNum=0;
    private int AgainQueryNumZhandian=0;
    List<ZuijiaPaiJiao> paiJiaos;
    /**
     * Per-station results, null until the first readings response whose getE value is "1". viewId
     * replaces each element's content with the text it returns.
     */
    private List<ZuijiaPaiJiaoAllReturn> allReturns;
    private List<ZuijiaPaijiaoCityAndCompanyValue> andCompanyValues = new ArrayList<>();
    /**
     * Built by prefixing each site with "-". For example, sites A and B give "-A-B", and the
     * leading dash is cut before sending.
     */
    private String cityPingjie;//站点拼接

    /**
     * Saved "name-type" string. The part before "-" is the district name, and the part after it is
     * used as the station request's parameter key.
     */
    private String zhandian;//省，显示


    private TextView tv_city;//右边，城市名字
    private TextView tv_duiyingtianqi;//右边，城市名字对应的天气状况

    private RelativeLayout paijiao_button;//弹出右边框
    private ListView city_list;//左侧列表

    private TextView gejiao_gengduo;//更多

    String[] cityvalues;


    //地图移动后显示的地图改变监听
    private BaiduMap.OnMapStatusChangeListener changeListener =new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }
        @Override
        public void onMapStatusChangeFinish(MapStatus ms) {
            // addText's TextIsExist guard keeps every pan at zoom 12 or above from adding a second
            // set of labels.
            if(ms.zoom>=12){
                addText();
            }else if(ms.zoom<12){
                if(TextIsExist) {
                    // clear() removes every overlay, including markers and name labels, so the
                    // outline, the district label and the markers all have to be drawn again
                    // below.
                    mBaiduMap.clear();

                    if(polylines!=null) {
                        //绘制行政区域边界多边形
                        polygonOption = new PolygonOptions().points(polylines.get(0)).stroke(new Stroke(5, 0xAA00FF00))
                                .fillColor(getResources().getColor(R.color.gray));
                        mBaiduMap.addOverlay(polygonOption);

                        //绘制站点名称文字
                        LatLng mLatLng = new LatLng(((LatLng) polylines.get(0).get(0)).latitude, ((LatLng) polylines.get(0).get(0)).longitude);
                        // The district label sits at the first vertex of the first outline ring,
                        // rotated by -30.
                        OverlayOptions ooText = new TextOptions().bgColor(0xAAFFFF00).fontSize(34).fontColor(0xFFFF00FF)
                                .text(zhandian).rotate(-30).position(mLatLng);
                        mBaiduMap.addOverlay(ooText);
                    }

                    if (allReturns != null) {
                        // Only the list for the current filter mode is redrawn. For example, after
                        // the 异常 button DateStite is YICHANG, so only yichaoData markers come
                        // back.
                        List<ZuijiaPaiJiaoAllReturn> shown = DateStite == ZHENGCHANG ? zhengchaoData : (DateStite == YICHANG ? yichaoData : allReturns);
                        for (int i = 0; i < shown.size(); i++) {
                            // viewId adds the station's marker as a side effect, and its returned
                            // text is stored on the result again.
                            shown.get(i).setContent(viewId(shown.get(i)));
                        }
                    }
                    // Reset so that the next zoom-in to 12 adds the names again.
                    TextIsExist=false;
                }
            }
        }
        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }
    };
    /**
     * True while station-name labels are on the map. addText sets it, and it is cleared whenever
     * the map is cleared.
     */
    private boolean TextIsExist = false;

    //拿到回馈的行政区域
    private List<List<LatLng>> polylines;
    private DistrictSearch mDistrictSearch;//行政检索的
    /**
     * Draws the district outline, moves the camera to it and labels it with the returned city
     * name.
     */
    OnGetDistricSearchResultListener districSearchResultListener=new OnGetDistricSearchResultListener() {
        @Override
        public void onGetDistrictResult(DistrictResult districtResult) {
            // Results with city code 0 are ignored.
            if (districtResult.getCityCode() != 0) {
                //获取行政区域地定位坐标
                polylines = districtResult.getPolylines();

                //没有polylines时重新检索
                if (polylines == null||polylines.get(0).size()<1) {
                    // When there is no outline, or the first ring is empty, the same district is
                    // searched again, which calls this listener again.
                    mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName("西双版纳")
                            .districtName(zhandian.split("-")[0]));
                    return;
                }
                // Removes only the previous outline; text labels added earlier stay on the map.
                if(overlay!=null){
                    overlay.remove();//传递覆盖物，进行删除
                }
                //绘制行政区域边界多边形
                polygonOption = new PolygonOptions().points(polylines.get(0)).stroke(new Stroke(5, 0xAA00FF00))
                        .fillColor(getResources().getColor(R.color.gray));
                overlay= mBaiduMap.addOverlay(polygonOption);

                //加载地图
                mMapStatus = new MapStatus.Builder().target(polylines.get(0).get(0)).zoom(10).build();//改变地图缩放级别
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                mBaiduMap.setMapStatus(mMapStatusUpdate);

                LatLng mLatLng=new LatLng(((LatLng)polylines.get(0).get(0)).latitude,((LatLng)polylines.get(0).get(0)).longitude);
                //构建用户绘制文字的Option对象
                OverlayOptions ooText = new TextOptions()
                        .bgColor(0xAAFFFF00)
                        .fontSize(34)
                        .fontColor(0xFFFF00FF)
                        .text(districtResult.getCityName())
                        .position(mLatLng);

                //在地图上添加该文字对象并显示
                mBaiduMap.addOverlay(ooText);

            }
        }
    };


    // 定义Maker坐标点
    BaiduMap.OnMarkerClickListener Marklistener=new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker mkr) {

            for (int i=0;i<allReturns.size();i++){
               if(allReturns.get(i).getSite().equals(mkr.getTitle())){
                    tv_duiyingtianqi.setText(allReturns.get(i).getContent());//对应天气
                    tv_city.setText(CityName.get(mkr.getTitle()).toString());
                   //遍历集合，获取对应的key值和对应的城市名
                   Iterator it = CityName.keySet().iterator();
                   while(it.hasNext()){
                       Object obj = it.next();
                       if(obj.toString().equals(mkr.getTitle())){
                           // Text equal to the fixed no-window string turns red, and any other
                           // text gets the window colour, the same rule setButton uses.
                           if(allReturns.get(i).getContent().equals("没有合适的排胶时段!")){
                               tv_duiyingtianqi.setTextColor(getResources().getColor(R.color.red));
                           }else{
                               tv_duiyingtianqi.setTextColor(getResources().getColor(R.color.zuijia_shiduan));
                           }
                           tv_duiyingtianqi.setText(allReturns.get(i).getContent());//对应天气
                           tv_city.setText(CityName.get(obj).toString());
                           break;
                       }
                   }

                   // The panel is shown only when some result matches the marker title.
                   paijiao_button.setVisibility(View.VISIBLE);
               }
            }
            return false;
        }
    };


    /**
     * Maps each site to a "lon-lat" string. It is filled from the station response and read by
     * getLa.
     */
    private Map map=new HashMap();//站点-经度-纬度
    /**
     * Maps each site to its display name. Lookups call toString() on the value, so every site in
     * allReturns needs an entry here.
     */
    private Map CityName=new HashMap();//站点-城市名
    private static final int ZHENGCHANG=0;//正常数据
    private static final int YICHANG=1;//异常数据
    private static final int ALLDATA=2;//全部数据
    /**
     * Current filter mode, set only in refreList. Because it is static, it keeps its value across
     * instances of this activity.
     */
    private static int DateStite=ALLDATA;//全部数据

    /**
     * Both lists are emptied and refilled in place on each readings response. zhengchaoData holds
     * stations with a window, and yichaoData holds the rest.
     */
    private List<ZuijiaPaiJiaoAllReturn> zhengchaoData=new ArrayList<>();//正常内容集合
    private List<ZuijiaPaiJiaoAllReturn> yichaoData=new ArrayList<>();//异常内容集合

    private ImageView youjiantou;//右键头
    private ImageView zuojiantou;//左键头

    /**
     * position indexes the adapter's current list, which may be a filtered one, so the site is
     * taken from the adapter data and not from allReturns.
     */
    AdapterView.OnItemClickListener clickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            //获取该站点的名称的经纬度
            LatLng la=getLa(adapter.getDate().get(position).getSite());

            //缩放到该站点
            mMapStatus = new MapStatus.Builder().target(la).zoom(15).build();//改变地图缩放级别
            // Zoom 15 is above the label threshold of 12, so the station names will be shown.
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaiduMap.setMapStatus(mMapStatusUpdate);

            //改变对应的最佳天气显示
            setButton(adapter.getDate().get(position));
            // The change listener also calls addText when the move finishes; the TextIsExist guard
            // stops a second set of labels.
            addText();//显示城市名称

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView inflates the layout that holds the MapView.
        SDKInitializer.initialize(getApplicationContext());
        // init must come before the cache read, because the requests it starts end up writing to
        // the views. Their results arrive on the main thread after onCreate returns, by which time
        // the listeners below are registered.
        setContentView(R.layout.activity_zuijiagejiao);



        /**初始化控件*/
        init();
        //从缓存中获取站点
        gethuancunStrandStrValue();
        //地图标记的监听
        mBaiduMap.setOnMarkerClickListener(Marklistener);

        //点击事件
        addOnclick();
        //地图类型
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);

        //地图监听事件
        mBaiduMap.setOnMapStatusChangeListener(changeListener);


    }




    /** 地图上添加文字标题*/
    private void addText(){
        // Adds name labels only when results exist and no labels are on the map.
        if(allReturns!=null&&!TextIsExist) {
            for (int i = 0; i < allReturns.size(); i++) {
                //构建用户绘制文字的Option对象
                LatLng la=getLa(allReturns.get(i).getSite());
                // Sites without coordinates in map get no label.
                if(la!=null) {
                    LatLng latLng = new LatLng(la.latitude, la.longitude);//经纬度
                    OverlayOptions ooText = new TextOptions()
                            .bgColor(getResources().getColor(R.color.white))
                            .fontSize(34)
                            .fontColor(0xFFFF00FF)
                            .text(CityName.get(allReturns.get(i).getSite()).toString())
                            .rotate(0)
                            .position(latLng);

                    //在地图上添加该文字对象并显示
                    mBaiduMap.addOverlay(ooText);
                }
            }
          // The flag is set even when no label was added, for example when the list is empty.
          TextIsExist=true;
        }
    }
      /**测试网络连接*/
    public void wangluowenti(){

        //判断网络
        NetWorkAndGpsUtil netWorkAndGpsUtil=new NetWorkAndGpsUtil(getApplicationContext());
        // A non-null result from isOpenNetWork is taken to mean the network is on. The station
        // retry also calls this method, so each retry shows the HUD again and may start another
        // outline search.
        if (netWorkAndGpsUtil.isOpenNetWork()!=null){//网路开启的连接情况
            SimpleHUD.showLoadingMessage(Zuijiagejiao_Activity.this,"正在查询...",true);
            //连接接口获取站点和经纬度
            testAsynJingweiAndZhandian();
            //景洪、勐海、勐腊显示行政区域图
            if(zhandian.split("-")[0].equals("景洪")||zhandian.split("-")[0].equals("勐海")||zhandian.split("-")[0].equals("勐腊")){
                xingzhengTu(zhandian.split("-")[0]);
            }

        }else{
            Utils.showToast(getApplicationContext(),"网络出现异常，请及时检查");
        }
    }


    /**返回键*/
    public void shikuangOnclick(View view){
        finish();
    }
    //搜索键
    public void searchCity(View view){
        // The positive button passes the dialog's typed text to searchGejiao.
        final AlertDialog_Gejiao ad=new AlertDialog_Gejiao(this);
        ad.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchGejiao(ad.getName());//获取搜索框的
                ad.dismiss();
            }
        });
        ad.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();
            }
        });

    }
                /**搜索城市名*/
                private void searchGejiao(String ss) {
                    // Because String.contains("") is true, an empty query selects the first result
                    // whose site has a name and is in cityvaluesList. A match also moves the
                    // camera to that site at zoom 11. The search changes neither the filter mode
                    // nor the list.
                    boolean isFind=false;
                    outloop: for (int i=0;allReturns!=null&&i<allReturns.size();i++){

                    Iterator it = CityName.keySet().iterator();
                    while(it.hasNext()){
                        Object obj = it.next();
                        // A match needs the city name to contain the typed text and the site to be
                        // in cityvaluesList and be the i-th site. The first match stops both loops.
                        if(CityName.get(obj).toString().contains(ss)&&cityvaluesList.contains(obj.toString())&&obj.toString().equals(allReturns.get(i).getSite())){

                            tv_duiyingtianqi.setText(allReturns.get(i).getContent());//对应天气
                            tv_city.setText(CityName.get(obj).toString());
                            isFind=true;
                            //构建站点地点信息数据
                            mMapStatus = new MapStatus.Builder().target(getLa(obj.toString())).zoom(11).build();//改变地图缩放级别
                            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                            mBaiduMap.setMapStatus(mMapStatusUpdate);
                            break outloop;
                        }
                    }
                    }
                    // Also reached when allReturns is still null.
                    if(!isFind){
                        Utils.showToast(this,"暂未找到与您输入的名称相符的城市");
                    }

                }

    /**
     * 请求行政区域的数据请求
     * */
    private void xingzhengTu(String districtName) {

        // The old search is destroyed before a new one is created, so only one search object
        // exists at a time. The city is fixed to 西双版纳, and only the district varies.
        if(Utils.Nonull(districtName)){
            if (mDistrictSearch!=null) {
                mDistrictSearch.destroy();
            }
            mDistrictSearch = DistrictSearch.newInstance();
            mDistrictSearch.setOnDistrictSearchListener(districSearchResultListener);
            mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName("西双版纳")
                    .districtName(districtName));
        }

    }

    /***设置对应的最佳数据*/
    private void setButton(ZuijiaPaiJiaoAllReturn zuijiaPaiJiaoAllReturn) {

        // The site must have an entry in CityName, because its value is read with toString().
        if(zuijiaPaiJiaoAllReturn.getContent().equals("没有合适的排胶时段!")){
            tv_duiyingtianqi.setTextColor(getResources().getColor(R.color.red));
        }else{
            tv_duiyingtianqi.setTextColor(getResources().getColor(R.color.zuijia_shiduan));
        }
        tv_duiyingtianqi.setText(zuijiaPaiJiaoAllReturn.getContent());//对应天气
        tv_city.setText(CityName.get(zuijiaPaiJiaoAllReturn.getSite()).toString());
    }
    /**
     * Site codes in the order the station response gives them. Search uses this list as the set of
     * known sites. It is created only in gethuancunStrandStrValue.
     */
    ArrayList<String> cityvaluesList;
    private RelativeLayout view_top_color;//最上部的拓展颜色
    private String CityNameStr;//城市名字显示
      //从缓存中获取站点和获取经纬度(搜索框搜索用)
    private void gethuancunStrandStrValue() {

        //从缓存中获取地州名字
        cityvaluesList = new ArrayList<String>();
        // Returns the saved district as a "name-type" string.
        zhandian = SharedPreferencesUtils.getSharedPreferences(this, "select_gejiaocity", "select_gejiaocitystr");
        if(zhandian==null||"".equals(zhandian)){
            // Used when nothing is saved, so zhandian always contains a "-" from here on.
            zhandian="景洪-county";//如果没取到值，默认设为西双版纳景洪观测站
        }
        wangluowenti();

        }


    /**
     * 请求接口2,站点和站点的经纬度
     * */
    private void testAsynJingweiAndZhandian() {

        task=new AsyncTask<String, Long, String>(){
            @Override
            protected String doInBackground(String... params) {

                String URL="/stationAction.do?findStation";
                List<NameValuePair> params_key_values=new ArrayList<NameValuePair>();
                // The key is the part after "-" and the value the part before it. For example,
                // "景洪-county" sends county=景洪.
                params_key_values.add(new BasicNameValuePair(zhandian.split("-")[1],zhandian.split("-")[0]));//地州
                String jsonData=MyNetClient.getInstance().doPost(URL, params_key_values);
                return jsonData;
            }

            @Override
            protected void onPostExecute(String getData) {
                // A response counts as valid only when it is non-null, not "null" and not empty.
                if (getData!=null&&!getData.equals("null")&&!getData.equals("")){
                    //返回json数据解析
                    AgainQueryNum=0;
                    andCompanyValues = XiangjiaoQixiang_Service.getZuijiaValueList(getData) ;
                    cityPingjie="";
                    for (int i=0;i<andCompanyValues.size();i++){
                        ZuijiaPaijiaoCityAndCompanyValue companyValue=andCompanyValues.get(i);
                        cityPingjie=cityPingjie+"-"+companyValue.getSite();//站点
                        map.put(companyValue.getSite(),companyValue.getLon()+"-"+companyValue.getLat());//站点-经度-纬度
                        CityName.put(companyValue.getSite(),companyValue.getName());//站点-城市名
                        cityvaluesList.add(companyValue.getSite());
                    }
                    //连接最佳天气
                    if(cityPingjie.equals("")||cityPingjie.equals("-")){
                        Utils.showToast(getApplicationContext(),"没有站点");
                        SimpleHUD.dismiss();
                    }else{
                        // substring(1) drops the leading dash, so "-A-B" is sent as "A-B".
                        testAsynccoffee(cityPingjie.substring(1,cityPingjie.length()));
                    }
                }else{//请求失败后重试，最多三次
                    // The counter starts at 0, so there are at most three retries, or four
                    // attempts in all, before the failure toast.
                    if(AgainQueryNum<3){//判断是否达到三次，达到三次后停止连接
                        AgainQueryNum++;
                        wangluowenti();
                    }else{
                        SimpleHUD.dismiss();
                        Utils.showToast(getApplicationContext(),"网络连接失败,请检查网络!");
                    }
                }

            }
        };
        task.execute();
    }

    /**初始化控件*/
    private TextView tvTopCityName;//最上部的titlebar
    private Button bt_zhengchang;//正常按钮
    private Button bt_yichang;//异常按钮
    private Button bt_AllData;//全部按钮
    /**
     * Registers the activity as the click listener for the two arrows and the three filter
     * buttons; addOnclick adds the 更多 link.
     */
    private void init() {
        mapBaiduMap = (MapView) findViewById(R.id.mapBaiduMap);
        mBaiduMap=mapBaiduMap.getMap();
        tv_city = (TextView) findViewById(R.id.tv_city);
        gejiao_gengduo = (TextView)findViewById(R.id.gejiao_gengduo);
        tv_duiyingtianqi= (TextView) findViewById(R.id.tv_duiyingtianqi);
        paijiao_button = (RelativeLayout)findViewById(R.id.paijiao_button);
        city_list = (ListView)findViewById(R.id.city_list);
        view_top_color = (RelativeLayout)findViewById(R.id.view_top_color);
        youjiantou = (ImageView)findViewById(R.id.youjiantou);
        zuojiantou = (ImageView)findViewById(R.id.zuojiantou);
        youjiantou.setOnClickListener(this);
        zuojiantou.setOnClickListener(this);
        bt_zhengchang = (Button)findViewById(R.id.bt_zhengchang);
        bt_yichang = (Button)findViewById(R.id.bt_yichang);
        bt_AllData = (Button)findViewById(R.id.bt_AllData);
        bt_zhengchang.setOnClickListener(this);
        bt_yichang.setOnClickListener(this);
        bt_AllData.setOnClickListener(this);
        tvTopCityName = (TextView) findViewById(R.id.tvTopCityName);
    }



    /**
     * 请求接口1,url:/SKWeatherWeekController.do?findYearsDayBySites;
     * type: post;
     * return: json
     * remark: 参数sites
     * */
    private void testAsynccoffee(final String city) {

         // Second request: hourly readings for the joined site codes. Its result drives the lists,
         // the markers and the camera.
         task=new AsyncTask<String, Long, String>(){
            @Override
            protected String doInBackground(String... params) {

                String URL="/SKWeatherWeekController.do?findYearsDayBySites";
                 List<NameValuePair> params_key_values=new ArrayList<NameValuePair>();
                params_key_values.add(new BasicNameValuePair("sites",city));
                 String jsonData=MyNetClient.getInstance().doPost(URL, params_key_values);
                 return jsonData;
            }

            @Override
            protected void onPostExecute(String getData) {
                SimpleHUD.dismiss();
                paiJiaos=new ArrayList<ZuijiaPaiJiao>();
                // Unlike the station request, an empty string is not rejected here. When getE is
                // not "1", allReturns keeps whatever it held before.
                if (getData!=null&&!getData.equals("null")){
                    //返回json数据解析
                    String  reValue= XiangjiaoQixiang_Service.getE(getData);
                    if(reValue.equals("1")){
                      AgainQueryNumZhandian=0;
                      allReturns=XiangjiaoQixiang_Service.getZuijiaPaiJiaoList(getData);
                    }
                }else{
                 // Up to three retries, using cityPingjie as the site string.
                 if(AgainQueryNumZhandian<3){
                    if(cityPingjie.equals("")||cityPingjie.equals("-")){
                        Utils.showToast(getApplicationContext(),"没有站点");
                        SimpleHUD.dismiss();
                    }else{
                        AgainQueryNumZhandian++;
                        testAsynccoffee(cityPingjie.substring(1,cityPingjie.length()));
                    }
                    }else {
                      Utils.showToast(Zuijiagejiao_Activity.this,"网络连接失败,请检查网络!");
                 }
                }
                // Runs after a failed request too, whenever an earlier response has left
                // allReturns set.
                if(allReturns!=null) {
                    zhengchaoData.clear();
                    yichaoData.clear();
                    for (int i = 0; i < allReturns.size(); i++) {
                            //构建站点地点信息数据
                            ZuijiaPaiJiaoAllReturn zuijiaPaiJiaoAllReturn = allReturns.get(i);
                            // Coordinates must be attached first, because viewId places the marker
                            // at getLatLng().
                            zuijiaPaiJiaoAllReturn.setLatLng(getLa(zuijiaPaiJiaoAllReturn.getSite()));
                            //设置该站点的最佳排胶时间信息
                            zuijiaPaiJiaoAllReturn.setContent(viewId(allReturns.get(i)));

                            if(zuijiaPaiJiaoAllReturn.getContent().equals("没有合适的排胶时段!")){
                                // These two lists are filled only here, after being emptied above.
                                // The counts written to the buttons are their sizes.
                                yichaoData.add(zuijiaPaiJiaoAllReturn);
                            }else{
                                zhengchaoData.add(zuijiaPaiJiaoAllReturn);
                            }
                            allReturns.set(i,zuijiaPaiJiaoAllReturn);
                    }

                    // The count follows the button's label and is wrapped in an underline tag. For
                    // example, "正常" with 3 sites becomes "正常(3)".
                    bt_zhengchang.setText(Html.fromHtml("<u>"+"正常"+"("+zhengchaoData.size()+")"+"</u>"));
                    bt_yichang.setText(Html.fromHtml("<u>"+"异常"+"("+yichaoData.size()+")"+"</u>"));

                    //显示全部左侧列表
                    initListView();

                    //设置默认显示左边的第一个
                    if(allReturns.size()>=1) {
                        mMapStatus = new MapStatus.Builder().target(allReturns.get(0).getLatLng()).zoom(10).build();//改变地图缩放级别
                        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                        mBaiduMap.setMapStatus(mMapStatusUpdate);
                    }
               }
                //显示行政区域图
                xingzhengTu(zhandian.split("-")[0]);
                SimpleHUD.dismiss();
            }
        };
        task.execute();
    }

    CityAdapter adapter;
    /**
     * The adapter must exist before refreList runs, because refreList returns early when it is
     * null. refreList then replaces zhengchaoData with allReturns and sets the ALLDATA mode, so
     * the list first shows every station.
     */
    private void initListView() {
        adapter=new CityAdapter();
        adapter.setDate(zhengchaoData);
        city_list.setAdapter(adapter);
        city_list.setOnItemClickListener(clickListener);

        //刷新地图数据
        refreList(allReturns,ALLDATA);
    }

    /**
     * Shared by every call to getLa, each of which overwrites it.
     */
    LatLng latLng;
    /**判断站点是否拥有经纬度数据，如果没有，返回Null*/
    public LatLng getLa(String city){
        if(map.keySet().contains(city)){
            String[] shuzu=map.get(city).toString().split("-");//经纬度
            //计算地图的
            latLng=new LatLng(Float.parseFloat(shuzu[1]),Float.parseFloat(shuzu[0]));//经纬度
            return latLng;
        }
        return null;
    }


    /**
     * 参数：提供气象站那一天的天气情况
     * 返回值：获取到该气象站最佳排胶出现时间，如果没有最佳排胶时间，返回无合适排胶时段!
      */
    public String viewId(ZuijiaPaiJiaoAllReturn map_xianshi ) {
        String startTime = null;//最佳排胶的开始时间
        String endTime = null;//最佳排胶的结束时间
        Boolean isTrue=false;
        List<ZuijiaPaiJiao> jiaos = map_xianshi.getListPaijiao();
        if(jiaos!=null){
        // The loop runs one pass past the end. On that pass isTrue is false, which closes an open
        // window or reports that there is none, so an empty list also yields a red marker.
        for (int i = 0; i <= jiaos.size(); i++) {
            // Any getWd value that is neither null nor "null" must parse as a float.
            if(i<jiaos.size()&&jiaos.get(i).getWd()!=null&&!jiaos.get(i).getWd().equals("null")){
                float lingshiVal = Float.parseFloat(jiaos.get(i).getWd());
                // Both bounds are exclusive, so 19 and 24 do not qualify.
                if (lingshiVal > 19 && lingshiVal < 24) {
                    if(jiaos.get(i).getSd()!=null&&!jiaos.get(i).getSd().equals("null")){
                        if (Float.parseFloat(jiaos.get(i).getSd())>80) {
                            isTrue = true;
                        }else{
                            isTrue = false;
                        }
                    }else{
                        // A missing sd value counts as met once the wd value is in range.
                        isTrue = true;
                    }
                }else{
                    isTrue = false;
                }
            } else {
                isTrue = false;
            }
            //判断结果
            if(isTrue){
                // The first qualifying hour sets the start, and each later one in the run
                // overwrites the end. Characters 11–12 of getTime() give the hour.
                if(startTime==null) {
                    startTime = jiaos.get(i).getTime().substring(11, 13)+"时";
                }else{
                    endTime = jiaos.get(i).getTime().substring(11, 13)+"时";
                }
            }else if (startTime!=null||i==jiaos.size()) {
                if (startTime!=null){
                    String ss="最佳排胶时间："+startTime+(endTime==null?"":" - "+endTime);

                    //有最佳排胶时间，添加绿色标记
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ludian);
                    // The title is the site, which Marklistener matches against allReturns.
                    OverlayOptions option = new MarkerOptions().position(map_xianshi.getLatLng()).icon(icon).zIndex(9).draggable(true).title(map_xianshi.getSite());
                    marker=(Marker)mBaiduMap.addOverlay(option);

                    return ss;
                }else{
                    //没有最佳排胶时间，添加红色标记
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.reddian);
                    OverlayOptions option = new MarkerOptions().position(map_xianshi.getLatLng()).icon(icon).zIndex(9).draggable(true).title(map_xianshi.getSite());
                    marker=(Marker)mBaiduMap.addOverlay(option);
                    return "没有合适的排胶时段!";
                }
            }
        }
        }else{
            //没有数据，添加红色标记
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.reddian);
            OverlayOptions option = new MarkerOptions().position(map_xianshi.getLatLng()).icon(icon).zIndex(9).draggable(true).title(map_xianshi.getSite());
            marker=(Marker)mBaiduMap.addOverlay(option);
            return "没有合适的排胶时段!";
        }
        return "没有合适的排胶时段!";
    }

    private void addOnclick(){
        gejiao_gengduo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

         Intent intent=new Intent();

        switch (v.getId()){
            case R.id.zuojiantou://点击左键头，显示列表
                city_list.setVisibility(View.VISIBLE);
                zuojiantou.setVisibility(View.GONE);
                youjiantou.setVisibility(View.VISIBLE);
                break;
            case R.id.youjiantou://点击右键头，隐藏列表
                city_list.setVisibility(View.GONE);
                youjiantou.setVisibility(View.GONE);
                zuojiantou.setVisibility(View.VISIBLE);
                break;
            case R.id.gejiao_gengduo:
                intent.setClass(this,Zuijiagejiao_CompanyAndCitySelect_Activity.class);
                 startActivity(intent);
                break;
            // refreList must run first, because setTopColor reads the DateStite that refreList
            // sets. If refreList returns early, for example before the first load, the colour of
            // the previous mode stays.
            case R.id.bt_zhengchang://点击正常按钮
                refreList(zhengchaoData,ZHENGCHANG);
                setTopColor();
                break;
            case R.id.bt_yichang://点击异常按钮
                refreList(yichaoData,YICHANG);
                setTopColor();
                break;
            case R.id.bt_AllData://点击全部按钮
                refreList(allReturns,ALLDATA);
                setTopColor();
                break;
        }


    }

    /**更换最上部的颜色*/
    private void setTopColor() {

        // Colours the top bar and sets its title from DateStite.
        switch (DateStite){
            case ZHENGCHANG:
                view_top_color.setBackgroundColor(Color.parseColor("#00FF66"));
                tvTopCityName.setText("正常");
                break;
            case YICHANG:
                view_top_color.setBackgroundColor(Color.parseColor("#D13415"));
                tvTopCityName.setText("异常");
                break;
            case ALLDATA:
                view_top_color.setBackgroundColor(Color.parseColor("#696969"));
                tvTopCityName.setText("全部数据");
                break;
        }
    }

    /***更新集合全部覆盖物*/
    private void refreList(List<ZuijiaPaiJiaoAllReturn> zhengChangList,int lxID) {
        if(zhengChangList==null||adapter==null){
            return;
        }
        // clear() also removes the name labels, so the flag is reset to match.
        mBaiduMap.clear();
        TextIsExist=false;
        if(zhengChangList.size()>=1){
            setButton(zhengChangList.get(0));
        }else{
            tv_city.setText("——");
            tv_duiyingtianqi.setText("——");
        }

        BitmapDescriptor icon = null;
        // The full list mixes both kinds of station, so viewId picks each marker's colour and its
        // text is discarded. Each filtered list uses one icon, because membership already decides
        // the colour.
        if (lxID==ALLDATA){
            for (int i=0;i<zhengChangList.size();i++){//根据全部数据，过滤出指定图片
                viewId(zhengChangList.get(i));
            }
        }else{
            if(lxID==ZHENGCHANG){
            icon = BitmapDescriptorFactory.fromResource(R.drawable.ludian);
        }else if(lxID==YICHANG){
            icon = BitmapDescriptorFactory.fromResource(R.drawable.reddian);
        }
        for (int  i=0;i<zhengChangList.size();i++){
            ZuijiaPaiJiaoAllReturn zuijiaPaiJiaoAllReturnZhineng = zhengChangList.get(i);
            addSingleSpot(getLa(zuijiaPaiJiaoAllReturnZhineng.getSite()),icon,zuijiaPaiJiaoAllReturnZhineng.getSite());
            }
        }
        // Recorded after the markers are drawn; the zoom-out handler reads it to decide which
        // markers to redraw.
        DateStite=lxID;

        adapter.setDate(zhengChangList);
        adapter.notifyDataSetChanged();
        MapStatus current=mBaiduMap.getMapStatus();
        // Puts the names back when zoomed in, because clear() removed them.
        if(current!=null&&current.zoom>=12){
            addText();
        }
    }


    /**添加新的图片*/
    private void addSingleSpot(LatLng la,BitmapDescriptor icon,String site){
            // The title is the site, so Marklistener can find the matching result.
            OverlayOptions option = new MarkerOptions().position(la).icon(icon).zIndex(9).draggable(true).title(site);
            marker=(Marker)mBaiduMap.addOverlay(option);
    }



    //释放资源
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mapBaiduMap!=null){
        mapBaiduMap.onDestroy();
        }
        if (mDistrictSearch!=null) {
            mDistrictSearch.destroy();
        }
        // Cancels only the request still referenced by task.
        if(task!=null&&task.getStatus()!= AsyncTask.Status.FINISHED){
            task.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the MapView; onPause does the same.
        mapBaiduMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapBaiduMap.onPause();
    }

    /**左侧站点列表适配器*/
    class CityAdapter extends BaseAdapter {
        private List<ZuijiaPaiJiaoAllReturn> date;//站点数据
        public List<ZuijiaPaiJiaoAllReturn> getDate() {
            return date;
        }
        public void setDate(List<ZuijiaPaiJiaoAllReturn> date) {
            this.date =date;
        }
        @Override
        public int getCount() {
            return date == null ? 0 : date.size();
        }

        @Override
        public Object getItem(int position) {
            return date.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through the tag holder. Only the title text and its black colour
            // are set on each bind.
            ViewHolder viewholder = null;
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.list_shikuang_left_item, null);
                viewholder.news_title = (TextView) convertView.findViewById(R.id.new_title1);
                viewholder.tv_new_time = (TextView) convertView.findViewById(R.id.tv_new_time);
                viewholder.buju=(RelativeLayout) convertView.findViewById(R.id.buju);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            viewholder.news_title.setTextColor(Color.BLACK);
            //站点对应的城市名
            String cityname=CityName.get(date.get(position).getSite()).toString();

            viewholder.news_title.setText(cityname);
            return convertView;

        }
        public class ViewHolder {
            private TextView news_title;
            private TextView tv_new_time;
            private RelativeLayout buju;
        }
    }





}
