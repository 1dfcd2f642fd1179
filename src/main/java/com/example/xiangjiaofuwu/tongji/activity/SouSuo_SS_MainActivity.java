/*
 * Lets the user pick one of sixteen cities from a grid and forwards the choice to the search
 * results screen. The launching Intent must carry "jiemian", which is passed on unchanged. Tapping
 * a cell resolves its string resource to the city name, starts SouSuo_XX_MainActivity with "name"
 * and "jiemian", and closes this screen. The back handler returns to DisrepActivity only when
 * jiemian is "tongji".
 */
package com.example.xiangjiaofuwu.tongji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.xiangjiaofuwu.gongqiu.adater.TextAdapter;
import com.example.xjw.R;

public class SouSuo_SS_MainActivity extends BaseActivity {

    private TextAdapter aryAdapter1;
    private GridView mGridView01;
    private TextView mTextView01;
    /**
     * String resource ids in grid order; the tapped position indexes this array directly.
     */
    private int[] mGames1;
    private String shiName;
    private String jiemian;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        jiemian = bundle.getString("jiemian");
        setContentView(R.layout.activity_sou_suo__ss__main);
        mGames1= new int[]{R.string.shi_kunming,R.string.shi_qujing,
                R.string.shi_yuxi, R.string.shi_baoshan,R.string.shi_zhaotong,
                R.string.shi_lijiang, R.string.shi_puer,R.string.shi_lincang,
                R.string.shi_chuxiong, R.string.shi_honghe,R.string.shi_wenshan,
                R.string.shi_xishuang, R.string.shi_dali,R.string.shi_dehong,
                R.string.shi_nujiang, R.string.shi_diqing};
        mTextView01 = (TextView)findViewById(R.id.sousuo_xuanT2);
        mGridView01 = (GridView)findViewById(R.id.sousuo_wg);

        aryAdapter1=new TextAdapter(this,R.layout.sousuo_gridview_text,mGames1);

        mGridView01.setAdapter(aryAdapter1);
        // Requests position 2 as the grid's initial selection.
        mGridView01.setSelection(2);
        mGridView01.refreshDrawableState();
        mGridView01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long arg3) {
                // setText with a resource id loads that string, so reading the text back yields
                // the city name rather than the id.
                mTextView01.setText(mGames1[position]);
                Intent intent = new Intent();

                shiName = (String) mTextView01.getText();
                intent.setClass(SouSuo_SS_MainActivity.this, SouSuo_XX_MainActivity.class);
                intent.putExtra("name",shiName);
                intent.putExtra("jiemian",jiemian);
                startActivity(intent);
                // Finishing here keeps the picker out of the back stack once a city is chosen.
                SouSuo_SS_MainActivity.this.finish();
            }
        });
    }
    public void sousuo_fanhui(View v){
        // Only "tongji" leads anywhere: DisrepActivity starts with name "1" and this screen
        // closes; for any other value the back button does nothing.
        if(jiemian.equals("tongji")){
            Intent intent = new Intent();
            intent.setClass(SouSuo_SS_MainActivity.this, DisrepActivity.class);
            intent.putExtra("name","1");
            startActivity(intent);
            SouSuo_SS_MainActivity.this.finish();
        }
    }
    @Override
    public void onClick(View view) {

    }
}
