/*
 * Shows a list of knowledge items fetched from the server and opens a detail screen when a row is
 * tapped. When its view is created it checks network availability and then either starts a
 * background GET for page 1 with 10 rows, or shows a toast. A non-null response is parsed into the
 * meses list, which the inner adapter reads. The list is then bound and given a click listener
 * that passes the tapped item's knowId to Tech_XiangxiMainActivity. onDestroy cancels the request
 * if it has not finished.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.xiangjiaofuwu.jiaoliu.entity.Tech_know;
import com.example.xiangjiaofuwu.jiaoliu.serviser.Tech_Service;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TechFragment_tech extends Fragment{
    private FragmentManager fmanager;
    private ListView listMessage;
    private List<Tech_know> meses;// 消息数据源
    private MesAdapter mesAdapter;// 消息适配器
    private HashMap<String, Fragment> maps;
    private int cur_pos;
    AsyncTask<String, Long, String> task;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tech_tech, container, false);
        fmanager = getFragmentManager();
         // Starts as an empty list; onPostExecute replaces it with the parsed result, and both the
         // adapter and the click listener read whichever list the field holds at that moment.
         meses = new ArrayList<Tech_know>();
        listMessage= (ListView) v.findViewById(R.id.list_tech_tech);
        // Must run after listMessage is looked up, because onPostExecute sets the adapter and
        // listener on it.
        wangluowenti();

        initFragment();
        return v;
    }
    public void wangluowenti(){
        NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getActivity());
        String ff = ww.isOpenNetWork();
        // isOpenNetWork returning null is taken as no network; any non-null string starts the
        // fetch.
        if (ff != null) {

            testAsync_zz();

        } else {

            wangluo();
        }
    }
    public void wangluo(){
        Toast.makeText(getActivity(), "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void initFragment() {
        // Tag-to-fragment table used by switchFragment; its single entry, "tech_view", is created
        // without arguments.
        maps = new HashMap<String, Fragment>();
        maps.put("tech_view", new TechFragment_tech_view());
    }

    private void switchFragment(String tag) {
        switchFragment(tag, false);
    }

    /**
     * Replaces the content of the id_tech_bottom container with the fragment stored under tag;
     * with toBackStack true the replacement is recorded so Back reverses it.
     */
    private void switchFragment(String tag, boolean toBackStack) {
        FragmentTransaction tr = fmanager.beginTransaction();
        tr.replace(R.id.id_tech_bottom, maps.get(tag), tag);
        if (toBackStack) {
            tr.addToBackStack(null);
        }
        tr.commit();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels with interruption only while the task is pending or running; a finished task is
        // left untouched.
        if (task!=null&&task.getStatus()!= AsyncTask.Status.FINISHED)
        {
            task.cancel(true);
        }
    }
    private void testAsync_zz() {
         task = new AsyncTask<String, Long, String>() {
            @Override
            protected String doInBackground(String... params) {
                String url ="knowledgeController.do?findKnowledgeInfoForA";//url地址
                // Fixed paging values: only page 1 with 10 rows is requested, and nothing requests
                // later pages.
                String page="1";
                String rows="10";
                Map<String, String> map = new HashMap<String, String>();
                map.put("page",page);
                map.put("rows",rows);
                return MyNetClient.getInstance().doGet(url,map );
           }
            @Override
            protected void onPostExecute(String result) {
                // On a null response no adapter is set, so the list stays empty and no message is
                // shown.
                if (result!=null) {
                    meses = Tech_Service.findAlltechsA(result);
                    mesAdapter = new MesAdapter();
                    listMessage.setAdapter(mesAdapter);
                    listMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // getItemId returns the position, so adapter rows never have id -1;
                            // the check only skips rows the ListView reports with id -1.
                            if (id!=-1) {

                                Intent intent = new Intent();
                                intent.putExtra("knowId", meses.get(position).getKnowId());
                                intent.setClass(getActivity(), Tech_XiangxiMainActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
            @Override
            protected void onCancelled() {
                super.cancel(true);
            }
        };task.execute();
    }
    class MesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Guards against a null list so the count is 0 instead of throwing.
            return meses == null ? 0 : meses.size();
        }

        @Override
        public Object getItem(int position) {
            return meses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, which is what the click listener's id check
            // relies on.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is passed in and inflates a new one only when
            // convertView is null.
            View view = convertView;
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.listview_tech_tech, null);
            }
            Tech_know mes = meses.get(position);
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(mes.getKnowTitle());
            // Color and size are set on every bind, so recycled rows always get the same style.
            title.setTextColor(getActivity().getResources().getColor(R.color.black));
            title.setTextSize(16);
            return view;
        }

    }

}
