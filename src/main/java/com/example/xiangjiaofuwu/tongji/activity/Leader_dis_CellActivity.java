/*
 * Shows the details of one warning record, chosen by an id and a media type passed in the
 * launching Intent. init reads both extras, sets the title and the play button from the type,
 * binds the text views, and starts getinfoBynet only when a network is reported. That background
 * task fetches the record by id. Its completion fills the views and, depending on the type, wires
 * an image viewer, a video player or an audio player to the record's file name. The type and id
 * fields are written once in init and read later by the task's callbacks.
 */
package com.example.xiangjiaofuwu.tongji.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.base.BaseActivity;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.tongji.entity.Disrep_xxVO;
import com.example.xiangjiaofuwu.tongji.service.Leader_disrepService;
import com.example.xjw.R;

/**
 * 预警详情界面
 */
public class Leader_dis_CellActivity extends BaseActivity {

    /**
     * Titles indexed by type minus one: type "1" picks the first and "4" the last; any other type
     * leaves the layout's title unchanged.
     */
    private String[] titles=new String[]{"上传图片","上传视频","上传语音","上传文字"};
    private String type;
    private String id;
    private Button button;
    private TextView leader_cell_title;
    private TextView textview1;
    private TextView textview2;
    private TextView textview3;
    private TextView textview4;
    private TextView textview5;
    private TextView textview6;
    private TextView textview7;
    Bitmap bitmap;
    /**
     * Despite its name this is an ImageView, made visible only for type "1".
     */
    private ImageView textview8;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_dis__cell);
        init();
    }

    private void init(){
        // The extras must carry "type" and "id"; both are kept in fields because the async
        // callbacks read them after init returns.
        Bundle bundle=getIntent().getExtras();
        type=bundle.getString("type");
        id=bundle.getString("id");
        leader_cell_title=(TextView)findViewById(R.id.leader_cell_title);
        textview8=(ImageView)findViewById(R.id.info2);

        if("1".equals(type)){
            leader_cell_title.setText(titles[0]);
        }
        // The button is made visible only for the video ("2") and audio ("3") types, the only ones
        // that later get a click listener.
        button=(Button)findViewById(R.id.video);
        if("2".equals(type)){
            leader_cell_title.setText(titles[1]);
            button.setVisibility(View.VISIBLE);
        }
        if("3".equals(type)){
            leader_cell_title.setText(titles[2]);
            button.setVisibility(View.VISIBLE);
        }
        if("4".equals(type)){
            leader_cell_title.setText(titles[3]);
        }
        textview1=(TextView)findViewById(R.id.content2);
        textview2=(TextView)findViewById(R.id.time2);
        textview3=(TextView)findViewById(R.id.from2);
        textview4=(TextView)findViewById(R.id.address2);
        textview5=(TextView)findViewById(R.id.jingdu2);
        textview6=(TextView)findViewById(R.id.weidu2);
        textview7=(TextView)findViewById(R.id.state2);


        //判断网络状态
        NetWorkAndGpsUtil ww=new NetWorkAndGpsUtil(this);
        // A non-null answer means a network is available; otherwise the detail request is never
        // sent and the views keep their layout defaults.
        String ff=ww.isOpenNetWork();
        if(ff!=null){//有网络
            getinfoBynet();//联网获取详情

        }else{
            Utils.showToast(this,"网络出现异常，请及时检查");
        }
    }


    //访问网络获取预警详情
    private void  getinfoBynet(){
        new AsyncTask<String,String,String>(){
            @Override
            protected String doInBackground(String... strings) {
                // The id goes straight into the query string of a path relative to the client's
                // server base.
                String url="/YuJingController.do?findYujingInfoById&id="+id;
                String result=MyNetClient.getInstance().doGet(url);
                // A failed request (null) and an empty JSON array "[]" both become null, so
                // onPostExecute can test one condition.
                if(result==null||"[]".equals(result)){
                    result=null;
                }

                return result;
            }
            @Override
            protected void onPostExecute(final String s) {
                // Runs on the UI thread; on null nothing is shown and no listeners are attached,
                // so the button does nothing.
                if (s!=null){
                    Disrep_xxVO disrep_xxVO = Leader_disrepService.getInstance().switchdate2(s);
                    textview1.setText(disrep_xxVO.getContent());
                    textview2.setText(disrep_xxVO.getTime());
                    textview3.setText(disrep_xxVO.getSource());
                    textview4.setText(disrep_xxVO.getArea());
                    textview5.setText(disrep_xxVO.getLog());
                    textview6.setText(disrep_xxVO.getLat());
                    // State codes map as 0 → 未处理, 1 → 已处理, 2 → 初处理; any other code shows an empty
                    // string.
                    String state="";
                    if("0".equals(disrep_xxVO.getState())){
                        state="未处理";
                    }
                    if("1".equals(disrep_xxVO.getState())){
                        state="已处理";
                    }
                    if("2".equals(disrep_xxVO.getState())){
                        state="初处理";
                    }
                    textview7.setText(state);
                    // The stored file name is appended to a per-type folder under the server_url
                    // string resource: image/, video/ or music/.
                    final String name=disrep_xxVO.getUrl();
                    if("1".equals(type)){
                        textview8.setVisibility(View.VISIBLE);
                        // Glide loads the image asynchronously, tied to this activity's lifecycle.
                        setImageView2(textview8,getString(R.string.server_url)+"images/uploadInfo/image/"+name);
                        final String tupian=getString(R.string.server_url)+"images/uploadInfo/image/"+name;
                        // Tapping the picture opens FDaImage_MainActivity with the full image URL
                        // in the "tupian" extra.
                        textview8.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.putExtra("tupian",tupian);
                                intent.setClass(Leader_dis_CellActivity.this, FDaImage_MainActivity.class);
                                startActivity(intent);
                            }
                        });
                    }

                    if("2".equals(type)){
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // ACTION_VIEW with a video MIME type lets an installed player
                                    // open the URL; if no app can handle it, startActivity throws
                                    // and the catch shows a toast instead of crashing.
                                    try {
                                        Uri uri = Uri.parse(getString(R.string.server_url)+"images/uploadInfo/video/"+name);
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setDataAndType(uri, "video/*");
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        Utils.showToast(getApplicationContext(),"数据不存在");
                                    }
                                }
                            });
                        }
                        if ("3".equals(type)){
                            // The audio type relabels the button and hands the MP3 URL to any app
                            // that accepts audio/MP3.
                            button.setText("播放该音频");
                            button.setOnClickListener(new View.OnClickListener(){
                                @Override
                                public void onClick(View view) {
                                    try {
                                         Intent it = new Intent(Intent.ACTION_VIEW);
                                         it.setDataAndType(Uri.parse(getString(R.string.server_url)+"images/uploadInfo/music/"+name), "audio/MP3");
                                         startActivity(it);
                                    } catch (Exception e) {
                                        Utils.showToast(getApplicationContext(),"数据不存在");
                                    }
                                }
                            });
                        }


                    }



            }
        }.execute();
    }

    @Override
    public void onClick(View view) {


    }
    private void setImageView2(final ImageView iv, String url){
        Glide.with(this).load(url).into(iv);
    }
    /**
     * Takes a View so it matches the signature Android expects for a layout onClick handler.
     */
    public void finishthis(View v){
        finish();
    }

    @Override
    protected void onDestroy() {
        if(bitmap!=null&&!bitmap.isRecycled()){
            // 回收并且置为null
            bitmap.recycle();
            bitmap=null;
        }
        System.gc();
        super.onDestroy();
    }
}
