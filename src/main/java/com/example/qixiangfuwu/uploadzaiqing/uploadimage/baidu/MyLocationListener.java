/*
 * Gets one device location fix with the Baidu location SDK and saves it into SharedPreferences.
 * The constructor only keeps a Context. positioning() builds a client with GPS on, high-accuracy
 * mode, no cache and address lookup, registers an anonymous listener, then starts the client and
 * asks for a fix. When a non-null fix arrives, the listener writes longitude, latitude and the
 * address string to the "Location_value" preferences and the district to "select_city", then stops
 * the client.
 */
package com.example.qixiangfuwu.uploadzaiqing.uploadimage.baidu;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.utils.SharedPreferencesUtils;

// 定位类，百度定位辅助类
public class MyLocationListener {
	/**
	 * Reassigned on every positioning() call. The listener reads this field when a fix arrives, so
	 * it stops whatever client the field holds at that moment.
	 */
	private LocationClient mLocationClient;
	private LocationClientOption option;
	/**
	 * Used to build the client, and from inside the callback to write SharedPreferences.
	 */
	private Context context;

	public MyLocationListener(Context context) {
		this.context = context;
	}

	/**
	 * Each call creates a new client and registers a new listener, then starts and requests; the
	 * client stops once a fix arrives. Any exception is only printed, so callers get no failure signal.
	 */
	public void positioning() {
		try {
			mLocationClient = new LocationClient(context);
			option = new LocationClientOption();
			option.setOpenGps(true); // 打开GPS
			option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
			option.setProdName("locSDKDemo");
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			option.disableCache(true); // 禁止缓存
			option.setIsNeedAddress(true);
			option.setNeedDeviceDirect(true);
			// The options must be applied before start(), so the first fix already uses GPS, no
			// cache and the address lookup.
			mLocationClient.setLocOption(option);
			mLocationClient.registerLocationListener(
					new BDLocationListener() {
						@Override
						public void onReceiveLocation(BDLocation arg0) {
							if (arg0 != null) {
								StringBuffer sb = new StringBuffer(256);
								sb.append("time : ");
								sb.append(arg0.getTime()); // 获取定位时间
								sb.append("\nerror code : ");
								sb.append(arg0.getLocType()); // 获取定位类型
								sb.append("\nlatitude : ");
								sb.append(arg0.getLatitude()); // 获取纬度信息
								sb.append("\nlontitude : ");
								sb.append(arg0.getLongitude()); // 获取经度信息
								sb.append("\nradius : ");
								sb.append(arg0.getRadius()); // 获取定位精准度
								if (arg0.getLocType() == 61) {
									sb.append("\nspeed : ");// 获得速度，此处仅GPS可以获取
									sb.append(arg0.getSpeed());
									sb.append("\nsatellite : ");// 获取卫星数
									sb.append(arg0.getSatelliteNumber());
								} else if (arg0.getLocType() == 161) { // 网络定位结果
									// 获取地址信息
									sb.append("\naddr : ");
									sb.append(arg0.getAddrStr());
								}

								// Every value is stored as text through String.valueOf, so a null
								// address or district is saved as the four-character string
								// "null".
								SharedPreferencesUtils.SavaSharedPreferences(context, "Location_value",
										"longitude", String.valueOf(arg0.getLongitude()));
								SharedPreferencesUtils.SavaSharedPreferences(context, "Location_value",
										"latitude", String.valueOf(arg0.getLatitude()));
								SharedPreferencesUtils.SavaSharedPreferences(context, "Location_value",
										"district", String.valueOf(arg0.getAddrStr()));

								SharedPreferencesUtils.SavaSharedPreferences(context, "select_city",
										"select_district", String.valueOf(arg0.getDistrict()));
								// Stopping after the first non-null fix makes each request
								// one-shot. A null fix skips this block and leaves the client
								// running.
								mLocationClient.stop();
							}
						}
					});
			// The listener is registered before start(), so a fix that arrives right after the
			// request is not lost.
			mLocationClient.start();
			mLocationClient.requestLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
