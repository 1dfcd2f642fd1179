/*
 * Lists the device's images or videos from the media store in a grid, lets the user select exactly
 * one, asks for an upload category and sends the selected file. onCreate reads the "type" extra
 * and starts a background scan that fills imagePath, with an empty placeholder at index 0, then
 * posts SCAN_OK so mHandler builds ChildImageAdapter on the main thread. The upload button,
 * throttled to once per two seconds, requires a selection and a network and posts message 4, which
 * opens AlertDialog_ImageTypeSelect; its OK listener starts UpLoadUtils.SendFile with the selected
 * path, user id and category. ResultReturn events, received through EventBus between onCreate and
 * onDestroy, show a success or failure toast and close the screen.
 */
package com.example.qixiangfuwu.uploadzaiqing.uploadimage.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.qixiangfuwu.uploadzaiqing.uploadimage.adapter.ChildImageAdapter;
import com.example.qixiangfuwu.uploadzaiqing.uploadimage.baidu.MyLocationListener;
import com.example.qixiangfuwu.uploadzaiqing.uploadimage.entity.WeatherPath;
import com.example.qixiangfuwu.uploadzaiqing.uploadimage.utils.Utils;
import com.example.qixiangfuwu.uploadzaiqing.uploadvideo.activity.CameraActivity;
import com.example.utils.HttpAssist;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.UpLoadUtils;
import com.example.utils.eventBean.ResultReturn;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class LoadImageActivity extends Activity implements
		ChildImageAdapter.ClickImgOrVideo {
	private GridView mGridView;
	private Button mBtn;
	private List<WeatherPath> imagePath= new ArrayList<WeatherPath>();
	private ChildImageAdapter mAdapter;
	private static final int SCAN_OK = 1; // 扫描图片完成
	public final int SIZETYPE_MB = 3;
	private UpLoad mUpRun;
	private Call<String> mUpCall;
	private String result;
	private Thread mUpLoad;
	private boolean hasCheck;
	/**
	 * Stays null unless the "type" extra is "image" or "video".
	 */
	private String type;  //image or video
	/**
	 * Time of the last accepted upload click; starts at 0, so the first click always passes.
	 */
	private long lastClick;
	private ProgressDialog mDialog;
	private String titleURL = SharedPreferencesUtils.BASEPATH; //服务器地址
	private String HTTP_URL_IMG = "/YuJingController.do?readInputStream";
	private String url;  //上传地址
	private String phone; //手机号
	private SharedPreferences setting;
	private String userinfoId;
	private TextView tvTtile;
	/**
	 * When false, the next message 2 skips its result toast and resets this to true.
	 */
	private Boolean flas=true;
	private int netCode;
	private NetWorkAndGpsUtil mNetWork;
	private AlertDialog_ImageTypeSelect alertDialog_ImageTypeSelect;

	/**
	 * Created on the main thread, so every message runs there: 1 finishes the scan, 2 reports the
	 * upload, 4 opens the category dialog, 5 only dismisses the progress dialog.
	 */
	private android.os.Handler mHandler = new android.os.Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SCAN_OK:

				mDialog.dismiss();
				if (imagePath != null && imagePath.size() > 0) {
					// The adapter shares imagePath, and clickItem works on the same entries.
					mAdapter = new ChildImageAdapter(LoadImageActivity.this,
							imagePath, mGridView, type);
					mAdapter.setClickImgOrVideo(LoadImageActivity.this);
					mGridView.setAdapter(mAdapter);
				}else{
					mGridView.setVisibility(View.GONE);
				}
				break;
			case 2:				// 上传照片时给用户提示
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}

				if(flas){
					// Only "ok" or "error" shows a toast and closes the screen; any other value,
					// null included, leaves it open.
					if ("ok".equals(result)) {
						Toast toast = Toast.makeText(getApplicationContext(),
								getResources().getString(
										R.string.load_success), Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0); // 设置居中
						toast.show();
						finish();
					} else if ("error".equals(result)) {
						// 上传失败时
						Toast toast = Toast.makeText(getApplicationContext(),
								getResources().getString(R.string.load_fill),
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0); // 设置居中
						toast.show();
						finish();
					}
				}else{
					flas = true;
				}


				break;
			case 4:
				showTypeDiaoLog();
				break;
			case 5:
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before content is set, hence before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_image_activity);
		getUserId_2();
		// 接收传过来的值
		Intent intent = getIntent();

		tvTtile = (TextView) findViewById(R.id.tvTtile);

		// Any other extra leaves type null and starts no scan, so the grid stays without an
		// adapter.
		if ("image".equals(intent.getStringExtra("type"))) {
			tvTtile.setText("上传图片");
			type = intent.getStringExtra("type");
			getImages("image");
		} else if ("video".equals(intent.getStringExtra("type"))) {

			tvTtile.setText("上传视频");
			type = intent.getStringExtra("type");
			getImages("video");
		}

		init();


		mNetWork = new NetWorkAndGpsUtil(LoadImageActivity.this);
		MyLocationListener my = new MyLocationListener(this);
		my.positioning();
		// Registration is paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);

	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ResultReturn event) {
		if ("ok".equals(event.getMsg())) {
			Toast toast = Toast.makeText(getApplicationContext(),
					getResources().getString(
							R.string.load_success), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0); // 设置居中
			toast.show();
			finish();
		} else if ("error".equals(event.getMsg())) {
			// 上传失败时
			Toast toast = Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.load_fill),
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0); // 设置居中
			toast.show();
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void showTypeDiaoLog(){
		alertDialog_ImageTypeSelect = new AlertDialog_ImageTypeSelect(this);
		alertDialog_ImageTypeSelect.show();
		alertDialog_ImageTypeSelect.setPositiveButton("确定", OKonClickListener);
		alertDialog_ImageTypeSelect.setNegativeButton("取消", NOonClickListener);
	}

	// 获取登陆用户id
	private void getUserId_2() {
		// Mode 0 is private; a missing id gives "".
		setting = getSharedPreferences("login_usernames", 0);
		userinfoId = setting.getString("userinfoId", "");

	}

	private void init() {
		mGridView = (GridView) findViewById(R.id.child_grid);
		mBtn = (Button) findViewById(R.id.show_up_btn);
		mGridView.setOnItemClickListener(itemClickListener);

		mBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Example: an accepted click at t=1000 ms makes a click at t=2500 ms ignored (1500
				// ≤ 2000), while one at t=3100 ms is accepted.
				if(System.currentTimeMillis() - lastClick >2000){
					lastClick = System.currentTimeMillis();

					// Without an adapter (no scan or no storage) there is nothing selected, so the
					// no-selection toast shows.
					String upload = mAdapter == null ? null : mAdapter.getUpLoadIamgeOrVideo();

					if (upload == null) {
						Toast.makeText(getApplicationContext(), R.string.no_pic_vid,
								Toast.LENGTH_SHORT).show();
					} else {
						if( mNetWork.isOpenNetWork() != null){
							// The thread only posts message 4, so the dialog is still built on the
							// main thread.
							new Thread(new Runnable() {
								@Override
								public void run() {
									mHandler.sendEmptyMessage(4);
								}
							}).start();
						}else{
							Toast.makeText(getApplicationContext(), R.string.no_network,
									Toast.LENGTH_SHORT).show();
						}

					}
				}


			}

		});

		String new_url = SharedPreferencesUtils.getSharedPreferences(
				getApplicationContext(), "Phone", "new_url");
		// A server address saved under "new_url" takes precedence over the default base path.
		if (new_url != null && !"".equals(new_url)) {
			url = new_url + HTTP_URL_IMG;
		} else {
			url = titleURL + HTTP_URL_IMG;
		}
		phone = SharedPreferencesUtils.getSharedPreferences(
				getApplicationContext(), "Phone", "phone_num");
	}

	// 加载图片loading
	private void getImages(final String type) {
		// 显示进度条
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getApplicationContext(), "暂无外部存储", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// Dismissed by the SCAN_OK branch of mHandler.
		mDialog = ProgressDialog.show(LoadImageActivity.this, null, "正在加载...");

		new Thread(new Runnable() {
			@Override
			public void run() {
				Uri mImageUri = null;
				// Runs off the main thread; only "image" and "video" pick a content URI.
				if (type.equals("image")) // 加载图片
					mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				else if (type.equals("video")) // 加载视频
					mImageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = LoadImageActivity.this
						.getContentResolver();
				Cursor mCursor = null;
				// 只查询jpeg、png和bmp的图片，或mp4、3gp和webm的视频
				if (mImageUri != null)
					mCursor = mContentResolver.query(mImageUri, null,
							MediaStore.Images.Media.MIME_TYPE + "=? or " +

							MediaStore.Images.Media.MIME_TYPE + "=? or " +

							MediaStore.Images.Media.MIME_TYPE + "=?",
							type.equals("video") ? new String[] { "video/mp4", "video/3gpp", "video/webm" }
									: new String[] { "image/jpeg", "image/png", "image/bmp" },
							MediaStore.Images.Media.DATE_MODIFIED);
				while (mCursor.moveToNext()) {
					// 获取图片的路径
					String path = mCursor.getString(mCursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					WeatherPath imagePaths = new WeatherPath();
					imagePaths.setPathUrl(path);
					imagePaths.setCheck(false);
					imagePath.add(imagePaths);
				}
				mCursor.close();
				// Placeholder with an empty path at index 0; tapping it opens the camera (see
				// itemClickListener).
				WeatherPath imagePaths = new WeatherPath();
				imagePaths.setPathUrl("");
				imagePaths.setCheck(false);
				imagePath.add(0, imagePaths);
				mHandler.sendEmptyMessage(SCAN_OK);
			}

		}).start();

	}

	// 判断是否已经有选中项
	private int judgeHasCheck() {
		// Returns the index of the first checked entry, or 0 when none is; 0 can serve as "none"
		// because index 0 is the placeholder.
		for (int i = 0; i < imagePath.size(); i++) {
			if (imagePath.get(i).isCheck()) {
				return i;
			}
		}
		return 0;
	}



	@Override
	public void clickItem(int position) {
		// Keeps at most one selection. Example: nothing checked, tap 3 → 3 checked and its path
		// set; tap 3 again → unchecked and path null; tap 5 while 3 is checked → 3 stays selected
		// and a toast explains the limit.
		if (judgeHasCheck() == 0) {
			imagePath.get(position).setCheck(true);
			mAdapter.setUpLoadIamgeOrVideo(imagePath.get(position).getPathUrl());
		} else {
			if (imagePath.get(position).isCheck()) {
				imagePath.get(position).setCheck(false);
				mAdapter.setUpLoadIamgeOrVideo(null);
			} else {
				mAdapter.setUpLoadIamgeOrVideo(imagePath.get(judgeHasCheck())
						.getPathUrl());
				Utils.showToast(LoadImageActivity.this 
						,"你好，只能选择一个进行上传，请分次上传！");
			}
		}
		// Hands the updated list back and redraws the grid so the check marks change.
		mAdapter.setPaths(imagePath);
		mAdapter.notifyDataSetChanged();
	}

	// 图片视频采集页面返回按钮
	public void showImagehuishou(View v) {
		finish();
	}



	/**
	 * One-shot upload task: when flas is still true, run sends the file through HttpAssist, stores
	 * the reply in the activity's result and posts message 2.
	 */
	class UpLoad implements Runnable {
		private String path;
		private String filePath;
		private String phone;
		private Context context;
		private String typeText;
		/**
		 * volatile so a stopRun call from another thread is seen by run.
		 */
		public volatile boolean flas = true;

		public UpLoad(String paths, String filePaths, String phones,
				Context context, String type) {
			this.path = paths;
			this.filePath = filePaths;
			this.phone = phones;
			this.context = context;
			this.typeText = type;
		}

		public void stopRun() {
			this.flas = false;
		}

		public void startRun() {
			this.flas = true;
		}

		@Override
		public void run() {

			if (this.flas) {
				result = HttpAssist.SendFile(path, filePath, type, phone,
						context, typeText);
				mHandler.sendEmptyMessage(2);
			}


		}
	}

	View.OnClickListener NOonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			alertDialog_ImageTypeSelect.dismiss();
		}
	};


	View.OnClickListener OKonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reads the spinner's current item directly, right before the dialog closes.
			alertDialog_ImageTypeSelect.setTypeText(alertDialog_ImageTypeSelect.getSpinner_image_type().getSelectedItem().toString());
			alertDialog_ImageTypeSelect.dismiss();

			//这里设置--上传进度条
			mDialog = new ProgressDialog(LoadImageActivity.this);
			mDialog.setTitle("上传提示");
			mDialog.setMessage("努力上传中，请稍后。。。");
			mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// The positive slot is used as a cancel button: it closes the dialog and cancels the
			// pending Retrofit call.
			mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (mDialog != null && mDialog.isShowing()) {
								mDialog.dismiss();
								if (mUpRun != null) {
									// This sets the activity's flas, not UpLoad's, so the next
									// message 2 skips its toast.
									flas = false;
								}
								if (mUpCall != null) {
									mUpCall.cancel();// 取消上传
								}
							}
						}
					});

			// Only for the two scanned media types; otherwise no dialog is shown and nothing is
			// sent.
			if ("image".equals(type) || "video".equals(type)) {

				mDialog.show();
				mUpCall = UpLoadUtils.SendFile(mAdapter.getUpLoadIamgeOrVideo(), type, userinfoId, LoadImageActivity.this, alertDialog_ImageTypeSelect.getTypeText());
				// Posted as soon as SendFile returns its Call; case 2 then dismisses mDialog and
				// acts on the current result field.
				mHandler.sendEmptyMessage(2);

			}
		}
	};


	private GridView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position 0 is the placeholder: it opens CameraActivity with the same type and closes
			// this screen.
			if (position == 0) {
				Intent intent = new Intent();
				intent.putExtra("type", type);
				intent.setClass(LoadImageActivity.this, CameraActivity.class);
				startActivity(intent);
				finish();
			}
		}

	}; 

}
