/*
 * Fills each row of a list with one configured station's name and, for wind speed, temperature,
 * humidity and rainfall, a status text plus the measured value with its unit. The row count comes
 * from the configuration list. The measured values come from a second list, matched by the station
 * code taken from the configured site text. getView first resets all four pairs to the no-data
 * state. When a station is chosen and both lists are non-empty, it classifies each value against
 * its thresholds with getYuZhi and renders the result through setView, which appends units via
 * setViewByType.
 */
package com.example.user.zidongzhan;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.xjw.R;

import java.util.List;

public class ZiDongZhanAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Configured rows: each entry supplies the site text and the four threshold strings, and its
     * size sets the row count.
     */
    private List<GetUserPeiZhiEntry.OBean> userPeiZhiEntries;
    /**
     * Latest measurements, searched per row for the entry whose site equals the row's station
     * code.
     */
    private List<AllDateEntry.OBean> list;
    /**
     * Scratch values shared by every getView call, so they must be cleared before each row's
     * lookup or a row could show the previous row's readings.
     */
    private String fsDate = "";
    private String wdDate = "";
    private String sdDate = "";
    private String ylDate = "";
    public ZiDongZhanAdapter(Context context, List<AllDateEntry.OBean> list, List<GetUserPeiZhiEntry.OBean> userPeiZhiEntries){
        this.context = context;
        this.list = list;
        this.userPeiZhiEntries = userPeiZhiEntries;
    }
    @Override
    public int getCount() {
        return userPeiZhiEntries.size();
    }

    @Override
    public Object getItem(int i) {
        return userPeiZhiEntries.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ZiDongZhanViewHolder holder;
        if (view == null){
            holder = new ZiDongZhanViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.zidongzhanlistviewitem, null);
            holder.zhanDianText = (TextView) view.findViewById(R.id.zidong_zhandian);
            holder.zidongwendustate = (TextView) view.findViewById(R.id.zidongwendustate);
            holder.zidongwenduyuzhi = (TextView) view.findViewById(R.id.zidongwenduyuzhi);
            holder.zidongfengsustate = (TextView) view.findViewById(R.id.zidongfengsustate);
            holder.zidongfengsuyuzhi = (TextView) view.findViewById(R.id.zidongfengsuyuzhi);
            holder.zidongjiangshuistate = (TextView) view.findViewById(R.id.zidongjiangshuistate);
            holder.zidongjiangshuiyuzhi = (TextView) view.findViewById(R.id.zidongjiangshuiyuzhi);
            holder.zidongshidustate = (TextView) view.findViewById(R.id.zidongshidustate);
            holder.zidongshiduyuzhi = (TextView) view.findViewById(R.id.zidongshiduyuzhi);
            // Each threshold view keeps its inflated default text colours in its tag, so setView
            // can restore them before recolouring a recycled row.
            holder.zidongwenduyuzhi.setTag(holder.zidongwenduyuzhi.getTextColors());
            holder.zidongfengsuyuzhi.setTag(holder.zidongfengsuyuzhi.getTextColors());
            holder.zidongjiangshuiyuzhi.setTag(holder.zidongjiangshuiyuzhi.getTextColors());
            holder.zidongshiduyuzhi.setTag(holder.zidongshiduyuzhi.getTextColors());
            view.setTag(holder);
        }else {
            holder = (ZiDongZhanViewHolder) view.getTag();
        }
        //设置站点名称
        holder.zhanDianText.setText(userPeiZhiEntries.get(i).getSite());

        //最大阈值和最小阈值
        String[] sdVTp =  userPeiZhiEntries.get(i).getSdVTP().split(",");
        // Each threshold string is read as "max,min", so index 0 goes to getYuZhi as the maximum
        // and index 1 as the minimum; for example "30,10" means max 30, min 10.
        String[] wdVTp = userPeiZhiEntries.get(i).getWdVTP().split(",");
        String[] fsVTp = userPeiZhiEntries.get(i).getFsVTP().split(",");
        String[] ylVTp = userPeiZhiEntries.get(i).getYlVTP().split(",");

        // Every pair starts in the no-data state (4), so a row left on the prompt text or with
        // empty lists shows dashes instead of a recycled row's values.
        setView(holder.zidongfengsuyuzhi, holder.zidongfengsustate, 4, "", 0);
        setView(holder.zidongwenduyuzhi, holder.zidongwendustate, 4, "", 1);
        setView(holder.zidongshiduyuzhi, holder.zidongshidustate, 4, "", 2);
        setView(holder.zidongjiangshuiyuzhi, holder.zidongjiangshuistate, 4, "", 3);
        // Rows whose site still equals the prompt string have no station chosen and keep the
        // no-data state. Otherwise the second space-separated token of the site text is the
        // station code, for example "Name 101" gives "101".
        if (!"点击选择站点".equals(userPeiZhiEntries.get(i).getSite())){
            //通过site获取风速，温度，湿度和雨量的值
            String site = userPeiZhiEntries.get(i).getSite().split(" ")[1];
            if (list.size() > 0 && userPeiZhiEntries.size() > 0){
                fsDate = wdDate = sdDate = ylDate = "";
                // If several measurements share the code, the last one's values are kept; with no
                // match all four stay empty and getYuZhi returns 4.
                for (int a = 0; a < list.size(); a++){
                    if (list.get(a).getSite().equals(site)){
                        fsDate =  list.get(a).getFs();
                        wdDate = list.get(a).getWd();
                        sdDate = list.get(a).getSd();
                        ylDate = list.get(a).getYl();
                    }
                }
                //设置相应阈值对应的结果
                setView(holder.zidongfengsuyuzhi, holder.zidongfengsustate, getYuZhi(fsVTp[0], fsVTp[1], fsDate), fsDate, 0);
                setView(holder.zidongwenduyuzhi, holder.zidongwendustate, getYuZhi(wdVTp[0],wdVTp[1], wdDate), wdDate, 1);
                setView(holder.zidongshiduyuzhi, holder.zidongshidustate, getYuZhi(sdVTp[0],sdVTp[1], sdDate), sdDate, 2);
                setView(holder.zidongjiangshuiyuzhi, holder.zidongjiangshuistate, getYuZhi(ylVTp[0],ylVTp[1],ylDate), ylDate, 3);
            }
        }


        return view;
    }
    /**
     * Caches the nine TextViews found once per inflated row; it is stored in the row's tag and
     * reused when the list recycles the view.
     */
    class ZiDongZhanViewHolder{
        private TextView zhanDianText;
        private TextView zidongwendustate;
        private TextView zidongwenduyuzhi;
        private TextView zidongfengsustate;
        private TextView zidongfengsuyuzhi;
        private TextView zidongjiangshuistate;
        private TextView zidongjiangshuiyuzhi;
        private TextView zidongshidustate;
        private TextView zidongshiduyuzhi;
    }

    /**
     *
     * @param maxyuzhi 最大阈值
     * @param minyuzhi 最小阈值
     * @param date 设置的监测值
     * @return 返回判定结果
     */
    public int getYuZhi(String maxyuzhi, String minyuzhi, String date){
        // A bound equal to "——" is unset and that side is not checked, while every other bound and
        // the value are parsed as floats. For example, max "30", min "10" and value "35" give 1,
        // and max "——", min "10" and value "5" give 2.
        int result = 0;
        if (date != null && !"".equals(date)){
            if (!"——".equals(maxyuzhi) && !"——".equals(minyuzhi)){
                // Both bounds are inclusive, so a value equal to the max or the min counts as
                // normal.
                if (Float.parseFloat(maxyuzhi) >= Float.parseFloat(date) && Float.parseFloat(minyuzhi)
                        <= Float.parseFloat(date)){
                    //0表示正常
                    result = 0;
                }else {
                    if (Float.parseFloat(maxyuzhi) < Float.parseFloat(date)){
                        //1表示高于最大阈值
                        result = 1;

                    }else {
                        //2表示低于最小阈值
                        result = 2;
                    }
                }
            }else if (!"——".equals(maxyuzhi) && "——".equals(minyuzhi)){
                // Only a maximum is set, so anything not above it is normal; for example max 30
                // and value 30 give 0.
                if (Float.parseFloat(maxyuzhi) < Float.parseFloat(date)){
                    result = 1;
                }else {
                    result = 0;
                }
            }else if (!"——".equals(minyuzhi) && "——".equals(maxyuzhi)){
                // Only a minimum is set, so only a value below it is flagged.
                if (Float.parseFloat(minyuzhi) > Float.parseFloat(date)){
                    result = 2;
                }else {
                    result = 0;
                }
            }else {
                //3表示未设置阈值
                result = 3;
            }

        }else {
            //4表示无数据
            result = 4;
        }

        return result;
    }

    /**
     * 设置相应的布局
     * @param textView1 阈值TextView
     * @param textView2 监测值TextView
     * @param state int值（详情见getYuZhi方法）
     * @param date 相应值
     * @param a 0,1,2,3分离出风速温度湿度和雨量
     */
    public void setView(TextView textView1, TextView textView2, int state, String date, int a){
        // Restores the default colour saved at inflation before each render. States 0 to 2 set a
        // colour and states 3 and 4 do not, so a recycled row could otherwise keep red or green
        // text.
        if (textView1.getTag() instanceof ColorStateList) textView1.setTextColor((ColorStateList) textView1.getTag());
        switch (state){
            case 0 :
                textView1.setText("数据正常");
                textView1.setTextColor(Color.rgb(109,143,48));
                break;
            case 1 :
                textView1.setText("高于最高阈值");
                textView1.setTextColor(Color.RED);
                textView2.setText(date);
                break;
            case 2 :
                textView1.setText("低于最低阈值");
                textView1.setTextColor(Color.RED);
                textView2.setText(date);
                break;
            case 3 :
                textView1.setText("——");
                textView2.setText(date);
                break;
            case 4 :
                textView1.setText("——");
                textView2.setText("无数据");
                // Returns early so setViewByType does not overwrite the no-data text with a
                // unit-suffixed empty value.
                return;
        }
        // For states 0 to 3 the value view ends as the value plus its unit, replacing text set in
        // the cases above; an unknown state also reaches this call.
        setViewByType(textView2, a, date);
    }

    /**
     * Writes the value with the unit chosen by index a: 0 m/s, 1 ℃, 2 %, 3 mm. For example "12.5"
     * with a=0 becomes "12.5m/s"; any other index leaves the view unchanged.
     */
    public void setViewByType(TextView textView2, int a, String date){
        switch (a){
            case 0:
                textView2.setText(date + "m/s");
                break;
            case 1:
                textView2.setText(date + "℃");
                break;
            case 2:
                textView2.setText(date + "%");
                break;
            case 3:
                textView2.setText(date + "mm");
                break;
        }

    }
}
