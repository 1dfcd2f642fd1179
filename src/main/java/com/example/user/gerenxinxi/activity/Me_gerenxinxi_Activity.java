/*
 * Shows and edits the signed-in user's profile: each onStart checks the network, shows the cached
 * avatar and fetches the profile on threadpool, and lhwhandle fills the text views on the main
 * thread. Clicks are routed through onClick, which reloads instead of acting while no profile has
 * been parsed, and otherwise opens an editing screen for a field. Sex is picked in a popup and
 * posted by an AsyncTask. The avatar goes from camera or gallery through a crop step, is saved,
 * and is uploaded on threadpool, with the result reported as handler message 2. A Baidu location
 * client started in onCreate fills the location label.
 */
package com.example.user.gerenxinxi.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.base.BaseActivity;
import com.example.user.gerenxinxi.GeRenXinxiService.Me_UpdateUserService;
import com.example.user.gerenxinxi.util.UpdateImg;
import com.example.user.gerenxinxi.util.Util_touxiang_Activity;
import com.example.user.gerenxinxi.util.XingbieActivity;
import com.example.user.main.UserEntity.Userinfo;
import com.example.user.main.User_Service.Userinfo_Service;
import com.example.utils.ACache;
import com.example.utils.HttpAssist;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *@Description:我的界面个人信息界面
 *
 */
public class Me_gerenxinxi_Activity extends BaseActivity {

	/**
	 * Avatar view; clicking it starts the avatar change, and it shows the cropped bitmap as soon
	 * as cropping returns.
	 */
	private ImageView touxiang;
	
	
	//修改的信息
	private RelativeLayout jt_xingming, jt_nianling, jt_mima,
			jt_shouji, jt_youxiang,jt_xingbie;
	
	//修改的信息的显示
	private TextView xingming,nianling,beizhu,mima,shouji,youxiang,xingbie,dingweiweizhi;
	
	
	//修改信息的内容
	private String xingmingw,nianlingw,beizhuw,shoujiw,youxiangw,xiugaizhi,xingbiew;
	
	private String dingwei;//	定位的结果
	private String jingdu,weidu;//定位的 经纬度
	
	/**
	 * Shared request path: the sex listener sets it before xiugai_shuju and lhw_chuantouxiang
	 * overwrites it, and the background work reads the field when it runs, so it uses whichever
	 * value was assigned last.
	 */
	private String URL;//修改信息的URL
	/**
	 * Read in init from the "login_usernames" preferences (key "userinfoId", default empty), sent
	 * with every request and used in the avatar cache key "me_touxiang"+ID.
	 */
	private String ID;//登录用户的ID
	/**
	 * Written by the profile-fetch runnable on a worker thread and read by lhwhandle after message
	 * 0.
	 */
	private String me_shuju;//获取的个人信息结果
	/**
	 * Sex code read from ACache under "me_xingbie" when the popup is confirmed; "0" is shown as 男
	 * and "1" as 女.
	 */
	private String me_xingbie;//选择的性别
	private String me_touxiang;//修改的头像
	
	private ACache mCache;
	
	/**
	 * Last sex-update task, kept so onDestroy can cancel it if it has not finished.
	 */
	AsyncTask<String, Long, String> task;
	
	/**
	 * Stays null until a response with getE equal to "1" is parsed; onClick treats null as not
	 * loaded and reloads instead of opening an editor.
	 */
	private Userinfo shuju;//上次获取的信息
	
	/**
	 * Shown before an avatar upload and dismissed on message 2 or in onDestroy.
	 */
	private ProgressDialog pd;//进度条
	
	/**
	 * Upload result written by the upload runnable; the handler acts only on "ok" or "no".
	 */
	String reustlsUpdateImg = "";

	/**
	 * 定位
	 */
	private LocationClient mLocationClient;
	private BDLocationListener listener;
	private LocationClientOption option;
	private RelativeLayout xinxi_dingwei;
	
	//头像获取相关
	private File mPhotoFile;
	/**
	 * Created by updatehead if it does not exist.
	 */
	private String saveDir = Environment.getExternalStorageDirectory()
			.getPath() + "/temp_image";

	private int CAMERA_RESULT = 100;
	private int RESULT_LOAD_IMAGE = 200;
	/**
	 * REQUESTCODE_PICK (0), REQUESTCODE_TAKE (1) and REQUESTCODE_CUTTING (2) route
	 * onActivityResult, so the three values must stay distinct.
	 */
	private static final int REQUESTCODE_TAKE = 1;// 相机的请求码
	/**
	 * The camera writes to this name at the root of external storage, and onActivityResult
	 * rebuilds the same path to read it back.
	 */
	private static final String IMAGE_FILE_NAME = "avatarImage.jpg";// 头像名称
	private static final int REQUESTCODE_PICK = 0;
	private static final int REQUESTCODE_CUTTING = 2;// 修改图片大小的请求码
	private Util_touxiang_Activity menuWindow; // 弹出框选取头像
	private XingbieActivity xingbiexuanze;//弹出性别选择
	private Bitmap photo;
	/**
	 * Holds the cropped bitmap until the upload result arrives; on "ok" it is shown and cached.
	 */
	private Bitmap xuanze_touxiang;//选取的头像
	
	private List<String> xingbielist;
	private ArrayAdapter<String> xingbieshibeiqi;//性别适配器

	//性别选择监听
	private View.OnClickListener itemsOnClick_xingbie = new View.OnClickListener() {

		// The popup is dismissed for any button, but only the confirm button acts; if the cached
		// value is neither "0" nor "1" the label is left as is and the request is still sent.
		public void onClick(View v) {
			
			xingbiexuanze.dismiss();
			
			switch (v.getId()) {
			//确定
			case R.id.queding:
				
				ACache mCache = ACache.get(getApplicationContext());
				
				me_xingbie = mCache.getAsString("me_xingbie");
				
				if ("0".equals(me_xingbie)) {
					
					xingbie.setText("男");
					
				}else if ("1".equals(me_xingbie)) {
					
					xingbie.setText("女");
				}
				
				// Must be set before xiugai_shuju because the background task reads the URL field
				// rather than taking a parameter.
				URL = "/RegisterInfoController.do?updateRegisterInfo";
				xiugai_shuju();//更新性别
				break;

			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.me_gerenxinxi_activity);

		// init has to run first because it finds the views and loads ID that the listeners and
		// requests use.
		init();
		addonclickListener();
		// Creates mLocationClient, which onDestroy dereferences without a null check.
		positioning();
	}
	
	private void addonclickListener() {
	
		// Every listener is the activity itself, so all clicks go to onClick, which tells the
		// views apart by reference.
		touxiang.setOnClickListener(this);//头像
		jt_xingming.setOnClickListener(this);//姓名
		jt_mima.setOnClickListener(this);//密码
		jt_nianling.setOnClickListener(this);//年龄
		beizhu.setOnClickListener(this);//备注
		jt_shouji.setOnClickListener(this);//手机号
		jt_youxiang.setOnClickListener(this);//邮箱
		jt_xingbie.setOnClickListener(this);//性别
		xinxi_dingwei.setOnClickListener(this);//定位

	}


	/**
	 *@Description:个人信息界面返回
	 *
	 */
	public void xinxi_fanhui(View v){
		
		finish();
		
	}
	
	
	
	//判断网络
	public String dianjipanduan(){
		
		// Maps a non-null isOpenNetWork result to "1" and null to "0"; callers compare against
		// "1".
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getApplicationContext());
		String ff = ww.isOpenNetWork();
		
		if (ff != null) {
			
			return "1";
			
		}else {
			
			return "0";
		}
		
		
	}
	
	//性别选择
	private void xingbie_xuanze() {
		
		// A new popup is built on each call and anchored at the bottom centre of the root view
		// me_zhengge.
		xingbiexuanze = new XingbieActivity(Me_gerenxinxi_Activity.this, itemsOnClick_xingbie);  
		xingbiexuanze.showAtLocation((View) Me_gerenxinxi_Activity.this.findViewById(R.id.me_zhengge), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0); 
		
	}
	
	private void xiugai_shuju(){
		
		// Posts id and sex; an empty or "null" response gives a no-data toast, otherwise getE of
		// "1" means success and any other value means failure.
		task = new AsyncTask<String, Long, String>() {
			
			@Override
			protected String doInBackground(String... params) {
				
				List<NameValuePair> params_1 = new ArrayList<NameValuePair>();
				params_1.add(new BasicNameValuePair("id", ID));
				params_1.add(new BasicNameValuePair("sex", me_xingbie));
		
				return MyNetClient.getInstance().doPost(URL, params_1);
				
			}
			
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				
				if (result.equals("") || result.equals("null")) {
					
					Utils.showToast(Me_gerenxinxi_Activity.this, "返回无数据!");
					
				} else {
					
					if (Me_UpdateUserService.getE(result).equals("1")) {
						
						Utils.showToast(getApplicationContext(), "信息修改成功!");
						
					}else {
						
						Utils.showToast(getApplicationContext(), "信息修改失败!");
						
					}
					
				}
			}
			
		}.execute();
		
	}
	

	@Override
	public void onClick(View v) {
		
		// Network state is sampled once per click and reused by every branch below.
		String s = dianjipanduan();	

		// The editors are seeded from shuju, so without it the click retries the load instead.
		if (shuju == null) {//数据未获取到，需要检测网络重新获取
			
			wangluowenti();//有可能是因为网络问题导致数据没获取到
			
			
		}else {
	
			if (v == touxiang) {//点击头像
	
				
				if ("1".equals(s)) {

					updatehead();//修改头像
					
					
				}else {

					Toast.makeText(getApplicationContext(), "请检查网络后修改信息", Toast.LENGTH_SHORT).show();
					
				}
				
				
			}else if (v == jt_xingming) {//姓名
	
				if ("1".equals(s)) {
					
					// The editor gets the field key in "name" (here "tname"), the current value in
					// "neirong" and a hint in "tishi"; the age, phone and email branches reuse it
					// with keys "age", "tel" and "email".
					Intent intent = new Intent();
		
					intent.setClass(getApplicationContext(),
							Me_gerenxinxi_xiugaiXinXiActivity.class);
					intent.putExtra("name", "tname");//传递姓名
					intent.putExtra("neirong", shuju.getTname());
					intent.putExtra("tishi", "请输入姓名");
		
					startActivity(intent);
					
				}else {
	
					Toast.makeText(getApplicationContext(), "请检查网络后修改信息", Toast.LENGTH_SHORT).show();
				}
				
				
			}else if (v == jt_mima) {//密码
				
				if ("1".equals(s)) {
					
					Intent intent = new Intent();
					
					intent.setClass(getApplicationContext(),
							Me_gerenxinxi_xiugai_mimaActivity.class);
		
					startActivity(intent);
					
				}else {
	
					Toast.makeText(getApplicationContext(), "请检查网络后修改信息", Toast.LENGTH_SHORT).show();
				}
	
			}else if (v == jt_nianling) {//年龄
	
				if ("1".equals(s)) {
					
					Intent intent = new Intent();
		
					intent.setClass(getApplicationContext(),
							Me_gerenxinxi_xiugaiXinXiActivity.class);
					intent.putExtra("name", "age");//传递年龄
					intent.putExtra("neirong", shuju.getAge());
					intent.putExtra("tishi", "请输入年龄");
		
					startActivity(intent);
		
				}else {
	
					Toast.makeText(getApplicationContext(), "请检查网络后修改信息", Toast.LENGTH_SHORT).show();
				}
				
			}else if (v == beizhu) {//备注
				
				if ("1".equals(s)) {
					
					Intent intent = new Intent();
					
					intent.setClass(getApplicationContext(),
							Me_gerenxinxi_beizhubianjiActivity.class);
					
					startActivity(intent);
					
				}else {
					
					Toast.makeText(getApplicationContext(), "请检查网络后修改信息", Toast.LENGTH_SHORT).show();
					
				}

			} else if (v == jt_shouji) {//手机号
	
				if ("1".equals(s)) {
					
					Intent intent = new Intent();
		
					intent.setClass(getApplicationContext(),
							Me_gerenxinxi_xiugaiXinXiActivity.class);
					intent.putExtra("name", "tel");//传递手机号
					intent.putExtra("neirong", shuju.getTel());
					intent.putExtra("tishi", "请输入正确手机号");
		
					startActivity(intent);
		
				}else {
	
					Toast.makeText(getApplicationContext(), "请检查网络后修改信息", Toast.LENGTH_SHORT).show();
				}
				
			}else if (v == jt_youxiang) {//邮箱
				
				if ("1".equals(s)) {
					
					Intent intent = new Intent();
		
					intent.setClass(getApplicationContext(),
							Me_gerenxinxi_xiugaiXinXiActivity.class);
					intent.putExtra("name", "email");//传递电子邮箱
					intent.putExtra("neirong", shuju.getEmail());
					intent.putExtra("tishi", "请输入正确邮箱 ");
		
					startActivity(intent);
		
				}else {
	
					Toast.makeText(getApplicationContext(), "请检查网络后修改信息", Toast.LENGTH_SHORT).show();
				}
				
				
			}else if (v == jt_xingbie) {//性别
				
	
				
				// Unlike the other fields, sex opens its popup without a network check; the
				// request is sent only after confirmation.
				xingbie_xuanze();
				
				
			}else if (v == xinxi_dingwei) {//定位
	
				new AlertDialog.Builder(Me_gerenxinxi_Activity.this)
						.setTitle("重新定位")
						.setMessage("确定重新定位吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										
										// positioning stops the running client and starts a new
										// one; the address label changes only when the listener
										// receives a location.
										positioning();
										
										try {
											Thread.sleep(1000);//等待一下然后刷新地址
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										
									}
								})
						.setNegativeButton("返回",
								new DialogInterface.OnClickListener() {
									public void onClick(
												DialogInterface dialog, int which) {
									}
								}).show();
				
				
			}
		}
	}

	
	/**
	 这里写头像更换
	*/
	private void updatehead() {

		// The popup buttons are handled by itemsOnClick; the temp directory is made ready at the
		// same time.
		menuWindow = new Util_touxiang_Activity(
				Me_gerenxinxi_Activity.this, itemsOnClick);
		// 显示窗口
		menuWindow.showAtLocation(
				(View) Me_gerenxinxi_Activity.this.findViewById(R.id.me_zhengge), // 设置布局
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置显示位置
		
		File savePath = new File(saveDir);
		if (!savePath.exists())
			savePath.mkdirs();
		
	}
	
	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			
			menuWindow.dismiss();
			
			switch (v.getId()) {
			// Camera capture needs mounted external storage; EXTRA_OUTPUT makes the camera write
			// the full image to avatarImage.jpg instead of returning it in the result.
			case R.id.takePhotoBtn:// 拍照
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// 根据文件地址创建文件
					File file = new File(Environment
							.getExternalStorageDirectory(),
							IMAGE_FILE_NAME);
					// 把文件地址转换成Uri格式
					Uri uri = Uri.fromFile(file);

					// 设置系统相机拍摄照片完成后图片文件的存放地址
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, REQUESTCODE_TAKE);
				} else {
					Toast.makeText(Me_gerenxinxi_Activity.this, "sdcard无效或没有插入!",
							Toast.LENGTH_SHORT).show();
				}
				break;
			// The gallery returns the chosen image as a content URI in data.getData().
			case R.id.pickPhotoBtn:// 图库
				// 激活系统图库，选择一张图片
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, REQUESTCODE_PICK);
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		// The result code is not checked here; when the user cancels, data is null, the
		// NullPointerException is caught, and no crop starts.
		case REQUESTCODE_PICK:// 直接从相册获取
			try {
				startPhotoZoom(data.getData());
			} catch (NullPointerException e) {
				e.printStackTrace();// 用户点击取消操作
			}
			break;
		// The photo is read back from the EXTRA_OUTPUT file only when the camera reports
		// RESULT_OK.
		case REQUESTCODE_TAKE:// 调用相机拍照

			if (resultCode == RESULT_OK) {
				File temp = new File(Environment.getExternalStorageDirectory()
						+ "/" + IMAGE_FILE_NAME);
				startPhotoZoom(Uri.fromFile(temp));
			}
			break;
			
		// The crop result carries the bitmap in its extras because return-data is true.
		case REQUESTCODE_CUTTING:// 取得裁剪后的图片
			
			if (data != null) {
				setPicToView(data);
			}
			break;
			
		}
		
		
		
	}
	
	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {

		// Asks the crop activity for a 1:1 area scaled to 300×300 pixels and returned as a bitmap;
		// the result arrives with REQUESTCODE_CUTTING.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUESTCODE_CUTTING);
	}
	
	/**
	 * Takes the bitmap from the "data" extra and saves it with a timestamp prefix (a time of 1000
	 * gives "1000_temphead.jpg"). It shows the image at once, opens the progress dialog and starts
	 * the upload with the saved path.
	 */
	private void setPicToView(Intent picdata) {
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			Bitmap photo = bundle.getParcelable("data"); // 这里直接从返回值中取出bitmap

			Drawable drawable = new BitmapDrawable(null, photo);
			// Kept so the handler can show and cache it if the upload succeeds.
			xuanze_touxiang = photo;//选择头像
			String urlpath = UpdateImg.saveFile(
					getApplicationContext(),
					System.currentTimeMillis() + "_temphead.jpg", photo);// 保存头像

			touxiang.setImageDrawable(drawable);// 替换头像（显示头像）
			
			
			pd = ProgressDialog
					.show(Me_gerenxinxi_Activity.this, null, "正在上传图片，请稍候...");// 显示进度条

			lhw_chuantouxiang(urlpath);//上传头像

		}
	}
	
	@Override
	protected void onDestroy() {

		// Closes the dialog, stops location updates and cancels the unfinished sex update before
		// the activity goes away.
		if (pd != null) {
			pd.dismiss();
		}

		if (mLocationClient.isStarted()) {
			mLocationClient.stop();
		}

		if (task != null) {
			if (task.getStatus() != AsyncTask.Status.FINISHED) {
				task.cancel(true);
			}
		}

		super.onDestroy();

	}
	
	/**
	 *上传头像到服务器
	 */
	private void lhw_chuantouxiang(final String tuming) {

		// Overwrites the shared URL; the upload address is server_url followed by this path
		// without its leading "/", so "RegisterInfoController.do?updatePersonImg" is appended.
		URL = "/RegisterInfoController.do?updatePersonImg";
		
		Runnable r = new Runnable() {

			public void run() {

				// reustlsUpdateImg is assigned before the message is sent, so the handler reads
				// the finished result.
				reustlsUpdateImg = HttpAssist.me_updateHead(getString(R.string.server_url) + URL.substring(1),
						tuming, ID,Me_gerenxinxi_Activity.this);//头像上传
				// 发送消息体，主线程做相应反应
				lhwhandle.sendEmptyMessage(2);

			}
		};

		threadpool.addTask(r);
	}
	
	@Override
	protected void onStart() {
		
		// Runs on each return to the screen, for example after an editor closes, so edited values
		// are fetched again.
		wangluowenti();//每次回到界面时重新获取数据
		
		super.onStart();
	}
	
	/**
	 *@Description:网络问题操作
	 *
	 */
	public void wangluowenti(){
		
		// With a network, the cached avatar is shown and the profile is fetched; without one, only
		// a toast appears.
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getApplicationContext());
		String ff = ww.isOpenNetWork();
		if (ff != null) {
			
			huoqu();
			
			lhwhuoqu();
			
		}else{
			//网络不可用
			wangluo();
			
		}
		
	}
	
	/**
	 *@Description:获取后台个人信息数据
	 *
	 */
	private void lhwhuoqu() {
		//进度条
		SimpleHUD.showLoadingMessage(Me_gerenxinxi_Activity.this, "正在加载...", true);

		Runnable r = new Runnable() {

			@Override
			public void run() {

				// The raw response is stored in me_shuju, and message 0 hands it to lhwhandle on
				// the main thread.
				String url = "/RegisterInfoController.do?findRegisterInfoByID";
				List<NameValuePair> params_1 = new ArrayList<NameValuePair>();
				params_1.add(new BasicNameValuePair("id", ID));
				me_shuju = MyNetClient.getInstance().doPost(url, params_1);

				// 发送消息体，主线程做相应反应
				lhwhandle.sendEmptyMessage(0);

			}
		};

		threadpool.addTask(r);

	}

	/**
	 * 这里写获取头像方法
	 */
	private void huoqu() {
		
		ACache mCache = ACache.get(getApplicationContext());
		// Uses the same key that the handler writes after a successful upload, so the new avatar
		// shows on later starts; if nothing is cached, the default image is shown.
		Bitmap touxiangtu = mCache.getAsBitmap("me_touxiang"+ID);
		
		if (touxiangtu != null) {
			touxiang.setImageBitmap(touxiangtu);
		}else{
			touxiang.setImageResource(R.drawable.me_morentouxiang);
		}
		
	}
	
	/**
	 *@Description:网络问题操作
	 *
	 */
	public void wangluo(){

		Toast.makeText(getApplicationContext(), "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
		
	}
	
	private void init() {
		
		touxiang = (ImageView) findViewById(R.id.me_xinxi_touxiang);//头像
		
		//修改信息
		jt_xingming = (RelativeLayout) findViewById(R.id.xinxi_xingming);
		jt_nianling = (RelativeLayout) findViewById(R.id.xinxi_nianling);
		jt_mima = (RelativeLayout) findViewById(R.id.xinxi_mima);
		jt_shouji = (RelativeLayout) findViewById(R.id.xinxi_shouji);
		jt_youxiang = (RelativeLayout) findViewById(R.id.xinxi_youxiang);
		jt_xingbie = (RelativeLayout) findViewById(R.id.xinxi_xingbie);//性别
		
		//修改的信息的显示
		xingming = (TextView) findViewById(R.id.xingming);
		nianling = (TextView) findViewById(R.id.nianling);
		beizhu = (TextView) findViewById(R.id.beizhu);
		mima = (TextView) findViewById(R.id.mima);
		shouji = (TextView) findViewById(R.id.shouji);
		youxiang = (TextView) findViewById(R.id.youxiang);
		xingbie = (TextView) findViewById(R.id.xingbie);//性别
		
		//定位
		xinxi_dingwei = (RelativeLayout) findViewById(R.id.xinxi_dingwei);
		dingweiweizhi = (TextView) findViewById(R.id.dingwei);
		
		//初始化值
		xingbiew ="";
		
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"login_usernames", Context.MODE_PRIVATE);
		ID = sharedPreferences.getString("userinfoId", "");
		
	}

	/**
	 *@Description:定位
	 *
	 */
	private void positioning(){
		try {
			//定位初始化
			if (mLocationClient != null && mLocationClient.isStarted()) {
				mLocationClient.stop();
			}
			mLocationClient = new LocationClient(this);

			option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll"); // 设置坐标类型
			option.setProdName("locSDK");// 显示的名字
			// A 3000 ms scan span asks for a new fix every 3 seconds until onDestroy stops the
			// client.
			option.setScanSpan(3000);// 设置多长时间获取一次位置信息
			// 打开gps
			option.setOpenGps(true);
			option.setIsNeedAddress(true);
			option.setNeedDeviceDirect(true);

			mLocationClient.setLocOption(option);

			listener = new BDLocationListener() {

				@Override
				public void onReceiveLocation(BDLocation location) {
				
					//获取定位类型、定位错误返回码
					if(location!=null){
						
						StringBuffer sb = new StringBuffer(256);
						sb.append("time : ");
						sb.append(location.getTime());// 时间
						sb.append("\nerror code : ");
						sb.append(location.getLocType());// 定位结果码
						sb.append("\nlatitude : ");
						sb.append(location.getLatitude());//纬度
						sb.append("\nlontitude : ");
						sb.append(location.getLongitude());//经度
						sb.append("\nradius : ");
						sb.append(location.getRadius());//精度半径
						if (location.getLocType() == BDLocation.TypeGpsLocation){
							sb.append("\nspeed : ");
							sb.append(location.getSpeed());// 速度 单位：m/s
							sb.append("\nsatellite : ");
							sb.append(location.getSatelliteNumber());
							
						} else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
							
							sb.append("\naddr : ");
							sb.append(location.getAddrStr());
							
						}
						
						// Joins province, city and district with spaces; null parts appear as the
						// text "null" because of string concatenation.
						dingwei = String.valueOf(location.getProvince() + " " + location.getCity() + " " + location.getDistrict());//定位结果		
						
						dingweiweizhi.setText(dingwei);//定位地址显示
						
						// Longitude and latitude are kept as strings in jingdu and weidu.
						jingdu = String.valueOf(location.getLongitude());
						
						weidu = String.valueOf(location.getLatitude());
						
					}
				}

			};

			// 注册服务
			mLocationClient.registerLocationListener(listener);
			mLocationClient.start();
			mLocationClient.requestLocation();

		} catch (Exception e) {
			e.printStackTrace();
		}


	}
	
	/**
	 *@Description:处理个人信息获取和头像上传的结果
	 *
	 */
	private Handler lhwhandle = new Handler() {
		// what 0 carries the profile fetch result and what 2 the avatar upload result; other
		// values are ignored.
		public void handleMessage(Message msg) {
			
			if (msg.what == 0) {//获取个人信息
	
				SimpleHUD.dismiss();//关闭进度条
				
				if (me_shuju != null && !"".equals(me_shuju)) {//防止报空
					
					// shuju is replaced only when getE returns "1"; otherwise it keeps its
					// previous value, which is null on a first failed load.
					if (Userinfo_Service.getE(me_shuju).equals("1")) {
						
						shuju = Userinfo_Service.getUserinfo(me_shuju);

						
						// Name is concatenated with "" so a null becomes "null" and matches the
						// second test; the other fields are compared directly.
						if ("".equals("" + shuju.getTname()) || "null".equals(""+shuju.getTname())) {
							
							xingming.setText("未填写");
							
						} else {
							
							xingming.setText(shuju.getTname());
							
						}
						
						if ("".equals(shuju.getAge()) || "null".equals(shuju.getAge())) {
							
							nianling.setText("未填写");
							
						} else {
							
							nianling.setText(shuju.getAge());
							
						}
						
						if ("".equals(shuju.getMark()) || "null".equals(shuju.getMark())) {
							
							beizhu.setText("未填写");
							// The remark is cached under "me_beizhu", as "未填写" when empty.
							ACache mCache =  ACache.get(getApplicationContext());
							mCache.put("me_beizhu", "未填写");
							
						} else {
							
							beizhu.setText(shuju.getMark());
							ACache mCache =  ACache.get(getApplicationContext());
							mCache.put("me_beizhu", shuju.getMark());//存缓存
							
						}

						if ("".equals(shuju.getTel()) || "null".equals(shuju.getTel())) {
							
							shouji.setText("未填写");
							
						} else {
							
							shouji.setText(shuju.getTel());
							
						}
						
						if ("".equals(shuju.getEmail()) || "null".equals(shuju.getEmail())) {
							
							youxiang.setText("未填写");
							
						} else {
							
							youxiang.setText(shuju.getEmail());
							
						}
						

						// "0" shows 男, "1" shows 女, and empty or "null" shows 请选择; any other code
						// leaves the label unchanged.
						xingbiew = shuju.getSex();
						
						if ("0".equals(xingbiew)) {
							
							xingbie.setText("男");
							
						}else if ("1".equals(xingbiew)) {
							
							xingbie.setText("女");
							
						}else if ("".equals(xingbiew) || "null".equals(xingbiew)) {
							
							xingbie.setText("请选择");
							
						}
						
					}
					
				}
			}
			
			/** 上传头像 */
			if (msg.what == 2) {
	
				pd.dismiss();//关闭进度条
				
				// "ok" shows and caches the bitmap under "me_touxiang"+ID and "no" reports a bad
				// format; any other result leaves the cropped image on screen without a message.
				if ("ok".equals(reustlsUpdateImg)) {//上传头像成功
	
					touxiang.setImageBitmap(xuanze_touxiang);//选择头像
					ACache mCache = ACache.get(getApplicationContext());
					mCache.put("me_touxiang"+ID, xuanze_touxiang);
					
					Toast.makeText(getApplicationContext(), "修改头像成功",
							Toast.LENGTH_LONG).show();
	
				} else if ("no".equals(reustlsUpdateImg)) {
					
					Toast.makeText(getApplicationContext(),
							"抱歉，头像格式不对", Toast.LENGTH_LONG)
							.show();
					
				}
			}
			
		};
	};

}
