/*
 * Shows the logged-in user's orchards. On every resume it checks the network, posts the stored
 * user id to fetch the orchard list, fills a spinner with the orchard names, and shows the first
 * orchard's name, area, yield, description and boundary polygon on a Baidu map. Picking a spinner
 * entry runs SpinnerChange, which reloads that orchard's photos and outline and sets manorInfoId,
 * the id that the edit and upload requests send. The edit buttons switch the text fields between
 * read-only and editable and post the changed values back, and each camera or gallery result
 * uploads one image. A long press on a photo enters a multi-select mode tracked by isDbClick and
 * selectFileLs; the return button, the back key and a successful delete all leave it by restoring
 * the same views.
 */
package com.example.xiangjiaofuwu.myzhongzhiyuan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.example.base.BaseActivity;
import com.example.utils.HttpAssist;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.xiangjiaofuwu.dingwei.activity.Activity_Dingwei_Main;
import com.example.xiangjiaofuwu.jiaoliu.activity.SpaceImageDetailActivitytwo;
import com.example.xiangjiaofuwu.jiaoliu.entity.ManorImg;
import com.example.xiangjiaofuwu.myzhongzhiyuan.adapter.FruitImageAdapterT;
import com.example.xiangjiaofuwu.myzhongzhiyuan.adapter.FruitImageAdapterT.ViewHolder;
import com.example.xiangjiaofuwu.myzhongzhiyuan.entity.Furit_Result;
import com.example.xiangjiaofuwu.myzhongzhiyuan.entity.ManorInfo;
import com.example.xiangjiaofuwu.myzhongzhiyuan.service.Furit_Img_Service;
import com.example.xiangjiaofuwu.myzhongzhiyuan.utils.Furit_GridView;
import com.example.xiangjiaofuwu.myzhongzhiyuan.utils.SelectPicPopupWindow;
import com.example.xjw.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements OnItemClickListener so that taps on the photo grid reach onItemClick. Button clicks
 * go to the onClick override.
 */
public class Activity_AddGuoyuan extends BaseActivity implements OnItemClickListener{
	private Button btn,btnXJ,btn2,bianjixiala,baocunxiala,xialadingwei;
	private ScrollView scrollView;
	private EditText etneirong,zhongzhiyuan,mushu,chanliang;
	/**
	 * True while the photo grid is in multi-select mode. It decides whether a tap toggles a
	 * selection or opens the viewer, and whether the back key is intercepted.
	 */
	private boolean isDbClick = false;
	/**
	 * Request code that onActivityResult matches for the camera. It must differ from
	 * RESULT_LOAD_IMAGE (200), or both upload branches would run.
	 */
	private int CAMERA_RESULT=100;
	private Furit_GridView photos;
	private Furit_Result res;//调用后台返回方法的结果
	private SharedPreferences setting;//本地保存的记录
	private MapStatus mMapStatus;
	private String userinfoId;//用户id
	private FruitImageAdapterT adapter;
	private String  manorInfoId;//果园id
	/**
	 * The orchard-list request and the photo-list request are kept in these fields so that
	 * onDestroy can cancel them.
	 */
	AsyncTask<String, Long, String> task;
	AsyncTask<String, Long, String> taskMeijing;
	private Spinner spinner_1;
	private List<ManorInfo> man;
	private ArrayAdapter<String> adapter_1;
	private Button tiaobiede;
	private RelativeLayout yincangjiemian;
	/**
	 * Images shown in the grid, replaced as a whole on each load. Grid positions index into it, so
	 * it must be the same list that was handed to the adapter.
	 */
	private List<ManorImg> datas;
	private SelectPicPopupWindow menuWindow; // 弹出框
	/**
	 * Reassigned on each camera launch and read back in onActivityResult to find the captured
	 * file.
	 */
	private File mPhotoFile;//执行拍照的时候存储在本地图片的file
	private int RESULT_LOAD_IMAGE = 200;
	private String saveDir=Environment.getExternalStorageDirectory().getPath()+"/temp_image";
	private TextView xianzhi,seclectNumView;
	/**
	 * Character limit for the description. The literal 200 used for truncation in SpinnerChange
	 * and testAsync, and in the hint text, should stay equal to it.
	 */
	private static final int MAX_COUNT = 200;
	private Button deleteButton,pic_fanhui;
	/**
	 * Images chosen in multi-select mode. delClickListener turns them into the id string sent for
	 * deletion.
	 */
	private List<ManorImg> selectFileLs = new ArrayList<ManorImg>();
	/**
	 * Read by AsyncfindBy. SpinnerChange sets it from the same orchard as manorInfoId.
	 */
	private String zhuangyuanId;//查询照片的时候需要传递庄园的id
	
	//百度地图
    private MapView mapViewT=null;
    private BaiduMap baiduMap=null;
    /**
     * The boundary overlay currently drawn, kept so it can be removed before the next orchard's
     * outline is added.
     */
    private Overlay mVirtureRoad;
	/**
	 * Placeholder until testAsync rebuilds it from the orchard names. Index i must match
	 * man.get(i), because spinner positions index man.
	 */
	String[] arr={"没有果园"};
	/**
	 * Apostrophe-separated ids built by delClickListener and read by AsyncfindByDel.
	 */
	private String shanId;
	/**
	 * Reused for each orchard and cleared before refilling, so points never carry over from the
	 * previous outline.
	 */
	private List<LatLng> polylines= new ArrayList<LatLng>();
	OverlayOptions polylineOptions ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because the inflated layout contains a MapView.
		SDKInitializer.initialize(getApplicationContext());//初始化百度地图
		setContentView(R.layout.activity_fruit_main);
		// userinfoId is read first. init must precede addonclickListener and WZjianT because they
		// use the views it finds. Orchard data loads later, in onResume.
		getinfomation();
		init();
		addonclickListener();
		WZjianT();
	}
	
	
	private void WZjianT() {
		photos.setOnItemClickListener(this);
		
		photos.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Enters multi-select only from normal mode and preselects the pressed image, so
				// the counter is fixed at 1. In multi-select it returns false and leaves selection
				// to onItemClick.
				ManorImg loadimg = datas.get(position);
				ViewHolder holder = (ViewHolder) view.getTag();
				if(!isDbClick){
					isDbClick = true;
					photos.setPadding(0, 50, 0, 50);
					seclectNumView.setVisibility(View.VISIBLE);
					deleteButton.setVisibility(View.VISIBLE);
					pic_fanhui.setVisibility(View.VISIBLE);
					btnXJ.setVisibility(View.GONE);
					holder.image2.setVisibility(View.VISIBLE);
					adapter.addNumber(position+"");
					selectFileLs.add(loadimg);
					seclectNumView.setText("选中"+1+"张图片");
					return true;
				}
				return false;
			}
		});
		// Leaves multi-select without deleting anything, undoing the view changes made by the long
		// press.
		pic_fanhui.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				isDbClick = false;
				photos.setPadding(0, 0, 0, 0);
				seclectNumView.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);
				pic_fanhui.setVisibility(View.GONE);
				btnXJ.setVisibility(View.VISIBLE);
				// The selection list and the adapter are both reset so that the grid and
				// selectFileLs agree.
				selectFileLs.clear();
				adapter.clear();
				adapter.notifyDataSetChanged();
				
			}
		});
	}

	private void initGuoyuanBaidu(ManorInfo manorInfo) {
//		获取果园边界的经纬度集合
		if(polylines!=null){
			polylines.clear();
		}
		if(mVirtureRoad!=null){
			mVirtureRoad.remove();
		}
		
		List<Map<String, String>> list=new ArrayList<Map<String,String>>();
//		（1）转成需要的格式
//		获取传回来的数据
		 list= manorInfo.getList();
		// Each boundary entry needs numeric "lat" and "lon" strings; a missing or non-numeric
		// value makes Float.parseFloat throw.
		for(int i =0;i<list.size();i++){
//			将百度地图的经纬度转成float
			Map<String, String> item = list.get(i);
			polylines.add(new LatLng(Float.parseFloat(item.get("lat")), Float.parseFloat(item.get("lon"))));
		}
//		再加入第一个点，使多边形首尾相连
		polylines.add(new LatLng(Float.parseFloat(list.get(0).get("lat")),Float.parseFloat(list.get(0).get("lon"))));
		NetWorkAndGpsUtil ww =new NetWorkAndGpsUtil(this);
		String ff = ww.isOpenNetWork();
		// Draws only when isOpenNetWork returns non-null; otherwise it shows a toast, and because
		// the old overlay is already removed, no outline is shown.
		if(ff!=null){
			
		baiduMap = mapViewT.getMap();
		//定义地图状态
		LatLng cenpt = new LatLng(Float.parseFloat(list.get(0).get("lat")),Float.parseFloat(list.get(0).get("lon")));
		// Centres on the first boundary point at zoom level 18.
		mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18).build();
		//定义MapStatusUpdate对象，以便描述地图状态将要发生的变化   
		MapStatusUpdate  mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		// The camera moves before the polygon is added. The overlay handle is kept for removal on
		// the next call.
		baiduMap.setMapStatus(mMapStatusUpdate);
		// 开启交通图
		baiduMap.setTrafficEnabled(true);
//		（2）绘制多边形，红色边框宽度为5，半透明填充
		OverlayOptions polygonOption = new PolygonOptions()
	    .points(polylines)
	    .stroke(new Stroke(5, 0xFFFF0000))
	    .fillColor(0xAAFFFF00);
//		（3）在地图上画出来
		mVirtureRoad = baiduMap.addOverlay(polygonOption);
		}else{
			wangluo();
		}
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//获取输入法管理器
		// The edit and save buttons come in pairs that swap visibility, so only one of each pair
		// is visible at a time.
		switch(v.getId()){
		case R.id.tiaobiede:
			// "new" opens the locating screen to create an orchard. "update" also passes
			// manorInfoId so the current orchard's location can be edited.
			Intent intent1 = new Intent(this,Activity_Dingwei_Main.class);
			intent1.putExtra("type", "new");
			startActivity(intent1);
			break;
		case R.id.xialadingwei:
			Intent intent = new Intent();
			intent.setClass(this, Activity_Dingwei_Main.class);
			intent.putExtra("type", "update");
			intent.putExtra("manorInfoId", manorInfoId);
			startActivity(intent);
			break;
		case R.id.bianjixiala:
			zhongzhiyuan.setFocusable(true);
			mushu.setFocusable(true);
			chanliang.setFocusable(true);
            // toggleSoftInput toggles the keyboard rather than forcing it open.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//切换输入法显示
        	// Of the three requestFocus calls, the last wins, so chanliang ends up focused.
        	zhongzhiyuan.requestFocus();
        	mushu.requestFocus();
        	chanliang.requestFocus();
        	zhongzhiyuan.setEnabled(true);
        	mushu.setEnabled(true);
        	chanliang.setEnabled(true);
        	zhongzhiyuan.setFocusableInTouchMode(true);
        	mushu.setFocusableInTouchMode(true);
        	chanliang.setFocusableInTouchMode(true);
        	bianjixiala.setVisibility(View.GONE);
    		baocunxiala.setVisibility(View.VISIBLE);
			break;
		case R.id.baocunxiala:
				// The save task copies the field text when it is called, so disabling the fields
				// right after does not affect what is sent.
				testAsyncBAOCUN();//修改果园信息
				zhongzhiyuan.setEnabled(false);
				mushu.setEnabled(false);
	        	chanliang.setEnabled(false);
				zhongzhiyuan.setFocusableInTouchMode(false);
				mushu.setFocusableInTouchMode(false);
				chanliang.setFocusableInTouchMode(false);
	    		baocunxiala.setVisibility(View.GONE);
	    		bianjixiala.setVisibility(View.VISIBLE);
			break;
		case R.id.bianji:
			etneirong.setFocusable(true);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//切换输入法显示
        	etneirong.requestFocus();
        	etneirong.setEnabled(true);
        	etneirong.setFocusableInTouchMode(true);
			btn.setVisibility(View.GONE);
			btn2.setVisibility(View.VISIBLE);
			break;
		case R.id.baocun:
			// The description is read and trimmed inside testAsync3 before the field is locked.
			testAsync3();//修改果园简介
			etneirong.setEnabled(false);
			etneirong.setFocusableInTouchMode(false);
			btn2.setVisibility(View.GONE);
			btn.setVisibility(View.VISIBLE);
			break;
		
		case R.id.xiangji:
			//上传果园照片
			updatehead();
			break;
		}
		
	}
	
	private void updatehead() {
		// The popup is anchored to the bottom of mainLayout1, and its buttons are handled by
		// itemsOnClick.
		menuWindow = new SelectPicPopupWindow(Activity_AddGuoyuan.this,
				itemsOnClick);
		menuWindow.showAtLocation(findViewById(R.id.mainLayout1), Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0);
		
	}
	
	
	//点击弹出响应方法
	private OnClickListener itemsOnClick = new OnClickListener() {
		public void onClick(View v) {
			// Dismissed first, whichever button was pressed.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.takePhotoBtn:
				
				// manorInfoId is set only after an orchard loads, so the camera is refused before
				// that. The gallery branch has no such check.
				if(manorInfoId!=null){
					if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
						//如果有sd卡
						
							new File(saveDir).mkdirs();
							// Named by the current time in milliseconds. Deleting then creating
							// leaves an empty file that the camera writes into through
							// EXTRA_OUTPUT.
							mPhotoFile=new File(saveDir,new Date().getTime()+".jpg");
							mPhotoFile.delete();
							if (!mPhotoFile.exists()) {
								try {
									mPhotoFile.createNewFile(); // 创建照片
								} catch (IOException e) {
									e.printStackTrace();
									Toast.makeText(getApplicationContext(), "照片创建失败!",
											Toast.LENGTH_LONG).show();
									// This break leaves the switch, so the camera is not launched
									// when the file cannot be created.
									break;
								}
							}	
						
						// 指定调用相机拍照后照片的储存路径
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
						startActivityForResult(intent, CAMERA_RESULT);
						
					}else{
						//如果没有
						Toast.makeText(getApplicationContext(), "sdcard无效或没有插入!",
								Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(getApplicationContext(), "没有果园，请联系管理员",
							Toast.LENGTH_LONG).show();
				}
				break;
				
			//调用本地相册
			case R.id.pickPhotoBtn:
				Intent i = new Intent(
						Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, RESULT_LOAD_IMAGE);
				break;
			default:
				break;
			}
		}
	};
	
	//	重写onActivityResult方法，对执行不同点击事件后的回调做出处理 
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera or gallery result does nothing.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		//相机拍照的
		if (requestCode == CAMERA_RESULT) {
			if (resultCode == RESULT_OK) {
				// Uploads the captured file on a background thread, sending the user and orchard
				// ids with it.
				new AsyncTask<String, Long, String>() {
					private String img_path;//上传的图片路径
					@Override
					protected String doInBackground(String... params) {
						String urlImg = getString(R.string.server_url) + "manor.do?uploadManorImg";
						String s;
						if (mPhotoFile != null && mPhotoFile.exists()) {
							img_path = mPhotoFile.getPath();
							s = HttpAssist.SendFile1(urlImg, img_path, userinfoId, manorInfoId, "", Activity_AddGuoyuan.this);
						} else {
							// "123" serves as a failure marker. onPostExecute treats it and null
							// alike as a failed upload.
							s = "123";
						}
						return s;
					}
					@Override
					protected void onPostExecute(String result) {//上传结束后
						if ("123".equals(result)||result==null) {
							Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
							
						} else {
							// The grid is not refreshed after an upload.
							Toast.makeText(getApplicationContext(), "上传成功，后台审核中，暂不显示...", Toast.LENGTH_SHORT).show();
						}

					}
				}.execute();
			}
			// 图库的
		}if (requestCode == RESULT_LOAD_IMAGE) {
			if (resultCode == RESULT_OK) {
				if (null != data) {
					final Intent da=data;
					new AsyncTask<String, Long, String>() {
						private String img_path;//上传的图片路径
						@Override
						protected String doInBackground(String... params) {
							String urlImg = getString(R.string.server_url) + "manor.do?uploadManorImg";
							String s;
							Cursor cursor=null;
							try {
							// Resolves the picked content URI to a file path through the DATA
							// column. An empty cursor or a missing column throws, and the catch
							// turns that into "123".
							Uri u=da.getData();
						    String[] proj={MediaStore.Images.Media.DATA,MediaStore.Images.Media.DATE_MODIFIED};
						    cursor=getContentResolver().query(u,proj,null,null,null);
						    cursor.moveToFirst();
						    int columnIndex=cursor.getColumnIndex(proj[0]);
						    img_path=cursor.getString(columnIndex);
						    s = HttpAssist.SendFile1(urlImg, img_path, userinfoId, manorInfoId, "", Activity_AddGuoyuan.this);
							} catch(Exception e){
								e.printStackTrace();
								s = "123";
							} finally {
								if(cursor!=null){
									cursor.close();
								}
							}
							return s;
						}
						@Override
						protected void onPostExecute(String result) {//上传结束后
							if ("123".equals(result) || result==null) {
								Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
								
							} else {
								Toast.makeText(getApplicationContext(), "上传成功，后台审核中，暂不显示...", Toast.LENGTH_SHORT).show();
							}

						}
					}.execute();
				}

			}
		}
		
	}
	
	//修改果园简介
	private void testAsync3() {
		// Trimmed on the UI thread before the task starts, and captured in a final local for the
		// background call.
		final String  neiRong= etneirong.getText().toString().trim();
		AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {
			
			protected String doInBackground(String... pp) {
				String url="/manor.do?upManorInfoFoId";
				List<NameValuePair> params=new ArrayList<NameValuePair>();
				// Sends only the description, with the other fields as empty strings.
				// testAsyncBAOCUN mirrors this, sending an empty content and filled name, area and
				// yield.
				params.add(new BasicNameValuePair("id",manorInfoId));
				params.add(new BasicNameValuePair("manorName",""));
				params.add(new BasicNameValuePair("content",neiRong));
				params.add(new BasicNameValuePair("mushu",""));
				params.add(new BasicNameValuePair("chanliang",""));
				params.add(new BasicNameValuePair("XYZ",""));
				return MyNetClient.getInstance().doPost(url, params);
			}
			@Override
			protected void onPostExecute(String result) {
				// A null or literal "null" reply shows no toast. Any other reply whose getE part
				// is not "1" shows the network message.
				if(result!=null&&!"null".equals(result)){
					String rsesultE = Furit_Img_Service.getE(result);
                    String flag;
                    if(rsesultE.equals("1")){
                    	flag="修改成功";
                    }else{
                    	flag="请检查网络是否开启";
                    }
				Toast.makeText(getApplicationContext(), flag, Toast.LENGTH_SHORT).show();
				}
			}
		};
		task.execute();
	}
	
	//修改种植园
	private void testAsyncBAOCUN() {
		// Unlike the description, these values are sent untrimmed.
		final String zhuanname=zhongzhiyuan.getText().toString();
		final String mu=mushu.getText().toString();
		final String chan=chanliang.getText().toString();
		AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {
			
			protected String doInBackground(String... pp) {
				String url="/manor.do?upManorInfoFoId";
				List<NameValuePair> params=new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("id",manorInfoId));
				params.add(new BasicNameValuePair("manorName",zhuanname));
				params.add(new BasicNameValuePair("content",""));
				params.add(new BasicNameValuePair("mushu",mu));
				params.add(new BasicNameValuePair("chanliang",chan));
				params.add(new BasicNameValuePair("XYZ",""));
				return MyNetClient.getInstance().doPost(url, params);
			}
			@Override
			protected void onPostExecute(String result) {
				if(result!=null&&!"null".equals(result)){
					String rsesultE = Furit_Img_Service.getE(result);
                    String flag;
                    if(rsesultE.equals("1")){
                    	flag="修改成功";
                    }else{
                    	flag="请检查网络是否开启";
                    }
				Toast.makeText(getApplicationContext(), flag, Toast.LENGTH_SHORT).show();
				}
			}
		};
		task.execute();
	}

	
	/** 
	 * 绑定监听器 
	 */ 
	private void addonclickListener() {
		// tiaobiede is wired in init, deleteButton to delClickListener, and the photo grid in
		// WZjianT. btnXJ here routes R.id.xiangji to the photo popup.
		bianjixiala.setOnClickListener(this);
		baocunxiala.setOnClickListener(this);
		btn.setOnClickListener(this);
		btnXJ.setOnClickListener(this);
		btn2.setOnClickListener(this);
		xialadingwei.setOnClickListener(this);
	}
	
	public void wangluowenti(){
		// Called from onResume, so the orchard list reloads each time the screen returns,
		// including after the locating screen.
		NetWorkAndGpsUtil ww =new NetWorkAndGpsUtil(this);
		String ff = ww.isOpenNetWork();
		if(ff!=null){
			 testAsync();
		}else{
			wangluo();
		}
	}
	
	//查询果园的图片
		private void AsyncfindBy() {
			
			// Kept in taskMeijing so onDestroy can cancel an unfinished photo query.
			taskMeijing = new AsyncTask<String, Long, String>() {
				
				protected String doInBackground(String... pp) {
					String url="/manor.do?findManorImgByManorId";
					List<NameValuePair> params=new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("id",zhuangyuanId));
					return MyNetClient.getInstance().doPost(url, params);
				}
				@Override
				protected void onPostExecute(String result) {
					// An empty "[]" list, or a reply whose getE part is not "1", leaves the grid
					// showing its previous images.
					if(result!=null&&!"[]".equals(result)){
					if(result!=null) {
						String rsesultE = Furit_Img_Service.getE(result);
                        if(rsesultE.equals("1")){
						datas = Furit_Img_Service.findAllManorImgsTT(result);//manorImg的集合，
						// A fresh adapter is built on each load, so its selection state starts
						// empty and matches the new datas.
						adapter = new FruitImageAdapterT(getApplicationContext(), photos,datas);
						photos.setAdapter(adapter);
                        }
					}
					}
				}
				@Override
				protected void onCancelled() {
					super.cancel(true);
				}
				
			};
			taskMeijing.execute();
			
		}


	//请求后台网络太糟糕
	public void wangluo() {
		Toast.makeText(getApplicationContext(), "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
	}
	/**
	 * 在退出时释放百度地图并取消未完成的任务
	 */
	protected void onDestroy() {
		super.onDestroy();
		// The MapView lifecycle calls follow the activity's own onResume, onPause and onDestroy.
		mapViewT.onDestroy();
		// Only the two stored tasks are cancelled. Tasks created locally for saving, uploading and
		// deleting keep running.
		if(task!=null&&!(task.getStatus()==AsyncTask.Status.FINISHED)){
			 task.cancel(true);
		}
		if(taskMeijing!=null&&!(taskMeijing.getStatus()==AsyncTask.Status.FINISHED)){
			 taskMeijing.cancel(true);
		}
		
	}
		
		protected void onResume() {
			super.onResume();
			// Starts the orchard reload, then resumes the map.
			wangluowenti();
			mapViewT.onResume();
		}
		
		protected void onPause() {
			super.onPause();
			mapViewT.onPause();
		}
	
	//初始化控件
	private void init() {
		scrollView=(ScrollView)findViewById(R.id.ScrollView01);
		btn = (Button) findViewById(R.id.bianji);
		btn2=(Button) findViewById(R.id.baocun);
		bianjixiala = (Button) findViewById(R.id.bianjixiala);
		baocunxiala=(Button) findViewById(R.id.baocunxiala);
		xialadingwei=(Button) findViewById(R.id.xialadingwei);
		btnXJ=(Button)findViewById(R.id.xiangji);
		etneirong = (EditText) findViewById(R.id.jieshaoneirong);
		photos = (Furit_GridView) findViewById(R.id.meijingtupiantt);
		datas = new ArrayList<ManorImg>();
		
		xianzhi = (TextView) findViewById(R.id.xianzhi);
		this.etneirong.addTextChangedListener(mTextWatcher);
		// Puts the cursor at the end of the current text.
		this.etneirong.setSelection(etneirong.length());
		// Initial hint only; the text watcher replaces it with a remaining-count message after the
		// first edit.
		xianzhi.setText("字数限制:"+200+"字以内!");
		
		seclectNumView = (TextView) findViewById(R.id.pic_seclet_num);
		deleteButton = (Button) findViewById(R.id.pic_delete);
		pic_fanhui= (Button) findViewById(R.id.pic_fanhui);
		deleteButton.setOnClickListener(delClickListener);
		
		mapViewT = (MapView) findViewById(R.id.bmapViewxiala);
		zhongzhiyuan=(EditText)findViewById(R.id.shiyonggongju_zhongzhiyuanxiala);
		mushu=(EditText)findViewById(R.id.shiyonggongju_mushuxiala);
		chanliang=(EditText)findViewById(R.id.shiyonggongju_chanliangxiala);
		// Area and yield get a numeric keyboard.
		mushu.setInputType(InputType.TYPE_CLASS_NUMBER);
		chanliang.setInputType(InputType.TYPE_CLASS_NUMBER);
		yincangjiemian= (RelativeLayout) findViewById(R.id.yincangjiemian1);
		tiaobiede = (Button) findViewById(R.id.tiaobiede);
		tiaobiede.setOnClickListener(this);
		
		spinner_1=(Spinner)findViewById(R.id.xialak);
		 
		 spinner_1.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
//				得到position,根据position获取条目对应的信息
				
				ManorInfo manorInfo = man.get(position);//利用position来获取对应条目
			    SpinnerChange(manorInfo);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		 
		 //触摸地图时禁止ScrollView拦截事件，手指离开后恢复
        View v = mapViewT.getChildAt(0);  
        // While a finger is on the map, the ScrollView is told not to intercept, so dragging pans
        // the map instead of scrolling the page. Lifting the finger restores scrolling.
        v.setOnTouchListener(new OnTouchListener() {  
            @Override  
            public boolean onTouch(View v, MotionEvent event) {  
                if (event.getAction() == MotionEvent.ACTION_UP) {  
                    //当手指离开的时候  
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {  
                    scrollView.requestDisallowInterceptTouchEvent(true);  
                }  
                // Returning false lets the map still receive and handle the touch.
                return false;  
            }  
        });
	}

	/**
	 * Opens other_MainActivity.
	 */
	public void qita(View v){
		Intent intent = new Intent();
		intent.setClass(this, other_MainActivity.class);
		startActivity(intent);
	}
	
	
	//使用事件处理方法来显示不同条目内容
		private void SpinnerChange(ManorInfo manorInfo) {
			//加载园区的图片
			zhuangyuanId=manorInfo.getId();
			AsyncfindBy();
			//更换百度的定位
			initGuoyuanBaidu(manorInfo);
			
			zhongzhiyuan.setText(manorInfo.getManorName());
			mushu.setText(""+manorInfo.getMuShu());
			chanliang.setText(manorInfo.getYield());
			// An empty, "null" or null description falls back to the orchard name. Longer text is
			// cut to its first 200 characters of raw markup before Html.fromHtml, so a
			// 250-character description keeps characters 0 to 199. The same logic appears in
			// testAsync, so change both together.
			if(!"".equals(manorInfo.getContent())&&!"null".equals(manorInfo.getContent())&&manorInfo.getContent()!=null){
				if(manorInfo.getContent().length()>200){
					String jiequ=manorInfo.getContent().substring(0,200);
					etneirong.setText(Html.fromHtml(jiequ));
				}else{
					etneirong.setText(Html.fromHtml(manorInfo.getContent()));
				}
			}else{
				etneirong.setText(manorInfo.getManorName());
			}
			// Set last; later edit and upload requests target this orchard.
			manorInfoId = manorInfo.getId();
		
		}

	/**
	 * 从本地记录中获取用户id
	 */
	private void getinfomation() {
		// Private preferences written at login. If no id is stored, userinfoId becomes an empty
		// string.
		setting = getSharedPreferences("login_usernames", 0);
		userinfoId = setting.getString("userinfoId", "");
	}
	
	//查询用户的果园
	private void testAsync() {
		// The loading HUD is dismissed at the start of onPostExecute.
		SimpleHUD.showLoadingMessage(this, "正在加载...", true);
		task = new AsyncTask<String, Long, String>() {
			protected String doInBackground(String... pp) {
				String url="/manor.do?findManorInfoForUserId";
				List<NameValuePair> params=new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("id",userinfoId));
				return MyNetClient.getInstance().doPost(url, params);
			}
			@Override
			protected void onPostExecute(String result) {
				SimpleHUD.dismiss();
				// A null or "[]" reply leaves the screen unchanged apart from hiding the HUD.
				if(result!=null&&!"[]".equals(result)){
					String rsesultE = Furit_Img_Service.getE(result);
                    if(rsesultE.equals("1")){
                    	// getO extracts the payload, which is parsed into man and drives both the
                    	// spinner and the detail fields.
                    	String resultO = Furit_Img_Service.getO(result);
                    	man = Furit_Img_Service.findAllManorInfos(resultO);
                    	if(man.size()>0){//说明这个用户有果园
                    		ManorInfo manorInfo = man.get(0);
                    		yincangjiemian.setVisibility(View.VISIBLE);
    						tiaobiede.setVisibility(View.GONE);
    						btnXJ.setVisibility(View.VISIBLE);
                    		// Names are stored in the same order as man, so spinner position i
                    		// selects man.get(i).
                    		arr = new String[man.size()];
                    		for(int i=0;i<man.size();i++){
    							arr[i]=man.get(i).getManorName();//只显示名称
    						}
    						adapter_1 = new ArrayAdapter<String>(Activity_AddGuoyuan.this, android.R.layout.simple_spinner_item,arr);
    						adapter_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    						spinner_1.setAdapter(adapter_1);
    						// Fills the fields from the first orchard directly. Later spinner
    						// changes go through SpinnerChange instead.
    						zhongzhiyuan.setText(manorInfo.getManorName());
    						mushu.setText(""+manorInfo.getMuShu());
    						chanliang.setText(manorInfo.getYield());
    						//更换百度地图的经纬度
    						initGuoyuanBaidu(manorInfo);
    						// Same description fallback and 200-character cut as SpinnerChange.
    						if(manorInfo.getContent()!=""&&!"null".equals(manorInfo.getContent())&&manorInfo.getContent()!=null){
    							if(manorInfo.getContent().length()>200){
    								String jiequ=manorInfo.getContent().substring(0,200);
    								etneirong.setText(Html.fromHtml(jiequ));
    							}else{
    								etneirong.setText(Html.fromHtml(manorInfo.getContent()));
    							}
    						}else{
    							etneirong.setText(manorInfo.getManorName());
    						}
    						manorInfoId = manorInfo.getId();
                        }else{
                        	// With no orchards, or a reply whose getE part is not "1", the details
                        	// and camera button are hidden and only the create button is shown.
                        	yincangjiemian.setVisibility(View.GONE);
    						tiaobiede.setVisibility(View.VISIBLE);
         					btnXJ.setVisibility(View.GONE);
                        }
                    }else{//无此信息返回
                    	yincangjiemian.setVisibility(View.GONE);
						tiaobiede.setVisibility(View.VISIBLE);
     					btnXJ.setVisibility(View.GONE);
            		}
				}
			}
			@Override
			protected void onCancelled() {
				super.cancel(true);
			}
		};
		task.execute();
	}
	
	
	/** 
	 * 返回上一个页面处理事件 
	 * @param v 
	 */ 
	public void fanhui_xin(View v) {
		// Closes this screen and returns to the previous one.
		finish();
	}
	
	
	private View.OnClickListener delClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Joins the selected ids with an apostrophe after each, then drops the final one. For
			// example, ids 7 and 9 give "7'9'" and then "7'9". The isEmpty check ensures the
			// string is never empty when substring runs.
			String shan="";
			if(selectFileLs.isEmpty()){
				Toast.makeText(getApplicationContext(), "请选择图片", Toast.LENGTH_SHORT).show();
            
			}else{
				
				for( int i=0;i<selectFileLs.size();i++) {
					shan=shan+selectFileLs.get(i).getId()+"'";
				}
				shanId = shan.substring(0,shan.length()-1);
				// The photos are removed from the adapter before the server answers, so the grid
				// changes even if the delete later fails.
				adapter.deletePhoto(selectFileLs);
				wangluowentiDel();
			}
			
		}
	};
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//获取当前的Photo
		ManorImg loadimg = datas.get(position);
		ViewHolder holder = (ViewHolder) view.getTag();
		if(isDbClick){//此时已经为长按之后的多选状态
			// contains and remove depend on ManorImg equality. Tapping a selected image deselects
			// it, and tapping any other image selects it.
			if(selectFileLs.contains(loadimg)){
				holder.image2.setVisibility(View.GONE);
				adapter.delNumber(position+"");
				selectFileLs.remove(loadimg);
			}else{
				holder.image2.setVisibility(View.VISIBLE);
				adapter.addNumber(position+"");
				selectFileLs.add(loadimg);
			}
			// The counter comes from the list size, so it stays correct after each toggle.
			seclectNumView.setText("选中"+selectFileLs.size()+"张图片");
		}else{
			// This activity finishes before the viewer starts, so pressing back in the viewer will
			// not return here.
			Activity_AddGuoyuan.this.finish();
			//加载图片
			Intent intent = new Intent();
    		Bundle bundle = new Bundle();
    		// position 代表当前图片的循环(第几张)
    		bundle.putSerializable("images",(ArrayList<ManorImg>)datas);
			intent.putExtra("position", position);
			intent.putExtra("panduan", 1);
			intent.putExtras(bundle);
			intent.setClass(this, SpaceImageDetailActivitytwo.class);
			startActivity(intent);
		}
	}
	
	
	//请求后台删除选中的图片
		public void wangluowentiDel(){
			// The delete request is sent only when isOpenNetWork returns non-null; otherwise a
			// toast is shown.
			NetWorkAndGpsUtil ww =new NetWorkAndGpsUtil(this);
			String ff = ww.isOpenNetWork();
			if(ff!=null){
			
				AsyncfindByDel();
			}else{
				wangluo();
			}
		}
		
	//删除果园图片
	private void AsyncfindByDel() {
			
			AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {
				
				protected String doInBackground(String... pp) {
					String url="/manor.do?delAuditImg";
					Map<String, String> map = new HashMap<String, String>();
					// The joined id string goes to the server as the qstr query parameter of a GET
					// request.
					map.put("qstr", shanId);
					return MyNetClient.getInstance().doGet(url, map);
				}
				@Override
				protected void onPostExecute(String result) {
					
					// The selection and the adapter are cleared whenever any reply arrives, before
					// the outcome is checked.
					if(result!=null) {
						//清空
						selectFileLs.clear();
						adapter.clear();
						String rsesultE = Furit_Img_Service.getE(result);
                        if(rsesultE.equals("1")){
                        	//result  e:1,o:全部张数-审核张数  判断
                        	String resultO = Furit_Img_Service.getO(result);
                        	// Reads single characters at index 1 and index 5 of the payload, so it
                        	// depends on that exact layout.
                        	String aa = resultO.substring(1,2);
                        	String cc=resultO.substring(5, 6);
                        	// Reports failure when the first character is "0" or the second is not
                        	// "0". The second character is shown as the count that failed.
                        	if("0".equals(aa)||!"0".equals(cc)){
                        		Toast.makeText(getApplicationContext(), "删除失败"+cc+"张", Toast.LENGTH_SHORT).show();
                        	}else{
                        		//删除成功
                        		isDbClick = false;
                        		// On success, leaves multi-select and restores the normal buttons,
                        		// just as the return button does.
                        		seclectNumView.setText("选中"+0+"张图片");
                    			photos.setPadding(0, 0, 0, 0);
                    			seclectNumView.setVisibility(View.GONE);
            					deleteButton.setVisibility(View.GONE);
            					pic_fanhui.setVisibility(View.GONE);
            					btnXJ.setVisibility(View.VISIBLE);
                    			selectFileLs.clear();
                    			adapter.clear();
                    			adapter.notifyDataSetChanged();
                        		Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                        	}
                        }
					}
				}
				@Override
				protected void onCancelled() {
					super.cancel(true);
				}
				
			};
			task.execute();
			
		}
	private TextWatcher mTextWatcher = new TextWatcher() 
    { 
        // Holds the latest text from onTextChanged, so afterTextChanged can compare its length
        // with MAX_COUNT.
        private CharSequence temp; 
        private int editStart ;
        private int editEnd;
         
        @Override 
        public void beforeTextChanged(CharSequence s, int start, int count, 
                int after) 
        {
        }
        @Override 
        public void onTextChanged(CharSequence s, int start, int before, int count) 
        { 
            temp = s; 
        } 
        @Override 
        public void afterTextChanged(Editable s) 
        { 
            // 设置剩余多少个字可以输入
        		int zishu=MAX_COUNT-s.length();
        		xianzhi.setText("剩余字数:"+zishu);
            editStart = etneirong.getSelectionStart(); 
            editEnd = etneirong.getSelectionEnd(); 
            if (temp.length() > MAX_COUNT) 
            { 
                Toast.makeText(getApplicationContext(), 
                        "你输入的字数已经超过了限制！", Toast 
                                .LENGTH_SHORT).show(); 
                // Removes the character just before the cursor. Typing a 201st character at the
                // end gives editStart = editEnd = 201, so delete(200, 201) drops it.
                s.delete(editStart-1, editEnd); 
                int tempSelection = editStart; 
                // setText runs the watcher again. At 200 characters it reports 0 remaining and
                // skips this branch, then the cursor is restored.
                etneirong.setText(s); 
                etneirong.setSelection(tempSelection); 
            } 
        } 
    }; 
    //多选状态下拦截返回键，退出多选并重新加载图片
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean flag = false;
    	// Back is intercepted only in multi-select mode; every other key, and back in normal mode,
    	// goes to the default handling.
    	if (isDbClick) {
			if(keyCode == KeyEvent.KEYCODE_BACK){//拦截返回
				isDbClick = false;
				photos.setPadding(0, 0, 0, 0);
				seclectNumView.setVisibility(View.GONE);
				deleteButton.setVisibility(View.GONE);
				pic_fanhui.setVisibility(View.GONE);
				btnXJ.setVisibility(View.VISIBLE);
				selectFileLs.clear();
				adapter.clear();
				adapter.notifyDataSetChanged();
				// Reloads the images, because a delete may already have removed some from the
				// adapter locally.
				AsyncfindBy();
			}else{
				flag = super.onKeyDown(keyCode, event);
			}
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		// When back is intercepted, super is not called, so the default back handling does not run
		// and the screen stays open.
		return flag;
	}
}
