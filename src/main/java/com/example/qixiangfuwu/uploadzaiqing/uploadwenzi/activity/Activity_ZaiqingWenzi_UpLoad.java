/*
 * Collects a weather or disaster report, checks it, and posts it to a server as one comma-joined
 * string. onCreate reads the user id and looks up the views. It then starts a one-shot location
 * request that fills longitude, latitude and address, and loads the report-type spinner. The
 * weather and address fields are filled by picker screens whose results arrive in
 * onActivityResult. Pressing OK builds the upload field and starts the runnable on a worker
 * thread, which sets result and posts message 0. The handler then shows the outcome on the main
 * thread and closes the screen.
 */
package com.example.qixiangfuwu.uploadzaiqing.uploadwenzi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.base.BaseActivity;
import com.example.qixiangfuwu.uploadzaiqing.uploadwenzi.utils.PhoneInfo;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class Activity_ZaiqingWenzi_UpLoad extends BaseActivity {
	private EditText mPhoneNum, mJiangYuLiang;
	private TextView mWeiDu, mData, mJingDu, mAddress;
	private String phone;
	private RelativeLayout bg_layout;
	private Button btnOk, btnCancel;
	private LocationClientOption option = null;
	/**
	 * Outcome written by the worker thread ("ok" or "error") just before it posts message 0, and
	 * read by the handler on the main thread.
	 */
	private String result;
	/**
	 * Full endpoint, built in initView as a base address followed by urls.
	 */
	private String url;

	private Spinner spinner_upload_type_select;
	private String titleURL = SharedPreferencesUtils.BASEPATH;

	private String urls = "/YuJingController.do?savePreventInformation";
	private TextView mWeather;
	private ImageView imageView1;
	private String userinfoId;
	private SharedPreferences setting;
	private Message mess;
	private ProgressDialog mDialog;
	private ArrayAdapter<String> adapterCity;
	private List<String> datalist;

	/**
	 * Order matters: initView must run before positioning, addOnclick and addSpinnerData, because
	 * the location listener, the click wiring and the adapter all use the views it looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather_yb_wz);
		getUserId_2();
		initView();
		positioning();
		BitmapFactorys();
		addOnclick();
		addSpinnerData();
		
	}

	private void addSpinnerData() {
		// The five labels are report categories; the selected label's text is sent as the last
		// field of the upload string.
		datalist=new ArrayList<String>();
		datalist.add("灾情上报");
		datalist.add("物候上报");
		datalist.add("病害上报");
		datalist.add("雨冲胶上报");
		datalist.add("其他上报");
		 adapterCity=new ArrayAdapter<String>(context, R.drawable.upload_wenzi_spinner_item_style,datalist);
	        spinner_upload_type_select.setAdapter(adapterCity);
	}

	private void getUserId_2() {
		// An absent id falls back to an empty string, which still goes into the upload as its
		// seventh field.
		setting = getSharedPreferences("login_usernames", 0);
		userinfoId = setting.getString("userinfoId", "");
	}

	private void initView() {
		mData = (TextView) findViewById(R.id.select_weather_data_edit);
		mAddress = (TextView) findViewById(R.id.select_weather_address_text);
		mJiangYuLiang = (EditText) findViewById(R.id.select_weather_jiangyu_text);
		mJingDu = (TextView) findViewById(R.id.select_weather_jingdu_text);
		mWeiDu = (TextView) findViewById(R.id.select_weather_weidu_text);
		mPhoneNum = (EditText) findViewById(R.id.select_weather_phone_text);
		mPhoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
		mWeather = (TextView) findViewById(R.id.weather_text);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		btnOk = (Button) findViewById(R.id.wenzi_ok_btn);
		btnCancel = (Button) findViewById(R.id.wenzi_cancel_btn);
		spinner_upload_type_select = (Spinner) findViewById(R.id.spinner_upload_type_select);
		// 初始化时间
		mData.setText(Utils.getDay());
		// 获取保存的手机号和获取输入的手机号
		phone = SharedPreferencesUtils.getSharedPreferences(this, "Phone",
				"phone_num");
		String new_url = SharedPreferencesUtils.getSharedPreferences(this,
				"Phone", "new_url");
		// A non-empty saved new_url replaces the built-in base address; in both cases the same
		// urls path is appended.
		if (!"".equals(new_url)) {
			url = new_url + urls;
		} else {
			url = titleURL + urls;
		}

		// A saved phone number is shown when one exists; otherwise the number is read from the
		// device through PhoneInfo.
		if (phone != null) {
			mPhoneNum.setText(phone);
		} else {
			PhoneInfo siminfo = new PhoneInfo(this);
			phone = siminfo.getNativePhoneNumber();
			mPhoneNum.setText(phone);
		}
	}

	private void addOnclick() {
		mWeather.setOnClickListener(this);
		mAddress.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		imageView1.setOnClickListener(this);
	}

	/**
	 * Decodes the background as RGB_565, two bytes per pixel instead of the four of ARGB_8888, to
	 * halve its memory, and sets it on the root layout.
	 */
	public void BitmapFactorys() {
		bg_layout = (RelativeLayout) findViewById(R.id.bg);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		Bitmap bm = Utils.decodeRawResource(getResources(), R.drawable.bg, opt);
		BitmapDrawable bd = new BitmapDrawable(this.getResources(), bm);
		bg_layout.setBackgroundDrawable(bd);
	}

	@Override
	public void onClick(View v) {
		// Request codes 150 and 100 must match the branches in onActivityResult. The "type" extra
		// tells SelectCityActivity and SelectDistrictActivity to hand a result back.
		switch (v.getId()) {
		case R.id.weather_text:
			Intent weather = new Intent();
			weather.setClass(Activity_ZaiqingWenzi_UpLoad.this,
					SelectWeatherActivity.class);
			startActivityForResult(weather, 150);
			break;

		case R.id.select_weather_address_text:
			Intent city = new Intent(this, SelectCityActivity.class);
			city.putExtra("type", "WeatherYbWzActivity");
			startActivityForResult(city, 100);
			break;

		case R.id.imageView1:
			finish();
			break;

		case R.id.wenzi_cancel_btn:
			finish();
			break;
		case R.id.wenzi_ok_btn:
			// The checks run in this order: phone length exactly 11, weather chosen, rainfall text
			// non-empty, phone non-blank. The first failure shows a toast, and nothing is sent.
			if (mPhoneNum.getText().length() == 11) {
				if (!"".equals(mWeather.getText().toString().trim())) {
					if (!"".equals(mJiangYuLiang.getText().toString().trim())) {
						if (!"".equals(mPhoneNum.getText().toString().trim())) {
							// The accepted number is saved, so initView shows it the next time
							// this screen opens.
							SharedPreferencesUtils
									.SavaSharedPreferences(
											Activity_ZaiqingWenzi_UpLoad.this,
											"Phone",
											"phone_num",
											mPhoneNum.getText().toString());
							mDialog = ProgressDialog.show(
									Activity_ZaiqingWenzi_UpLoad.this, "上传提示",
									"努力上传中，请稍后。。。");
							// Message 3 fires ten seconds later and only dismisses the dialog. The
							// upload keeps running, and its message 0 still shows the result and
							// closes the screen.
							handler.sendEmptyMessageDelayed(3, 10000);
							mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							// Fields are joined with commas in a fixed order: weather, date,
							// address, rainfall, longitude, latitude, user id, report type. For
							// example, weather W and date D make the string begin "W,D,".
							upload = mWeather.getText().toString()
									+ ","
									+ mData.getText().toString().trim()
									+ ","
									+ mAddress.getText().toString().trim()
									+ ","
									+ mJiangYuLiang.getText().toString().trim()
									+ ","
									+ mJingDu.getText().toString().trim()
									+ ","
									+ mWeiDu.getText().toString().trim()
									+ ","
									+ userinfoId
									+ ","+spinner_upload_type_select.getSelectedItem().toString();
							// upload is assigned before the thread starts, so the worker reads the
							// complete string.
							new Thread(runnable).start();

						} else {
							Toast.makeText(Activity_ZaiqingWenzi_UpLoad.this,
									"请输入手机号", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(Activity_ZaiqingWenzi_UpLoad.this,
								"请输入当前天气情况描述进行上传！", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(Activity_ZaiqingWenzi_UpLoad.this,
							"请选择天气情况在进行上传！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(Activity_ZaiqingWenzi_UpLoad.this, "请确认手机号码正确",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Report text built in onClick and read by the worker thread.
	 */
	private String upload;

	// 利用thread进行网络请求的入库
	private Runnable runnable = new Runnable() {
		// Runs on a worker thread because Android rejects network calls on the main thread. Both
		// the success path and each caught failure set result before sending message 0.
		@Override
		public void run() {
			HttpURLConnection httpconn = null;
			try {

				URL url1 = new URL(url);
				// 打开连接
				URLConnection con = url1.openConnection();

				// 设置doOutput属性为true表示将使用此 URLConnection 进行输出

				httpconn = (HttpURLConnection) con;
				httpconn.setDoOutput(true);
				httpconn.setDoInput(true);
				// Post 请求不能使用缓存

				httpconn.setUseCaches(false);
				// The body is a Java-serialized String, so the server has to read it with Java
				// object streams, not as plain text.
				httpconn.setRequestProperty("Content-Type",
						"application/x-java-serialized-object");

				// 设置URL请求方法

				httpconn.setRequestMethod("POST");

				httpconn.connect();
				// Closing oos also closes out; the outer finally still closes out if writing
				// throws.
				OutputStream out = httpconn.getOutputStream();
				try {
					// 设置对象输出流
					ObjectOutputStream oos = new ObjectOutputStream(out);
					// 将对象写入输出流

					oos.writeObject(upload);
					// 刷新对象输出流
					oos.flush();
					// 关闭对象输出流
					oos.close();
				} finally {
					out.close();
				}
				// Opening the response stream completes the request. HttpURLConnection throws
				// IOException here for error statuses, which sets result to "error". The body
				// itself is not read.
				InputStream in = httpconn.getInputStream();

				in.close();
				result = "ok";

				handler.sendEmptyMessage(0);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				result = "error";
				handler.sendEmptyMessage(0);
			} catch (IOException e) {
				e.printStackTrace();
				result = "error";
				handler.sendEmptyMessage(0);
			} finally {
				// httpconn stays null if creating the URL or opening the connection fails.
				if (httpconn != null) {
					httpconn.disconnect();
				}
			}
		}
	};

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Message 0 ends the upload: it dismisses the dialog if it is still showing, shows a
			// centred success or failure toast, and closes the activity in both cases.
			if (msg.what == 0) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				if ("ok".equals(result)) {
					Toast toast = Toast
							.makeText(
									Activity_ZaiqingWenzi_UpLoad.this,
									getResources().getString(
											R.string.load_success),
									Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					finish();
				} else {
					Toast toast = Toast.makeText(
							Activity_ZaiqingWenzi_UpLoad.this,
							getResources().getString(R.string.load_fill),
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					finish();
				}
			} else if (msg.what == 3) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers leave the fields unchanged.
		if (resultCode == Activity.RESULT_OK) {
			// Code 100 returns through SelectCityActivity, which forwards SelectDistrictActivity's
			// "city_district" extra. Code 150 returns through SelectWeatherActivity, which
			// forwards the "weather" extra.
			if (requestCode == 100) {
				String address = data.getStringExtra("city_district");
				mAddress.setText(address);
			} else if (requestCode == 150) {
				String weather = data.getStringExtra("weather");
				mWeather.setText(weather);
			}
		}
	};

	private BDLocationListener listener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				sb.append(location.getTime());
				sb.append("\nerror code : ");
				sb.append(location.getLocType());
				sb.append("\nlatitude : ");
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");
				sb.append(location.getLongitude());
				sb.append("\nradius : ");
				sb.append(location.getRadius());
				if (location.getLocType() == BDLocation.TypeGpsLocation) {
					sb.append("\nspeed : ");
					sb.append(location.getSpeed());
					sb.append("\nsatellite : ");
					sb.append(location.getSatelliteNumber());
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					sb.append("\naddr : ");
					sb.append(location.getAddrStr());
				}
				// Longitude goes to mJingDu and latitude to mWeiDu. A fix that arrives after the
				// user picks a district replaces the picked address text.
				mJingDu.setText(String.valueOf(location.getLongitude()));
				mWeiDu.setText(String.valueOf(location.getLatitude()));
				mAddress.setText(location.getAddrStr());
				// Stopping after the first non-null fix makes this a single reading.
				mLocationClient.stop();
			}
		}
	};
	private LocationClient mLocationClient;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates if the screen closes before a fix arrives.
		mLocationClient.stop();
	}

	private void positioning() {
		try {
			mLocationClient = new LocationClient(this);
			option = new LocationClientOption();
			option.setOpenGps(true);
			// bd09ll is Baidu's coordinate system, so the uploaded longitude and latitude are in
			// that system.
			option.setCoorType("bd09ll");
			option.setProdName("locSDKDemo22");
			option.setOpenGps(true);
			option.setIsNeedAddress(true);
			option.setNeedDeviceDirect(true);
			mLocationClient.setLocOption(option);
			// 注册监听
			mLocationClient.registerLocationListener(listener);
			// 启动
			mLocationClient.start();
			// 当调用start()后，会马上发出一次定位请求
			mLocationClient.requestLocation();

		} catch (Exception e) {
			// A setup failure is only logged, and the location fields keep their layout text.
			e.printStackTrace();
		}
	}
}
