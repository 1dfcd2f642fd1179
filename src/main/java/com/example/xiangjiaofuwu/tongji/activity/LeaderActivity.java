/*
 * Entry menu of the statistics area: three image buttons open the user-count, service-ranking and
 * disaster-report screens, and a fourth closes the menu. onCreate decodes the background and wires
 * the listeners. Each onStart checks the network and, when it is up, fetches the weekly
 * registration figures in the background. It stores the raw reply in the SharedPreferences file
 * "leader" under "leader_usercount".
 */
package com.example.xiangjiaofuwu.tongji.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.base.BaseActivity;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.tongji.service.Leader_usercountService;
import com.example.xjw.R;

/**
 * 统计中心
 */
public class LeaderActivity extends BaseActivity implements View.OnClickListener {

	private ImageView leader_usercount; //注册用户数
	private ImageView leader_fuwuchanpincount; //相交服务产品排行
	private ImageView leader_disrepcount; //灾情上传总数 
	private ImageView returnback; // 返回
	private Dialog mDialog;
	
	/**
	 * Result of isOpenNetWork; null means no connection.
	 */
	private String networkStatus;
	private RelativeLayout leaderbg ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader);
		
		// Runs before init because it looks up leaderbg by itself.
		BitmapFactorys();
		mDialog = new AlertDialog.Builder(LeaderActivity.this).create();
		init();
		addonclickListener();

	}
	@Override
	protected void onStart() {
		// Runs on every onStart, so coming back to this menu fetches the figures again.
		wangluowenti() ;
		super.onStart();
	}
	// 网络问题
		public void wangluowenti(){
			NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this) ;
				
				networkStatus =  ww.isOpenNetWork() ;
				if (networkStatus!=null) {
					qiugoulhw() ;
				}else{
					Utils.showToast(LeaderActivity.this, "网络出现异常，请及时检查") ;
				}
			
		}
	/** 加载背景图 */
	public void BitmapFactorys() {
		leaderbg = (RelativeLayout) findViewById(R.id.leaderbg);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving the memory of the
		// full-screen background.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		Bitmap bm = Utils.decodeRawResource(getResources(), R.drawable.leader_background, opt);
		BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
		leaderbg.setBackgroundDrawable(bd);

	}

	/** 设置点击监听 */
	private void addonclickListener() {
		// init must run first, or these views are still null.
		leader_usercount.setOnClickListener(this);
		leader_fuwuchanpincount.setOnClickListener(this);
		leader_disrepcount.setOnClickListener(this);
		returnback.setOnClickListener(this);
	}

	private void init() {
		leader_usercount = (ImageView) findViewById(R.id.leader_usercount);
		leader_fuwuchanpincount = (ImageView) findViewById(R.id.leader_fuwuchanpincount);
		leader_disrepcount = (ImageView) findViewById(R.id.leader_disrepcount);
		returnback = (ImageView) findViewById(R.id.leader_return);
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leader_return:
			this.finish();
			break;
		case R.id.leader_fuwuchanpincount:
			Intent intent1 = new Intent();
			intent1.setClass(LeaderActivity.this, ServiceActivity.class);
			startActivity(intent1);
			break;
		case R.id.leader_usercount:
			Intent intent = new Intent();
			intent.setClass(LeaderActivity.this, UserCountActivity.class);
			startActivity(intent);
			break;
		case R.id.leader_disrepcount: // 跳到灾情上传的被选择框
			Intent intent2 = new Intent() ;
			// "name" = "1" makes DisrepActivity open on its default period tab instead of a single
			// place.
			intent2.putExtra("name", "1") ;
			intent2.setClass(LeaderActivity.this, DisrepActivity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}

	}
	private void qiugoulhw() {
		AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... pp) {
				String url = "/RegisterInfoController.do?findRegisterNumForWeek";
				String result = MyNetClient.getInstance().doPost1(url);
				return result;
			}
			@Override
			protected void onPostExecute(String result) {
				// The reply is saved only when the parser reports "1"; a null or empty reply
				// leaves any earlier cached value in place.
				if (result != null &&!"".equals(result)) {
					String doutu_yesno = Leader_usercountService.getResultEByresults(result);
					if (doutu_yesno.equals("1")) {
						SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(), "leader", "leader_usercount", result);
					}
					
									
				}
			}
		};
		task.execute();
	}
	
	private void getDisRepTask() {
		AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... pp) {
				String url = "/MapInfoController.do?getDrawDataYuJing&state=6&country=&type=2";
				String result = MyNetClient.getInstance().doGet(url);
				// An empty JSON array is treated like no reply, so the cached "leader_disrep"
				// value is not overwritten.
				if (result == null || "[]".equals(result)) {
					result = null;
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				if (result != null) {
					SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(), "leader", "leader_disrep", result);
				}
			}
		};
		task.execute();
	}
}
