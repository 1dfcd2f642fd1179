/*
 * First step of the area picker. It shows a fixed grid of city names from string resources. On a
 * click it passes the chosen name as the "name" extra to Shiqu_quMainActivity and finishes itself.
 * The label and grid share mGames1, so a clicked position maps to the resource id at that index.
 */
package com.example.xiangjiaofuwu.gongqiu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.gongqiu.adater.TextAdapter;
import com.example.xjw.R;

public class Shiqu_shiMainActivity extends BaseActivity {

	/**
	 * The order here is the grid order. Each entry's text must equal a name that
	 * Shiqu_quMainActivity compares against, so that screen can pick a sub-area list.
	 */
	private int mGames1[] ;
	private GridView mGridView01;
	private TextAdapter aryAdapter1;
	private TextView mTextView01;
	private String shiName;
	private RelativeLayout sousuo_XX;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shiqu_shi);
		
		BitmapFactorys();
		// 构建数据数组

		mGames1 = new int[] { R.string.shi_kunming, R.string.shi_qujing,R.string.shi_yuxi, R.string.shi_baoshan, R.string.shi_zhaotong,R.string.shi_lijiang, R.string.shi_puer, R.string.shi_lincang,R.string.shi_chuxiong, R.string.shi_honghe, R.string.shi_wenshan, R.string.shi_xishuang, R.string.shi_dali, R.string.shi_dehong, R.string.shi_nujiang, R.string.shi_diqing};
		
		// 初始化TextView对象
		mTextView01=(TextView) this.findViewById(R.id.sousuo_xuanT2);
		// 初始化GridView对象
		mGridView01 = (GridView) this.findViewById(R.id.sousuo_wg);
		//创建TextAdapter对象
	   aryAdapter1 = new TextAdapter(this, R.layout.sousuo_gridview_text, mGames1);
		//为mGridView设置Adapter对象
		mGridView01.setAdapter(aryAdapter1);
		// Index 2 selects the third city at start.
		mGridView01.setSelection(2);
		mGridView01.refreshDrawableState();
		mGridView01.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The text is read back from the label with toString, so the extra carries the
				// displayed name and not the resource id.
				mTextView01.setText(mGames1[position]);
				Intent intent = new Intent();
				shiName=mTextView01.getText().toString();
				intent.setClass(Shiqu_shiMainActivity.this,
						 Shiqu_quMainActivity.class);
				intent.putExtra("name", shiName);
				 startActivity(intent);	
				 // Finishing here is why Shiqu_quMainActivity's back button starts a new instance
				 // of this screen.
				 finish();
			}
			
		});
		
	}
	@Override
	public void onClick(View v) {

	}
    /**
     * RGB_565 halves the background's memory compared with ARGB_8888.
     */
    public void BitmapFactorys(){
        sousuo_XX=(RelativeLayout) findViewById(R.id.sousuo_XX);

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        Bitmap bm = Utils.decodeRawResource(getResources(), R.drawable.sousuo_qxbeijing, opt);
        BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
        sousuo_XX.setBackgroundDrawable(bd);
    }
	public void shi_fanhui(View v) {
		// Closes without a choice; nothing is passed on and fabu_Bimp is not touched.
		finish();
	}

}
