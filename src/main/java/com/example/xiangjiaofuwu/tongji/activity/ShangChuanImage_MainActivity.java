/*
 * Lists uploaded image records in a grid, filtered by a type, a count and a city passed in the
 * launching Intent. onCreate stores those extras, binds the grid with an empty list and attaches
 * the click handler. It then requests the records, but only when a network is available. findPHB
 * fetches them in the background and, on a usable reply, replaces bitmapImgs and sets a new grid
 * adapter. Tapping a cell opens Leader_dis_CellActivity for that record as an image.
 */
package com.example.xiangjiaofuwu.tongji.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.xiangjiaofuwu.jiaoliu.utils.Furit_GridView;
import com.example.xiangjiaofuwu.tongji.adapter.ImageGridViewAdapter_shangchuan;
import com.example.xiangjiaofuwu.tongji.entity.DisrepVO;
import com.example.xiangjiaofuwu.tongji.service.Leader_disrepService;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShangChuanImage_MainActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private Furit_GridView photos;

    private ImageGridViewAdapter_shangchuan adapter;
    private List<DisrepVO> bitmapImgs;
    private String type;
    private String num;
    private String city;
    AsyncTask<String, Long, String> task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_chuan_image__main);

        // The three extras are copied to fields because the background request reads them later as
        // query parameters.
        Bundle b = this.getIntent().getExtras();
        type=b.getString("type");
        num=b.getString("num");
        city=b.getString("city");
        init();
        WZjianT();
        wangluowenti();
    }


    private void init(){
        photos = (Furit_GridView) findViewById(R.id.myGridView_sc);

        // Starts empty so the field is non-null before any reply arrives.
        bitmapImgs=new ArrayList<>();

    }

    private void WZjianT() {
        photos.setOnItemClickListener(this);
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        intent.setClass(ShangChuanImage_MainActivity.this, Leader_dis_CellActivity.class);
        // Type "1" is always sent, so the detail screen treats every record here as an image.
        intent.putExtra("id",bitmapImgs.get(i).getId());
        intent.putExtra("type","1");
        startActivity(intent);
    }



    public void wangluowenti(){

        NetWorkAndGpsUtil  ww= new NetWorkAndGpsUtil(this);
        // A non-null result means a network is available; otherwise only a toast is shown.
        String ff=ww.isOpenNetWork();
        if(ff!=null){//有网络
            findPHB();
        }else{
            wangluo();
        }
    }

    public void wangluo(){
        Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }
    public void fanhui(View v){
        finish();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a still-running request so its callback does not build an adapter for a
        // destroyed screen.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }

    private void findPHB(){
        task=new AsyncTask<String, Long, String>() {
            @Override
            protected String doInBackground(String... pp) {
                String result="";
                String url="/YuJingController.do?findYujingInfoByType";
                Map<String, String> map=new HashMap<String, String>();
                map.put("type",type);
                map.put("num",num);
                map.put("city",city);
                // The map entries are sent as GET parameters on a path relative to the client's
                // base.
                result= MyNetClient.getInstance().doGet(url,map);
                return result;
            }
            @Override
            protected void onPostExecute(String result) {
                // Rejects null, the text "null", anything of two characters or fewer such as "[]",
                // and replies starting with "404"; in those cases the grid keeps its previous
                // state.
                if(result!=null&&!"null".equals(result)&&result.length()>2&&!result.startsWith("404")){
                    // bitmapImgs is replaced, not appended to, so click positions match the new
                    // adapter's cells.
                    bitmapImgs=Leader_disrepService.findAllImage(result);
                    adapter = new ImageGridViewAdapter_shangchuan(getApplicationContext(), photos, bitmapImgs);
                    photos.setAdapter(adapter);
                }

            }
            @Override
            protected void onCancelled() {
                super.cancel(true);
            }
        };
        task.execute();
    }


}
