/*
 * Screen that loads county and company names from the station service and lets the user pick one
 * to open baifenbing_CompanyAndCity_ZiMainActivity. onCreate binds the views, sets a decoded
 * background, registers the two toggle buttons and starts the request. The AsyncTask fetches
 * "/stationAction.do?findCountyAndCompanyGrouping" through MyNetClient, parses the reply with
 * Zhandian_Service.getAllCompanyAndCity and fills the grid. The IsCity flag, flipped by the
 * buttons, picks which list the grid shows and which name a tap forwards. The chosen kind, the
 * name and the incoming "type" extra go to the next screen, and this one then finishes.
 */
package com.example.qixiangfuwu.xiangjiaoqixiangyubao.baifenbing.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.base.BaseActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.zhandianshikuang.entity.CompanyAndCityEntity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.NewZhanDianShiKuang.service.Zhandian_Service;
import com.example.utils.MyNetClient;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

public class baifenbing_CompanyAndCitySelect_Activity extends BaseActivity {
    private Button bt_city, bt_company;
    /**
     * True shows counties and false shows companies. It is read when the reply arrives and again
     * on each tap, so a tap follows the tab selected at that moment.
     */
    private boolean IsCity = true;

    private GridView txy_zhencity_list;
    private CityandCompanyAdapter adapter;
    /**
     * Holds the extra value "county" or "company", not a city name.
     */
    private String city;
    private RelativeLayout zhanbeijing;
    private String zhandian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_companyandcity);
        init();
        BitmapFactorys();
        addClick();
        wangluowenti();
        // This initial styling matches IsCity starting as true.
        bt_city.setBackgroundResource(R.drawable.lvsebg);
        bt_company.setBackgroundResource(R.drawable.baisebg);
        bt_city.setTextColor(getResources().getColor(R.color.white));
        bt_company.setTextColor(getResources().getColor(R.color.heise));
        // The launching intent must carry extras, because getExtras() returns null otherwise and
        // this line would throw.
        zhandian = this.getIntent().getExtras().getString("zhandian");

    }

    /**
     * Decodes the full-screen background as RGB_565, which takes two bytes per pixel instead of
     * the four of ARGB_8888, to cut memory use.
     */
    public void BitmapFactorys() {
        zhanbeijing = (RelativeLayout) findViewById(R.id.zhanbeijing);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;

        // 获取资源图片
        Bitmap bm = Utils.decodeRawResource(getResources(), R.drawable.select_city_bg_default, opt);
// 显示图片
        BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
        zhanbeijing.setBackgroundDrawable(bd);
    }

    public void back(View v) {
        finish();
    }

    /**
     * Starts as an empty entity so the button handlers can query it before the reply arrives.
     */
    private CompanyAndCityEntity andCityEntity = new CompanyAndCityEntity();
    private void wangluowenti() {
        // The indicator is shown before the connectivity check, so each branch must dismiss it.
        // The offline branch does so here, and onPostExecute does so for the request.
        SimpleHUD.showLoadingMessage(baifenbing_CompanyAndCitySelect_Activity.this, "正在查询...", true);
        if (Utils.isOnline(this)) {

            testAsyncAllCityAndCompany();
        } else {
            SimpleHUD.dismiss();
            Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
        }
    }

    /**
     * Kept in a field so onDestroy can cancel a request that is still running when the screen
     * closes.
     */
    AsyncTask<String, Long, String> task;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so a destroyed
        // screen's views are not touched.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }

    private void testAsyncAllCityAndCompany() {
        task = new AsyncTask<String, Long, String>() {
            @Override
            protected String doInBackground(String... params) {

                String url = "/stationAction.do?findCountyAndCompanyGrouping";
                // Runs off the main thread. A null or empty result is ignored in onPostExecute.
                String result = MyNetClient.getInstance().doPost1(url);
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                // Dismissed first, so the indicator clears whatever the reply contains.
                SimpleHUD.dismiss();
                if (result != null && !"".equals(result)) {
                    if (Zhandian_Service.getE(result).equals("1")) {
                        andCityEntity = Zhandian_Service.getAllCompanyAndCity(result);
                        // The grid is filled only when the county list is non-empty. Otherwise the
                        // adapter stays null and both button handlers skip their list swap.
                        if (andCityEntity.getCityList() == null || andCityEntity.getCityList().size() < 1) {

                        } else {
                            // The list shown first depends on the tab selected when the reply
                            // arrives.
                            adapter = new CityandCompanyAdapter(baifenbing_CompanyAndCitySelect_Activity.this, IsCity ? andCityEntity.getCityList() : andCityEntity.getComPanyList());
                            txy_zhencity_list.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            txy_zhencity_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent();
                                    intent.setClass(baifenbing_CompanyAndCitySelect_Activity.this, baifenbing_CompanyAndCity_ZiMainActivity.class);
                                    String name;
                                    if (IsCity) {
                                        // position indexes the list chosen by IsCity at tap time.
                                        // That is the list the adapter shows after a button
                                        // handler's setList.
                                        name = andCityEntity.getCityList().get(position);
                                        city = "county";
                                    } else {
                                        city = "company";
                                        name = andCityEntity.getComPanyList().get(position);
                                    }
                                    intent.putExtra("city", city);
                                    intent.putExtra("name", name);
                                    // The "type" extra from this screen's own intent is passed on
                                    // unchanged.
                                    intent.putExtra("type", baifenbing_CompanyAndCitySelect_Activity.this.getIntent().getExtras().getString("type"));
                                    startActivity(intent);
                                    // Finishing removes this picker from the back stack, so going
                                    // back from the next screen skips it.
                                    finish();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }
        };
        task.execute();
    }

    private void addClick() {
        // The activity itself is the listener, so onClick below handles both buttons.
        bt_city.setOnClickListener(this);
        bt_company.setOnClickListener(this);
    }

    private void init() {
        bt_city = (Button) findViewById(R.id.bt_city);
        bt_company = (Button) findViewById(R.id.bt_company);
        txy_zhencity_list = (GridView) findViewById(R.id.txy_zhencity_list);
    }

    @Override
    public void onClick(View v) {
        // Each button sets IsCity and city and restyles both buttons. Once the adapter exists, it
        // also swaps the grid's list.
        switch (v.getId()) {
            case R.id.bt_city:

                IsCity = true;

                bt_city.setBackgroundResource(R.drawable.lvsebg);
                bt_company.setBackgroundResource(R.drawable.baisebg);
                bt_city.setTextColor(getResources().getColor(R.color.white));
                bt_company.setTextColor(getResources().getColor(R.color.heise));

                if (adapter != null && andCityEntity.getCityList() != null && andCityEntity.getCityList().size() >= 1) {
                    // Invalidate, replace the list, then notify, so the grid rebinds every visible
                    // cell to the new list.
                    adapter.notifyDataSetInvalidated();
                    adapter.setList(andCityEntity.getCityList());
                    adapter.notifyDataSetChanged();
                }
                city = "county";
                break;
            case R.id.bt_company:
                city = "company";
                IsCity = false;
                bt_company.setBackgroundResource(R.drawable.lvsebg);
                bt_city.setBackgroundResource(R.drawable.baisebg);
                bt_company.setTextColor(getResources().getColor(R.color.white));
                bt_city.setTextColor(getResources().getColor(R.color.heise));
                if (adapter != null && andCityEntity.getCityList() != null && andCityEntity.getCityList().size() >= 1) {
                    adapter.notifyDataSetInvalidated();
                    adapter.setList(andCityEntity.getComPanyList());
                    adapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }

    }


    /**
     * Shows a list of strings in the grid. setList only replaces the reference, so callers must
     * notify afterwards for the grid to redraw.
     */
    public class CityandCompanyAdapter extends BaseAdapter {
        private Context context;
        private List<String> item = new ArrayList<String>();
        private LayoutInflater inflater;

        public CityandCompanyAdapter(Context context, List<String> item) {
            this.context = context;
            this.item = item;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        private void setList(List<String> list) {
            item = list;
        }

        @Override
        public int getCount() {
            return item.size();
        }

        @Override
        public Object getItem(int position) {
            return item.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses recycled cells. The ViewHolder kept in the view's tag avoids a findViewById
            // on every bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.city_item, null);
                holder.cityText = (TextView) convertView.findViewById(R.id.city);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.cityText.setText(item.get(position));
            return convertView;
        }

        public class ViewHolder {
            public TextView cityText;
        }

    }

}
