/*
 * Shows the images passed in the "images" extra as full-size pages, starting at "position", and
 * lets some of them be deleted. The "panduan" extra sets the mode: with 1 the delete button is
 * shown and the back view reopens Activity_AddGuoyuan; with 2 or 3 dot indicators track the page
 * and the back view only finishes. Each ManorImg gets one ImageView loaded through GlideUtils, and
 * MyAdapter pages those views. A delete sends the current image's id to the server; when more than
 * one image remains, the image is also removed locally and the pager is rebuilt. mChildCount makes
 * the adapter report old pages as gone so that they are recreated.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.utils.GlideUtils;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.xiangjiaofuwu.jiaoliu.entity.ManorImg;
import com.example.xiangjiaofuwu.jiaoliu.utils.MyViewPager;
import com.example.xiangjiaofuwu.myzhongzhiyuan.activity.Activity_AddGuoyuan;
import com.example.xiangjiaofuwu.myzhongzhiyuan.service.Furit_Img_Service;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class SpaceImageDetailActivitytwo extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Kept parallel to mImageViews by index; deletePhoto rebuilds both.
	 */
	private ArrayList<ManorImg> mDatas;
	private MyAdapter mAdapter;
	private ImageView[] mImageViews;
	private int mPosition;
	private Button fanhui_shanchu;
	private int[] imgIdArray;
	private Button pic_fanhuiQ;
	private  Button pic_deleteQ;
	private  TextView fanhui_da;
	private View views;
	private int panduan;
	/**
	 * Shared with MyAdapter as a countdown of pages that must still be reported as POSITION_NONE.
	 */
	private int mChildCount = 0;
	private MyViewPager viewPager;
	private ViewGroup group;
	private ImageView[] tips;
	private  String shanId;
	/**
	 * Index of the selected page, set in onPageSelected and reset to 0 after a local delete; it
	 * gives the image that a delete targets.
	 */
	private int location=0;
	private IhuiDaMainActivity.GridAdapter.ViewHolder viewHolder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_space_image_detail_activitytwo);
		// The "images" extra must be present, because mDatas.size() is used right after.
		mDatas = (ArrayList<ManorImg>) getIntent().getSerializableExtra("images");
		mPosition = getIntent().getIntExtra("position", 0);
		panduan=getIntent().getIntExtra("panduan",0);
		group = (ViewGroup) findViewById(R.id.viewGroup);
		viewPager = (MyViewPager) findViewById(R.id.viewPager_te);

		fanhui_shanchu=(Button)findViewById(R.id.fanhui_shanchu);
		//判断是否是删除图片
		if (panduan==1) {
			fanhui_shanchu.setVisibility(View.VISIBLE);
			fanhui_shanchu.setOnClickListener(this);
		}


		fanhui_da=(TextView)findViewById(R.id.fanhui_da);
		fanhui_da.setOnClickListener(this);

		// The array is always sized to the image count but filled only in modes 2 and 3.
		// setImageBackground is called only in those modes.
		tips = new ImageView[mDatas.size()];
		if(panduan==2||panduan==3) {	//判断是否需要显示下面的圆点
			for (int i = 0; i < mDatas.size(); i++) {
				ImageView imageView = new ImageView(this);
				// A size of 10 by 10 in pixels.
				imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
				tips[i] = imageView;
				if (i == 0) {
					tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
				} else {
					tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
				}

				group.addView(imageView);
			}
		}



		mImageViews = new ImageView[mDatas.size()];
		for (int i = 0; i < mDatas.size(); i++) {
			ImageView mImage = new ImageView(this);
			mImageViews[i] = mImage;
			GlideUtils.with(context,mDatas.get(i).getBigImg(), mImage);

		}
		mAdapter = new MyAdapter(mImageViews);
		viewPager.setAdapter(mAdapter);

		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(mPosition);


	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

		location=arg0;
		if(panduan==2||panduan==3) {//判断是否需要显示下面的圆点
			// getCount equals mImageViews.length, so the modulo leaves a valid page index
			// unchanged.
			setImageBackground(arg0 % mImageViews.length);
		}



	}

	/**
	 * 设置选中的tip的背景
	 *
	 * @param selectItems
	 */
	private void setImageBackground(int selectItems) {
		// For example, with 3 dots and selectItems 1, dot 1 is set to focused and dots 0 and 2 to
		// unfocused.
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				tips[i]
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}
	@Override
	public void onClick(View arg0) {
		if(arg0==fanhui_da) {
			// Mode 1 finishes and opens Activity_AddGuoyuan, modes 2 and 3 only finish, and any
			// other mode does nothing.
			if(panduan==1){
				finish();
				Intent ittt = new Intent();
				ittt.setClass(this,Activity_AddGuoyuan.class);
				startActivity(ittt);
			}
			if(panduan==2 || panduan==3){
			finish();}
		}
		if(arg0==fanhui_shanchu){
			// When only one image is left it is deleted on the server and the screen returns to
			// Activity_AddGuoyuan instead of showing an empty pager.
			if(mImageViews.length==1){
				if (location==mDatas.size()){
					location=0;
				}
				shanId=mDatas.get(location).getId();
				wangluowentiDel();
				viewPager.setNoScroll(false);
				finish();
				Intent ittt = new Intent();
				ittt.setClass(this,Activity_AddGuoyuan.class);
				startActivity(ittt);
			}else {
				// The delete request runs asynchronously. Once it has been sent, the local copy is removed
				// straight away, without waiting for the server's answer.
				shanId=mDatas.get(location).getId();
                wangluowentiDel();
				viewPager.setNoScroll(false);
				// The local copy is removed only when the network check passes, the same check
				// wangluowentiDel uses before it sends the request.
				if (new NetWorkAndGpsUtil(this).isOpenNetWork() != null) {
					deletePhoto(mDatas.get(location));
				}
			}


		}
	}
	/**
	 * 网络判断
	 */
	public void wangluowentiDel() {
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this);
		String ff = ww.isOpenNetWork();
		// A null result from isOpenNetWork means no network, so only a toast is shown.
		if (ff != null) {
			AsyncfindByDel();
		} else {
			wangluo();
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	public void wangluo() {
		Toast.makeText(SpaceImageDetailActivitytwo.this, "网络出现异常，请及时检查",
				Toast.LENGTH_SHORT).show();

	}
	/**
	 * 删除图片的请求
	 */
	private void AsyncfindByDel() {
		AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {

			@Override
			protected String doInBackground(String... params) {
				String url = "/manor.do?delAuditImg";

				Map<String, String> map = new HashMap<String, String>();
				// shanId is read on the background thread and must be set before execute.
				map.put("qstr", shanId);

				return MyNetClient.getInstance().doGet(url, map);
			}

			@Override
			protected void onPostExecute(String resultO) {
				if (resultO != null) {
					String aa = Furit_Img_Service.getE(resultO);
					// Only a getE value of "1" produces a toast; any other value is silent.
					if (aa.equals("1")) {
						resultO = Furit_Img_Service.getO(resultO);
						// a and c are single characters taken at indexes 1 and 5 of the getO
						// value. The delete is reported as failed when a is "0" or c is not "0",
						// and c is shown as the failed count; for example, a = "1" and c = "0"
						// shows success.
						String a = resultO.substring(1, 2);
						String b = resultO.substring(3, 4);
						String c = resultO.substring(5, 6);

						if ("0".equals(a) || !"0".equals(c)) {
							Toast.makeText(SpaceImageDetailActivitytwo.this,
									"删除失败" + c + "张",
									Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(SpaceImageDetailActivitytwo.this,
									"删除成功",
									Toast.LENGTH_SHORT).show();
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
	/**
	 * 删除图片，更新ViewPager
	 * @param data 要删除的图片
	 */
	public void deletePhoto(ManorImg data) {
		// The image is removed by object equality; mImageViews is then rebuilt from the remaining
		// list.
		mDatas.remove(data);
		mImageViews = new ImageView[mDatas.size()];
		for (int i = 0; i < mDatas.size(); i++) {
			ImageView mImage = new ImageView(this);
			mImageViews[i] = mImage;
			GlideUtils.with(this,mDatas.get(i).getBigImg(), mImage);
		}
		// The old page views are detached and the adapter is set again. setmImageViews has already
		// loaded mChildCount so that each old page is reported as POSITION_NONE.
		viewPager.removeAllViews();
		mAdapter.setmImageViews(mImageViews);
		viewPager.setAdapter(mAdapter);
		// This matches the pager, which shows the first page after setAdapter.
		location = 0;
		mAdapter.notifyDataSetChanged();
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}


	public class MyAdapter extends PagerAdapter {
		private ImageView[] mImageViews;

		public MyAdapter(ImageView[] mImageViews) {
			this.mImageViews = mImageViews;
		}

		/**
		 * Takes the rebuilt view array; the existing comment below covers the count reset.
		 */
		public void setmImageViews(ImageView[] mImageViews) {
			this.mImageViews = mImageViews;
			//重置计数，使全部Item都被重新创建
			mChildCount = mImageViews == null ? 0 : mImageViews.length;
		}

		@Override
		public int getItemPosition(Object object) {
			// For example, after setmImageViews with 3 views, the first three calls return
			// POSITION_NONE and later calls use the default.
			if ( mChildCount > 0) {
				mChildCount--;
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}



		@Override
		public int getCount() {
			return mImageViews.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * The modulo keeps the index inside the current array.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mImageViews[position % mImageViews.length]);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Each view is added at child index 0. Any exception from addView is ignored, and the
			// same view is still returned as the page key for isViewFromObject.
			try {
				((ViewPager) container).addView(mImageViews[position % mImageViews.length], 0);
			}catch (Exception e){

			}
			return mImageViews[position % mImageViews.length];
		}
	}
}
