/*
 * Detail view that fetches one knowledge item by id and fills its title, content, author and
 * write-time text views. getInstance stores the id in the fragment's arguments under "cc" and also
 * in a static field. onCreateView binds the four views, then checks the network and either starts
 * the GET or shows a toast. onPostExecute renders the first parsed item, and onDestroy cancels a
 * request that has not finished.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.jiaoliu.entity.Tech_know;
import com.example.xiangjiaofuwu.jiaoliu.serviser.Tech_Service;
import com.example.xjw.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TechFragment_tech_view  extends Fragment   {
    /**
     * Static, so all instances share the value from the most recent getInstance call; the request
     * reads it only when the fragment has no arguments.
     */
    private  static String id;
    private TextView title, content,zuozhe_techXiangxi,shijian_techXiangxi;
    public static TechFragment_tech_view getInstance(String cc) {
        TechFragment_tech_view frag = new TechFragment_tech_view();
        Bundle bao = new Bundle();
        bao.putString("cc", cc);
        frag.setArguments(bao);
        // Overwrites the shared static id as well as storing cc in this fragment's own arguments.
        id=cc;
        return frag;
    }

    AsyncTask<String, Long, String> task;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tech_tech_view, container, false);
        title= (TextView) v.findViewById(R.id.title);
        content= (TextView) v.findViewById(R.id.content);
        zuozhe_techXiangxi= (TextView) v.findViewById(R.id.zuozhe_techXiangxi);
        shijian_techXiangxi= (TextView) v.findViewById(R.id.shijian_techXiangxi);

        // Called after the four views are found, because onPostExecute writes into them.
        wangluowenti();
        return v;
    }

    public void wangluowenti(){
        NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getActivity());
        String ff = ww.isOpenNetWork();
        // A null result from isOpenNetWork means no network: the user gets a toast and no request
        // is made.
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
    public void onDestroy() {
        super.onDestroy();
        // Cancels with interruption only while the task has not finished.
        if (task!=null&&task.getStatus()!= AsyncTask.Status.FINISHED)
        {
            task.cancel(true);
        }
    }

    private void testAsync_zz() {
        task = new AsyncTask<String, Long, String>() {
            @Override
            protected String doInBackground(String... params) {
                String url ="knowledgeController.do?findKnowledgeInfoByIdForA";//url地址
                Map<String, String> map = new HashMap<String, String>();
                // Sends this instance's "cc" argument; without arguments it falls back to the
                // shared static id.
                map.put("id",getArguments()!=null?getArguments().getString("cc"):id);
                return MyNetClient.getInstance().doGet(url,map);
            }
            @Override
            protected void onPostExecute(String result) {
                // The response is parsed and shown only when Utils.Nonull accepts it; otherwise
                // the views keep their inflated content.
                if (Utils.Nonull(result)) {
                    List<Tech_know> meses = Tech_Service.findAlltechsA(result);
                    // Only the first parsed item is shown. An empty list leaves the fields as
                    // inflated.
                    if (meses.isEmpty()) return;
                    // Title, content and author are rendered from HTML markup; the author line
                    // gets the "文◎" prefix.
                    title.setText(Html.fromHtml(meses.get(0).getKnowTitle()));
                    content.setText(Html.fromHtml(meses.get(0).getKnowContent()));
                    zuozhe_techXiangxi.setText("文◎"+Html.fromHtml(meses.get(0).getKnowAutor()));
                    String jiequ=meses.get(0).getKnowWriteTime();
                    // Only the first ten characters of the write time are shown, so "abcdefghijkl"
                    // displays as "abcdefghij".
                    shijian_techXiangxi.setText(jiequ.substring(0,10));
                    // Text colors and the content size are applied only after data arrives.
                    zuozhe_techXiangxi.setTextColor(getActivity().getResources().getColor(R.color.black));
                    shijian_techXiangxi.setTextColor(getActivity().getResources().getColor(R.color.black));
                    content.setTextColor(getActivity().getResources().getColor(R.color.black));
                    content.setTextSize(17);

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
