/*
 * Feeds a GridView with manor picture cells showing the manor name, a like count and a like
 * button, and sends a like to the server when the button is tapped. getView binds each cell and
 * attaches a click handler that calls testAsync3 with the item's rid and position. testAsync3
 * skips the request if the item is already marked liked and otherwise issues a GET on a background
 * thread. On the UI thread it then shows a toast, or marks the item liked, raises the shown count
 * and swaps the icon.
 */
package com.example.xiangjiaofuwu.myzhongzhiyuan.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utils.GlideUtils;
import com.example.utils.MyNetClient;
import com.example.xiangjiaofuwu.jiaoliu.entity.ManorImg;
import com.example.xiangjiaofuwu.myzhongzhiyuan.activity.other_MainActivity;
import com.example.xiangjiaofuwu.myzhongzhiyuan.service.Furit_Img_Service;
import com.example.xjw.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 自定义一个的Adapter，继承BaseAdapter
 * 实现AbsListView.OnScrollListener接口
 */
public class ImageGridViewAdapter_ZM extends BaseAdapter implements AbsListView.OnScrollListener {

    private List<ManorImg> data;
    private Context context;
    private GridView gridView;
    private TextView text;
    private String tupianId;  ////点赞的时候用来接收传递值
    private String tupianmorenId;
    private static int DIANZAN = 0;
    private int firstVisibleItem;
    private int visibleItemCount;
    private boolean isFirstEnter = true;

    public ImageGridViewAdapter_ZM(Context context, GridView gridView, List<ManorImg> data) {
        this.context = context;
        this.gridView = gridView;
        this.data = data;
        this.gridView.setOnScrollListener(this);
    }

    @Override
    public int getCount() {
        return data.size();
    }


    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ManorImg mi = (ManorImg) data.get(position);
        String url = mi.getAddr();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_fruit_cell_zm, null);
        }
        final ImageView dianzan = (ImageView) convertView.findViewById(R.id.dianzantu);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.fruit_img_zm);
        text = (TextView) convertView.findViewById(R.id.zizi);
        final TextView te = (TextView) convertView.findViewById(R.id.dianzanshu);
        // addr is a relative path, so it is joined to the server_url resource and
        // "images/manorImg/" before loading.
        url = context.getString(R.string.server_url) + "images/manorImg/" + url;
        GlideUtils.with(context, url, imageView);
        text.setText(mi.getManorName());
        te.setText(mi.getGoodCount());
        // Overwritten on every bind, so tupianmorenId ends up holding the id of whichever cell was
        // bound last.
        tupianmorenId = mi.getId();
        // Only the exact string "0" shows the not-liked icon; any other value, null included,
        // shows the liked one.
        if ("0".equals(mi.getIsZan())) {
            dianzan.setImageResource(R.drawable.dianzan_no);
        } else {
            dianzan.setImageResource(R.drawable.dianzan_ok);
        }
        // setOnClickListener replaces the listener left on a recycled view, so a tap uses the
        // position from the current bind.
        dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tupianId = data.get(position).getRid();
                testAsync3(dianzan, te, tupianId, data, position);
            }
        });

        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        if (isFirstEnter && visibleItemCount > 0) {

        }
    }

   private void testAsync3(final ImageView dianzan, final TextView te, final String tupianId1, final List<ManorImg> data, final int position) {
       AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {
           @Override
           protected String doInBackground(String... pp) {
               String url = "";
               String result;
               if ("1".equals(data.get(position).getIsZan())) {  ////已经赞过，不再请求
                   // Returns the marker "3", which onPostExecute checks to show the already-liked
                   // toast.
                   result = "3";
               } else {////添加点赞
                   url = "/manor.do?manorPraiseDianZan";
                   Map<String, String> map = new HashMap<String, String>();
                   map.put("id", tupianId1); ////manorMarkId
                   map.put("userId", other_MainActivity.userinfoId);////谁点赞的id
                   result = MyNetClient.getInstance().doGet(url, map);
               }
               return result;
           }

           @Override
           protected void onPostExecute(String result) {
               super.onPostExecute(result);
               // A null result is treated like "0" and reported as a connection failure; any other
               // result goes through the inherited getE first.
               String resultE = result == null ? "0" : Furit_Img_Service.getE(result);
               if ("0".equals(resultE)) {
                   Toast.makeText(context, "网络连接失败!请检查网络再试!", Toast.LENGTH_SHORT).show();
               } else if (result.equals("3")) {
                   Toast.makeText(context, "已经赞过了!", Toast.LENGTH_SHORT).show();
               } else {////标记已赞并更新点赞数
                   // Marking the item liked makes later taps return "3" without a request; the
                   // count text is parsed and raised by one, e.g. "12" becomes "13".
                   data.get(position).setIsZan("1");
                   String dianzanshu = (String) te.getText();
                   int dz = Integer.parseInt(dianzanshu) + 1;
                   te.setText(dz + "");
                   dianzan.setImageResource(R.drawable.dianzan_ok);
               }
           }
       };
       task.execute();
   }

}
