/*
 * Screen where the user picks an automatic station site and enters upper and lower thresholds for
 * temperature, humidity, precipitation and wind speed, then saves them to the server. The site
 * picker is a separate activity that hands its choice back through the static ziDongZhanDianName
 * and ziDongZhanDianSite fields of Shouye_Main_Fragment. Each onResume reads those fields, shows
 * the site and asks the server which of the four values have data, disabling the threshold boxes
 * for any that have none. Saving joins each max and min into one "max,min" string and posts the
 * four pairs with the user id read in onCreate.
 */
package com.example.user.zidongzhan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.shouye.main.fragment.Shouye_Main_Fragment;
import com.example.shouye.tianqiyujing.activity.Home_CompanyAndCitySelect_Activity;
import com.example.utils.RetrofitManager;
import com.example.utils.SimpleHUD;
import com.example.xiangjiaofuwu.datadistribution.service.TobaccoNet;
import com.example.xjw.R;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewPeiZhiActivity extends BaseActivity {

    private ImageView back;
    private RelativeLayout  zhanDianLayout;
    private TextView        zhanDianText,save,
            zidongwendustate,      //温度可选站点是否有数据
            zidongshidustate,      //湿度可选站点是否有数据
            zidongjiangshuistate,  //降水可选站点是否有数据
            zidongfengsustate;     //风速可选站点是否有数据

    private EditText zidongwendumaxyuzhi,        //温度上限阈值
                     zidongwenduminyuzhi,        //温度下限阈值
                     zidongshidumaxyuzhi,        //湿度上限阈值
                     zidongshiduminyuzhi,        //湿度下限阈值
                     zidongjiangshuimaxyuzhi,    //降水上限阈值
                     zidongjiangshuiminyuzhi,    //降水下限阈值
                     zidongfengsumaxyuzhi,       //风速上限阈值
                     zidongfengsuminyuzhi;       //风速下限阈值

    private ZhanDianWeatherEntry entry;  //站点状况bean
    private UserPeiZhiEntry userPeiZhiEntry;  //用户保存配置bean
    private String userId;  //用户ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pei_zhi);
        // init must run before anything else touches the view fields. onResume, which may call
        // getZhanDianWeather, always runs after onCreate, so the fields are set by then.
        init();
        getinfomation();
    }

    public void init(){
        back = (ImageView) findViewById(R.id.zidong_back);
        // The activity itself is the click listener for back, the site row and save, and onClick
        // tells them apart by view id.
        back.setOnClickListener(this);
        zhanDianLayout=(RelativeLayout) findViewById(R.id.zidong_zhandianlayout);
        zhanDianLayout.setOnClickListener(this);
        zhanDianText=(TextView) findViewById(R.id.zidong_zhandian);
        zidongwendustate=(TextView)findViewById(R.id.zidongwendustate);
        zidongwendumaxyuzhi=(EditText)findViewById(R.id.zidongwendumaxyuzhi);
        zidongwenduminyuzhi=(EditText)findViewById(R.id.zidongwenduminyuzhi);
        zidongshidustate=(TextView)findViewById(R.id.zidongshidustate);
        zidongshidumaxyuzhi=(EditText)findViewById(R.id.zidongshidumaxyuzhi);
        zidongshiduminyuzhi=(EditText)findViewById(R.id.zidongshiduminyuzhi);
        zidongjiangshuistate=(TextView)findViewById(R.id.zidongjiangshuistate);
        zidongjiangshuimaxyuzhi=(EditText)findViewById(R.id.zidongjiangshuimaxyuzhi);
        zidongjiangshuiminyuzhi=(EditText)findViewById(R.id.zidongjiangshuiminyuzhi);
        zidongfengsustate=(TextView)findViewById(R.id.zidongfengsustate);
        zidongfengsumaxyuzhi=(EditText)findViewById(R.id.zidongfengsumaxyuzhi);
        zidongfengsuminyuzhi=(EditText)findViewById(R.id.zidongfengsuminyuzhi);
        save=(TextView)findViewById(R.id.save);
        save.setOnClickListener(this);
    }

    // 获取用户userID
    private void getinfomation() {
        SharedPreferences sharepf = getApplicationContext().getSharedPreferences(
                "login_usernames", Context.MODE_PRIVATE);
        // With nothing stored under "userinfoId", userId is an empty string, and savePeiZhi sends
        // that value as it is.
        userId = sharepf.getString("userinfoId", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zidong_back:
                finish();
                break;
            case R.id.zidong_zhandianlayout:
                Intent intent=new Intent(this,Home_CompanyAndCitySelect_Activity.class);
                // The only data passed is "panduan"="zidong". No result is awaited; onResume picks
                // up the chosen site from Shouye_Main_Fragment's static fields.
                intent.putExtra("panduan","zidong");
                startActivity(intent);
                break;
            case R.id.save:
                savePeiZhi();   // 保存用户新的自动站站点设置
                break;
        }
    }

   // 获取自动站站点状况
    public void getZhanDianWeather(){
         // With no site code chosen, no request is made and the state labels keep their layout
         // defaults.
         if (Shouye_Main_Fragment.ziDongZhanDianSite!=null) {
             TobaccoNet netpzhan = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
             Call<String> callzhan = netpzhan.getZhanDianWeather(Shouye_Main_Fragment.ziDongZhanDianSite);
             // enqueue returns at once. On Android, Retrofit delivers the callback on the main
             // thread, which is why the callback can update views directly.
             callzhan.enqueue(new Callback<String>() {
                 @Override
                 public void onResponse(Call<String> call, Response<String> response) {
                     if (response.body() != null && !"".equals(response.body())) {
                         entry = new Gson().fromJson(response.body(), ZhanDianWeatherEntry.class);
                         // Each of Fs, Wd, Sd and Yl is checked the same way: 0 means no data, so
                         // both boxes get "——" and are disabled, and any other value enables them.
                         // For example, Fs=0 with Wd=3 greys out wind speed but leaves temperature
                         // editable.
                         if (entry.getO().getFs()==0){
                             zidongfengsustate.setText("无数据");
                             // The "——" left in a disabled box is later sent as-is by savePeiZhi,
                             // the same placeholder it uses for empty input.
                             zidongfengsumaxyuzhi.setText("——");
                             zidongfengsumaxyuzhi.setEnabled(false);
                             zidongfengsuminyuzhi.setText("——");
                             zidongfengsuminyuzhi.setEnabled(false);
                         }else{
                             zidongfengsustate.setText("有数据");
                             // Enabling does not clear the text, so a "——" left from an earlier
                             // site without data stays until the user edits it.
                             zidongfengsumaxyuzhi.setEnabled(true);
                             zidongfengsuminyuzhi.setEnabled(true);
                         }
                         if (entry.getO().getWd()==0){
                             zidongwendustate.setText("无数据");
                             zidongwendumaxyuzhi.setText("——");
                             zidongwendumaxyuzhi.setEnabled(false);
                             zidongwenduminyuzhi.setText("——");
                             zidongwenduminyuzhi.setEnabled(false);
                         }else{
                             zidongwendustate.setText("有数据");
                             zidongwendumaxyuzhi.setEnabled(true);
                             zidongwenduminyuzhi.setEnabled(true);
                         }
                         if (entry.getO().getSd()==0){
                             zidongshidustate.setText("无数据");
                             zidongshidumaxyuzhi.setText("——");
                             zidongshidumaxyuzhi.setEnabled(false);
                             zidongshiduminyuzhi.setText("——");
                             zidongshiduminyuzhi.setEnabled(false);
                         }else{
                             zidongshidustate.setText("有数据");
                             zidongshidumaxyuzhi.setEnabled(true);
                             zidongshiduminyuzhi.setEnabled(true);
                         }
                         if (entry.getO().getYl()==0){
                             zidongjiangshuistate.setText("无数据");
                             zidongjiangshuimaxyuzhi.setText("——");
                             zidongjiangshuimaxyuzhi.setEnabled(false);
                             zidongjiangshuiminyuzhi.setText("——");
                             zidongjiangshuiminyuzhi.setEnabled(false);
                         }else{
                             zidongjiangshuistate.setText("有数据");
                             zidongjiangshuimaxyuzhi.setEnabled(true);
                             zidongjiangshuiminyuzhi.setEnabled(true);
                         }
                     }
                 }

                 // A failed request does nothing, so the labels and boxes keep whatever state they
                 // had.
                 @Override
                 public void onFailure(Call<String> call, Throwable throwable) {

                 }
             });
         }
    }

    //保存用户新的自动站站点设置
    public void savePeiZhi(){
        TobaccoNet netpzhan = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
        // Each box is trimmed, a blank one is replaced by "——", and max and min are joined with a
        // comma. For example, max "35" with an empty min gives "35,——".
        String wdmaxyuzhi=zidongwendumaxyuzhi.getText().toString().trim();
        if ("".equals(wdmaxyuzhi)){
            wdmaxyuzhi="——";
        }
        String wdminyuzhi=zidongwenduminyuzhi.getText().toString().trim();
        if ("".equals(wdminyuzhi)){
            wdminyuzhi="——";
        }
        String wdyuzhi=wdmaxyuzhi+","+wdminyuzhi;

        String sdmaxyuzhi=zidongshidumaxyuzhi.getText().toString().trim();
        if ("".equals(sdmaxyuzhi)){
            sdmaxyuzhi="——";
        }
        String sdminyuzhi=zidongshiduminyuzhi.getText().toString().trim();
        if ("".equals(sdminyuzhi)){
            sdminyuzhi="——";
        }
        String sdyuzhi=sdmaxyuzhi+","+sdminyuzhi;

        String ylmaxyuzhi=zidongjiangshuimaxyuzhi.getText().toString().trim();
        if ("".equals(ylmaxyuzhi)){
            ylmaxyuzhi="——";
        }
        String ylminyuzhi=zidongjiangshuiminyuzhi.getText().toString().trim();
        if ("".equals(ylminyuzhi)){
            ylminyuzhi="——";
        }
        String ylyuzhi=ylmaxyuzhi+","+ylminyuzhi;

        String fsmaxyuzhi=zidongfengsumaxyuzhi.getText().toString().trim();
        if ("".equals(fsmaxyuzhi)){
            fsmaxyuzhi="——";
        }
        String fsminyuzhi=zidongfengsuminyuzhi.getText().toString().trim();
        if ("".equals(fsminyuzhi)){
            fsminyuzhi="——";
        }
        String fsyuzhi=fsmaxyuzhi+","+fsminyuzhi;

        // The check uses the static site name, but the value uploaded is zhanDianText's display
        // text as set in onResume.
        if (Shouye_Main_Fragment.ziDongZhanDianName==null || "".equals(Shouye_Main_Fragment.ziDongZhanDianName)){
            Toast.makeText(this,"您还没有选择站点",Toast.LENGTH_SHORT).show();
        }else{
            // Both callbacks below dismiss this HUD, so it never stays up after the call ends.
            SimpleHUD.showLoadingMessage(this, "正在保存", true);
            // Arguments go in the order user id, site text, temperature, wind speed,
            // precipitation, humidity. This is not the order the pairs are built above, so any
            // change to the savePeiZhi signature must keep them matched.
            Call<String> call = netpzhan.savePeiZhi(userId,zhanDianText.getText().toString(),wdyuzhi,fsyuzhi,ylyuzhi,sdyuzhi);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    SimpleHUD.dismiss();
                    // The static context in SimpleHUD is cleared in both callbacks, so the HUD
                    // keeps no reference to this activity after the call.
                    SimpleHUD.context=null;
                    if (response.body() != null && !"".equals(response.body())) {
                        userPeiZhiEntry = new Gson().fromJson(response.body(), UserPeiZhiEntry.class);
                        // Only e == 1 counts as saved, and then the screen closes. Any other
                        // value, an empty body or a network failure shows the same failure toast
                        // and leaves the screen open so the user can try again.
                        if (userPeiZhiEntry.getE()==1){
                            Toast.makeText(NewPeiZhiActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(NewPeiZhiActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
                        }
                    } else{
                        Toast.makeText(NewPeiZhiActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    SimpleHUD.dismiss();
                    SimpleHUD.context=null;
                    Toast.makeText(NewPeiZhiActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
         // Runs on first show and again on every return from the site picker, so the site text and
         // data states always follow the latest choice.
         if (Shouye_Main_Fragment.ziDongZhanDianName!=null && !"".equals(Shouye_Main_Fragment.ziDongZhanDianName)){
             // For example, name "A" and site "B" show as "A B", and savePeiZhi uploads exactly
             // this combined text.
             zhanDianText.setText(Shouye_Main_Fragment.ziDongZhanDianName+" "+Shouye_Main_Fragment.ziDongZhanDianSite);
             getZhanDianWeather();    // 获取自动站站点状况
         }else{
             // The prompt text is shown when no site has been chosen; savePeiZhi refuses to save
             // in that case.
             zhanDianText.setText("点击选择站点");
         }
    }
}
