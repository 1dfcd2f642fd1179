/*
 * Login screen that first asks the server for the latest app version and only then finishes
 * setting itself up. onStart runs a version check whose result leads either to the update dialog
 * through UpdateManager or to isDengLu. isDengLu reads the saved user id, starts positioning when
 * no district is cached and attaches the register and forgot-password listeners. A login click
 * validates input, posts name, password and district in an AsyncTask, stores the reply in abc and
 * signals handle one second later. handle decodes the reply, saves the user and role to several
 * preference files and opens the main screen. onDestroy cancels both tasks and stops positioning.
 */
package com.example.user.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.base.main.Base_Main_Activity;
import com.example.base.main.entity.Version;
import com.example.base.main.service.Setting_Service;
import com.example.base.main.utils.UpdateManager;
import com.example.user.login.servier.UserLoginService;
import com.example.user.login.view.ProgressButton;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.Utils;
import com.example.utils.dingwei.DingWeiUtil;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DengLu_MainActivity extends BaseActivity{
	private int versionn;
	private String text;
	private ProgressButton pb_button;
	private EditText txy_login_username;  //用户名输入框
	private EditText txy_login_password;  //密码输入框
	private TextView txy_forgetpasword; /** 忘记密码*/
	private ProgressButton txy_reg_turn; /** 注册*/
	private long lastClick; /** 上一次点击时间*/
	private SharedPreferences setting;
	private String userinfoId;
	/**
	 * Read in init from Location_value/district; when it is null, isDengLu starts positioning. It
	 * is sent as the address parameter of the login request.
	 */
	private String address=null;//县区,登录传参
	private String apkurl;//下载的地址，暂时没有写
	private String username;
	private String password;
	/**
	 * task is the login request and task1 is the version check; onDestroy cancels whichever is
	 * still running.
	 */
	AsyncTask<String, Long, String> task;
	AsyncTask<String, Long, String> task1;
	private DingWeiUtil dingwei;
	/**
	 * Raw login reply, written on the background thread and read by handle's message on the UI
	 * thread.
	 */
	private String abc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_denglu);
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart, so returning to this screen repeats the version check and the
		// setup in isDengLu.
		testAsync();//版本更新检查
	}
	
	//版本更新
	private void testAsync() {
		task1 = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... pp) {
				String url = "/AppMobileVersionAction.do?findAppMobileVersionList";
				String result="";
				MyNetClient instance = MyNetClient.getInstance();
				result=instance.doPost1(url);
				return result;
			}
			@Override
			protected void onPostExecute(String result) {
				pb_button.setButtonText("登录");
				// An empty reply or a result code other than 1 skips the update check and goes
				// straight to isDengLu.
				if(result!=null&&!"".equals(result)){
					if(Setting_Service.getResultEByresults(result).equals("1")){
						Version s = Setting_Service.getInstance().getVersion(Setting_Service.getO(result));
						versionn=s.getVersions();
						text=s.getText();
						
						checkVersion();
					}else{
						isDengLu();
					}
				}else{
					isDengLu();
				}
			}
		};task1.execute();
	}

	//版本更新
	private void checkVersion() {
		UpdateManager manager = new UpdateManager(this);
		// When checkUpdate reports an update, isDengLu is not called on this path, so the register
		// and forgot-password listeners stay unset.
		Boolean boolean1 = manager.checkUpdate(versionn, apkurl, text);
	    if(!boolean1){
	    	isDengLu();
	    	pb_button.setButtonText("登录");
	    }
	}

	/***
	 * 
	 * @Title: isDengLu  
	 * @Description: 读取登录记录，必要时开始定位，并设置点击监听
	 * @return void    返回类型  
	 */
	private void isDengLu() {
		setting = getSharedPreferences("login_usernames",0);
		userinfoId = setting.getString("userinfoId", "");
		// Positioning starts only when init found no cached district.
		if(address==null)
		{
			dingwei=new DingWeiUtil(context);
			dingwei.positioning();//定位写在这里
		}
		addonclickListener(); //监听点击事件  
	}

	/**
	 * Checks connectivity and, when a past login saved a user id, runs yanzhenUser to verify the
	 * saved credentials; when offline it only shows a toast.
	 */
	public void wangluowenti1() {
		boolean is = Utils.isOnline(this
				.getApplicationContext());
		if (is == true) {
			if ( userinfoId != null
					&& !"".equals(userinfoId) && userinfoId.length() != 0) {// 之前曾登录过
					yanzhenUser();
			}
		} else {

			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}
	private void addonclickListener() {
		// The login button's listener is set in init, so login works before the version check
		// ends; these two listeners are attached only from isDengLu.
		txy_reg_turn.setOnClickListener(this);  //注册  
		txy_forgetpasword.setOnClickListener(this);//忘记密码
	}  

	/** 
	 * 获取界面控件对象 
	 */  
	private void init() {  
		pb_button = (ProgressButton) findViewById(R.id.pb_btn);//登录按钮
		txy_reg_turn = (ProgressButton) findViewById(R.id.txy_reg_turn);//注册按钮  
		pb_button.setBgColor(Color.WHITE);
		pb_button.setTextColor(Color.parseColor("#168EFF"));
		pb_button.setProColor(Color.parseColor("#168EFF"));
		pb_button.setButtonText("登录");

		txy_reg_turn.setBgColor(Color.WHITE);
		txy_reg_turn.setTextColor(Color.parseColor("#168EFF"));
		txy_reg_turn.setProColor(Color.parseColor("#168EFF"));
		txy_reg_turn.setButtonText("注册");
		pb_button.setOnClickListener(this);  //登录  

		txy_login_username = (EditText) findViewById(R.id.txy_login_username);      /** 用户名输入框*/
		txy_login_password = (EditText) findViewById(R.id.txy_login_password);      /** 密码输入框*/
		txy_forgetpasword = (TextView) findViewById(R.id.txy_forgetpasword);//忘记密码
		address= SharedPreferencesUtils.getSharedPreferences(context,"Location_value","district");

	}  

	//当该activity销毁时候调用
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) interrupts doInBackground; a task that has already finished is left alone.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			//主要是是否cancel(true)，如果改为false,之前所写的Task全部不那么“死板”了，
			// 关闭activity也还会继续执行doInBackground()，继续后台运行。
			task.cancel(true);
		}
		if (task1 != null && task1.getStatus() != AsyncTask.Status.FINISHED) {
			//主要是是否cancel(true)，如果改为false,之前所写的Task全部不那么“死板”了，
			// 关闭activity也还会继续执行doInBackground()，继续后台运行。
			task1.cancel(true);
		}
		address=null;
		if(dingwei!=null){
			dingwei.stop();
		}
	}

	/**
	 * Created as a field with no Looper argument while the activity is built on the UI thread, so
	 * its messages run on the UI thread. That lets it touch pb_button even though the login task
	 * posts to it from a background thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handle= new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==0){
				Log.e("login",abc+"　abc");
				NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(DengLu_MainActivity.this.getApplicationContext());
				String ff=ww.isOpenNetWork();
				// A null result from isOpenNetWork stops the login before abc is looked at. After
				// that, a null, empty or literal null reply is shown as a connection error.
				if (ff==null) {
					pb_button.clearAnimation();
					pb_button.clear();
					Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
				}else if(abc==null||abc.equals("null")||abc.equals("")||abc.equals(null)){
					pb_button.clearAnimation();//清除动画
					pb_button.clear();
					Utils.showOnlinError(DengLu_MainActivity.this);
				}else{
					String resultPd = UserLoginService.getO(abc);
					// getO returning the text null is reported as a wrong name or password.
					if(resultPd.equals("null")){
						pb_button.clearAnimation();//清除动画
						Utils.showToast(getApplicationContext(), "登录失败，帐号或密码错误");
						pb_button.clear();
					}else{
						String resultE = UserLoginService.getE(abc);
						// Result code 1 saves the session, 2 reports an unreviewed account, and
						// any other code only resets the button without a message.
						if (resultE.equals("1")) {//正常登陆
							Map<String, String> userMap = UserLoginService
									.getUserinInfo(abc);
							String id = userMap.get("id");
							String jiaose= userMap.get("jiaose");
							String shouji= userMap.get("shouji");
							Utils.showToast(getApplicationContext(), "登录成功");
							SharedPreferences setting = getSharedPreferences("login_usernames", 0);

							SharedPreferences setting1 = getSharedPreferences(
									"quanxiantable", 0);
							// shared preferences处于编辑状态  
							SharedPreferences.Editor editor1 = setting1.edit();
							// 添加或编辑角色的值
							editor1.putString("userinfo_type_d", jiaose);
							// Flags from the reply are stored in quanxiantable under shared
							// constant keys, alongside the role.
							editor1.putString(SharedPreferencesUtils.USERINTO_ISGROWER, userMap.get("isGrower"));
							editor1.putString(SharedPreferencesUtils.USERINFO_ISINSURE, userMap.get("isInsure"));
							// 提交保存更改数据
							editor1.commit();
							// shared preferences处于编辑状态  
							SharedPreferences.Editor editor2 = setting.edit();
							// 添加或编辑用户id和角色的值
							editor2.putString("userinfoId", id);
							editor2.putString("userinfoType", jiaose);
							// 提交保存更改数据
							editor2.commit();
							//保存用户信息到本地
							SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(),"Phone","phone_num",shouji);
							SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(),"userming","userming",username);
							// The name and password saved here are what yanzhenUser reads back
							// when verifying a returning user.
							SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(),"mima","mima",password);

							// 转到主界面
							Intent intent = new Intent();
							intent.setClass(getApplicationContext(), Base_Main_Activity.class);
							startActivity(intent);
							// finish removes the login screen, so pressing back from the main
							// screen does not return here.
							finish();

						} else if (resultE.equals("2")){//账号未审核
							pb_button.clearAnimation();//清除动画
							pb_button.clear();
							Utils.showToast(getApplicationContext(), "账号未审核");
						} else {
							pb_button.clearAnimation();//清除动画
							pb_button.clear();
						}
					}
				}
			}
		}
	};

	//点击监听事件
	@Override
	public void onClick(View v) {

		//登录
		if (pb_button == v) {
			username = txy_login_username.getText().toString().trim();
			password = txy_login_password.getText().toString().trim();
			// Checks run in order: connectivity, then an empty name, then an empty password. The
			// first failure shows a message, and the animation never starts.
			if (!Utils.isOnline(this)) {
				Utils.showOnlinError(this);
				return;
			}
			if("".equals(username)){
				Utils.showToast(getApplicationContext(), "请输入用户名");
				return;
			}
			if("".equals(password)){
				Utils.showToast(getApplicationContext(), "请输入密码");
				return;
			}
			pb_button.startAnim();//开始动画
			task  = new AsyncTask<String, Long, String>() {
				@Override
				protected String doInBackground(String... pp) {
					String url = "/RegisterInfoController.do?login";
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("name", username));
					params.add(new BasicNameValuePair("pwd", password));
					params.add(new BasicNameValuePair("address", address));
					// The reply is handed over through the field abc and a message delayed by 1000
					// ms, so the result is processed at least one second after it arrives;
					// onPostExecute does nothing.
					abc=MyNetClient.getInstance().doPost(url,params);
					Message m = handle.obtainMessage();
					m.what=0;
					handle.sendMessageDelayed(m, 1000 ) ;
					return abc;
				}

				@Override
				protected void onPostExecute(String result) {

				}
			};task.execute();
		}
		//注册
		if (v == txy_reg_turn)
		{
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(),
					ZhuCe_MainActivity.class);
			startActivity(intent);
			// Finishing here means that leaving registration does not land back on this login
			// screen.
			finish();
		}
		//忘记密码
		if (v == txy_forgetpasword)
		{
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(),
					WangJiMiMa_MainActivity.class);
			startActivity(intent);
			finish();
		}
	}
	/**
	 * 验证用户是否存在
	 */
	private void yanzhenUser(){
		AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... pp) {
				// The credentials come from the userming and mima files written after the last
				// successful login.
				username=SharedPreferencesUtils.getSharedPreferences(context, "userming", "userming");
				password=SharedPreferencesUtils.getSharedPreferences(context,"mima","mima");
				String url = "/RegisterInfoController.do?findRegisterBo";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("name", username));
				params.add(new BasicNameValuePair("pwd", password));
				String result = MyNetClient.getInstance().doPost(url,params);
				return result;
			}
			@Override
			protected void onPostExecute(String result) {
				if(result!=null&&!"".equals(result)){
					String resultE = UserLoginService.getE(result);
					// Code 1 means the stored account is still valid, and this screen closes; any
					// other code asks the user to sign in again.
					if ("1".equals(resultE)) {
						finish();
					} else {
						Utils.showToast(getApplicationContext(), "账号异常,请重新登录!");
					}
				}else{
					Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
				}
			}
		};task.execute();
	}
}
