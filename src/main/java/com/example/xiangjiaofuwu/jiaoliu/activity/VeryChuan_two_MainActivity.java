/*
 * Shows every image from all album buckets in one grid and lets the user pick at most six, keeping
 * the picks in the shared static list BimpTwo.IuiDaSelectBitmap. The incoming intent's string
 * extras and its serialized "imagesS" list are kept in fields and passed on unchanged. The finish
 * button, the cancel button and the hardware back key all forward them to IhuiDaMainActivity.
 * Cancel and back clear the selection first, while the finish button keeps it. Preview opens
 * GalleryActivityTwoo with the same intent. onCreate must call init, then initListener, then
 * isShowOkBt, because each later step uses views or the adapter made earlier.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.example.base.BaseActivity;
import com.example.xiangjiaofuwu.jiaoliu.entity.ManorImg;
import com.example.xiangjiaofuwu.jiaoliu.entity.Txy_verychuan_imageItem;
import com.example.xiangjiaofuwu.jiaoliu.utils.BimpTwo;
import com.example.xiangjiaofuwu.jiaoliu.utils.ImageBucket;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

public class VeryChuan_two_MainActivity extends BaseActivity
{

	private AlbumHelper helper;
	private Button cancel;
	private Button okButton;
	private Button preview;
	private Intent intent;
	private TextView tv;
	private GridView gridView;
	private AlbumGridViewAdapter gridImageAdapter;
	/**
	 * Filled from the incoming extras and written back under the same keys when leaving, then set
	 * to null.
	 */
	private String userID,wentiID,dizhiJH,userIdJH,infoJH,tuJH,titleJH;
	private ArrayList<ManorImg> mDatas;
	private Context mContext;
	public static List<ImageBucket> contentList;
	/**
	 * All images of all buckets flattened into one list; a grid position is an index into it.
	 */
	private ArrayList<Txy_verychuan_imageItem> dataList;
	/**
	 * Static, so it belongs to the class rather than to one activity instance; onDestroy recycles
	 * it and sets it to null.
	 */
	public static Bitmap bitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_very_chuan_two__main);
		// The incoming intent is reused as the outgoing intent for every navigation, so any extras
		// it already carries travel along too.
		intent=getIntent();
		mDatas = new ArrayList<>();
		// getSerializableExtra returns null when the key is absent, so mDatas is then forwarded as
		// null.
		mDatas = (ArrayList<ManorImg>) getIntent().getSerializableExtra("imagesS");
		// The caller must supply extras; with none, b is null.
		Bundle b=getIntent().getExtras();
		userID = b.getString("userID");
		wentiID = b.getString("wentiID");
		dizhiJH = b.getString("dizhi");
		userIdJH = b.getString("userId");
		infoJH = b.getString("info");
		tuJH = b.getString("tu");
		titleJH = b.getString("title");
		mContext=this;
		bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.erroring);
		init();
		initListener();
		isShowOkBt();

	}

	// 初始化相册数据
	private void init() {
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		contentList = helper.getImagesBucketList(false);
		dataList = new ArrayList<Txy_verychuan_imageItem>();
		// With no buckets, dataList stays empty and the grid shows tv through setEmptyView.
		for(int i = 0; i<contentList.size(); i++){
			dataList.addAll( contentList.get(i).imageList );
		}
		// 按钮
		cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(new CancelListeners());
		preview = (Button) findViewById(R.id.preview);
		preview.setOnClickListener(new PreviewListener());
		intent = getIntent();
		intent.getExtras();

		//相册
		gridView = (GridView) findViewById(R.id.myGrid);
		// The adapter gets dataList together with the shared selection list.
		gridImageAdapter = new AlbumGridViewAdapter(this,dataList,BimpTwo.IuiDaSelectBitmap);
		gridView.setAdapter(gridImageAdapter);
		tv = (TextView) findViewById(R.id.myText);
		gridView.setEmptyView(tv);
		okButton = (Button)findViewById(R.id.ok_button);
		// This label is temporary: the isShowOkBt call in onCreate replaces it with the 完成 text.
		okButton.setText("选择"+"(" + BimpTwo.IuiDaSelectBitmap.size()+ "/6)");
	}

	private void initListener(){
		gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener(){
			@Override
			public void onItemClick(final ToggleButton toggleButton, int position, boolean isChecked, final Button chooseBt) {
				// Example: with 6 picked, tapping an unpicked image forces its toggle off and
				// shows the toast. Tapping a picked image removes it, and the label becomes
				// 完成(5/6).
				if(BimpTwo.IuiDaSelectBitmap.size() >= 6){
					toggleButton.setChecked(false);
					chooseBt.setVisibility(View.GONE);
					if(!removeOneData(dataList.get(position))){
						Toast.makeText(VeryChuan_two_MainActivity.this, "超出可选图片张数", Toast.LENGTH_SHORT).show();
					}
				}else{
					// Below six picks, the toggle's new state decides whether the image is added
					// or removed.
					if(isChecked){
						chooseBt.setVisibility(View.VISIBLE);
						BimpTwo.IuiDaSelectBitmap.add(dataList.get(position));
						okButton.setText("完成"+ "(" + BimpTwo.IuiDaSelectBitmap.size()+"/6)");
					}else{
						BimpTwo.IuiDaSelectBitmap.remove(dataList.get(position));
						chooseBt.setVisibility(View.GONE);
						okButton.setText("完成"+ "(" + BimpTwo.IuiDaSelectBitmap.size()+"/6)");
					}
					// Updates the button state, so going from 1 pick to 0 greys out finish and
					// preview.
					isShowOkBt();
				}
			}
		});

		okButton.setOnClickListener(new AlbumSendListener());
	}

	/**
	 * Returns true only when the item was in the selection and has been removed.
	 */
	private boolean removeOneData(Txy_verychuan_imageItem imageItem){
		if( BimpTwo.IuiDaSelectBitmap.contains(imageItem)){
			BimpTwo.IuiDaSelectBitmap.remove(imageItem);
			okButton.setText("完成"+ "(" + BimpTwo.IuiDaSelectBitmap.size() +"/6)");
			return true;
		}
		return false;
	}

	// 完成按钮的监听
	private class AlbumSendListener implements View.OnClickListener {
		public void onClick(View v) {
			overridePendingTransition(R.anim.activity_translate_in,
					R.anim.activity_translate_out);
			intent.putExtra("userId", userIdJH);
			intent.putExtra("wentiID", wentiID);
			intent.putExtra("userID", userID);
			intent.putExtra("dizhi", dizhiJH);
			intent.putExtra("info", infoJH);
			intent.putExtra("tu", tuJH);
			intent.putExtra("title", titleJH);
			Bundle bundle = new Bundle();
			// The imagesS list received at start is returned unchanged.
			bundle.putSerializable("imagesS", mDatas);
			intent.putExtras(bundle);
			intent.setClass(mContext, IhuiDaMainActivity.class);
			startActivity(intent);
			// The strings are already stored in the intent, so clearing these fields does not
			// affect the launched activity.
			userID = null;
			userIdJH = null;
			wentiID = null;
			dizhiJH = null;
			infoJH = null;
			tuJH = null;
			titleJH = null;
			finish();
		}
	}

	// 判断显示不显示完成按钮
	public void isShowOkBt(){
		// With 0 picks, both buttons are unclickable and drawn in #E1E0DE; with 1 to 6 picks they
		// are clickable and white.
		if (BimpTwo.IuiDaSelectBitmap.size()> 0) {
			okButton.setText("完成" + "(" + BimpTwo.IuiDaSelectBitmap.size()+"/6)");
			preview.setPressed(true);
			okButton.setPressed(true);
			preview.setClickable(true);
			okButton.setClickable(true);
			okButton.setTextColor(Color.WHITE);
			preview.setTextColor(Color.WHITE);
		} else {
			okButton.setText("完成" + "(" + BimpTwo.IuiDaSelectBitmap.size()+"/6)");
			preview.setPressed(false);
			preview.setClickable(false);
			okButton.setPressed(false);
			okButton.setClickable(false);
			okButton.setTextColor(Color.parseColor("#E1E0DE"));
			preview.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}

	// 预览按钮的监听
	private class PreviewListener implements View.OnClickListener {
		public void onClick(View v) {
			// Without a pick, preview does nothing, even though isShowOkBt has already made it
			// unclickable.
			if (BimpTwo.IuiDaSelectBitmap.size() > 0) {
				// Both values are sent as strings.
				intent.putExtra("position", "1");
				intent.putExtra("pan", "8");
				intent.setClass(VeryChuan_two_MainActivity.this, GalleryActivityTwoo.class);
				startActivity(intent);
				finish();
			}
		}

	}

	// 返回按钮监听
	private class CancelListeners implements View.OnClickListener {
		public void onClick(View v) {
			// Cancel discards all picks, whereas the finish button keeps them.
			BimpTwo.IuiDaSelectBitmap.clear();
			finish();
			intent.putExtra("userId", userIdJH);
			intent.putExtra("userID", userID);
			intent.putExtra("wentiID", wentiID);
			intent.putExtra("dizhi", dizhiJH);
			intent.putExtra("info", infoJH);
			intent.putExtra("tu", tuJH);
			intent.putExtra("title", titleJH);
			Bundle bundle = new Bundle();
			bundle.putSerializable("imagesS", mDatas);
			intent.putExtras(bundle);
			intent.setClass(mContext, IhuiDaMainActivity.class);
			userID = null;
			userIdJH = null;
			wentiID = null;
			dizhiJH = null;
			infoJH = null;
			tuJH = null;
			titleJH = null;
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
	}

	// 捕捉手机返回按钮
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// The hardware back key follows the same path as the cancel button.
				BimpTwo.IuiDaSelectBitmap.clear();
				finish();
				intent.putExtra("userId", userIdJH);
				intent.putExtra("userID", userID);
				intent.putExtra("wentiID", wentiID);
				intent.putExtra("dizhi", dizhiJH);
				intent.putExtra("info", infoJH);
				intent.putExtra("tu", tuJH);
				intent.putExtra("title", titleJH);
				Bundle bundle = new Bundle();
				bundle.putSerializable("imagesS", mDatas);
				intent.putExtras(bundle);
				intent.setClass(mContext, IhuiDaMainActivity.class);
				userID = null;
				userIdJH = null;
				wentiID = null;
				dizhiJH = null;
				infoJH = null;
				tuJH = null;
				titleJH = null;
				startActivity(intent);
				break;
		}
		// Returns false for every key, including back.
		return false;
	}

	@Override
	protected void onRestart() {
		// Rereads the shared selection size so the buttons match it whenever the activity is shown
		// again.
		isShowOkBt();
		super.onRestart();
	}

	// 释放内存
	@Override
	public void onDestroy() {
		// Checking isRecycled avoids recycling the bitmap twice.
		if(bitmap!=null && !bitmap.isRecycled()){
			bitmap.recycle();
			bitmap = null;
		}
		super.onDestroy();
	}
}
