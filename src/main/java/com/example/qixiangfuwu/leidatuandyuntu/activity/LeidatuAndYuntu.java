/*
 * Shows a looping sequence of radar or cloud images chosen by the "type" extra, with play and
 * pause, a seek bar, and drag and pinch zoom. onCreate sets up ImageLoader, picks the image folder
 * and title, and if the network is up an AsyncTask fetches a bracketed, comma-separated list of
 * file names; each name is loaded into an off-screen ImageView in tulist while the first is shown
 * in myImageView. Playing starts a ThreadShow that advances the static imgnumber every second and
 * posts to handler, which copies that frame's bitmap to the main view; the seek bar sets imgnumber
 * too. The back key and return button only close the screen when paused, and onDestroy cancels the
 * task and stops the thread.
 */
package com.example.qixiangfuwu.leidatuandyuntu.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.FloatMath;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;

public class LeidatuAndYuntu extends BaseActivity implements
		android.view.View.OnTouchListener {

	/**
	 * "Radio" selects the radar folder and title and the zoom-cap behaviour in onTouch; any other
	 * value is treated as cloud images.
	 */
	private String type = "";
	private String mainurl = "";
	private TextView xianshiimgnumber;//字显示
	private Integer count;
	private ImageView bofang;//放映
	private ImageView weather_radar_returnback;
	/**
	 * Written by ThreadShow and by the seek bar listener, read by handler; static, so it outlives
	 * the activity, and onDestroy sets it back to 0.
	 */
	private static volatile int imgnumber;
	private SeekBar seekBar;
	private ThreadShow thread;
	private Thread th;
	/**
	 * Bounds for SuofangLv, a running zoom level that starts at 2.5 to match the initial matrix
	 * scale set in init.
	 */
	private float MaxSuofang = 6f;
	private float MinSuofang = 0.5f;
	private float SuofangLv = 2.5f;
	private final float initSuofang = 1f;
	/**
	 * Finger spacing captured when the second finger goes down; each zoom move divides by it.
	 */
	private float oldDist;
 	private float dowmY;
	private float dowmX;
	/**
	 * Midpoint of the last zoom move, used as the pivot when zoom is clamped to the minimum.
	 */
	private float x ;
	private float y;
	/**
	 * Ratio from the last zoom move; 0 means no zoom happened since the last pointer-up.
	 */
	private float scale;
	/**播放图片**/
	private volatile boolean isopen;
	/**
	 * File names from the server reply; null until the list arrives or after a failed request,
	 * which startplay checks.
	 */
	private String[] imgs;
	/**
	 * One off-screen ImageView per frame, used only to hold loaded bitmaps for handler and the
	 * seek bar.
	 */
	private ImageView[] tulist;
	private ImageView imageview;
	private int zongimgnumber;// 设置总图片
	private Bitmap bitmap = null;
	private ImageView myImageView;
	private Matrix matrix ;
	private Matrix savedMatrix ;
	private PointF start ;// 初始坐标
	private PointF mid ;
	private static final int NONE = 1;// 无操作
	private static final int DRAG = 2;// 拖拽
	private static final int ZOOM = 3;// 缩放
	/**
	 * One of NONE, DRAG or ZOOM, set by touch events to decide what a move does.
	 */
	private int mode = NONE;
	/**
	 * Counts finished loads, successful or failed, and is compared with imgs.length.
	 */
	private int j = 0;//在下载第几个图片
	private DisplayImageOptions mNormalImageOptions;
	/**
	 * Folder URL that each file name is appended to.
	 */
	String downImgurl ;


	/**
	 * Runs on the main thread. It only shows a frame while playing, and only once the frame's
	 * ImageView holds a BitmapDrawable.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what == 1 && isopen) {

				BitmapDrawable bd = (BitmapDrawable) tulist[imgnumber].getDrawable();
				if (bd == null) return;
				Bitmap bitmap = bd.getBitmap();
				myImageView.setImageBitmap(bitmap);
				myImageView.setImageBitmap(bitmap);
				// Shown 1-based: imgnumber 0 of 8 frames reads "1/8".
				xianshiimgnumber.setText((imgnumber + 1) + "/" + zongimgnumber);
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.leidatuandyuntu);// 主视图,

			initImageLoader(getApplicationContext());
			// If the extra is missing the exception is caught below, and init, listeners and
			// loading are all skipped.
			type = getIntent().getExtras().get("type").toString();
			// type is appended to the action, so "Radio" gives
			// "/RadioController.do?findFileRadio".
			mainurl = "/RadioController.do?findFile" + type;
			TextView weather_title = (TextView) findViewById(R.id.weather_title);
			if (type.equals("Radio")) {
                weather_title.setText("雷达图");
				downImgurl = getString(R.string.server_url) + "images/uploadimage/leidatu/";
			} else {
                weather_title.setText("云图");
				downImgurl = getString(R.string.server_url) + "images/uploadimage/weixingyuntu/";
			}
			// 控件初始化
			init();
			// 实例化监听器
			addlistener();
			//判断网络异常
			wangluowenti();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initImageLoader(Context context) {
		// One fifth of the heap limit, e.g. a 64 MB limit gives about 12.8 MB.
		int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 5);
		MemoryCacheAware<String, Bitmap> memoryCache;
		if (Build.VERSION.SDK_INT >= 9) {
			memoryCache = new LruMemoryCache(memoryCacheSize);
		} else {
			memoryCache = new LRULimitedMemoryCache(memoryCacheSize);
		}

		// DisplayImageOptions
		mNormalImageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true) // default false
				.cacheOnDisc(true) // default false
				.resetViewBeforeLoading(true)
				.build();
		// Configuration
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.defaultDisplayImageOptions(mNormalImageOptions)
				.denyCacheImageMultipleSizesInMemory()
				.discCache(new UnlimitedDiscCache(new File(IMAGES_FOLDER)))
				.memoryCache((MemoryCache) memoryCache)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(3)
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}


	/**
	 * 判断网络异常
	 */
	public void wangluowenti() {
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getApplicationContext());
		// A non-null result means a network is open; otherwise only a toast is shown and nothing
		// loads.
		String ff = ww.isOpenNetWork();
		//有网络回去加载数据
		if (ff != null) {
			testAsync();
		} else {
			//弹出信息
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}

	}
	/**
	 * 异步加载
	 **/
	AsyncTask<String, Long, String> task;
	private void testAsync() {
		// Dismissed either in the failure branch below or once every frame load has finished.
		SimpleHUD.showLoadingMessage(LeidatuAndYuntu.this, "正在加载...", true);
		task = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... pp) {
				// Runs off the main thread; a null reply is treated as failure in onPostExecute.
				return MyNetClient.getInstance().doPost1(mainurl);
			}

			@Override
			protected void onPostExecute(String result) {

				if (result != null) {
					// Drops the first and last characters and splits on commas, so "[a.png,b.png]"
					// gives two names and zongimgnumber 2.
					imgs = result.substring(1, result.length() - 1).split(",");
					//读取数量
					zongimgnumber = imgs.length;
					//下载图片
					getallimg(zongimgnumber);
					//绘制拖拽条
					xianshiimgnumber.setText("1" + "/" + zongimgnumber);
					// Progress runs from 0 to count-1, matching the tulist and imgs indices.
					seekBar.setMax(zongimgnumber - 1);
					// Attached only after getallimg has filled tulist, which onProgressChanged
					// indexes.
					seekBar.setOnSeekBarChangeListener(listener);
					ImageLoader.getInstance().displayImage(downImgurl + imgs[0], myImageView);
				} else {
					imgs = null;
					SimpleHUD.dismiss();
					Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
				}

			}

		};
		task.execute();
	}

	/**
	 * Loads are asynchronous, so a tulist entry may still hold no drawable when played or sought;
	 * handler then returns early and the seek listener's exception is caught.
	 */
	public void getallimg(int allcount) {
		/**
		 *遍历所有的图片长度，取出所有图片，存入到数组中备用
		 */
		tulist = new ImageView[allcount];
		for (int i = 0; i < allcount; i++) {
			final ImageView imageView = new ImageView(this);
			ImageLoader.getInstance().displayImage(downImgurl + imgs[i],
					imageView, null, new ImageLoadingListener() {

						public void onLoadingStarted(String arg0, View arg1) {
						}

						public void onLoadingComplete(String arg0, View arg1,
								Bitmap arg2) {
							// Successful and failed loads advance j. Cancelled frames never
							// count toward dismissing the loading message.
							j++;
							if (j == imgs.length) {
								SimpleHUD.dismiss();
							}
						}

						public void onLoadingCancelled(String arg0, View arg1) {
						}

						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {
							j++;
							if (j == imgs.length) {
								SimpleHUD.dismiss();
							}
						}
					}, new ImageLoadingProgressListener() {
						public void onProgressUpdate(String imageUri,
								View view, int current, int total) {
						}
					});
			tulist[i] = imageView;
		}

	}

	/**
	 * 监听
	 */
	private void addlistener() {
		// Clicks go to onClick below, touches on the main image to onTouch.
		bofang.setOnClickListener(this);
		weather_radar_returnback.setOnClickListener(this);
		myImageView.setOnTouchListener(this);
	}

	// 控件初始化
	private void init() {
		// 图片显示初始动画定义
		matrix = new Matrix();
		savedMatrix = new Matrix();
		// 初始化控件
		start = new PointF();// 初始坐标
		mid = new PointF();
		seekBar = (SeekBar) findViewById(R.id.SeekBar01);
		myImageView = (ImageView) findViewById(R.id.myImage);
		xianshiimgnumber = (TextView) findViewById(R.id.zhangshu);
		weather_radar_returnback = (ImageView) findViewById(R.id.weather_radar_returnback);
		bofang = (ImageView) findViewById(R.id.zuo);
		// 设置初始停止图片
		bofang.setImageResource(R.drawable.leida_zanting);
		// 初始图片放大倍数
        matrix.setScale(2.5f, 2.5f);
		myImageView.setImageMatrix(matrix);
	}

	// -------------------图片拖动和放大缩小----------------------------------------------
	// 拖动和放大
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		ImageView view = (ImageView) v;
		// Masking drops the pointer index bits so POINTER_DOWN and POINTER_UP match for any
		// finger.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 当第一根手指按下屏幕时触发下面的事件
		case MotionEvent.ACTION_DOWN:
			// Starts from the view's current matrix; savedMatrix is the base every drag move is
			// rebuilt from.
			matrix.set(view.getImageMatrix());
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		// 当有非主要的手指按下屏幕时触发
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Below 10 px the fingers are treated as one, which also keeps oldDist from being a
			// tiny divisor.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
			}
			break;
		// 当触点是抬起时触发下面的事件
		case MotionEvent.ACTION_UP:
			mode = NONE;
			break;
		// 当有非主要的手指抬起时触发 ACTION_POINTER_UP
		case MotionEvent.ACTION_POINTER_UP:
			// Adds the pinch change to SuofangLv, e.g. 2.5 with a scale of 4.5 reaches 6 and is
			// clamped; for "Radio" the matrix then returns to the initial 2.5, otherwise it is set
			// to 6 about the fingers' midpoint.
			if (scale != 0) {
				float changeSuofang = scale - 1f;
				SuofangLv += changeSuofang;
				if (SuofangLv >= MaxSuofang && mode == ZOOM) {// 放大倍数
					PointF mid = mid(event);
					if (type.equals("Radio")) {
						matrix.setScale(2.5f, 2.5f);
					}else {
						matrix.setScale(MaxSuofang, MaxSuofang, mid.x, mid.y);// 放大点
					}
					SuofangLv = MaxSuofang;

				} else if (SuofangLv <= MinSuofang && mode == ZOOM) {

					// Pivots on the last zoom midpoint stored during moves.
					matrix.setScale(MinSuofang, MinSuofang, x, y);
					SuofangLv = MinSuofang;
				}
			}
			// Reset so a later pointer-up without a zoom move adds nothing.
			scale = 0;
			mode = NONE;
			break;
		// 手指移动
		case MotionEvent.ACTION_MOVE:
			// 拖动
			if (mode == DRAG) {
				// Rebuilt from savedMatrix so the offset is the total from the down point: moving
				// from x 100 to 130 shifts by 30 however many events arrive.
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY()
						- start.y); // 在进行所有之前的变换之后追加移动。像第一个坐标值dx和第二个坐标值。
			} else if (mode == ZOOM) {// 放大或缩小
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// Relative to the spacing at pointer-down: 200 px now against 100 px then
					// doubles the saved matrix.
					scale = newDist / oldDist;
					x = mid.x;
					y = mid.y;
					matrix.postScale(scale, scale, mid.x, mid.y);// 在进行所有之前的变换之后追加放大或缩小
				}
			}
			break;
		}
		// Applied after every event, so each change shows at once.
		view.setImageMatrix(matrix);// 给动作，尺寸设定一个新的值
		return true;
	}

	// 两个触点的中点
	public static PointF mid(MotionEvent event) {
		float x = event.getX(1) + event.getX(0);
		float y = event.getY(1) + event.getY(0);
		return new PointF(x / 2, y / 2);
	}

	// 中点
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);

	}

	// 距离
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		// Straight-line distance, e.g. offsets of 30 and 40 give 50.
		return FloatMath.sqrt(x * x + y * y);// 计算出手指触摸屏幕两点间的距离
	}
	// 拖动和放大结束----------------------------------------------

	/**
	 * 按下事件
	 **/
	@Override
	public void onClick(View v) {
		if (v == bofang) {
			startplay();// 开始运行
		}
		if (v == weather_radar_returnback) {// 返回
			if (isopen) {
				Utils.showToast(context,"请暂停后再退出！");
			} else {
				finish();
			}
		}
	}

	/**
	 * 开始按钮事件
	 **/
	public void startplay() {
		// imgs is null before the list arrives or after a failed request.
		if (imgs!=null){
			if (!isopen) {
				bofang.setImageResource(R.drawable.leida_bofang);
				isopen = true;
				// Resumes from the current frame rather than the first.
				seekBar.setProgress(imgnumber);
				seekBar.setOnSeekBarChangeListener(listener);
				// 开始播放
				thread = new ThreadShow();
				th = new Thread(thread);
				th.start();
			} else if (isopen) {
				isopen = false;
				// The interrupt wakes the one-second sleep so the thread ends at once.
				if (th != null) th.interrupt();
				bofang.setImageResource(R.drawable.leida_zanting);
			}
		}else {
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}

	class ThreadShow implements Runnable {
		public void run() {
			while (isopen) {
				try {
					Thread.sleep(1000);// 暂停一秒
					// Wraps from the last index to 0, e.g. with 8 frames 7 is followed by 0.
					if (imgnumber == zongimgnumber - 1) {// i=7,总数量为8，imgs.length-1=7
						imgnumber = 0;
					}else {
						imgnumber++;// 0,1,2,3,4
					}
					// Rechecked after the sleep so a pause during it posts no frame.
					if (isopen) {
						seekBar.setProgress(imgnumber);// 当前进度，默认从0开始
						seekBar.setOnSeekBarChangeListener(listener);
						Message msg = Message.obtain();
						msg.what = 1;
						handler.sendMessage(msg);
					}
				} catch (InterruptedException e) {
					// An interrupt ends the thread; any other exception is printed and the loop
					// goes on.
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {

		public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
			try {
				// Sets the shared index, so playback continues from the chosen frame.
				imgnumber = progress;
				xianshiimgnumber.setText(imgnumber+1 + "/" + zongimgnumber);
				// If this frame has not loaded, the drawable is null and the exception is caught,
				// leaving the old picture under the new counter.
				BitmapDrawable bd = (BitmapDrawable) tulist[imgnumber].getDrawable();
				bitmap = bd.getBitmap();
				myImageView.setImageBitmap(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	};

	// 返回键处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches super: it finishes when paused and toasts while playing; other keys
		// go to super.
		boolean falg = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {//如果按下的是返回键
			if (isopen) {
				Utils.showToast(context,"请暂停后再退出！");
			} else {
				finish();
			}
		} else {
			falg = super.onKeyDown(keyCode, event);
		}
		return falg;
	}

	/**
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		// cancel(true) interrupts the request, and a cancelled AsyncTask runs onCancelled instead
		// of onPostExecute.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
		// Only the bitmap last taken by the seek listener is recycled.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		if (tulist != null) {
			tulist = null;
		}
		if (imageview != null) {
			imageview = null;
		}
		if(th != null){
			// Stops playback and interrupts the sleep in ThreadShow, which ends its loop.
			isopen = false;
			th.interrupt();
		}
		if(imgs != null){
			imgs.clone();
		}
		// Static, so reset for the next instance to start at frame 0.
		imgnumber = 0;
		super.onDestroy();
	}
}
