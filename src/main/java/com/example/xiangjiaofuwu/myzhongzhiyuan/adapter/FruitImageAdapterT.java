/*
 * Feeds a GridView with ManorImg pictures loaded by Glide and overlays a selection marker on cells
 * whose position is in a list of selected positions. The constructor keeps the caller's list and
 * grid and registers itself as the grid's scroll listener, though both scroll callbacks do
 * nothing. Callers mark cells with addNumber and unmark them with delNumber, and getView reads
 * that list whenever a cell is bound, so a change shows only after the grid redraws. clear and
 * deletePhoto both empty the selection and call notifyDataSetChanged.
 */
package com.example.xiangjiaofuwu.myzhongzhiyuan.adapter;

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

import com.bumptech.glide.Glide;
import com.example.utils.MyNetClient;
import com.example.xiangjiaofuwu.jiaoliu.entity.ManorImg;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*
 * 自定义一个的Adapter，继承BaseAdapter
 * 实现AbsListView.OnScrollListener接口
 */
public class FruitImageAdapterT extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * This is the same list object the caller passed in, so deletePhoto removes items from the
     * caller's list as well.
     */
    private List<ManorImg> data;
    private Context context;
    private GridView gridView;
    private TextView text;
    private String tupianId;
    private String tupianmorenId;
    private static int DIANZAN = 0;
    private int firstVisibleItem;
    private int visibleItemCount;
    private boolean isFirstEnter = true;
    /**
     * Selected cell positions as decimal strings, for example "3"; duplicates are allowed and
     * nothing checks that they are below getCount.
     */
    private List<String> picNumber = new ArrayList<String>();

    public FruitImageAdapterT(Context context, GridView gridView, List<ManorImg> data) {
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
        String url = data.get(position).getAddr();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fruit_imageadapter, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.fruit_img_zmadap);
        Glide.with(context).load(url).into(imageView);
        // 获取到当前图片的选中标记控件
        ViewHolder holder = null;
        if (holder == null) {
            holder = new ViewHolder();
            holder.image2 = (ImageView) convertView.findViewById(R.id.scan_select_zmadap);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (picNumber.contains("" + position)) {
            holder.image2.setVisibility(View.VISIBLE);
        } else {
            holder.image2.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void testAsync(final ImageView dianzan, final TextView te, final String tupianmorenId1) {
        AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {
            @Override
            protected String doInBackground(String... pp) {
                String url1 = "manor.do?findManorPraiseByUserId";
                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                params1.add(new BasicNameValuePair("id", tupianmorenId1));
                String result = MyNetClient.getInstance().doPost(url1, params1);
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
            }
        };
        task.execute();
    }

    public static class ViewHolder {
        public ImageView image2;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    /**
     * Does not redraw, so the marker appears at the next getView for that cell.
     */
    public void addNumber(String position) {
        picNumber.add(position);

    }

    /**
     * Removes one matching entry by string equality, so a position added twice stays marked until
     * it is removed twice.
     */
    public void delNumber(String position) {
        picNumber.remove(position);

    }

    public void clear() {
        picNumber.clear();
        notifyDataSetChanged();
    }

    /**
     * 删除图片
     *
     * @param loadimgLs
     */
    public void deletePhoto(List<ManorImg> loadimgLs) {
        for (ManorImg img : loadimgLs) {
            if (data.contains(img))
                data.remove(img);
        }
        // Positions shift after removal, so stored selections would point at other pictures; the
        // selection is reset instead.
        picNumber.clear();
        notifyDataSetChanged();
    }
}
