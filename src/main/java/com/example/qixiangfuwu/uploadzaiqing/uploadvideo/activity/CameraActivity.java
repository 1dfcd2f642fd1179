/*
 * Runs a capture-then-upload screen for one photo or one video, chosen by the "type" intent extra
 * ("image" or "video"). onCreate loads the stored userinfoId, registers with EventBus and calls
 * init, which launches the system camera at once. onActivityResult either records the captured
 * file's path in mPaths, which CameraAdapter shows, or returns to LoadImageActivity when capture
 * did not succeed. The upload button is throttled and needs a network; it opens a category dialog,
 * and confirming that dialog calls UpLoadUtils.SendFile. The outcome comes back as a ResultReturn
 * event whose "ok" or "error" message shows a toast and closes the screen.
 */
package com.example.qixiangfuwu.uploadzaiqing.uploadvideo.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.uploadzaiqing.uploadimage.activity.AlertDialog_ImageTypeSelect;
import com.example.qixiangfuwu.uploadzaiqing.uploadimage.activity.LoadImageActivity;
import com.example.qixiangfuwu.uploadzaiqing.uploadimage.entity.WeatherPath;
import com.example.qixiangfuwu.uploadzaiqing.uploadvideo.adapter.CameraAdapter;
import com.example.utils.HttpAssist;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.UpLoadUtils;
import com.example.utils.Utils;
import com.example.utils.eventBean.ResultReturn;
import com.example.xjw.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class CameraActivity extends BaseActivity {
	/**
	 * 定义请求码常量
	 */
	private static final int RESULT_CAPTURE_IMAGE = 1;
	/**
	 * 定义录制视频请求码常量
	 */
	private static final int REQUEST_CODE_TAKE_VIDEO = 2;

	/** 定义gridview */
	private GridView mGridView;

	/** 定义adapter */
	private CameraAdapter mAdapter;

	/**
	 * 定义Button
	 */
	private Button mBtn;

	/**
	 * 定义视频播放控制器
	 */
	private MediaController mediaco;

	// 网络判断
	private NetWorkAndGpsUtil mNetWork;

	/**
	 * Time in ms of the last accepted button press. It starts at 0, so the first press always
	 * passes the 3000 ms check.
	 */
	private long lastClick;
	/**
	 * Written by UpLoad.run on its worker thread and read by handler case 2 on the main thread.
	 */
	private String result;

	/**
	 * 服务器返回的错误码
	 */
	private int netCode;

	/**
	 * 定义临时照片路径
	 */
	private File out;

	/**
	 * 定义照片路径
	 */
	private String strImgPath = "";
	/**
	 * 定义视频路径
	 */
	private String strVideoPath = "";

	/**
	 * type must be non-null, because imageCamera calls type.equals on it directly. userinfoId is
	 * "" when no login id was stored.
	 */
	private String type, userinfoId;

	private VideoView videoView;

	private ProgressDialog mDialog;

	private SharedPreferences setting;

	// 上传线程及其任务
	private Thread mUpLoad;
	private UpLoad mUpRun;
	/**
	 * Set only for image uploads. The progress dialog's cancel button cancels it.
	 */
	private Call<String> mUpCall;

	// 上传天气路径
	private List<WeatherPath> mPaths = new ArrayList<WeatherPath>();
	/**
	 * A single instance that receives the photo path or the video path and is added to mPaths.
	 */
	private WeatherPath weatherPath = new WeatherPath();
	/* 上传照片类型的Dialog */
	private AlertDialog_ImageTypeSelect alertDialog_ImageTypeSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_photo);

		// Runs first so userinfoId is filled before any upload can use it.
		getUserId_2();
		// 注册 eventbus
		EventBus.getDefault().register(this);

		Intent intent = getIntent();
		// type is read before init(), because init launches the camera based on it.
		type = intent.getStringExtra("type");

		init();

	}

	private void init() {
		mGridView = (GridView) findViewById(R.id.child_grid);
		mBtn = (Button) findViewById(R.id.show_up_btn);
		videoView = (VideoView) findViewById(R.id.video1);
		// onClick in this class is empty, so taps on the video view do nothing.
		videoView.setOnClickListener(this);
		// For images this has already added the planned file path to mPaths when the adapter is
		// built on the next line.
		imageCamera();
		mAdapter = new CameraAdapter(this, mPaths, mGridView, type);
		mGridView.setAdapter(mAdapter);
		mNetWork = new NetWorkAndGpsUtil(this);
		mBtn.setOnClickListener(UpLoadListener);

	}

	/**
	 * Closes the screen without uploading.
	 */
	public void showImagehuishou(View v) {
		finish();
	}

	/* 显示照片信息Dialog */
	private void showTypeDiaoLog() {
		// A new dialog is created on each call. The OK and Cancel listeners reach it through this
		// field, so they act on the newest one.
		alertDialog_ImageTypeSelect = new AlertDialog_ImageTypeSelect(
				CameraActivity.this);
		alertDialog_ImageTypeSelect.show();
		alertDialog_ImageTypeSelect.setPositiveButton("确定", OKonClickListener);
		alertDialog_ImageTypeSelect.setNegativeButton("取消", NOonClickListener);
	}

	View.OnClickListener UpLoadListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 防双击
			if ((System.currentTimeMillis() - lastClick) <= 3000) {
				return;
			} else {
				lastClick = System.currentTimeMillis();
			}
			// A null result from isOpenNetWork means there is no connection.
			if (mNetWork.isOpenNetWork() != null) {
				showTypeDiaoLog();
			} else {
				Toast.makeText(getApplicationContext(), R.string.no_network,
						Toast.LENGTH_SHORT).show();
				return;
			}

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy. ThreadMode.MAIN lets it show toasts
	 * and finish directly. Any message other than "ok" or "error" is ignored, and the screen stays
	 * open.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ResultReturn event) {

		if ("ok".equals(event.getMsg())) {
			Toast toast = Toast.makeText(getApplicationContext(), getResources()
					.getString(R.string.load_success), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			finish();
		} else if ("error".equals(event.getMsg())) {
			Toast toast = Toast.makeText(getApplicationContext(), getResources()
					.getString(R.string.load_fill), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			finish();
		}
	}

	// 获取用户的userinfoID
	private void getUserId_2() {
		// Mode 0 is Context.MODE_PRIVATE.
		setting = getSharedPreferences("login_usernames", 0);
		userinfoId = setting.getString("userinfoId", "");
	}

	/* 选择拍照类型 */

	private void imageCamera() {
		if (type.equals("image")) {
			Intent imageCaptureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);

			// 设置文件名称
			strImgPath = Environment.getExternalStorageDirectory().toString()
					+ "/CONSDCGMPIC/";
			// The file name is a yyyyMMddHHmmss timestamp plus ".jpg", inside a CONSDCGMPIC folder
			// on external storage.
			String fileName = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date()) + ".jpg";
			// out first points at the folder so it can be created. It is then reassigned to the
			// file itself, which onActivityResult later passes to the media scanner.
			out = new File(strImgPath);
			if (!out.exists()) {
				out.mkdirs();
			}
			out = new File(strImgPath, fileName);
			// strImgPath now holds the absolute file path used later for the upload.
			strImgPath = strImgPath + fileName;// 该照片的绝对路径
			Uri uri = Uri.fromFile(out);

			// EXTRA_OUTPUT makes the camera app write the full image to this file.
			imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			imageCaptureIntent.putExtra("android.intent.extra.videoQuality", 1);

			weatherPath.setCheck(false);
			weatherPath.setPathUrl(strImgPath);
			// The path is recorded before the camera runs, so the list holds it even if capture is
			// then cancelled.
			mPaths.add(weatherPath);

			startActivityForResult(imageCaptureIntent, RESULT_CAPTURE_IMAGE);
		} else if (type.equals("video")) {
			Intent intent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
			// Quality 0 requests low quality, and the duration limit is 10 seconds.
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
			intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
			startActivityForResult(intent, REQUEST_CODE_TAKE_VIDEO);
		}

	}

	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 返回码是一样的，都要去处理返回后要进行的操作
		switch (requestCode) {
		case RESULT_CAPTURE_IMAGE:
			if (resultCode == RESULT_OK) {

				// The scan broadcast asks the media scanner to index the new photo so it shows in
				// the gallery.
				Uri localUri = Uri.fromFile(out);
				// 插入相片到系统相册中去
				Intent localIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
				sendBroadcast(localIntent);

			} else {
				// When capture did not succeed, the chooser screen reopens with the same type and
				// this screen closes.
				Intent intent = new Intent();
				intent.setClass(CameraActivity.this, LoadImageActivity.class);
				intent.putExtra("type", "image");
				startActivity(intent);
				finish();
			}
			break;
		case REQUEST_CODE_TAKE_VIDEO:
			if (resultCode == RESULT_OK) {
				Uri uriVideo = data.getData();

				// The returned content URI is resolved to a file path through its DATA column.
				Cursor cursor = this.getContentResolver().query(uriVideo, null,
						null, null, null);
				// If the cursor is empty, strVideoPath keeps its previous value ("" at first), and
				// the existence check below fails.
				if (cursor.moveToNext()) {
					/** 视频文件路径 */
					strVideoPath = cursor.getString(cursor
							.getColumnIndex(MediaStore.Audio.Media.DATA));
				}
				cursor.close();

				File file = new File(strVideoPath);
				if (!file.exists()) {
					videoView.setVisibility(View.GONE);
					Utils.showToast(this, "视频不存在!");
				} else {
					videoView.setVisibility(View.VISIBLE);
					Bitmap bm = ThumbnailUtils.createVideoThumbnail(strVideoPath,
							3);

					BitmapDrawable bd = new BitmapDrawable(getResources(), bm);

					mediaco = new MediaController(this);
					videoView.setVideoPath(file.getAbsolutePath());
					videoView.setMediaController(mediaco);
					videoView.seekTo(1);
					mediaco.setMediaPlayer(videoView);
					videoView.requestFocus();
				}
				// The path is added even when the video file was not found.
				weatherPath.setCheck(false);
				weatherPath.setPathUrl(strVideoPath);
				mPaths.add(weatherPath);
			} else {
				// 未成功录制时返回选择界面
				Intent intent = new Intent();
				intent.setClass(this, LoadImageActivity.class);
				intent.putExtra("type", "video");
				startActivity(intent);
				finish();
			
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Runnable that sends a file through HttpAssist.SendFile and reports the result with handler
	 * message 2.
	 */
	class UpLoad implements Runnable {
		/**
		 * volatile so that a stopRun() call on the main thread is seen by the worker thread.
		 */
		private volatile boolean flas = true;
		private String path, phone, filePath, typeText;
		private Context context;

		public UpLoad(String paths, String filePaths, String phones,
				Context context, String typeText) {
			this.path = paths;
			this.filePath = filePaths;
			this.phone = phones;
			this.context = context;
			this.typeText = typeText;
		}

		public void stopRun() {
			flas = false;
		}

		public void startRun() {
			flas = true;
		}

		@Override
		public void run() {
			// The flag is checked only once, before the blocking send. Clearing it during the send
			// does not abort the send, but it makes handler case 2 drop the result.
			if (flas) {
				result = HttpAssist.SendFile(path, filePath, type, userinfoId,
						context, typeText);

				handler.sendEmptyMessage(2);
			}
		}

	}

	private View.OnClickListener NOonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			alertDialog_ImageTypeSelect.dismiss();
		}
	};

	private View.OnClickListener OKonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Copies the selected spinner item into the dialog so getTypeText() below returns it.
			alertDialog_ImageTypeSelect.setTypeText(alertDialog_ImageTypeSelect
					.getSpinner_image_type().getSelectedItem().toString());
			alertDialog_ImageTypeSelect.dismiss();

			mDialog = new ProgressDialog(CameraActivity.this);
			mDialog.setTitle("上传提示");
			mDialog.setMessage("努力上传中，请稍后。。。");
			mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (mDialog != null && mDialog.isShowing()) {
								mDialog.dismiss();// 如果用户取消那么直接取消提示框
								// Interrupting the thread and clearing the flag are tied together,
								// and both run only when an UpLoad task exists.
								if (mUpRun != null) {
									mUpLoad.interrupt();// 终止线程
									mUpRun.stopRun();// 停止线程执行
								}
								if (mUpCall != null) {
									mUpCall.cancel();// 取消上传
								}
							}
						}
					});

			// Only the image branch shows the progress dialog and keeps the Call, so only an image
			// upload can be cancelled from it.
			if ("image".equals(type)) {
				mDialog.show();
				mUpCall = UpLoadUtils.SendFile(strImgPath, type, userinfoId,
						CameraActivity.this,
						alertDialog_ImageTypeSelect.getTypeText());
			} else if ("video".equals(type)) {

				UpLoadUtils.SendFile(strVideoPath, type, userinfoId,
						CameraActivity.this,
						alertDialog_ImageTypeSelect.getTypeText());
			}

		}
	};

	/**
	 * Message codes: 0 refreshes the grid, 2 handles the worker's result, 3 reports a failed
	 * connection, 4 checks netCode, and 5 just closes the progress dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				mAdapter.notifyDataSetChanged();
				break;
			case 2:
				if (null != mDialog && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				// After a cancel the result is dropped and the flag is set again, so a later run
				// will proceed.
				if (mUpRun.flas) {
					if ("ok".equals(result)) {
						Toast toast = Toast.makeText(getApplicationContext(),
								getResources().getString(R.string.load_success),
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						finish();
					} else if ("error".equals(result)) {
						Toast toast = Toast.makeText(getApplicationContext(),
								getResources().getString(R.string.load_fill),
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						finish();

					}
				} else {
					mUpRun.startRun();
				}
				
				break;
			case 3:
				Toast toast = Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.connect_no),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			case 4:
				// 200 is the HTTP OK status. Any other code shows a toast instead of the dialog.
				if (netCode == 200) {
					showTypeDiaoLog();
				} else {
					Toast.makeText(getApplicationContext(), "网络服务器无开启，请稍后再试！",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 5:
				if (null != mDialog && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};
}
