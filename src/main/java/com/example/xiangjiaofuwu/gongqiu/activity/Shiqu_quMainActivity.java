/*
 * Second step of a two-screen area picker. It takes a city name from Shiqu_shiMainActivity, shows
 * that city's sub-areas in a grid, and on a click stores the combined name and opens the
 * supply-and-demand posting screen. onCreate picks one fixed array of string resource ids by
 * comparing the name extra with literal city names. It hands that array to TextAdapter, and the
 * click handler maps the position back into the same array. The combined name goes both to the
 * static fabu_Bimp.addrs and to the "name" extra. qu_fanhui returns by launching a new city
 * picker.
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
import com.example.xiangjiaofuwu.gongqiu.utils.fabu_Bimp;
import com.example.xjw.R;

public class Shiqu_quMainActivity extends BaseActivity{

	/**
	 * Holds string resource ids, not text. The adapter and the click handler share it, so a grid
	 * position indexes the same entry in both.
	 */
	private int mGames1[];
	private GridView mGridView01;
	private TextAdapter aryAdapter1;
	private TextView mTextView01;
	private String shiName;
	private String quxianName;
	private RelativeLayout sousuo_qx_XX;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shiqu_qu);
		
		BitmapFactorys();
		// Compared with equals, so the name must match one of the literals below character for
		// character.
		shiName=getIntent().getExtras().getString("name");
		// Each branch lists one city's sub-area ids. The lists hold from 3 entries (the last
		// branch) to 14 (this one), and the grid shows exactly that many cells.
		if(shiName.equals("昆明市")){
			mGames1 = new int[] { R.string.x_wuhua, R.string.x_panlong,R.string.x_guandu, R.string.x_xishan, R.string.x_dongchuan,R.string.x_chenggong, R.string.x_jinning, R.string.x_fumin,R.string.x_yiliang, R.string.x_shilin, R.string.x_chongming, R.string.x_luquan, R.string.x_xundian,R.string.x_anning};
		}else if(shiName.equals("曲靖市")){
			mGames1 = new int[] { R.string.x_qilin, R.string.x_malong,R.string.x_luliang, R.string.x_shizong, R.string.x_luoping, R.string.x_fuyuan, R.string.x_huize,R.string.x_zhanyi,R.string.x_xuanwei};
		}else if(shiName.equals("玉溪市")){
			mGames1 = new int[] { R.string.x_hongta, R.string.x_jiangchuan, R.string.x_chengjiang,R.string.x_tonghai, R.string.x_huaning, R.string.x_yimen, R.string.x_eshan,R.string.x_xinping,R.string.x_yuanjiang};
		}else if(shiName.equals("保山市")){
			mGames1 = new int[] { R.string.x_longyang, R.string.x_shidian, R.string.x_tengchong,R.string.x_longlingg, R.string.x_changning};
		}else if(shiName.equals("昭通市")){
			mGames1 = new int[] { R.string.x_zhaoyang, R.string.x_ludian, R.string.x_qiaojia,R.string.x_yanjin, R.string.x_daguan, R.string.x_yongshan, R.string.x_lvjiang,R.string.x_zhenxiong,R.string.x_miliang,R.string.x_weixin,R.string.x_shuifu};
		}else if(shiName.equals("丽江市")){
			mGames1 = new int[] { R.string.x_gucheng, R.string.x_yulong, R.string.x_yongsheng,R.string.x_huaping, R.string.x_ningliang};
		}else if(shiName.equals("普洱市")){
			mGames1 = new int[] { R.string.x_simao, R.string.x_ninger, R.string.x_mojiang,R.string.x_jiangdong, R.string.x_jianggu, R.string.x_zhenyuan, R.string.x_jiangcheng,R.string.x_menglian,R.string.x_lancang,R.string.x_ximeng};
		}else if(shiName.equals("临沧市")){
			mGames1 = new int[] { R.string.x_linxiang, R.string.x_fengqin, R.string.x_yunxian,R.string.x_yongde, R.string.x_zhenkang, R.string.x_shuangjiang, R.string.x_gengma,R.string.x_cangyuan};
		}else if(shiName.equals("楚雄州")){
			mGames1 = new int[] { R.string.x_chuxiong, R.string.x_shuangbo, R.string.x_muding,R.string.x_nanhua, R.string.x_yaoan, R.string.x_dayao, R.string.x_yongren,R.string.x_yuanmou,R.string.x_wuding,R.string.x_lufeng};
		}else if(shiName.equals("红河州")){
			mGames1 = new int[] { R.string.x_gejiu, R.string.x_kaiyuan, R.string.x_mengzi,R.string.x_pingbian, R.string.x_jianshui, R.string.x_shipin, R.string.x_mile,R.string.x_luxi,R.string.x_yuanyang,R.string.x_honghe,R.string.x_jingping,R.string.x_lvchun,R.string.x_hekou};
		}else if(shiName.equals("文山州")){
			mGames1 = new int[] { R.string.x_wenshan, R.string.x_jianshan, R.string.x_xitao,R.string.x_mali, R.string.x_maguan, R.string.x_qiubei, R.string.x_guangnan,R.string.x_funing};
		}else if(shiName.equals("西双版纳")){
			mGames1 = new int[] { R.string.x_jinghong, R.string.x_menghai, R.string.x_mengla};
		}else if(shiName.equals("大理州")){
			mGames1 = new int[] { R.string.x_dali, R.string.x_yangbi, R.string.x_xiangyun,R.string.x_binchuan, R.string.x_midu, R.string.x_nanjian, R.string.x_weishan,R.string.x_yongping,R.string.x_yunlong,R.string.x_eryuan,R.string.x_jianchuan,R.string.x_heqing};
		}else if(shiName.equals("德宏州")){
			mGames1 = new int[] { R.string.x_ruili, R.string.x_luxis, R.string.x_lianghe,R.string.x_yinjiang, R.string.x_longchuan};
		}else if(shiName.equals("怒江州")){
			mGames1 = new int[] { R.string.x_lushui, R.string.x_fugong, R.string.x_gongshan,R.string.x_lanping};
		}else if(shiName.equals("迪庆州")){
			mGames1 = new int[] { R.string.x_xiangge, R.string.x_deqing, R.string.x_weixi};
		}
		mTextView01=(TextView) this.findViewById(R.id.sousuo_qx_xuanT2);
		mGridView01 = (GridView) this.findViewById(R.id.sousuo_qx_wg);
		//创建TextAdapter对象
	   aryAdapter1 = new TextAdapter(this, R.layout.sousuo_gridview_text, mGames1);
		//为mGridView设置Adapter对象
		mGridView01.setAdapter(aryAdapter1);
		// Selects the third cell (index 2) at start; refreshDrawableState then redraws the grid's
		// state.
		mGridView01.setSelection(2);
		mGridView01.refreshDrawableState();
		mGridView01.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// setText(int) resolves the resource id to its text, so getText on the next line
				// returns the sub-area's name rather than a number.
				mTextView01.setText(mGames1[position]);
				quxianName=(String) mTextView01.getText();
				// The names are joined with no separator, so city "A" and sub-area "B" give "AB".
				// The station picker inserts a space instead.
				fabu_Bimp.addrs= shiName+quxianName;
				Intent intent = new Intent();
				intent.setClass(Shiqu_quMainActivity.this,
						 SupplydemandActivity_fabu.class);
				// The same combined text also goes out as the "name" extra, so the posting screen
				// gets it both ways.
				intent.putExtra("name", shiName+quxianName);
				 startActivity(intent);	
				 // Finishing drops this picker, so Back from the posting screen skips it.
				 finish();
			}
			
		});
		
	}
	@Override
	public void onClick(View v) {

	}
    /**
     * Decodes the search background at RGB_565, two bytes per pixel, with purgeable input so the
     * system may reclaim the pixels.
     */
    public void BitmapFactorys(){
        sousuo_qx_XX=(RelativeLayout) findViewById(R.id.sousuo_qx_XX);

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        Bitmap bm = Utils.decodeRawResource(getResources(), R.drawable.sousuo_qxbeijing, opt);
        BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
        sousuo_qx_XX.setBackgroundDrawable(bd);
    }
	public void qu_fanhui(View v) {
		// A fresh city picker is started because, when this screen was opened from
		// Shiqu_shiMainActivity, that screen already called finish() and has no instance to return
		// to.
		Intent intent = new Intent();
		intent.setClass(Shiqu_quMainActivity.this,
				Shiqu_shiMainActivity.class);
		startActivity(intent);
		finish();
	}

}
