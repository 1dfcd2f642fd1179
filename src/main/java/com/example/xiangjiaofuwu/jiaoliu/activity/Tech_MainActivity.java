/*
 * Loads the first ten knowledge entries from the server once per creation and lists their titles.
 * Tapping a row opens a detail screen with that entry's knowId. testAsync_zz fetches on a
 * background thread, then on the UI thread parses the reply into meses, attaches a fresh
 * MesAdapter and sets the click listener. A map of fragments can be swapped into the bottom
 * container through switchFragment.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.xiangjiaofuwu.jiaoliu.entity.Tech_know;
import com.example.xiangjiaofuwu.jiaoliu.serviser.Tech_Service;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tech_MainActivity extends FragmentActivity {
	private List<Tech_know> meses;
	private MesAdapter mesAdapter;
    private ListView listMessage;
	/**
	 * Pending list request, cancelled in onDestroy if it has not finished.
	 */
	AsyncTask<String,Long,String> task;
    private int cur_pos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tech__main);
        fmanager = getSupportFragmentManager();
        meses = new ArrayList<Tech_know>();
        listMessage = (ListView) findViewById(R.id.list_tech_tech);
        // The fetch starts only when the network check returns non-null. Otherwise a toast is
        // shown and the list stays empty.
        wangluowenti();
		initFragment();


	}

    public void wangluowenti(){
        NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this);
        String ff = ww.isOpenNetWork();

        if (ff != null) {
            testAsync_zz();
        } else {
            wangluo();
        }
    }

    public void wangluo() {

        Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }

    private HashMap<String,Fragment> maps;
    private FragmentManager fmanager;

    /**
     * Registers a single fragment under "tech_view". switchFragment looks fragments up by these
     * keys.
     */
    private void initFragment() {
        maps = new HashMap<>();

        maps.put("tech_view",new TechFragment_tech_view());
    }



        // 所有切换Frag的方法
        private void switchFragment(String tag) {
            switchFragment(tag, false);
        }

        /**
         * Replaces whatever is in id_tech_bottom with the fragment stored for tag, and tags it the
         * same way. With toBackStack set, the back button restores the previous fragment.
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
	protected void onDestroy() {
		super.onDestroy();
		if(task!=null&&task.getStatus()!=task.getStatus().FINISHED)
			task.cancel(true);	
	}
	
	private  void testAsync_zz(){


        SimpleHUD.showLoadingMessage(Tech_MainActivity.this, "正在加载...", true);
		task = new AsyncTask<String,Long,String>(){



            @Override
			protected String doInBackground(String... params) {



                String mUrl = "knowledgeController.do?findKnowledgeInfoForA";
                // Always requests one fixed page, page 1 with 10 rows. This screen does no further
                // paging.
                String page = "1";//页码
                String rows = "10";//每页多少条数据
                Map<String, String> map = new HashMap<>();
                map.put("page", page);
                map.put("rows", rows);
                String res = MyNetClient.getInstance().doGet(mUrl,map);



                return res;
			}
			@Override
			protected void onPostExecute(String result) {
                SimpleHUD.dismiss();
				
				// A null reply leaves the list empty. Any other reply is parsed and replaces
				// meses.
				if (result!=null) {
                    meses = Tech_Service.findAlltechsA(result);
                    // A new adapter is attached on each load, and the click listener is registered
                    // only once data exists.
                    mesAdapter = new MesAdapter();
                    listMessage.setAdapter(mesAdapter);


                    listMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {//监听listview的点击事件
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // getItemId returns the position, so for adapter rows id is never -1
                            // and the detail screen opens.
                            if (id != -1) {
                                Intent intent = new Intent();
                                intent.putExtra("knowId", meses.get(position).getKnowId());
                                intent.setClass(Tech_MainActivity.this, Tech_XiangxiMainActivity.class);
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
			
		};
		task.execute();
	}

    public void fanhui_tech(View v){
        this.finish();
    }

    class MesAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// A missing list counts as zero rows.
			return meses==null? 0 : meses.size();
		}

		@Override
		public Object getItem(int position) {
			return meses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				// The row is inflated without a parent, so layout parameters on the row's root are
				// not applied.
				convertView = getLayoutInflater().inflate(R.layout.listview_tech_tech, null);
			}
			Tech_know mes = meses.get(position);

			TextView title = (TextView) convertView.findViewById(R.id.title);
			title.setText(mes.getKnowTitle());
            // Colour and size are set on every bind, so recycled rows always get them.
            title.setTextColor(getResources().getColor(R.color.black));//设置字体颜色
            title.setTextSize(16);//设置字体大小（单位sp）


			return convertView;
		}
		
	}


}
