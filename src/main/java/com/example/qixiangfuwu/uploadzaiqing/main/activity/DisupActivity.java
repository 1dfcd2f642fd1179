/*
 * Entry screen for disaster reporting. onCreate starts a location request, binds the views, then
 * makes this activity the click listener for all of them. onClick sends image or video taps to
 * LoadImageActivity with a "type" extra, sends the text and voice taps to their own upload
 * screens, and closes the screen on back. Each location fix writes its latitude and longitude as
 * strings into the Location_value preferences. onDestroy stops the client.
 */
package com.example.qixiangfuwu.uploadzaiqing.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.base.BaseActivity;
import com.example.qixiangfuwu.uploadzaiqing.uploadimage.activity.LoadImageActivity;
import com.example.qixiangfuwu.uploadzaiqing.uploadvoice.activity.UploadVoiceActivity;
import com.example.qixiangfuwu.uploadzaiqing.uploadwenzi.activity.Activity_ZaiqingWenzi_UpLoad;
import com.example.utils.SharedPreferencesUtils;
import com.example.xjw.R;

/*灾情上报入口，同时记录当前位置*/
public class DisupActivity extends BaseActivity implements View.OnClickListener{

    private ImageView returnback;
    private TextView upload;
    private ImageView upload_img;
    private ImageView upload_video;
    private TextView upload_video_text;
    private ImageView middle_nownews1;
    private TextView middle_nownew_text;
    private RelativeLayout middle_2;
    /*定义定位客户端，定位选项参数*/
     private LocationClient mLocationClient;
     private LocationClientOption option = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disup);
        // positioning touches no views, so it can run before init. addListener must come after
        // init, because it dereferences the fields that init assigns.
        positioning();
        init();
        addListener();
    }
    private void addListener() {
        returnback.setOnClickListener(this);
        middle_2.setOnClickListener(this);
        upload.setOnClickListener(this);
        upload_img.setOnClickListener(this);
        upload_video.setOnClickListener(this);
        upload_video_text.setOnClickListener(this);
        middle_nownews1.setOnClickListener(this);
        middle_nownew_text.setOnClickListener(this);
    }

    private void init() {
        returnback = (ImageView) findViewById(R.id.zaiqingimg);
        upload = (TextView) findViewById(R.id.upload_text);
        upload_img = (ImageView) findViewById(R.id.upload_img);
        upload_video = (ImageView) findViewById(R.id.middle_uploadfilm);
        upload_video_text = (TextView) findViewById(R.id.upload_film_text);
        middle_nownews1 = (ImageView) findViewById(R.id.middle_nownews1);
        middle_nownew_text = (TextView) findViewById(R.id.middle_nownew_text);
        middle_2 = (RelativeLayout) findViewById(R.id.middle_2);
    }

    @Override
    public void onClick(View v) {
    // Views are matched by reference against the fields bound in init. Image and video both open
    // LoadImageActivity and differ only in the "type" extra of "image" or "video".
    if (v == upload||v ==upload_img){
        Intent intent = new Intent();
        intent.setClass(DisupActivity.this, LoadImageActivity.class);
        intent.putExtra("type","image");
        startActivity(intent);
    }
    if (v == upload_video||v ==upload_video_text){
        Intent intent = new Intent();
        intent.setClass(DisupActivity.this, LoadImageActivity.class);
        intent.putExtra("type","video");
        startActivity(intent);
    }
    // The text upload screen is started with no extras.
    if (v == middle_nownews1||v == middle_nownew_text){
        Intent intent = new Intent();
        intent.setClass(DisupActivity.this, Activity_ZaiqingWenzi_UpLoad.class);
        startActivity(intent);
    }
    if (v== middle_2){
        Intent intent = new Intent();
        intent.setClass(DisupActivity.this, UploadVoiceActivity.class);
        startActivity(intent);
    }
    if (v == returnback){
        finish();
    }
    }

    /**
     * Exceptions from client setup are caught and printed, so the screen still opens without a
     * location fix.
     */
    private void positioning() {
        try {
        /*定义定位客户端，定位选项参数*/
        mLocationClient = new LocationClient(DisupActivity.this);
        option = new LocationClientOption();
        option.setOpenGps(true);//是否打开gps开关
        option.setCoorType("bd09ll");//设置定位所需要的坐标系的
        option.setProdName("locSDKDemo22");//设置产品名称
        option.setOpenGps(true);//是否打开gps开关
        option.setIsNeedAddress(true);//是否获取地址信息
        option.setNeedDeviceDirect(true);//获取方向信息
        mLocationClient.setLocOption(option);//设置定位参数
        mLocationClient.registerLocationListener(listener);//注册定位监听器
        // start runs the client; requestLocation then asks for an immediate fix, which is
        // delivered to listener.
        mLocationClient.start();//开启定位的方法
        mLocationClient.requestLocation();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /*官方接口中，实现位置改变或delay时间后，或调用requestLocation,
    或调用requestOfflineLocation后，调用此函数返回定位数据*/
    private BDLocationListener listener = new BDLocationListener() {
        // Runs for each location result. A null result is ignored, so the stored coordinates keep
        // their previous values.
        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location != null) {

                // Builds a readable summary of the fix: GPS fixes add speed and satellite count,
                // and network fixes add the address.
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());//时间
                sb.append("\nerror code : ");
                sb.append(location.getLocType());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());//获取纬度信息
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());//获取经度信息
                sb.append("\nradius : ");
                sb.append(location.getRadius());//获取定位精准度
                if (location.getLocType() == BDLocation.TypeGpsLocation) {

                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());//获取速度
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());//获取卫星数
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());//获取地址信息

                }
                // Saved for every non-null result, whatever getLocType reports. The doubles are
                // written as String.valueOf text, such as "39.9", under the latitude and longitude
                // keys.
                SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(), "Location_value", "latitude", String.valueOf(location.getLatitude()));
                SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(), "Location_value", "longitude", String.valueOf(location.getLongitude()));
            }
        }
    };
    /*关闭定位*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client started in positioning, so no more callbacks write preferences after
        // the activity is destroyed.
        mLocationClient.stop();
    }
}
