/*
 * Loads the product categories in an AsyncTask and lists each one as a name with its issue count.
 * Tapping a row opens the detail screen for that category's id. ids and names are filled in the
 * same loop, so a list position indexes both lists.
 */
package com.example.qixiangfuwu.chanping.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.base.BaseActivity;
import com.example.base.BaseService;
import com.example.utils.MyNetClient;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 气象产品：按种类列出（种类名和期数），点一种打开这一种的各期产品
 */
public class ServiceproductsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView list;
    /**
     * pt_id values, kept in the same order as the display strings in names.
     */
    private List<String> ids = new ArrayList<String>();
    private List<String> names = new ArrayList<String>();
    AsyncTask<String, Long, String> task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serviceproducts);
        list = (ListView) findViewById(R.id.chanping_list);
        list.setOnItemClickListener(this);
        // Without a connection no request is made and the list stays empty.
        if (Utils.isOnline(this)) {
            testAsync();
        } else {
            Utils.showOnlinError(this);
        }
    }

    private void testAsync() {
        // Shown before the task starts and dismissed in onPostExecute on both success and failure.
        SimpleHUD.showLoadingMessage(this, "正在加载...", true);
        task = new AsyncTask<String, Long, String>() {
            protected String doInBackground(String... pp) {
                return MyNetClient.getInstance().doPost1("/docNewProductAction.do?findProductType");
            }

            protected void onPostExecute(String result) {
                SimpleHUD.dismiss();
                // The result must be non-null and report e equal to "1"; anything else shows the
                // offline error instead of a list.
                if (result != null && BaseService.getE(result).equals("1")) {
                    try {
                        JSONArray array = new JSONArray(BaseService.getO(result));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = array.getJSONObject(i);
                            ids.add(o.getString("pt_id"));
                            // A category named A with a count of 12 displays as "A（12期）".
                            names.add(o.getString("pt_name") + "（" + o.getInt("count") + "期）");
                        }
                    } catch (JSONException e) {
                        // A malformed entry stops the loop; rows parsed before it stay, and both
                        // lists keep equal length because each row adds to both.
                        e.printStackTrace();
                    }
                    list.setAdapter(new ArrayAdapter<String>(ServiceproductsActivity.this,
                            android.R.layout.simple_list_item_1, names));
                } else {
                    Utils.showOnlinError(ServiceproductsActivity.this);
                }
            }
        };
        task.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes no img extra, so the detail screen opens on its first issue.
        Serviceproducts_ProductsindetailActivity.StartServiceActivity(this, ids.get(position), "1");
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
        // Cancelling an unfinished task means onPostExecute is not called on it, so no views of
        // the closed screen are touched.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
            task.cancel(true);
    }
}
