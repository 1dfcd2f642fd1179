/*
 * Fetches every issue of one product category and shows their images in a swipeable pager. It
 * opens on the issue whose image name equals the "img" extra. On each page change,
 * BasePagerAdapter calls back so the title and the time line can be updated. zhuanbao holds the
 * parsed reply that both show() and the page listener read.
 */
package com.example.qixiangfuwu.chanping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.chanping.utils.BasePagerAdapter;
import com.example.qixiangfuwu.chanping.utils.GalleryViewPager;
import com.example.shouye.main.entity.TopZhuanbao;
import com.example.utils.GlideUtils;
import com.example.utils.MyNetClient;
import com.example.utils.SharedPreferencesUtils;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 一种气象产品的各期：extra "id" 为种类，"img" 为先显示的一期的图片名
 */
public class Serviceproducts_ProductsindetailActivity extends BaseActivity {
    private TextView title, time;
    private GalleryViewPager viewer;
    private String id, img;
    private TopZhuanbao zhuanbao;
    AsyncTask<String, Long, String> task;

    /**
     * Puts the id and isLook extras but no img, so screens opened this way start at the first
     * issue.
     */
    public static void StartServiceActivity(Context context, String id, String isLook) {
        Intent intent = new Intent(context, Serviceproducts_ProductsindetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isLook", isLook);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serviceproducts_productsindetail);
        title = (TextView) findViewById(R.id.chanping_title);
        time = (TextView) findViewById(R.id.chanping_time);
        viewer = (GalleryViewPager) findViewById(R.id.chanping_viewer);
        // 首页的专报行传 int，统计页传 String
        id = String.valueOf(getIntent().getExtras().get("id"));
        img = getIntent().getStringExtra("img");
        if (Utils.isOnline(this)) {
            testAsync();
        } else {
            Utils.showOnlinError(this);
        }
    }

    private void testAsync() {
        SimpleHUD.showLoadingMessage(this, "正在加载...", true);
        task = new AsyncTask<String, Long, String>() {
            protected String doInBackground(String... pp) {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The category id is sent as pt_id.
                params.add(new BasicNameValuePair("pt_id", id));
                return MyNetClient.getInstance().doPost("/docNewProductAction.do?findProductByType", params);
            }

            protected void onPostExecute(String result) {
                SimpleHUD.dismiss();
                // A null or empty reply skips parsing and falls through to the "no products"
                // title.
                if (result != null && !"".equals(result)) {
                    zhuanbao = new Gson().fromJson(result, TopZhuanbao.class);
                    // The pager is built only when e is 1 and the list holds at least one issue.
                    if (zhuanbao.getE() == 1 && zhuanbao.getO().size() > 0) {
                        show();
                        return;
                    }
                }
                title.setText("当前没有产品");
            }
        };
        task.execute();
    }

    private void show() {
        final List<String> urls = new ArrayList<String>();
        int start = 0;
        for (int i = 0; i < zhuanbao.getO().size(); i++) {
            // Page URLs follow the issue order of the reply, so a page position is also an index
            // into zhuanbao.getO().
            urls.add(SharedPreferencesUtils.UPlOADFUWUCHANPINIMGBASEPATH + zhuanbao.getO().get(i).getImgName());
            // With a null img or no match, start stays 0; if several names match, the last one
            // wins.
            if (zhuanbao.getO().get(i).getImgName().equals(img)) {
                start = i;
            }
        }
        ProductPagerAdapter adapter = new ProductPagerAdapter(this, urls);
        adapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(int currentPosition) {
                TopZhuanbao.OBean product = zhuanbao.getO().get(currentPosition);
                // Keeps the text before the first dot, so "report.doc" shows as "report".
                title.setText(product.getDoc_name().split("\\.")[0]);
                // The counter is one-based: the third of five pages shows "3/5".
                time.setText(product.getPro_vreTime() + "  " + (currentPosition + 1) + "/" + urls.size());
            }
        });
        viewer.setAdapter(adapter);
        // Set after the adapter, so the starting position falls within the pages the adapter
        // provides.
        viewer.setCurrentItem(start);
    }

    class ProductPagerAdapter extends BasePagerAdapter {
        ProductPagerAdapter(Context context, List<String> resources) {
            super(context, resources);
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // Each page gets a new ImageView filled by GlideUtils, and that view is also the key
            // returned to the pager.
            ImageView iv = new ImageView(mContext);
            GlideUtils.with(mContext, mResources.get(position), iv);
            collection.addView(iv, 0);
            return iv;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            ((GalleryViewPager) container).mCurrentView = (ImageView) object;
        }
    }

    public void chanping_finish(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling an unfinished request keeps onPostExecute from running on a closed screen.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
            task.cancel(true);
    }
}
