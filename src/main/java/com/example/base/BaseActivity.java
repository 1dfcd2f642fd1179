/*
 * Base screen for the app: on creation it hides the title bar, locks portrait orientation,
 * registers itself with the application object and takes its shared thread pool. When an SD card
 * is present, it then creates the app folder and its images and cache subfolders. On destroy it
 * unregisters from the application object.
 */
package com.example.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.example.utils.KApplication;
import com.example.utils.ThreadPool;
import com.example.utils.Utils;

import java.io.File;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
	
	// SD卡根路径
	public String SDCARD_PATH = Environment.getExternalStorageDirectory().toString();
	public String appname = "SDWeather";
	// 图片文件加载路径
	public String IMAGES_FOLDER = SDCARD_PATH + File.separator + appname + File.separator + "images" + File.separator;
	
	// 缓存目录路径
	public String ACAHE = SDCARD_PATH + File.separator + appname + File.separator + "acahe" + File.separator;

	
	public KApplication application;
	// 线程池
	public ThreadPool threadpool;
	// 全局上下文
	public Context context;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		context = getApplicationContext();

		this.application = (KApplication) getApplication();
		// Paired with removeActivity in onDestroy.
		application.addActivity(this);
		this.threadpool = application.getThreadPool();
		
		if(Utils.hasSdcard()){
        	// 创建目录文件
            File appFile = new File(SDCARD_PATH + File.separator + appname);
    	    if(!appFile.exists()){
    	    	try {
    	    		// mkdirs also creates missing parents, and any failure is swallowed silently.
    	    		appFile.mkdirs();
    	    	} catch (Exception e) {}
    	    }
            File imagesFolder = new File(IMAGES_FOLDER);
    	    if(!imagesFolder.exists()){
    	    	try {
    	    		imagesFolder.mkdirs();
    	    	} catch (Exception e) {}
    	    }
            File acaheFolder = new File(ACAHE);
    	    if(!acaheFolder.exists()){
    	    	try {
    	    		acaheFolder.mkdirs();
    	    	} catch (Exception e) {}
    	    }
  		}
	}
	
	@Override
	protected void onDestroy() {
		KApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
