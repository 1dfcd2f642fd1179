/*
 * Shows weather stations on a Baidu map and in a side list, and lets the user filter them by data
 * state. onCreate binds the views, loads the saved station name and starts two requests: one
 * fetches city and company groups for the selection dialog, the other fetches the stations.
 * addSpot then sorts those stations into normal, abnormal and no-data lists, plus a list of sites
 * whose code starts with a digit. The map status listener switches between all stations and that
 * digit-coded subset around zoom 12, while the state buttons redraw one list and recolour the
 * header. Most methods share newList, the state lists and DateStite, and getLa needs newList to be
 * non-empty because it reads coordinates from its first entry.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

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
import com.bumptech.glide.Glide;
import com.example.base.BaseActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zhandianshikuang.entity.CompanyAndCityEntity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.entity.NewSKEntity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.entity.TopOne;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.service.Zhandian_Service;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.entity.SKTQEntity;
import com.example.shouye.tianqiyujing.activity.Home_TianQiYuBao_MainActivity;
import com.example.utils.GlideUtils;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import uk.co.senab.photoview.PhotoView;

/**
 * Keeps all screen state in fields. Everything runs on the UI thread except the doInBackground
 * bodies, which only build a request and post it.
 */
public class Newfragment_ZhandianShiKuang  extends BaseActivity implements View.OnClickListener{

	private ListView city_list;
	private TextView match_parent;
	private ExpandableListView evlist_home;
	private ImageView setting_setting_activity_top_return;//返回
	private MapView mapBaiduMap;
	private BaiduMap mBaiduMap ;
	private TextView weidu;
	private TextView jingdu;
	private TextView haiba;
	private TextView live_wd;
	private TextView tv_shikuang;//实况文本
	private TextView tv_cityName_right;//实况顶部城市名字
	private TextView tv_tianqi_right;//实况顶部天气
	private TextView tv_wendu_right;//实况顶部温度
	private TextView tv_gengxin_right;//实况更新时间
	private TextView detils;//详细预报
	private TextView live_time;
	private TextView live_yuliang;
	private PhotoView img_station;//站点图片
	/**
	 * Shared by testAsync and detilsAsync: detilsAsync cancels an unfinished instance, testAsync
	 * only replaces the reference, and onDestroy cancels whatever is still running.
	 */
	AsyncTask<String, Long, String> task;
	/**
	 * Request for the city and company groups, cancelled in onDestroy if unfinished.
	 */
	AsyncTask<String, Long, String> task1;
	/**
	 * Detail request of detilsAsync1, which cancels its own unfinished predecessor before starting
	 * a new one.
	 */
	AsyncTask<String, Long, String> task2;
	private TextView tv_chakanxiangqing_left;
	private ImageView iv_tianqiImg;//最上面那个天气图片
	private ImageView youjiantou;
	private ImageView zuojiantou;
	private Button bt_normal;//正常实况
	private Button bt_butainormal;//不正常实况
	private Button bt_abnormal;//无实况
	private Button bt_all;//全部实况
	private Button zhandianshikuangdate;///实况数据
	private Button zhandianshikuangyubao;//预报数据
	private String site;
	/**
	 * Maps a site code to the state code that addSpot or addSpot2 writes: "1" normal, "2"
	 * abnormal, "3" no data. testAsync clears it before each query.
	 */
	Map<String, String> TypeMap = new HashMap<String,String>();/**地图标点储存类型的集合key站点value type*/
	private Spinner spinner; 
	private CityAdapter adapter;//适配器
	private RelativeLayout view_top_color;//顶部颜色栏
	private TextView tvTopCityName;//顶部类型名
	private List<String> spinnerDate;//spinner的值
	/**
	 * Set to "1" or "2" when spinner item 0 or 1 is selected.
	 */
	private String shikuangoryubao = "1";/**分辨是实况还是预报*/
	private TextView _tvgengxinTime;/**更新时间*/
	private TextView tv_topOne_wd_text;
	private TextView tv_topone_wdMin;
	private TextView tv_topone_wdMax;
	private TextView tv_topone_hour;
	private TextView tv_topone_time;
	private TextView tv_topone_fx;//风向
	private TextView tv_topone_fs;//风速
	private TextView tv_zhishu_right;
	private String data = null;//详细
	private TextView tv_zhandianxiangqing;//弹出框站点
	private TextView city_name;//dialog站点名
	private String siteName;
     /**
      * Created anew in xingzhengTu and destroyed in onDestroy.
      */
     private DistrictSearch mDistrictSearch;
     /**
      * Last district outline added by the search listener, removed before the next one is drawn,
      * so that listener leaves only one outline on the map.
      */
     Overlay overlay;
     private MapStatus mMapStatus;/**地图状态变化*/
     private List<NewSKEntity> newList;/**检索后的集合*/
     private View view ;/**dialog*/
     private Button button_true;//弹框确定
     private Button button_false;//弹框取消
	/**公共类型的状态常量*/
	public static final int DISPLAYALL=0;//全部的
    public static final int ZHENGCHANG=1;//正常的
    public static final int CHAOCHU=2;//超出的
    public static final int YICHANG=3;//异常的
    public static final int DAJIANZHAN=4;//大级站
    
    /**
     * Polygon options last built from the first ring of s.
     */
    private OverlayOptions polygonOption;
	/**
	 * Must run after init, since the views are null until bound there.
	 */
	private void addClick(){
		
		match_parent.setOnClickListener(this);
		setting_setting_activity_top_return.setOnClickListener(this);
		youjiantou.setOnClickListener(this);
		zuojiantou.setOnClickListener(this);
		bt_normal.setOnClickListener(this);
		bt_butainormal.setOnClickListener(this);
		bt_abnormal.setOnClickListener(this);
		bt_all.setOnClickListener(this);
		
	}

	/**
	 * Binds the views of activity_shikuangjiankong and registers Marklistener. It also inflates a
	 * dialog_view whose city_name initListView may write to, until xiangQingDialog rebinds
	 * tv_zhandianxiangqing and city_name to each new dialog.
	 */
	private void init(){
		
		
		  _tvgengxinTime = (TextView) findViewById(R.id._tvgengxinTime);
		  city_list = (ListView) findViewById(R.id.city_list);
		setting_setting_activity_top_return = (ImageView) findViewById(R.id.setting_setting_activity_top_return);
		match_parent = (TextView) findViewById(R.id.shikuang_gengduo);
		mapBaiduMap = (MapView) findViewById(R.id.mapBaiduMap);
		// mBaiduMap is the map controller used by every drawing method below.
		mBaiduMap = mapBaiduMap.getMap();
		mBaiduMap.setBuildingsEnabled(true);
		mBaiduMap.setOnMarkerClickListener(Marklistener);
		
		tv_shikuang = (TextView) findViewById(R.id.tv_shikuang);
		tv_cityName_right = (TextView) findViewById(R.id.tv_shikuangcityName_right);
		tv_tianqi_right = (TextView) findViewById(R.id.tv_shikuangtianqi_right);
		tv_wendu_right = (TextView) findViewById(R.id.tv_shikuangwendu_right);
		tv_gengxin_right = (TextView) findViewById(R.id.tv_shikuanggengxin_right);
		spinner = (Spinner) findViewById(R.id.spinner);
		iv_tianqiImg = (ImageView) findViewById(R.id.iv_tianqiImg);
		youjiantou=(ImageView) findViewById(R.id.youjiantou);
		zuojiantou=(ImageView) findViewById(R.id.zuojiantou);
		bt_normal = (Button) findViewById(R.id.bt_normal);
		bt_butainormal = (Button) findViewById(R.id.bt_butainormal);
		bt_abnormal = (Button) findViewById(R.id.bt_abnormal);
		bt_all = (Button) findViewById(R.id.bt_all);
		view_top_color = (RelativeLayout) findViewById(R.id.view_top_color);
		tvTopCityName = (TextView) findViewById(R.id.tvTopCityName);
		view = LayoutInflater.from(Newfragment_ZhandianShiKuang.this).inflate(R.layout.dialog_view, null);
		tv_zhandianxiangqing = (TextView) view.findViewById(R.id.tv_zhandianxiangqing);
		city_name = (TextView) view.findViewById(R.id.city_name);
		
		
	}
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
	/**
	 * 按类型添加站点标注
	 */
	private void addSpotByType(List<NewSKEntity> date,int type){
		BitmapDescriptor bitmap = null;
		if(type==DISPLAYALL){
			addSpot();
		}else{
			if (type == ZHENGCHANG) {
					
					 bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ludian);
					
			} else if(CHAOCHU==type) {
				bitmap = BitmapDescriptorFactory.fromResource(R.drawable.chengdian);	
			}else if(YICHANG==type){
				bitmap = BitmapDescriptorFactory.fromResource(R.drawable.reddian);
				
			}
				for (int i = 0; i < date.size(); i++) {
					NewSKEntity item = date.get(i);
					addSingleSpot(getLa(item.getSite()), bitmap, item.getSite());
				}
        }
	}
	/**添加文字区分*/
	private void switchAddtext(){
		switch (DateStite) {
        case DISPLAYALL:
        	addText(newList);
            break;
        case ZHENGCHANG:
        	addText(zhengchangData);
            break;
        case CHAOCHU:
        	addText(buzhengchangData);
            break;
        case YICHANG:
        	addText(yichangData);
            break;
        case DAJIANZHAN:
        	addText(DaJianZhanDate);
            break;
        }
	}
	/**添加地图站点文字*/
	private void addText(List<NewSKEntity> data){
		 if(data!=null){
			 for (int i = 0; i < data.size(); i++) {
				LatLng latLng = getLa(data.get(i).getSite());
				if(latLng!=null){
					LatLng latLng1 = new LatLng(latLng.latitude, latLng.longitude);
					OverlayOptions textOption = new TextOptions().bgColor(getResources().getColor(R.color.white))  
							.fontSize(34).fontColor(0xFFFF00FF).text(data.get(i).getName()).rotate(0).position(latLng1);  
									mBaiduMap.addOverlay(textOption);/**打文字*/
				}
				
			}
		 }
	}
	
	/**行政区划图*/
	private Map map = new HashMap<String, List<List<LatLng>>>();
	/**
	 * Key of the single POST parameter testAsync sends: "county" when the dialog's first spinner
	 * holds the city option, otherwise "company".
	 */
	private String BasicName="county";//查询参数名 county找区县 company找公司
	/**
	 * Last zoom level reported by the map status listener.
	 */
	private float zoom= 0;
	/**
	 * Starts a district search for the given district inside the fixed city name. The answer
	 * arrives in districSearchResultListener, which draws the outline.
	 */
	private void xingzhengTu(String distrName){

			mDistrictSearch = DistrictSearch.newInstance();
			mDistrictSearch.setOnDistrictSearchListener(districSearchResultListener);
			mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName("西双版纳").districtName(distrName));
		
	}
	
	private boolean TextIsExist=false;
	
	/**
	 * Switches the map between two views by the final zoom: at 12 or more all stations, below 12
	 * only the digit-coded sites from addSpot2 plus the district outline. Only the DISPLAYALL and
	 * DAJIANZHAN states react here, so a filter chosen with a state button stays in place at any
	 * zoom.
	 */
	private BaiduMap.OnMapStatusChangeListener changeListener = new BaiduMap.OnMapStatusChangeListener() {
		@Override
		public void onMapStatusChangeStart(MapStatus mapStatus) {

		}

		@Override
		public void onMapStatusChangeFinish(MapStatus mapStatus) {
			zoom=mapStatus.zoom;
			/** >=12 则展示所有站点;
             *  <12 则展示大级站及行政区划轮廓*/
            if(mapStatus.zoom>=12){
                 // Zooming back in from the reduced view, for example from 11 to 13 while in
                 // DAJIANZHAN, clears the map, returns to DISPLAYALL and redraws all labels and
                 // markers.
                 if(DateStite==DAJIANZHAN) {
                	mBaiduMap.clear();
                	DateStite = DISPLAYALL;
                	switchAddtext();
            		addSpot();
                 }
            }else if(mapStatus.zoom<12&&DateStite==DISPLAYALL){
            	switchAddtext();
            	mBaiduMap.clear();
            	// From the full view, zooming below 12 clears the map and enters DAJIANZHAN.
            	// Further zoom changes below 12 then do nothing until the zoom reaches 12 or more
            	// again.
            	DateStite=DAJIANZHAN;
            	switch (DateStite) {
                case DISPLAYALL:
                	addSpotByType(newList,DISPLAYALL);
                    break;
                case ZHENGCHANG:
                	addSpotByType(zhengchangData,ZHENGCHANG);
                    break;
                case CHAOCHU:
                	addSpotByType(buzhengchangData,CHAOCHU);
                    break;
                case YICHANG:
                	addSpotByType(yichangData,YICHANG);
                    break;
                case DAJIANZHAN:
                	switchAddtext();
                	addSpot2();
                    break;
                }
            	
            	TextIsExist=false;
            	
            	// s holds the outline from the last district search. When present, its first ring
            	// is drawn again with the selected name as label, because the clear above removed
            	// the earlier overlay.
            	if(s!=null){
            		polygonOption = new PolygonOptions().points(s.get(0)).stroke(new Stroke(5, 0xAA00FF00)).fillColor(getResources().getColor(R.color.gray));  
                   mBaiduMap. addOverlay(polygonOption);/**打行政区域轮廓*/
            		LatLng llText =  new LatLng(s.get(0).get(0).latitude, s.get(0).get(0).longitude);
                    OverlayOptions textOption = new TextOptions().bgColor(0xAAFFFF00)  
                           .fontSize(34).fontColor(0xFFFF00FF).text(zhandian).position(llText);
                          mBaiduMap.addOverlay(textOption);/**打文字*/
            	}
            	
            }
           
		}

		@Override
		public void onMapStatusChange(MapStatus mapStatus) {
			zoom=mapStatus.zoom;
		}
	};
	
	/**
	 * A city code of 0 is treated as no result and ignored.
	 */
	OnGetDistricSearchResultListener districSearchResultListener = new OnGetDistricSearchResultListener() {

		@Override
		public void onGetDistrictResult(DistrictResult districtResult) {
                 if(districtResult.getCityCode()!=0){
                	  // Only the first polyline is used, both as the polygon and as the anchor for
                	  // the label and the camera.
                	  s=districtResult.getPolylines();
                	  if(s!=null){
                		  if(overlay!=null)
                        	 overlay.remove();
                		  polygonOption = new PolygonOptions().points(s.get(0)).stroke(new Stroke(5, 0xAA00FF00)).fillColor(getResources().getColor(R.color.gray));  
                          overlay = mBaiduMap. addOverlay(polygonOption);/**打行政区域轮廓*/
                          // Centres the camera on the outline's first vertex, not its middle, at
                          // zoom 10.
                          mMapStatus = new MapStatus.Builder()  
      	                   .target(s.get(0).get(0)).zoom(10f)  
      	                   .build();  
      	                 MapStatusUpdate mMapStatusUpdate =  
      	                   MapStatusUpdateFactory.newMapStatus(mMapStatus);  
      	                 mBaiduMap.setMapStatus(mMapStatusUpdate);/**将地图中心和缩放到行政区去*/
                      LatLng llText =  new LatLng(s.get(0).get(0).latitude, s.get(0).get(0).longitude);
                      OverlayOptions textOption = new TextOptions().bgColor(0xAAFFFF00)  
                             .fontSize(34).fontColor(0xFFFF00FF).text(districtResult.getCityName()).position(llText);  
                            mBaiduMap.addOverlay(textOption);/**打文字*/
                	  }else{
                		  // With a city code but no outline, the search is sent again using the
                		  // current zhandian as the district name.
                		  mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName("西双版纳").districtName(zhandian));
          			}
                }
			
		}

	};
	
	
	/**
	 * Outline rings from the last district search. It is null until a search returns polylines and
	 * is read again by the status listener.
	 */
	private List<List<LatLng>> s;
	
	/**搞一个弹框下拉的选择板块*/
	public void shikuang_gengduo(){
		// The entity is handed to the dialog class statically, before the dialog is constructed.
		AlertDialog_shikuang.setCompanyAndCityEntity(andCityEntity);
		final AlertDialog_shikuang alertDialog_shikuang = new AlertDialog_shikuang(this);
		alertDialog_shikuang.setSpinner1String("城市"); 
		alertDialog_shikuang.setSpinner2String(andCityEntity.getCityList().get(0));
		alertDialog_shikuang.show();
		alertDialog_shikuang.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
				// Resets to DISPLAYALL so the new result is drawn in full.
				DateStite=DISPLAYALL;
				buddy= new String[3][];
				String Spinner1String = alertDialog_shikuang.getSpinner1String();
				String Spinner2String = alertDialog_shikuang.getSpinner2String();
				if(Spinner1String.equals("城市")){
				}
				zhandian=Spinner2String;
				BasicName =Spinner1String.equals("城市")?"county":"company";
				// The select-all entry appended in testAsyncAllCityAndCompany is sent as an empty
				// value.
				if(zhandian.equals("全部选择")){
					zhandian="";
				}
				wangluowenti2();
				alertDialog_shikuang.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		alertDialog_shikuang.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog_shikuang.dismiss();
			}
		});
	}
	
	/**
	 * Puts dash placeholders in the header fields and hides the weather icon.
	 */
	private void setLeftNull(){
		tv_wendu_right.setText("——");
		tv_gengxin_right.setText("——");
		tv_tianqi_right.setText("——");
		iv_tianqiImg.setVisibility(View.GONE);
	}
	
	/**
	 * Fills the header from one live-weather entry. The icon URL is the server_url resource plus
	 * images/qxImg/ and the entity's file name.
	 */
	private void setButton(SKTQEntity sktqEntity){
		tv_shikuang.setText(sktqEntity.getWindSpeed()+" "+sktqEntity.getWeather());
		tv_cityName_right.setText(sktqEntity.getName());
		// Drops the first five characters of the time text; for example, a 16-character value
		// keeps its last 11. A value shorter than five characters throws
		// StringIndexOutOfBoundsException.
		tv_gengxin_right.setText(sktqEntity.getTimes().substring(5, sktqEntity.getTimes().length()));
		tv_wendu_right.setText(sktqEntity.getTemp());
		tv_tianqi_right.setText(sktqEntity.getWindSpeed()+" "+sktqEntity.getWeather());
		Glide.with(this)
		.load(getString(R.string.server_url)+"images/qxImg/"+sktqEntity.getWeatherUrl())
		.placeholder(R.drawable.ic_launcher).into(iv_tianqiImg);
	}
	/**
	 * A non-null result from isOpenNetWork counts as online. Both requests then start together and
	 * may finish in either order.
	 */
	private void wangluowenti(){
		NetWorkAndGpsUtil ww=new NetWorkAndGpsUtil(Newfragment_ZhandianShiKuang.this);
		String ff=ww .isOpenNetWork();
		if(ff!=null){
             testAsyncAllCityAndCompany();
           		   testAsync();
		}else{
			Utils.showToast(Newfragment_ZhandianShiKuang.this, "网络出现异常，请及时检查");
		}
	}
	
	/**
	 * Runs only the station query. The loading indicator shown here is dismissed at once when
	 * offline; otherwise testAsync shows its own and its onPostExecute dismisses it.
	 */
	private void wangluowenti2(){
		SimpleHUD.showLoadingMessage(this, "正在查询...", true);
		NetWorkAndGpsUtil ww=new NetWorkAndGpsUtil(Newfragment_ZhandianShiKuang.this);
		String ff=ww .isOpenNetWork();
		if(ff==null){
			SimpleHUD.dismiss();
		}
		if(ff!=null){
			testAsync();
			
		}else{
			Utils.showToast(Newfragment_ZhandianShiKuang.this, "网络出现异常，请及时检查");
		}
	}
	
	/**
	 * 获取地图相关的数据集合
	 */
	private void testAsync() {
		SimpleHUD.showLoadingMessage(this, "正在查询...", true);
		mBaiduMap.clear();
		TypeMap.clear();//先清除站点类型
		// A three-character name is cut to its first two characters before sending, and names of
		// other lengths go unchanged. zhandian must be non-null here.
		if(zhandian.length()==3){
			zhandian=zhandian.substring(0, 2);
		}
		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... params) {
				String url = "/stationAction.do?findStation";
				List<NameValuePair> NameValuePairList=new ArrayList<NameValuePair>();
				NameValuePairList.add(new BasicNameValuePair(BasicName,zhandian));
				String doPost2 = MyNetClient.getInstance().doPost(url,NameValuePairList);
				return doPost2;
			}

			@Override
			protected void onPostExecute(String result) {
				// selectNumber counts attempts. An empty response is retried until three attempts
				// have been made. After that the counter resets, the list and the state lists are
				// emptied, and the list view is refreshed with no rows.
				selectNumber++;
				SimpleHUD.dismiss();
				if (result == null || "".equals(result)) {
					if (selectNumber<3) {
					   testAsync();	
					}else{
						   selectNumber=0;
						   if (newList == null) {
							   newList = new ArrayList<NewSKEntity>();
						   }
		            		 newList.clear();
		            		 yichangData.clear();buzhengchangData.clear();zhengchangData.clear();DaJianZhanDate.clear();
		                     initListView();//不管成功与失败都要刷新listveiw
				    }
				} else {
					// Only status "1" updates newList. Any other status leaves newList, the map
					// and the list view as they were.
					String error = Zhandian_Service.getE(result);/**获得状态值*/
					if(error.equals("1")){
					
					// Replaces newList; SearchCityAndCompanyOk then draws it and resets the retry
					// count.
					newList = Zhandian_Service.getNewSKByResult2(result);
					SearchCityAndCompanyOk();
					initListView();//不管成功与失败都要刷新listveiw
					}
				}
			}
		};
		task.execute();
	}
	
	
	/**
	 * Orders newList by the sort key addSpot assigns: "a" normal, "b" abnormal, "c" no data, so
	 * the list runs in that order.
	 */
	private void sortDate(){
		   Collections.sort(newList, new Comparator<NewSKEntity>() {
			public int compare(NewSKEntity lhs, NewSKEntity rhs) {
				return (lhs.getSortInt()).compareTo(rhs.getSortInt());
			}
		});
	}
	
	/**用于填充城市的listview*/
	private void initListView() {
		adapter = new CityAdapter();
		// A non-empty list opens the list panel. An empty list shows a dash as the dialog station
		// name and clears the remembered site; testAsync makes sure newList is non-null before
		// this runs.
		if (newList.size() >= 1) {
			adapter.notifyDataSetInvalidated();
			adapter.setDate(newList);
			city_list.setAdapter(adapter);
			ExListVisi();
			city_list.setOnItemClickListener(clickListener);
		} else {
			adapter.notifyDataSetInvalidated();
			adapter.setDate(newList);
			city_list.setAdapter(adapter);
			city_list.setOnItemClickListener(clickListener);
			city_name.setText("——");
			shikuangsite = "";
		}
		
	}
	/**
	 * 按钮那边刷新已有数据的重新加载刷新
	 */
	private void refreshList(List<NewSKEntity> date,int type) {
		SimpleHUD.showLoadingMessage(this, "正在加载...", true);
		 if(date!=null&&adapter!=null){
			 mBaiduMap.clear();
			 adapter.setDate(date);
			 adapter.notifyDataSetChanged();
			 
			 BitmapDescriptor bitmap = null;
				if(type==DISPLAYALL){
					addSpot();
				}else{
					if (type == ZHENGCHANG) {
							
							 bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ludian);
							
					} else if(CHAOCHU==type) {
						bitmap = BitmapDescriptorFactory.fromResource(R.drawable.chengdian);	
					}else if(YICHANG==type){
						bitmap = BitmapDescriptorFactory.fromResource(R.drawable.reddian);
						
					}
						for (int i = 0; i < date.size(); i++) {
							NewSKEntity item = date.get(i);
							addSingleSpot(getLa(item.getSite()), bitmap, item.getSite());
						}
		        }
				
		        // Moves the camera to the first entry's site at zoom 11. An empty list only shows
		        // a toast.
		        if (date.size() >= 1) {
		        	 mMapStatus = new MapStatus.Builder()  //打点后将地图移动到最中间  
		                     .target(getLa(date.get(0).getSite()))  
		                     .zoom(11)  
		                     .build();  
		                  /** 对地图的总操作*/  
		                 MapStatusUpdate mMapStatusUpdate =  
		                     MapStatusUpdateFactory.newMapStatus(mMapStatus);  
		                 mBaiduMap.setMapStatus(mMapStatusUpdate);
				} else {
					Utils.showToast(Newfragment_ZhandianShiKuang.this, "当前类型无数据!");
		        }
				// For the buttons, DateStite is set only here, after drawing. setTopColor in
				// onClick reads it, so refreshList must run first.
				DateStite=type;
	        }
			// The indicator is dismissed even when date or the adapter is null and nothing was
			// drawn.
			SimpleHUD.dismiss();

	}
	private void setTopTextName(String name){
		tvTopCityName.setText(name);
	}
/**调用此方法时只会得到一个站点String所以确定唯一一个站利用此站寻找经纬坐标再进行弹框*/
	private void leftExListOnitemOnClick(NewSKEntity entity){
		DateStite=DISPLAYALL;
				LatLng itemLa = getLa(entity.getSite());
				
				xiangQingDialog(entity.getSite());
		
				mBaiduMap.clear();
				switchAddtext();
				addSpot();
				// A site without coordinates still gets the dialog and the redraw, but the camera
				// does not move.
				if (itemLa != null) {
					mMapStatus = new MapStatus.Builder()
							.target(itemLa).zoom(15f).build();
					/** 对地图的总操作 *//**15放大倍数    */
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
							.newMapStatus(mMapStatus);
					mBaiduMap.setMapStatus(mMapStatusUpdate);
					switchAddtext();
				}
	}
	
	/**
	 * Runs after a successful station query: it resets the retry counter, labels and classifies
	 * newList, then centres on the first station at zoom 13.
	 */
	private void SearchCityAndCompanyOk() {
		selectNumber=0;
		switchAddtext();
		addSpot();
			if (newList.size() >= 1) {
				if (newList.size() >= 1) {
					LatLng isNull = getLa(newList.get(0).getSite());
					if (isNull != null) {
						mMapStatus = new MapStatus.Builder().target(isNull)
								.zoom(13f).build();
						/** 对地图的总操作 */
						MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
								.newMapStatus(mMapStatus);
						mBaiduMap.setMapStatus(mMapStatusUpdate);
					}
				}
			}
	}
	/**查站返回城市 公司 列表*/
	private CompanyAndCityEntity andCityEntity= new CompanyAndCityEntity();
	/**
	 * Asks for the city and company groups, with no parameters.
	 */
	private void testAsyncAllCityAndCompany() {
		SimpleHUD.showLoadingMessage(this, "正在查询...", true);
		task1 = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... params) {
				String url = "/stationAction.do?findCountyAndCompanyGrouping";
				String doPost2 = MyNetClient.getInstance().doPost1(url);
				return doPost2;
			}

			@Override
			protected void onPostExecute(String result) {
				if (result != null && !"".equals(result)) {
					if(Zhandian_Service.getE(result).equals("1")){
						andCityEntity = Zhandian_Service.getAllCompanyAndCity(result);
						// A select-all entry is appended at the end; the dialog's confirm button
						// turns it into an empty query value.
						andCityEntity.getCityList().add("全部选择");
					}
				}
			}
		};
		task1.execute();
	}            
	
	/**
	 * Markers carry the site as their title, so the tapped marker is matched against newList by
	 * site. Only the first match opens a dialog, and a marker with no match shows a toast.
	 */
	BaiduMap.OnMarkerClickListener Marklistener = new BaiduMap.OnMarkerClickListener() {
		
		public boolean onMarkerClick(Marker marker) {
			Boolean isFind=false;
			for (int i = 0; i < newList.size(); i++) {
				NewSKEntity itemSKTQ = newList.get(i);
				if(itemSKTQ.getSite().equals(marker.getTitle())){
					isFind=true;
					xiangQingDialog(itemSKTQ.getSite());
					break;
				}
			}
			if(!isFind){
				Utils.showToast(Newfragment_ZhandianShiKuang.this, "暂无实况数据");
			}
			return false;
		}
	};
	
	/**将点位加到地图上*/
	private void addSpot() {
		redNum=0;lvNum =0;chengdNum=0; 
		// The lists are cleared first so that repeated calls do not add stations twice. The name
		// arrays are not cleared, only overwritten from index 0.
		yichangData.clear();buzhengchangData.clear();zhengchangData.clear();DaJianZhanDate.clear();
		final List<OverlayOptions> marks = new ArrayList<OverlayOptions>();
		if (newList != null) {
			final List<NewSKEntity> skEntities = newList;
			for (int i = 0; i < skEntities.size(); i++) {
				NewSKEntity itemSk = skEntities.get(i);
				LatLng latLng = getLa(itemSk.getSite());
				if (latLng != null) {
					// A site code starting with a digit marks a station for the zoomed-out view.
					if(isNumeric1(itemSk.getSite().substring(0,1))){DaJianZhanDate.add(itemSk);}
					BitmapDescriptor bitmap;
					if(itemSk.getE().equals("0")){
							TypeMap.put(itemSk.getSite(), "3");
							// Name and site are joined with a hyphen, for example name A and site
							// 5 give "A-5". The counter gives the next free slot.
							redStringArray[redNum]=itemSk.getName()+"-"+itemSk.getSite();
							itemSk.setSortInt("c");
							bitmap = BitmapDescriptorFactory.fromResource(R.drawable.reddian);
							yichangData.add(itemSk);
							redNum++;
						    
					 }else if(itemSk.getError().equals("null")&&itemSk.getError()!=null){
							bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ludian);
							TypeMap.put(itemSk.getSite(), "1");
							itemSk.setSortInt("a");
							lvStringArray[lvNum]=itemSk.getName()+"-"+itemSk.getSite();
							zhengchangData.add(itemSk);
					        lvNum ++;
					}else{
						
							bitmap = BitmapDescriptorFactory.fromResource(R.drawable.chengdian);
							TypeMap.put(itemSk.getSite(), "2");
							chengStringArray[chengdNum]=itemSk.getName()+"-"+itemSk.getSite();
							chengdNum++;
						    buzhengchangData.add(itemSk);
						    itemSk.setSortInt("b");
					}
					OverlayOptions option = new MarkerOptions().position(latLng)
							.icon(bitmap).zIndex(9).draggable(true)
							.title(itemSk.getSite())
							.animateType(MarkerOptions.MarkerAnimateType.grow);
					marker = (Marker) mBaiduMap.addOverlay(option);
				}
			}
		}
	}
	/**将点位加到地图上(大级站)*/
	
	private void addSpot2() {
		Utils.showToast(this, "放大地图即可查看更多站点信息");
		redNum=0;lvNum =0;chengdNum=0; 
		yichangData.clear();buzhengchangData.clear();zhengchangData.clear();DaJianZhanDate.clear();
		for (int i = 0; i < newList.size(); i++) {
			NewSKEntity itemSk = newList.get(i);
			if(isNumeric1(itemSk.getSite().substring(0,1))){DaJianZhanDate.add(itemSk);}
		}
		final List<OverlayOptions> marks = new ArrayList<OverlayOptions>();
		if (DaJianZhanDate != null) {
			final List<NewSKEntity> skEntities = DaJianZhanDate;
			for (int i = 0; i < skEntities.size(); i++) {
				NewSKEntity itemSk = skEntities.get(i);
				LatLng latLng = getLa(itemSk.getSite());
				if (latLng != null) {
					BitmapDescriptor bitmap;
					if(itemSk.getE().equals("0")){
						TypeMap.put(itemSk.getSite(), "3");
						redStringArray[redNum]=itemSk.getName()+"-"+itemSk.getSite();
						itemSk.setSortInt("c");
						bitmap = BitmapDescriptorFactory.fromResource(R.drawable.reddian);
						yichangData.add(itemSk);
						redNum++;
					    
				 }else if(itemSk.getError().equals("null")&&itemSk.getError()!=null){
						bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ludian);
						TypeMap.put(itemSk.getSite(), "1");
						itemSk.setSortInt("a");
						lvStringArray[lvNum]=itemSk.getName()+"-"+itemSk.getSite();
						zhengchangData.add(itemSk);
				        lvNum ++;
				}else{
					
						bitmap = BitmapDescriptorFactory.fromResource(R.drawable.chengdian);
						TypeMap.put(itemSk.getSite(), "2");
						chengStringArray[chengdNum]=itemSk.getName()+"-"+itemSk.getSite();
						chengdNum++;
					    buzhengchangData.add(itemSk);
					    itemSk.setSortInt("b");
				}
					OverlayOptions option = new MarkerOptions().position(latLng)
							.icon(bitmap).zIndex(9).draggable(true)
							.title(itemSk.getSite())
							.animateType(MarkerOptions.MarkerAnimateType.grow);
					marker = (Marker) mBaiduMap.addOverlay(option);
				}
			}
			 bt_normal.setText(Html.fromHtml("<u>数据正常(" + zhengchangData.size() + ")</u>"));
			 bt_butainormal.setText(Html.fromHtml("<u>数据异常(" + buzhengchangData.size() + ")</u>"));
			 bt_abnormal.setText(Html.fromHtml("<u>无数据(" + yichangData.size() + ")</u>"));
			 bt_all.setText(Html.fromHtml("<u>全部站点(" + newList.size() + ")</u>"));
		}
	}
	/**判断字符串是否是数字*/
	public static boolean isNumeric1(String str){
		 Pattern pattern = Pattern.compile("[0-9]*");
		 return pattern.matcher(str).matches();
    }
	/**加单个点位*/
	private Marker marker;
	/**
	 * Adds one marker with the site as its title so Marklistener can find the station again.
	 */
	private void addSingleSpot(LatLng latLng,BitmapDescriptor bitmap,String site){
		OverlayOptions option = new MarkerOptions().position(latLng)
				.icon(bitmap).zIndex(9).draggable(true)
				.title(site)
				.animateType(MarkerOptions.MarkerAnimateType.grow);
		marker = (Marker) mBaiduMap.addOverlay(option);
	}
	
	/**数据最后处理**/
	
	private void addLeftLiebiao(){
		buddy= new String[3][];
		lvNum =0;
		for (int i = 0; i < lvStringArray.length; i++) {
			if (lvStringArray[i] != null&&!lvStringArray[i].equals("")) {
				lvNum ++;
			}
		}
		redNum=0;
		for (int i = 0; i < redStringArray.length; i++) {
			if (redStringArray[i] != null&&!redStringArray[i].equals("")) {
				redNum++;
			}
		}
		
		chengdNum=0;
		for (int i = 0; i < chengStringArray.length; i++) {
			if (chengStringArray[i] != null&&!chengStringArray[i].equals("")) {
				chengdNum++;
			}
		}
		
		newredStringArray=new String[redNum];/**纠正数组长度*/
		newlvStringArray=new String[lvNum];
		newchengStringArray=new String[chengdNum];
		for (int i = 0; i < newredStringArray.length; i++) {
			newredStringArray[i]=redStringArray[i];
		}
		for (int i = 0; i < newlvStringArray.length; i++) {
			newlvStringArray[i]=lvStringArray[i];
		}
		for (int i = 0; i < newchengStringArray.length; i++) {
			newchengStringArray[i]=chengStringArray[i];
		}
		group[0]="实况数据正常("+(newlvStringArray.length)+")";
		group[1]="实况数据异常("+(newchengStringArray.length)+")";
		group[2]="实况无数据("+(newredStringArray.length)+")";
		buddy[0] = newlvStringArray;
		buddy[1] = newchengStringArray;
		buddy[2] = newredStringArray;
	}
	
	/**根据站点编号从经纬度集合中取出坐标*/
	public LatLng getLa(String laStr) {
		LatLng latLng=null;
		Boolean isFind = false;
		for (Object item : newList.get(0).getMap().keySet()) {
			if (item.toString().equals(laStr)) {
				isFind = true;
				break;
			}
		}
		if(isFind){
			String[] shuzu = newList.get(0).getMap().get(laStr).toString().split("-");
			 // Parsed as float, so digits beyond about seven significant places are lost before
			 // the value is widened to double.
			 latLng = new LatLng(Float.parseFloat(shuzu[1]), Float.parseFloat(shuzu[0]));
		}
		return latLng;
	}
	
	/**
	 * Stations per state, filled by addSpot or addSpot2; DaJianZhanDate holds those whose site
	 * starts with a digit.
	 */
	private List<NewSKEntity> zhengchangData = new ArrayList<NewSKEntity>();
	private List<NewSKEntity> buzhengchangData = new ArrayList<NewSKEntity>();
	private List<NewSKEntity> yichangData = new ArrayList<NewSKEntity>();
	private List<NewSKEntity> DaJianZhanDate = new ArrayList<NewSKEntity>();
	/**
	 * Current display state, one of the constants above, read by switchAddtext, setTopColor and
	 * the map status listener.
	 */
	private int DateStite=DISPLAYALL;
	/**
	 * Station or company name that testAsync sends, set from preferences in onCreate and from the
	 * selection dialog.
	 */
	private String zhandian;
	private String[] group = { "数据正常", "数据异常", "无数据"};
	/**
	 * Names per group row, in the same order as group, rebuilt by addLeftLiebiao.
	 */
	private String[][] buddy = new String[3][];
	private int redNum = 0;
	private int lvNum  = 0;
	private int chengdNum = 0;
	/**
	 * Each state holds at most 5000 names, written by index in addSpot and addSpot2.
	 */
	String[] redStringArray = new String[5000];
	String[] lvStringArray= new String[5000];
	String[] chengStringArray= new String[5000];
	
	String[] newredStringArray = new String[5000];
	String[] newlvStringArray = new String[5000];
	String[] newchengStringArray = new String[5000];
	/**读取缓存的站点名，没有则默认景洪*/

	private void getHuancunStr(){
		zhandian=SharedPreferencesUtils.getSharedPreferences(this,"select_gejiaocity", "select_zhandianshikuangstr");
		if(zhandian==null||"".equals(zhandian)){
			zhandian="景洪";
		}
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.setting_setting_activity_top_return:
			finish();
			break;
		case R.id.shikuang_gengduo:{
			shikuang_gengduo();
			break;
		}
		case R.id.tv_chakanxiangqing_left:
			// Opens the forecast screen only when both site and name are non-empty, passing them
			// with type shikuang.
			if(wendusite!=null&&!wendusite.equals("")){
				if(wenduname!=null&&!wenduname.equals("")){
					intent.setClass(Newfragment_ZhandianShiKuang.this, Home_TianQiYuBao_MainActivity.class);
					intent.putExtra("zhandian", wenduname);
					intent.putExtra("zhandianvalue", wendusite);
					intent.putExtra("type", "shikuang");
					startActivity(intent);
				}
			}
			break;
		
		// Each state button filters first, then opens the list, recolours the header from the
		// DateStite that refreshList set, and sets the header title.
		case R.id.bt_normal:
			refreshList(zhengchangData,ZHENGCHANG);
			ExListVisi();
			setTopColor();
			setTopTextName("数据正常");
			break;
		case R.id.bt_butainormal:
			refreshList(buzhengchangData,CHAOCHU);
			ExListVisi();
			setTopColor();
			setTopTextName("数据异常");
			break;
		case R.id.bt_abnormal:
			refreshList(yichangData,YICHANG);
			ExListVisi();
			setTopColor();
			setTopTextName("无数据");
			break;
		case R.id.bt_all:
			refreshList(newList, DISPLAYALL);
			ExListVisi();
			setTopColor();
			setTopTextName("全部数据");
			break;
		
		// The left arrow opens the list panel; the right arrow hides it and swaps the arrows back.
		case R.id.zuojiantou:
			ExListVisi();
			break;
		case R.id.youjiantou:

				city_list.setVisibility(View.GONE);
				youjiantou.setVisibility(View.GONE);
				zuojiantou.setVisibility(View.VISIBLE);
			
			break;
			
		default:
			
			break;
		}
	}
	/**按当前类型设置顶部颜色*/
	private void setTopColor(){
		switch (DateStite) {
        case DISPLAYALL:
           view_top_color.setBackgroundColor(Color.parseColor("#696969"));
            break;
        case ZHENGCHANG:
        	 view_top_color.setBackgroundColor(Color.parseColor("#00FF66"));
            break;
        case CHAOCHU:
           view_top_color.setBackgroundColor(Color.parseColor("#F7B940"));
            break;
        case YICHANG:
        	 view_top_color.setBackgroundColor(Color.parseColor("#D13415"));
            break;
        }
	}

	/**
	 * Shows the list and the right arrow and hides the left arrow; the right-arrow click reverses
	 * this.
	 */
	private void ExListVisi(){

			city_list.setVisibility(View.VISIBLE);
			youjiantou.setVisibility(View.VISIBLE);
			zuojiantou.setVisibility(View.GONE);
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the station and city requests if unfinished, so their onPostExecute does not run
		// against a destroyed map.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
		if (task1 != null && task1.getStatus() != AsyncTask.Status.FINISHED) {
			task1.cancel(true);
		}
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		if(mapBaiduMap!=null)
			mapBaiduMap.onDestroy();
		if(mDistrictSearch!=null)
			mDistrictSearch.destroy();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Forwards the lifecycle to the map view, as the map SDK requires.
		if(mapBaiduMap!=null)
		mapBaiduMap.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if(mapBaiduMap!=null)
		     mapBaiduMap.onPause();
	}
	/**站点点击的弹框*/
	public void xiangQingDialog(String site){
		final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        view = LayoutInflater.from(Newfragment_ZhandianShiKuang.this).inflate(R.layout.dialog_view, null);
		tv_zhandianxiangqing= (TextView) view.findViewById(R.id.tv_zhandianxiangqing);

		jingdu= (TextView) view.findViewById(R.id.jingdu);
		weidu = (TextView) view.findViewById(R.id.weidu);
		haiba= (TextView) view.findViewById(R.id.haiba);
		img_station = (PhotoView) view.findViewById(R.id.img_station);
		city_name = (TextView) view.findViewById(R.id.city_name);
		Boolean isFind = false;
		for (int i = 0; i < newList.size(); i++) {
			NewSKEntity item = newList.get(i);
			if (site.equals(item.getSite())) {
				isFind=true;
				// Remembers the site and name; initListView clears shikuangsite when the list is
				// empty.
				shikuangsite=site;
				shikuangname=item.getName();
				jingduString=item.getLongituge();
				weiduString=item.getLatituge();
				haibaString=item.getElevation();
				cityname=item.getName();
				imgUrl=item.getImg();
				break;
			}
		}
		if(isFind){
			
			jingdu.setText("经度:"+jingduString);
			weidu.setText("纬度:"+weiduString);
			haiba.setText("海拔:"+haibaString);
			city_name.setText(cityname);
			// A null image or the literal text "null" shows the no-image drawable; otherwise the
			// image loads from the server_url resource plus images/station/.
			if(imgUrl==null||"null".equals(imgUrl)){
				Glide.with(this).load(R.drawable.xiangqing_zanwu).placeholder(R.drawable.xiangqing_zanwu).into(img_station);
			}else{
				GlideUtils.with(this, getString(R.string.server_url)+"images/station/"+imgUrl, img_station);
			}
		}else{
			// Without a match the fields say no data, and city_name keeps the text from its
			// layout.
			jingdu.setText("经度:暂无经度信息");
			weidu.setText("纬度:暂无纬度信息");
			haiba.setText("海拔:暂无海拔信息");
			Glide.with(this).load(R.drawable.xiangqing_zanwu).placeholder(R.drawable.xiangqing_zanwu).into(img_station);
		}
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.setView(view);
		// Not cancelable, so only the two buttons close it, and both just dismiss it.
		dialog.setCancelable(false);
		dialog.create().show();
	}
	/**
	 * Site and name checked by the forecast link in onClick; both start empty.
	 */
	private String wendusite = "";
	/**
	 * Site of the station shown in the last detail dialog.
	 */
	private String shikuangsite = "";
	private String wenduname = "";
	private String shikuangname = "";
	private String cityname = "";
	private String jingduString = null;
	private String weiduString = null;
	private String haibaString = null;
	String imgUrl = "";
	/**独立的一个接口请求站点详细数据*/
	private void detilsAsync1(final String name) {
		if (task2 != null && task2.getStatus() != AsyncTask.Status.FINISHED) {
			task2.cancel(true);
		}
		task2 = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... params) {
				String url = "/SKWeatherWeekController.do?stationSKWeatherInfo2";
				List<NameValuePair> NameValuePairList = new ArrayList<NameValuePair>();
				NameValuePairList.add(new BasicNameValuePair("site", name));
				String doPost2 = MyNetClient.getInstance().doPost(url,NameValuePairList);
				return doPost2;
			}

			@Override
			protected void onPostExecute(String result) {
				if (result == null) {
					detils.setText("暂无详细数据");
				} else {
					data= Zhandian_Service.getZhanDianDetils(result);
					detils.setText(Html.fromHtml(data));
				}

			}
		};
		task2.execute();
	}

	/**请求站点详细预报及首条数值，请求失败时重试*/
	private void detilsAsync(final String name) {
		// Uses the shared task field, so starting this also cancels an unfinished station query
		// from testAsync.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
		tv_topone_time.setText("加载中");
		tv_topone_time.setTextColor(getResources().getColor(R.color.blue));
		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... params) {
				String url = "/SKWeatherWeekController.do?stationSKWeatherInfo2";
				List<NameValuePair> NameValuePairList = new ArrayList<NameValuePair>();
				NameValuePairList.add(new BasicNameValuePair("site", name));
				String doPost2 = MyNetClient.getInstance().doPost(url,NameValuePairList);
				return doPost2;
			}

			@Override
			protected void onPostExecute(String result) {
					if (result == null) {
						// A null response starts the same request again for the same site, with no
						// attempt count here, unlike testAsync.
						detilsAsync(name);
		            }else {
					String error = Zhandian_Service.getE(result);
					/**获得状态值*/
					if(error.equals("1")){
						detils.setTextColor(getResources().getColor(R.color.black));
						tv_topone_time.setTextColor(getResources().getColor(R.color.black));
						data= Zhandian_Service.getZhanDianDetils(result);
						if(data!=null&&!data.equals("")){
							// Strips one trailing "<br>", for example "a<br>b<br>" becomes
							// "a<br>b", so the HTML does not end with an empty line.
							if(data.substring(data.length()-4, data.length()).equals("<br>")){
								data=data.substring(0, data.length()-4);
							}
						detils.setText(Html.fromHtml(data));
						}
						// The first values of the forecast fill the rain, time and hour fields
						// when present.
						TopOne topOne = Zhandian_Service.getTopOne(result);
						if(topOne!=null){
							live_yuliang.setText(topOne.getText1());
							tv_topone_time.setText(topOne.getText2());
							tv_topone_hour.setText(topOne.getText3());
						}
					} else{
						// Any status other than "1" turns the time and detail texts red and shows
						// a no-data message.
						tv_topone_time.setTextColor(getResources().getColor(R.color.red));
						detils.setTextColor(getResources().getColor(R.color.red));
						detils.setText("暂无详细数据");
						}
            }

			}
		};
		task.execute();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: init binds the views before anything uses them, and getHuancunStr sets
		// zhandian before testAsync reads its length.
		setContentView(R.layout.activity_shikuangjiankong);
		mapBaiduMap = (MapView) findViewById(R.id.mapBaiduMap);
		init();

		getHuancunStr();
		/**
		 *  实例化spinner
		 * */
		spinnerDate = new ArrayList<String>();
		spinnerDate.add("站点实况数据");
		spinnerDate.add("站点预报数据");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, spinnerDate);
		/*
		 * 选择下来后的样式
		 */
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		/* 将adapter添加到spinner中 */
		spinner.setAdapter(adapter);
		/**
		 *  添加Spinner事件监听
		 */
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
              
				// Item 0 or 1 sets shikuangoryubao to "1" or "2"; both then reload the city groups
				// and the stations.
				if(position==0){
					shikuangoryubao="1";
					wangluowenti();
				}else{
					shikuangoryubao="2";
					wangluowenti();
				}
				
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		wangluowenti();
		addClick();
		
		// Attached last, so camera moves before this point do not change the display state.
		mBaiduMap.setOnMapStatusChangeListener(changeListener);
		
		
    }
	
	
	/**
	 * listview 的适配器
	 *	
	 */
	class CityAdapter extends BaseAdapter {

		private List<NewSKEntity> date;

		public List<NewSKEntity> getDate() {
			return date;
		}

		public void setDate(List<NewSKEntity> date) {
			this.date = date;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Reuses recycled rows through ViewHolder; the time and layout views are bound but not
			// filled here.
			ViewHolder viewholder = null;

			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.list_shikuang_left_item, null);
				viewholder.news_title = (TextView) convertView
						.findViewById(R.id.new_title1);
				viewholder.tv_new_time = (TextView) convertView
						.findViewById(R.id.tv_new_time);
				viewholder.buju = (RelativeLayout) convertView
						.findViewById(R.id.buju);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			viewholder.news_title.setTextColor(Color.BLACK);
			viewholder.news_title.setText(date.get(position).getName());
			// A new listener per bind captures this position, so a tap on the title goes straight
			// to leftExListOnitemOnClick.
			viewholder.news_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 leftExListOnitemOnClick(date.get(position));
				}

			});

			return convertView;
		}

		public class ViewHolder {
			private TextView news_title;
			private TextView tv_new_time;
			private RelativeLayout buju;
		}
	}
    

	/**listview监听*/
	int selectNumber = 0;
	/**
	 * Handles whole-row clicks with the same action as a title tap.
	 */
	AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			if (adapter.getDate().size() >= position) {
				leftExListOnitemOnClick(adapter.getDate().get(position));
		    }
		}
	};

}
