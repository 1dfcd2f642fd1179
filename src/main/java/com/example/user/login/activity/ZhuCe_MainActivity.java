/*
 * Registration screen that checks a phone number with a locally generated SMS code, registers the
 * user with the device's Baidu location, and on success logs in straight away and stores the
 * returned user data. onCreate finds the views, loads the station list into a spinner, attaches
 * listeners and starts locating. getMess sends the code and starts a one-second Timer that counts
 * `time` down and posts label updates to mHandler. onClick validates the form against `code` and
 * `phoneStr` before calling login(), whose background task posts message 1 to `handle`. On result
 * "1", `handle` starts a login task that posts message 0 after one second, and message 0 saves the
 * login data. `time`, `result2`, `netResponse` and the location fields are written from Timer,
 * task or location callbacks and read on the main thread.
 */
package com.example.user.login.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.base.BaseActivity;
import com.example.base.main.Base_Main_Activity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zhandianshikuang.entity.CompanyAndCityEntity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.service.Zhandian_Service;
import com.example.shouye.tianqiyujing.entity.CityAndCompanyValue;
import com.example.shouye.tianqiyujing.service.TianQiYuJing_Service;
import com.example.user.login.entity.YongHuLeiXingVO;
import com.example.user.login.servier.UserLoginService;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 */
public class ZhuCe_MainActivity extends BaseActivity {
	/**
	 * 省名称
	 */
	private String province = "";
	/**
	 * 市名称
	 */
	private String city = "";
	/**
	 * 位置的名称
	 */
	private String direction = "";
	/**
	 * 定位的经度
	 */
	private String jingdu;
	/**
	 * 定位的纬度
	 */
	private String weidu;
	/**
	 * Message code for mHandler; the timer task sends it on every tick so the button label follows
	 * `time`.
	 */
	public static final int UPDATE_TEXT = 12;// 更新倒计时文字
	private EditText txy_register_username, txy_register_password,
			txy_register_phone,yanzhengma ;
	private EditText txy_register_password1;
	private Button txy_register_submit;
	private LinearLayout ll_zhandian_lay;
	private ImageView txy_register_return, txy_register_password_qiang,
			txy_register_password_ruo, txy_register_password_zhong;
	private CheckBox checkBox1;
	/**
	 * Raw response of the SMS request or the registration request, whichever wrote last; `handle`
	 * parses it when message 1 arrives.
	 */
	private String result2;
	private Button getMess; 
	/**
	 * Set in getMess right after `phoneStr`, so onClick's check that `phoneStr` is not null runs
	 * before this is compared.
	 */
	public String code;// 验证码
	private TextView txy_textother2;
	private Spinner spinner_type ;
	private ArrayAdapter<String> arr_adapter;
	private ArrayAdapter<String> company_adapter;
	private List<String> data_list = new ArrayList<String>();
	private List<String> type_date = new ArrayList<String>();
	private Spinner zhandian_spinner,company_spinner;
	private TextView baoxian_text;
	private CheckBox che_baoxian;//保险
	private int typeId;//用户选择的数据类型ID
	/**
	 * Login response written by the login task and read by `handle` for message 0.
	 */
	private String netResponse;//返回结果
	private List<YongHuLeiXingVO> yonghuS;
	private CompanyAndCityEntity companyAndCityEntity;
	private String  result;
	private List<String>zhandianList=new ArrayList<String>();
	/**
	 * Station entries parsed in testAsyncZhandian; only their names are copied into zhandianList.
	 */
	List<CityAndCompanyValue> data;
	private LocationClient mLocationClient;
	private LocationClientOption option;
	private Handler mHandler;
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * Seconds left on the code countdown; 0 means a new code may be requested. It is set to 61,
	 * and each tick decrements it until the task cancels itself at 0.
	 */
	int time =0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuce);
		// init must run first: the station callback and the listener setup both use view fields
		// that it assigns.
		init();
		testAsyncZhandian();
		addOnclickListener();//添加注册页面监听事件
		 // Location arrives later through a callback; until then province, city and district stay
		 // empty and longitude and latitude stay null, and login sends whatever they hold.
		 getloaction();

	}

	@Override
	public void onClick(View v) {
		// Checks run in order and the first failure shows one toast and stops. The phone field
		// must still equal the number the code was sent to.
		if (v == txy_register_submit) {
			if (!isOPen(this)) {
				Utils.showToast(getApplicationContext(), "请打开GPS功能");
			}else if(phoneStr==null){
				Utils.showToast(this, "请获取验证码");
			}else if (!phoneStr.equals(txy_register_phone.getText().toString().trim())) {
				Utils.showToast(this, "手机号和验证码不匹配");
      		}else if (isMobileNO(txy_register_phone.getText().toString().trim())==false) {
				Utils.showToast(this, "请填写正确的手机号格式");
				// Resetting `time` re-enables the code button; a running timer task sees 0 on its
				// next tick and cancels itself.
				time = 0;
			}
			else if (txy_register_phone.getText().toString().trim().length() != 11) {
				Utils.showToast(getApplicationContext(), "请输入11位手机号码");
			} else if (txy_register_password.getText().toString().trim()
					.length() < 6) {
				Utils.showToast(getApplicationContext(), "密码长度不符合要求");
			} else if ("".equals(txy_register_password.getText().toString()
					.trim())) {
				Utils.showToast(getApplicationContext(), "密码不能为空");
			}else if (!code.equals(yanzhengma.getText().toString())) {
				Utils.showToast(getApplicationContext(), "验证码不正确");
			}
			else if (!"".equals(txy_register_username.getText().toString()
					.trim())
					&& !"".equals(txy_register_password.getText().toString()
							.trim())
					&& !"".equals(txy_register_phone.getText().toString()
							.trim())) {
				// 提交请求
				login();

			}
		}

		else if(v==getMess){
			// A new code can only be requested once the countdown is over. Any old timer task is
			// cancelled before `time` restarts at 61.
			if(time==0){
				if (mTimerTask != null) {
					mTimerTask.cancel();
				}
				time = 61;
				getMess();
			}

		}
	}
	/**
	 * 验正手机号码的可用性
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1][34578]\\d{9}";// "[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4、5、7、8其中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		// Null or empty input returns false before matching; matches() needs the whole string,
		// e.g. "13812345678" passes and "12812345678" fails on its second digit.
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}
	/**
	 * Number the last code was sent to; onClick requires the phone field to still equal it.
	 */
	public String phoneStr;

	public void getMess() {
		final String phontCode = txy_register_phone.getText().toString().trim();
		if (isMobileNO(txy_register_phone.getText().toString().trim())==false){
			Utils.showToast(this, "请填写正确的手机号格式");
			time=0;
		}else{
			// isOpenNetWork returning null is treated as offline; `time` goes back to 0 so the
			// button can be pressed again.
			NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getApplicationContext());
			String ff = ww.isOpenNetWork();
			if (ff == null) {
				Utils.showOnlinError();
				time = 0;
			} else {
				this.phoneStr=phontCode;
				/**
				 *  发送手机验证码
				 */
				mTimerTask = new TimerTask() {
					@Override
					public void run() {
						mHandler.sendEmptyMessage(UPDATE_TEXT);
						if (time == 0) {
							if (null != mTimerTask) {
								mTimerTask.cancel();
							}
						} else {
							time--;
						}
					}
				};
				// Cancelling the previous Timer keeps only one countdown thread running.
				if (mTimer != null) {
					mTimer.cancel();
				}
				mTimer = new Timer();
				// First tick after one second, then one every second.
				mTimer.schedule(mTimerTask, 1000, 1000);
				// 6位数的随机码 6位数的不能改成不能再下方验证验证码
				final int shoreMessage = new SecureRandom().nextInt(900000) + 100000;
				code = shoreMessage + "";
				AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {
					@Override
					protected String doInBackground(String... pp) {
						// The code goes to the server as "yzm" with the phone number. The reply is
						// stored in result2 but onPostExecute does not examine it.
						String url = getString(R.string.sms_url) + "sendPhoneAction.do?sendPhoneGet";
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("phone", phontCode));
						params.add(new BasicNameValuePair("yzm", shoreMessage + ""));
						// app调用短信的标记
						params.add(new BasicNameValuePair("appStr",  "版纳橡胶气象服务App"));
						result2 = MyNetClient.getInstance().doPostDuanxin(url, params);
						return result2;
					}
					@Override
					protected void onPostExecute(String result) {
					}
				};
				task.execute();
			}
		}

	}

	/**
	 * 返回登录页面
	 */
	public void back(View v) {
		// Finishing removes this screen from the back stack after the login screen opens.
		Intent intent = new Intent(this, DengLu_MainActivity.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * 复写返回键
	 */
	@Override
	public void onBackPressed() {
		// 返回登录入口页
		Intent intent = new Intent(this, DengLu_MainActivity.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * Created with the activity on the main thread, so both registration (what 1) and login (what
	 * 0) results are handled there even though background tasks send them.
	 */
	Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			String mes_register = "";
			if (msg.what == 1) {
				// An empty or null registration response shows nothing at all.
				if (result2 == null || "".equals(result2)) {
				} else {
					String e = "";
					// If parsing fails, `e` stays "" and matches none of the codes below, so only
					// the failure message set in the catch is shown.
					try {
						JSONObject jsonObject = new JSONObject(result2);
						e = jsonObject.get("e").toString();
						Utils.showToast(getApplicationContext(), e+"    e");
					} catch (JSONException e1) {
						e1.printStackTrace();
						mes_register = "注册失败，请联系管理员!";
					}
					// On "1", credentials are read from the fields at this moment and a login task
					// starts; the loading HUD stays up until message 0 dismisses it.
					if ("1".equals(e)) {
						final String username = txy_register_username.getText()
								.toString().trim();
						final String password = txy_register_password.getText()
								.toString().trim();
						mes_register = "注册成功";
						SimpleHUD.showLoadingMessage(ZhuCe_MainActivity.this, "正在登录中...", true);
						// Stored in `task` so onDestroy can cancel the login request.
						task = new AsyncTask<String, Long, String>() {
							@Override
							protected String doInBackground(String... pp) {
								String url = "/RegisterInfoController.do?login";
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("name",
										username));
								params.add(new BasicNameValuePair("pwd",
										password));
								params.add(new BasicNameValuePair("address",city+direction));
								netResponse = MyNetClient.getInstance()
										.doPost(url, params);
								// 延时1秒处理登录结果
								Message m = handle.obtainMessage();
								m.what = 0;
								handle.sendMessageDelayed(m, 1000);
								return netResponse;
							}

							@Override
							protected void onPostExecute(String result) {

							}
						};
						task.execute();

					}
					if ("2".equals(e)) {
						mes_register = "注册失败,用户已存在!";
					}
					if ("3".equals(e)) {
						mes_register = "注册失败,手机号已存在!";
					}
					if ("0".equals(e)) {
						mes_register = "注册失败，请联系管理员!";
					}
					if("4".equals(e)){
						mes_register = "注册失败,专业用户的公司与表中的公司不匹配!";
					}
					if("5".equals(e)){
						mes_register = "注册失败,专业用户的类型不匹配!";
					}
					// "6" finishes this screen and opens the login screen; the toast below is
					// still shown.
					if ("6".equals(e)) {
						mes_register = "注册成功,等待审核!";
						finish();
						Intent intent = new Intent();
						intent.setClass(ZhuCe_MainActivity.this, DengLu_MainActivity.class);
						startActivity(intent);
					}
					// Any code not listed leaves mes_register empty, so an empty toast appears.
					Utils.showToast(getApplicationContext(), mes_register);
				}
			}
			// 处理登录结果
			if (msg.what == 0) {
				SimpleHUD.dismiss();
				NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getApplicationContext());
				String ff = ww.isOpenNetWork();
				if (ff == null) {
					Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
				} else {
					// A missing, empty or "null" login response is ignored without a message.
					if (netResponse == null || netResponse.equals("null")|| netResponse.equals("")||netResponse.equals(null)){
					} else {
						// Success needs an O value other than "null" and an E value of "1"; E "2"
						// shows the pending-review toast and other values do nothing.
						String OO = UserLoginService.getO(netResponse);
						if(!OO.equals("null")){
							String resultE = UserLoginService.getE(netResponse);
							if (resultE.equals("1")) {
								Map<String, String> userMap = UserLoginService.getUserinInfo(netResponse);
								// 用户ID
								String id = userMap.get("id");
								// 权限表
								String jiaose = userMap.get("jiaose");
								// 手机号
								String shouji = userMap.get("shouji");
								Utils.showToast(getApplicationContext(), "登录成功");
								// The role is written to two preference files: quanxiantable, with
								// the grower and insurance flags, and login_usernames, with the
								// user id. Phone, username and password are saved separately.
								SharedPreferences user = getSharedPreferences("login_usernames", Context.MODE_PRIVATE);
								// 权限表,保存界面权限
								SharedPreferences quanxian = getSharedPreferences("quanxiantable", 0);
								SharedPreferences.Editor userinfoEditor = quanxian.edit();
								userinfoEditor.putString("userinfo_type_d", jiaose);
								userinfoEditor.putString(SharedPreferencesUtils.USERINTO_ISGROWER, userMap.get("isGrower"));
								userinfoEditor.putString(SharedPreferencesUtils.USERINFO_ISINSURE, userMap.get("isInsure"));
								userinfoEditor.commit();
								// 把信息保存到缓存中
								SharedPreferences.Editor editor = user.edit();
								editor.putString("userinfoId", id);
								editor.putString("userinfoType", jiaose);
								editor.commit();
								SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(), "Phone", "phone_num", shouji);
								SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(), "userming", "userming", txy_register_username.getText().toString().trim());
								SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(), "mima", "mima", txy_register_password.getText().toString().trim());

								// The main screen opens and this one finishes, so back does not
								// return to registration.
								Intent intent = new Intent();
								intent.setClass(getApplicationContext(),
										Base_Main_Activity.class);
								startActivity(intent);
								ZhuCe_MainActivity.this.finish();

							}
							else if (resultE.equals("2")) {
								Utils.showToast(getApplicationContext(),
										"账号未审核");
							}
						}
					}
				}
			}
		};
	};

	// 添加事件处理
	private void addOnclickListener() {
		// This onClick only acts on the submit and code buttons; clicks on the checkbox and
		// agreement text reach it but match no branch.
		txy_register_submit.setOnClickListener(ZhuCe_MainActivity.this);
		checkBox1.setOnClickListener(ZhuCe_MainActivity.this);
		txy_textother2.setOnClickListener(ZhuCe_MainActivity.this);
		getMess.setOnClickListener(ZhuCe_MainActivity.this);
	}

	/**
	 * Latest registration or login task, kept so onDestroy can cancel it; the SMS and station
	 * tasks are local and are not kept here.
	 */
	AsyncTask<String, Long, String> task;
	/**
	 * 
	 * 用来设置密码的强中弱
	 * 
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		private String qiang;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			qiang = txy_register_password.getText().toString().trim();
			// The weak image is hidden only when the text is empty, so once shown it stays visible
			// next to the medium or strong image.
			if (panDuan1(qiang)) {
				txy_register_password_ruo.setVisibility(View.VISIBLE);
			}
			// 判断输入框是否为空，如果为空就将对应的指示图片隐藏
			if (qiang.length() == 0)
				txy_register_password_ruo.setVisibility(View.INVISIBLE);
			if (panDuan2(qiang)) {
				txy_register_password_zhong.setVisibility(View.VISIBLE);
			} else
				txy_register_password_zhong.setVisibility(View.INVISIBLE);
			if (panDuan3(qiang)) {
				txy_register_password_qiang.setVisibility(View.VISIBLE);
			} else
				txy_register_password_qiang.setVisibility(View.INVISIBLE);
		}

		// 密码控制判断弱
		private boolean panDuan1(String qiang) {
			// True only for a single class: all digits, all letters, or all of the eight symbols.
			// "abc" passes, "abc1" fails, and empty fails because each group needs one character.
			String regEx = "^(?:\\d+|[a-zA-Z]+|[!@#$%^&*]+)$";
			Pattern pattern = Pattern.compile(regEx);
			Matcher matcher = pattern.matcher(qiang);
			return matcher.matches();
		}

		// 密码控制判断中
		private boolean panDuan2(String qiang) {
			// The lookaheads reject strings made of a single class, so any mix of allowed
			// characters passes: "abc1" true, "abc" false.
			String regEx = "^(?![a-zA-z]+$)(?!\\d+$)(?![!@#$%^&*]+$)[a-zA-Z\\d!@#$%^&*]+$";
			Pattern pattern = Pattern.compile(regEx);
			Matcher matcher = pattern.matcher(qiang);
			return matcher.matches();
		}

		// 密码控制判断强
		private boolean panDuan3(String qiang) {
			// It also rejects two-class mixes, so letters, digits and symbols are all required:
			// "ab1!" true, "ab1" false. "ab1!" also passes panDuan2, so both images show.
			String regEx = "^(?![a-zA-z]+$)(?!\\d+$)(?![!@#$%^&*]+$)(?![a-zA-z\\d]+$)(?![a-zA-z!@#$%^&*]+$)(?![\\d!@#$%^&*]+$)[a-zA-Z\\d!@#$%^&*]+$";
			Pattern pattern = Pattern.compile(regEx);
			Matcher matcher = pattern.matcher(qiang);
			return matcher.matches();
		}

	};


	
	
	/**
	 * 百度定位
	 */
	private void getloaction(){
		try {
			mLocationClient = new LocationClient(this);
			option = new LocationClientOption();
			// High accuracy with GPS, bd09ll coordinates and address data; the address supplies
			// the province, city and district read in the callback.
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
			option.setOpenGps(true); // 打开GPS
			option.setCoorType("bd09ll"); // 设置返回值的坐标类型
			option.setProdName("locSDKDemo");
			// 设置定位条件
			option.setIsNeedAddress(true); // 是否需要地址信息
			option.setNeedDeviceDirect(true); // 返回的定位结果包含手机机头的方向
			mLocationClient.setLocOption(option);
			mLocationClient.registerLocationListener(new BDLocationListener() {

				@Override
				public void onReceiveLocation(BDLocation arg0) {
					if (arg0 != null) {
						StringBuffer sb = new StringBuffer(256);
						sb.append("time : ");
						sb.append(arg0.getTime());
						sb.append("\nerror code : ");
						sb.append(arg0.getLocType());
						sb.append("\nlatitude : ");
						sb.append(arg0.getLatitude());
						sb.append("\nlontitude : ");
						sb.append(arg0.getLongitude());
						sb.append("\nradius : ");
						sb.append(arg0.getRadius());
						if (arg0.getLocType() == 61) {
							sb.append("\nspeed : ");
							sb.append(arg0.getSpeed());
							sb.append("\nsatellite : ");
							sb.append(arg0.getSatelliteNumber());
						} else if (arg0.getLocType() == 161) {
							sb.append("\naddr : ");
							sb.append(arg0.getAddrStr());
						}
						String s = arg0.getProvince() + arg0.getCity()
								+ arg0.getDirection();
						// Overwritten on every fix. `direction` is filled from getDistrict and is
						// later sent as "county".
						province=arg0.getProvince();
						city=arg0.getCity();
						direction=arg0.getDistrict();

						// Longitude goes into `jingdu` and latitude into `weidu`; login sends them
						// as "lon" and "lat".
						jingdu=String.valueOf(arg0.getLongitude());
						weidu=String.valueOf(arg0.getLatitude());
					}
				}
			});
			mLocationClient.start(); // 开始定位
			mLocationClient.requestLocation(); // 请求定位
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the task held in `task` is cancelled, and only if it has not finished.
		if (task != null) {
			if (task.getStatus() != AsyncTask.Status.FINISHED) {
				task.cancel(true);
			}
		}
		mLocationClient.stop();
		// Cancelling the Timer stops ticks from posting to mHandler after the screen is gone.
		if (mTimer != null) {
			mTimer.cancel();
		}
	}
	/**
	 * 提交注册
	 */
	private void login() {
		// Field values are copied into finals on the main thread so the background task never
		// reads the views.
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getApplicationContext());
		String ff = ww.isOpenNetWork();
		final String username = txy_register_username.getText().toString().trim();
		final String password = txy_register_password.getText().toString().trim();
		final String phone = txy_register_phone.getText().toString().trim();
		if (ff != null) {
			task = new AsyncTask<String, Long, String>() {
				@Override
				protected String doInBackground(String... pp) {
					String 	 url = "/RegisterInfoController.do?register_xsbn";
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("name", username));
					params.add(new BasicNameValuePair("pwd", password));
					params.add(new BasicNameValuePair("tel", phone));
					// These are null if no location fix has arrived yet.
					params.add(new BasicNameValuePair("lon", jingdu));
					params.add(new BasicNameValuePair("lat", weidu));
					// Fixed values for a personal user: type "1", no station, not insured.
					params.add(new BasicNameValuePair("userType","1"));
					params.add(new BasicNameValuePair("province",province));
					params.add(new BasicNameValuePair("city",city));
					params.add(new BasicNameValuePair("county",direction));
					params.add(new BasicNameValuePair("companyname","个人用户"));
					params.add(new BasicNameValuePair("station","NULL"));
					params.add(new BasicNameValuePair("isInsure","0"));
					result2 = MyNetClient.getInstance().doPost(url, params);
					// Message 1 is sent only after result2 is written, so `handle` reads this
					// response.
					handle.sendEmptyMessage(1);
					return result2;
				}
				@Override
				protected void onPostExecute(String result) {
				}
			};
			task.execute();
		} else {
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}

	/**
	 * 判断gps是否打开
	 * 
	 * @param context
	 * @return true 表示开启
	 */
	public static final boolean isOPen(final Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// 通过GPS卫星定位
		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// 通过WLAN或移动网络确定的位置
		boolean network = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// Either provider is enough, so the "turn on GPS" check also passes when only network
		// location is enabled.
		if (gps || network) {
			return true;
		}
		return false;
	}

	/**
	 * 初始化控件和验证码倒计时处理
	 */
	private void init(){
		// Created on the main thread so countdown updates from the Timer thread can change the
		// button text; at 0 the label returns to its request text.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case UPDATE_TEXT:
						if (time > 0) {
							getMess.setText(time + "后重新获取验证码");
						} else {
							getMess.setText("获得验证码");
						}

						break;



					default:
						break;
				}
			}
		};
		getMess = (Button) findViewById(R.id.getMess);
		ll_zhandian_lay = (LinearLayout) findViewById(R.id.ll_zhandian_lay);
		zhandian_spinner = (Spinner)findViewById(R.id.zhandian_spinner);
		company_spinner = (Spinner)findViewById(R.id.company_spinner);
		txy_register_return = (ImageView) findViewById(R.id.txy_register_return);
		txy_register_username = (EditText) findViewById(R.id.txy_register_username);
        txy_register_password = (EditText) findViewById(R.id.txy_register_password);
		txy_register_password1 = (EditText) findViewById(R.id.txy_register_password1);
		txy_register_phone = (EditText) findViewById(R.id.txy_register_phone);
		yanzhengma = (EditText) findViewById(R.id.yanzhengma);
		txy_register_submit = (Button) findViewById(R.id.txy_register_submit);
		txy_register_password_qiang = (ImageView) findViewById(R.id.txy_register_password_qiang);
        txy_register_password_ruo = (ImageView) findViewById(R.id.txy_register_password_ruo);
		txy_register_password_zhong = (ImageView) findViewById(R.id.txy_register_password_zhong);
		txy_register_password.addTextChangedListener(mTextWatcher);
		// Places the cursor at the end of any existing password text.
		txy_register_password.setSelection(txy_register_password.length());
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		txy_textother2 = (TextView) findViewById(R.id.txy_textother2);
		che_baoxian = (CheckBox)findViewById(R.id.che_baoxian);//保险
		baoxian_text = (TextView)findViewById(R.id.baoxian_text);//保险
		// Renders the agreement link text underlined through HTML.
		txy_textother2.setText(Html.fromHtml("<u>云南天然橡胶服务软件许可及服务协议</u>"));
		spinner_type = (Spinner)findViewById(R.id.txy_spinner1);
		txy_register_username.clearFocus();
		txy_register_password.clearFocus();
		txy_register_password1.clearFocus();
		txy_register_phone.clearFocus();
	}

	/**
	 * 加载服务站点找到服务站点列表
	 */
	private void testAsyncZhandian() {
		// Posts with no parameters. The result is handled on the main thread, and the list is
		// cleared before refilling.
		AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... pp) {
				String url = "/stationAction.do?findStation";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				return MyNetClient.getInstance().doPost(url, params);
			}

			@Override
			protected void onPostExecute(String result) {
				zhandianList.clear();
				SimpleHUD.dismiss();
				if (result != null && !"".equals(result)) {
					String e = Zhandian_Service.getE(result);
					// The spinner gets an adapter only when E is "1"; otherwise it stays empty.
					if (e.equals("1")) {
					data = TianQiYuJing_Service.getCityAndCompanyXiangxiByResult(result);
					for (int i = 0; i < data.size(); i++) {
						zhandianList.add(data.get(i).getName());
					}
					initZhandianSpinner();
					}
				}
			}
		};
		task.execute();	
	}
		
	/**
	 * 初始化站点spinner
	 */
	private void initZhandianSpinner() {
		// The adapter is backed by zhandianList directly, so it must be built after the list is
		// filled.
		arr_adapter= new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, zhandianList);
		//设置样式
		arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//加载适配器
		zhandian_spinner.setAdapter(arr_adapter);
	}
}
