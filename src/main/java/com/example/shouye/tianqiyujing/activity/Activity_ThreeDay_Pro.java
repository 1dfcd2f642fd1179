/*
 * Shows the three-hourly forecast images for one site as a swipeable gallery. onCreate binds the
 * views and sets the heading from the "name" extra. It then requests the images for the "site"
 * extra through the Retrofit interface built from KApplication. The asynchronous response is
 * parsed with Gson into a ThreeDay, each entry becomes a full image URL, and initThreeDayImage
 * hands the URLs to the pager. A page counter and a per-image title are kept in step as the user
 * swipes, and the loading indicator is dismissed on every outcome.
 */
package com.example.shouye.tianqiyujing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.chanping.utils.BasePagerAdapter;
import com.example.qixiangfuwu.chanping.utils.GalleryViewPager;
import com.example.shouye.main.service.ShouYe_Service;
import com.example.shouye.tianqiyujing.entity.ThreeDay;
import com.example.shouye.tianqiyujing.retrofitInter.ThreeDateInter;
import com.example.utils.KApplication;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/****
 * 三天滚动 预报
 ***/
public class Activity_ThreeDay_Pro extends BaseActivity {
    private TextView yubaoBiaoti, titlebarTitle;
    private GalleryViewPager viewer;

    /**
     * Created when the activity object is constructed, so KApplication.retrofit must already be
     * set up by then.
     */
    private ThreeDateInter server = KApplication.retrofit.create(ThreeDateInter.class);
    private ImageView three_returnback;
    private TextView titlebar_Name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_pro);
        initView();
        SelectThreeDayDate();
    }

    /*****
     * 查询三小时预报图片
     *****/
    private void SelectThreeDayDate() {
        SimpleHUD.showLoadingMessage(this,"正在查询...",true);
        // When offline, no extras are read and no request is sent; the loading indicator is closed
        // straight away.
        if (!Utils.isOnline(this)) {
            Utils.showOnlinError(this);
            SimpleHUD.dismiss();
        } else {

            String site = getIntent().getExtras().getString("site");

            Call<String> call = server.SelectThreeDay(site);
            call.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onFailure(Call<String> requestCall, Throwable t) {
                    Utils.showOnlinError(Activity_ThreeDay_Pro.this);
                    SimpleHUD.dismiss();
                }

                @Override
                public void onResponse(Call<String> requestCall, Response<String> response) {
                    SimpleHUD.dismiss();
                    if (response.body() != null) {
                        // The status is checked twice: first as text through getE on the raw body,
                        // then as the int parsed by Gson. Images are shown only when both are 1,
                        // and a Gson status other than 1 shows no message at all.
                        if (ShouYe_Service.getE(response.body()).equals("1")) {
                            Gson gson = new Gson();
                            ThreeDay threeDay = gson.fromJson(response.body(), ThreeDay.class);
                            //通过是否有查到数据来判断是否下载数据"e":"1"=== true "e" :"0"== false
                            if (threeDay.getE() == 1) {
                                List<String> urlArray = new ArrayList<>();
                                for (int i = 0; i < threeDay.getO().size(); i++) {
                                    // Each URL is the server_url resource followed by the
                                    // response's "s" value, a slash and the entry's addr. With s
                                    // "p" and addr "abc12345.png", this gives server_url +
                                    // "p/abc12345.png".
                                    String url = getString(R.string.server_url) + threeDay.getS() +"/"+ threeDay.getO().get(i).getAddr();
                                    urlArray.add(url);
                                }
                                initThreeDayImage(urlArray);
                            }
                        } else {
                            Utils.showToast(Activity_ThreeDay_Pro.this,"暂无数据!");
                        }
                    }else{
                        Utils.showToast(Activity_ThreeDay_Pro.this,"查询失败！请重试");
                    }
                    call.cancel();
                }
            });
        }
    }

    private void initView() {
        yubaoBiaoti = (TextView) findViewById(R.id.yubao_biaoti);
        titlebarTitle = (TextView) findViewById(R.id.titlebar_title);
        viewer = (GalleryViewPager) findViewById(R.id.viewer);
        yubaoBiaoti.setText(getIntent().getExtras().getString("name")+"三小时精细化预报");
        three_returnback = (ImageView) findViewById(R.id.three_returnback);
        titlebar_Name = (TextView) findViewById(R.id.titlebar_Name);
        // The activity itself handles the back icon's click, through onClick below.
        three_returnback.setOnClickListener(this);
    }

    /**
     * 填充 三天预报 图片
     */
    private void initThreeDayImage(final List<String> urlArray) {
        // Reverses the caller's list in place, so the entry the server sent last becomes the first
        // page; the listener below indexes this reversed list.
        Collections.reverse(urlArray);
        if (urlArray.size() <= 0) {
            Utils.showToast(context, "无数据！");
        } else {
            ThreeUrlPagerAdapter pagerAdapter = new ThreeUrlPagerAdapter(Activity_ThreeDay_Pro.this, urlArray);
            pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
                @Override
                public void onItemChange(int currentPosition) {
                    // Positions start at 0, so the counter shows position + 1 out of the total.
                    titlebarTitle.setText((currentPosition + 1) + " / " + urlArray.size());

                    // The title comes from the file name: split on dots, take the part before the
                    // extension and keep its last five characters. For "p/abc12345.png", the part
                    // is "p/abc12345" and the title starts with "12345". That part must have at
                    // least five characters.
                    String[] shuzu = urlArray.get(currentPosition).split("\\.");
                    String path = shuzu[shuzu.length - 2];
                    titlebar_Name.setText(path.substring(path.length() - 5, path.length())+"三小时精细化预报");
                    //给界面图片的title 赋值
                }
            });
            // Sets the counter for the first page before the adapter is attached.
            titlebarTitle.setText(1 + " / " + urlArray.size());
            // 设置缓存的页面数量
            viewer.setOffscreenPageLimit(3);
            viewer.setAdapter(pagerAdapter);
        }
    }

    /**
     * Closes the screen, the same as the back icon does in onClick.
     */
    public void gejiaoOnclick(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.three_returnback:
                finish();
                break;
        }
    }
}
