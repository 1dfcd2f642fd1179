/*
 * Shows one record's details. onCreate reads the record from the "bundle" extra, keeps its id and
 * checks the network. An AsyncTask then posts that id to the server and fills the views from the
 * first record in the reply. If the record has image names, they become full URLs for the grid
 * adapter; otherwise a placeholder is loaded into the single image view.
 */
package com.example.qixiangfuwu.dingsun.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.dingsun.adapter.VeryChuanImagesAdapter;
import com.example.qixiangfuwu.dingsun.entity.YuanChengDingSun;
import com.example.qixiangfuwu.dingsun.service.YuanChangDingSunservice;
import com.example.utils.GlideUtils;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.jiaoliu.entity.ManorImg;
import com.example.xiangjiaofuwu.jiaoliu.utils.Furit_GridView;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DingSun_Xiangxi extends BaseActivity {
    /**
     * Static, so every instance of this screen shares it. onCreate sets it, and the background
     * task reads it when building the request.
     */
    private static int id;
    private TextView zaihaidizhi;
    private TextView baodanhao;
    private TextView zhuangtai;
    private TextView time;
    private TextView address;
    private TextView leixing;
    private TextView miaoshu;
    private Furit_GridView head;
    private ImageView tu;
    private String tuming;
    private YuanChengDingSun dingsun;
    List<YuanChengDingSun> shuju;
    private String[] imageNames;
    private ArrayList<ManorImg> mDatas;
    private VeryChuanImagesAdapter adapter2;
    /**
     * hear_1 to hear_4 are the labels for the status codes "0" to "3" that the server returns in
     * the record's hear field.
     */
    private String hear_1 ="未处理";
    private String hear_2 ="已处理";
    private String hear_3 ="受理";
    private String hear_4 ="不受理";
    /**
     * Kept as a field so onDestroy can cancel it if the request is still running.
     */
    AsyncTask<String, Long, String> task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provexiangqing);
        init();
        Intent intent = getIntent();
        // The list screen puts the record here as a Bundle under "bundle", with the record itself
        // under "wpcell".
        Bundle bundle = (Bundle) intent.getExtras().get("bundle");
        dingsun = (YuanChengDingSun) bundle.getSerializable("wpcell");
        id = dingsun.getId();
        // init has already run, so the views that onPostExecute writes into are looked up before
        // any request starts.
        wangluowenti();
    }

    public void init(){
        zaihaidizhi = (TextView) findViewById(R.id.zaihaidizhi);
        baodanhao = (TextView) findViewById(R.id.baodanhao);
        zhuangtai = (TextView) findViewById(R.id.zhuangtai);
        time = (TextView) findViewById(R.id.time);
        address = (TextView) findViewById(R.id.address);
        leixing = (TextView) findViewById(R.id.leixing);
        miaoshu = (TextView) findViewById(R.id.miaoshu);
        head = (Furit_GridView) findViewById(R.id.wangge_tupian);
        tu = (ImageView) findViewById(R.id.tu);
    }

    public void wangluowenti() {
        // The loading HUD is shown before the network check. onPostExecute or the offline branch
        // dismisses it.
        SimpleHUD.showLoadingMessage(DingSun_Xiangxi.this, "正在加载...", true);
        NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this);

        // A non-null result from isOpenNetWork counts as being online. Otherwise the HUD shown
        // above is dismissed here, because no task will dismiss it.
        String ff = ww.isOpenNetWork();
        if (ff != null) {
            testAsyncTaskDetails();
        } else {
            SimpleHUD.dismiss();
            wangluo();
        }
    }

    public void wangluo(){
        Utils.showToast(DingSun_Xiangxi.this,"网络出现异常，请及时检查");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so the views of a
        // destroyed screen are not written to.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
            task.cancel(true);
    }

    private void testAsyncTaskDetails() {
        task = new AsyncTask<String, Long, String>() {
            protected String doInBackground(String... pp) {
                String url = "/setLossController.do?findSetLossByIdA";

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The static id is sent as a decimal string, so id 42 is posted as "42".
                params.add(new BasicNameValuePair("id", "" + id));

                String jsonStr = MyNetClient.getInstance().doPost(url, params);
                return jsonStr;
            }

            protected void onPostExecute(String result) {
                SimpleHUD.dismiss();
                // A null or empty reply only dismisses the HUD; every view keeps its layout
                // default.
                if (result != null && !"".equals(result))
                {
                    String ff = YuanChangDingSunservice.getE(result);
                    // Views are filled only when getE returns "1". Any other value leaves the
                    // screen unchanged.
                    if (ff.equals("1")) {
                        shuju = YuanChangDingSunservice.getYuanChengDingSunList_byresult(result);
                        String hear = shuju.get(0).getHear();
                        // A status code outside "0" to "3" leaves zhuangtai with its layout text
                        // and background.
                        if(hear.equals("0")){
                            zhuangtai.setText(hear_1);
                            zhuangtai.setBackgroundResource(R.drawable.weichuli);
                        }else if(hear.equals("1")){
                            zhuangtai.setText(hear_2);
                            zhuangtai.setBackgroundResource(R.drawable.yichuli);
                        }else if(hear.equals("2")){
                            zhuangtai.setText(hear_3);
                            zhuangtai.setBackgroundResource(R.drawable.yitongguobg);
                        }else if(hear.equals("3")){
                            zhuangtai.setText(hear_4);
                            zhuangtai.setBackgroundResource(R.drawable.weitongguobg);
                        }

                        baodanhao.setText(shuju.get(0).getInsureId());
                        time.setText(shuju.get(0).getDisasterTime());
                        address.setText(shuju.get(0).getUserAdd());
                        leixing.setText(shuju.get(0).getMoId());
                        zaihaidizhi.setText(shuju.get(0).getDisasterAdd());
                        miaoshu.setText(shuju.get(0).getDisasterDetail());
                        String panduan = shuju.get(0).getDisasterImg();
                        if(panduan != null && !panduan.equals("")) {
                            tuming = shuju.get(0).getDisasterImg();
                            // The image field holds file names separated by apostrophes. For
                            // example, "a.jpg'b.jpg" gives two items whose thumbnail and
                            // large-image URLs are both server_url + "insureImgs/a.jpg", then the
                            // same for b.jpg.
                            imageNames = tuming.split("'");
                            mDatas = new ArrayList<>();
                            for (int i = 0; i < imageNames.length; i++) {
                                ManorImg tu = new ManorImg();
                                tu.setAddr(getString(R.string.server_url) + "insureImgs/" + imageNames[i]);
                                tu.setBigImg(getString(R.string.server_url) + "insureImgs/" + imageNames[i]);
                                mDatas.add(tu);
                            }
                            // A new adapter is built on each successful load, and it receives the
                            // grid view as well as the list.
                            adapter2 = new VeryChuanImagesAdapter(DingSun_Xiangxi.this, head, mDatas);
                            head.setAdapter(adapter2);

                        }else{
                            // When there are no image names, the placeholder drawable is loaded
                            // into tu and the grid gets no adapter.
                            GlideUtils.with(DingSun_Xiangxi.this, R.drawable.xiangqing_zanwu, tu);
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
    //返回
    public void newsView_finish(View v){
        finish();
    }

    @Override
    public void onClick(View v) {

    }

}
