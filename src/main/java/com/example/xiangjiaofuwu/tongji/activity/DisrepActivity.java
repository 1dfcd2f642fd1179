/*
 * Shows disaster-report counts as a three-level drill-down: totals by type for a period, then
 * counts for one area, then a per-media breakdown for one chosen place. A period tab, or a place
 * name passed by the launching intent, sets url, num and jibie. wangluowenti then checks the
 * network, and testAsync posts url in the background and hands the reply to shezhi, which fills
 * the list or the four-line panel according to jibie. A tap on a list row advances jibie, rebuilds
 * url from the row and the current num, and sends the request again. The four media buttons open
 * report lists for the level-3 place and the current period.
 */
package com.example.xiangjiaofuwu.tongji.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.xiangjiaofuwu.tongji.entity.DisrepCoune;
import com.example.xiangjiaofuwu.tongji.entity.Leader_Disrep;
import com.example.xiangjiaofuwu.tongji.service.DisrepCountJieX;
import com.example.xjw.R;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class DisrepActivity extends BaseActivity implements View.OnClickListener {
	private ImageView leader_disrep_return;
	private LineChart mLineChart;
	
	private List<Leader_Disrep> disreps;
	
	private RelativeLayout sanjicaidan;
	private ListView xinjiemian_list;
	private TextView xinjiemian_one;
	
	private TextView benri;
	private TextView benzhou;
	private TextView benyue;
	private TextView bennian;
	
	
	// 传递进数据
	private ArrayList<HashMap<String, Object>> data;
	/**
	 * Rebuilt after each level-1 or level-2 reply. It reads the data list, where each map's "ming"
	 * is the row label and "shu" is its count.
	 */
	private MesAdapter mesAdapter;
	// 二级选项
	private String erjiming;
	// 三级选项
	private String sanjiming;
	/**
	 * Count taken from the row tapped at level 2, reused as the total in the level-3 title.
	 */
	private String sanjixianshitiao;
	// 三级菜单
	private TextView sanji_biaoti;
	private TextView line1;
	private TextView line2;
	private TextView line3;
	private TextView line4;
	// 今昔日周年图
	private int[] data_x ;
	private int[] data_yp ;
	private int[] data_tp ;
	private int[] data_sp ;
	private int[] data_wz ;
	private List<int[]> data_sum = new ArrayList<int[]>();
	private int[] colors = { Color.GREEN, Color.WHITE, Color.YELLOW, Color.LTGRAY };
	int index = 0;

	
	
	// 新界面
	private RelativeLayout xinjiemian;
	// 选项
	private String url;
	/**
	 * Period code from "1" to "4", set by the four tabs and carried into level-2 and level-3 URLs
	 * and into the detail screens.
	 */
	private String num;
	/**
	 * The latest request; onDestroy cancels it if it is still running.
	 */
	AsyncTask<String, Long, String> task;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disrep);
		// init must run before the branch below, because it creates the views and sets num to "1",
		// which the place-name URL uses.
		init();
		addListener() ;
		// 默认加载今日；从搜索选了区县时（name 不为 "1"）只统计该地
		String name = getIntent().getStringExtra("name");
		if (name == null || "1".equals(name)) {
			onClick(benri);
		} else {
			// With a place name the screen skips level 1 and starts at level 2 for period "1".
			jibie = "2";
			erjiming = name;
			url = "/YuJingController.do?findYujingCountByCity&city=" + name + "&num=" + num;
			wangluowenti(1);
		}
		
		
		
	}

	private void addListener() {
		leader_disrep_return.setOnClickListener(this);
		benri.setOnClickListener(this);
		benzhou.setOnClickListener(this);
		benyue.setOnClickListener(this);
		bennian.setOnClickListener(this);
		
	}

	private void init() {	
		leader_disrep_return = (ImageView) findViewById(R.id.leader_disrep_return);
		xinjiemian_list = (ListView) findViewById(R.id.xinjiemian_list);	
		xinjiemian_one = (TextView) findViewById(R.id.xinjiemian_one);
		
		num = "1";
		line1 = (TextView) findViewById(R.id.leader_disrep_list_uploadImg_line);
		line2 = (TextView) findViewById(R.id.leader_disrep_list_uploadvideo_line);
		line3 = (TextView) findViewById(R.id.leader_disrep_list_uploadtext_line);
		line4 = (TextView) findViewById(R.id.leader_disrep_list_uploadvoice_line);
		
		// 三级菜单
		sanjicaidan = (RelativeLayout) findViewById(R.id.leader_disrep_list);
		sanji_biaoti = (TextView) findViewById(R.id.sanji_biaoti);
		// 新界面
		xinjiemian = (RelativeLayout) findViewById(R.id.xinjiemian);
		
		benri = (TextView) findViewById(R.id.benri);	
		benzhou = (TextView) findViewById(R.id.benzhou);	
		benyue = (TextView) findViewById(R.id.benyue);		
		bennian = (TextView) findViewById(R.id.bennian);
		add(benri) ;
	}

	@Override
	public void onClick(View v) {
		// These are independent ifs, not else-ifs; each view matches at most one of them.
		if (v == leader_disrep_return) {
			this.finish();
		}
		if (v == benri) {
			this.xinjiemian.setVisibility(View.VISIBLE) ;
			this.sanjicaidan.setVisibility(View.INVISIBLE) ;
			url = url = "/YuJingController.do?findYujingCountAllByType&num=1";
			// Clearing all four tabs before highlighting one leaves only the tapped tab marked.
			remove() ;
			add(benri) ;
			// Every tab resets the drill-down to level 1.
			jibie = "1";
			num = "1";
			wangluowenti(1) ;
		}
		if (v == benzhou) {
			this.xinjiemian.setVisibility(View.VISIBLE) ;
			this.sanjicaidan.setVisibility(View.INVISIBLE) ;
			url = url = "/YuJingController.do?findYujingCountAllByType&num=2";
			remove() ;
			add(benzhou) ;
			jibie = "1";
			num = "2";
			wangluowenti(2) ;
		}
		if (v == benyue) {
			this.xinjiemian.setVisibility(View.VISIBLE) ;
			this.sanjicaidan.setVisibility(View.INVISIBLE) ;
			url = url = "/YuJingController.do?findYujingCountAllByType&num=3";
			remove() ;
			add(benyue) ;
			jibie = "1";
			num = "3";
			wangluowenti(3) ;
		}
		if (v == bennian) {
			this.xinjiemian.setVisibility(View.VISIBLE) ;
			this.sanjicaidan.setVisibility(View.INVISIBLE) ;
			url = "/YuJingController.do?findYujingCountAllByType&num=4";
			remove() ;
			add(bennian) ;
			jibie = "1";
			num = "4";
			wangluowenti(4) ;
		}
	}
	@SuppressLint("NewApi") 
	private void add(TextView textview){
		// Highlights the selected tab with the drawable background and a translucent green text
		// colour.
		Drawable drawable = getResources().getDrawable(R.drawable.textviewstyle) ;
		textview.setBackground(drawable) ;
		textview.setTextColor(0x99006400) ;
		
	}
	@SuppressLint("NewApi") 
	private void remove(){
		// Resets every tab to no background and opaque black text.
		benri.setBackground(null) ;
		benzhou.setBackground(null) ;
		benyue.setBackground(null) ;
		bennian.setBackground(null) ;
		
		benri.setTextColor(0xff000000) ;
		benzhou.setTextColor(0xff000000) ;
		benyue.setTextColor(0xff000000) ;
		bennian.setTextColor(0xff000000) ;
	}
	
	// 网络问题
	public void wangluowenti(int num){
		NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this) ;
		// A non-null result is treated as connected; null shows the network toast instead.
		String ff =  ww.isOpenNetWork() ;
		if (ff!=null) {
			testAsync() ;	
		}else{
			wangluo() ;
		}
	}

	public void wangluo(){
		Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so a late reply is
		// never applied to this destroyed screen.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}
	private void testAsync() {
		// Both branches of onPostExecute dismiss this loading HUD.
		SimpleHUD.showLoadingMessage(this, "正在加载...", true);
		task = new AsyncTask<String, Long, String>() {
			@Override
			protected String doInBackground(String... pp) {
				// url is read when the task runs, so callers must set it before calling testAsync.
				String result = MyNetClient.getInstance().doPost1(url);
				return result;
			}
			@Override
			protected void onPostExecute(String result) {
				// Null or "[]" counts as a failure. jibie steps back one level (3 to 2, 2 to 1, 1
				// stays 1), so the next tap repeats the failed level.
				if (result != null&&!"[]".equals(result)) {
					String doutu_yesno = DisrepCountJieX.getE(result);
					// A "0" from getE hides both the list panel and the level-3 panel.
					if (!doutu_yesno.equals("0")) {
						shezhi(result);
					}else{
						xinjiemian.setVisibility(View.GONE);
						sanjicaidan.setVisibility(View.GONE);
					}
									
				}else{
					jibie = jibie.equals("3") ? "2" : "1";
					wangluo() ;
				}
				SimpleHUD.dismiss();
			}
			@Override
			protected void onCancelled() {
				// 任务取消后处理事件
				super.cancel(true);
			}
		};
		task.execute();
	}
	private String jibie = "0" ;
	private String city = "思茅区" ;
	public void shezhi(String result){
		// Nothing is drawn unless getE returns "1". Entry 0 of the parsed list is always the
		// total.
		String zongshu = DisrepCountJieX.getE(result);
		if (zongshu.equals("1")) {
			List<DisrepCoune> cous = DisrepCountJieX.findAllCountT(result) ;
			String ss = cous.get(0).getCount();
			if (jibie.equals("1")) {
				xinjiemian_one.setText("上传灾情共"+ss+"条") ;	
				data = new ArrayList<HashMap<String, Object>>();		
				// Rows start at index 1 because index 0 is the header total. For example, three
				// parsed entries give a header from entry 0 and two rows.
				for (int i = 1; i < cous.size(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("shu", cous.get(i).getCount());
					map.put("ming",  cous.get(i).getType());
					data.add(map);
				}
				mesAdapter = new MesAdapter();
				xinjiemian_list.setAdapter(mesAdapter);	
			}else if (jibie.equals("2")) {
				// The level-2 header puts the area name in front of its total.
				xinjiemian_one.setText(erjiming +ss+"条") ;	
				data = new ArrayList<HashMap<String, Object>>();
				for (int i = 1; i < cous.size(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("shu", cous.get(i).getCount());
					map.put("ming",  cous.get(i).getType());
					data.add(map);		
				}
				mesAdapter = new MesAdapter();
				xinjiemian_list.setAdapter(mesAdapter);	
			}else if (jibie.equals("3")) {							
				// Level 3 replaces the list with the four-line panel. The reply must hold at least
				// four entries, read by fixed index.
				xinjiemian.setVisibility(View.INVISIBLE);
				sanjicaidan.setVisibility(View.VISIBLE);
				
				// The title uses the name and count saved from the tapped level-2 row, not values
				// from this reply.
				sanji_biaoti.setText(sanjiming+sanjixianshitiao+"条") ;
				
				line1.setText(cous.get(0).getCount()+"条"); //图片
				line2.setText(cous.get(1).getCount()+"条"); //视频
				line3.setText(cous.get(3).getCount()+"条"); // 文字
				line4.setText(cous.get(2).getCount()+"条"); // 语音
			}
		
				// The listener is set again after every response. A tap moves jibie from 1 to 2 or
				// from 2 to 3 before the request returns; a failed request moves it back. At level 3,
				// taps do nothing.
				xinjiemian_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (jibie.equals("1")) {
							jibie = "2";
							erjiming = data.get(position).get("ming").toString() ;
							// The next request is built from the tapped row's label and the
							// current period.
							url = "/YuJingController.do?findYujingCountByCity&city="+erjiming+"&num="+num;
							testAsync() ;
						}else if (jibie.equals("2")) {
							jibie = "3";
							sanjiming = data.get(position).get("ming").toString() ;
							sanjixianshitiao = data.get(position).get("shu").toString() ;
							url = "/YuJingController.do?findYujingCount&city="+sanjiming+"&num="+num;
							testAsync() ;
						}
					}
				}) ;
					
		
		}
		}

	/*搜索：选区县后回到本界面，只统计该地*/
	public void sousuo(View v){
		// The extra "jiemian" = "tongji" goes to the search screen, and this screen finishes.
		Intent intent = new Intent(this, SouSuo_SS_MainActivity.class);
		intent.putExtra("jiemian", "tongji");
		startActivity(intent);
		finish();
	}
	/*三级菜单*/
	/*四个按钮*/
	/*图片*/
	public void shangchuantupian(View v){
		// Image type "1" opens the image screen; video "2", text "4" and voice "3" open
		// Leader_Dis_Activity. sanjiming is set only by a level-2 tap, so city is null before
		// that.
		Intent intent = new Intent() ;
		intent.putExtra("type", "1") ;
		intent.putExtra("num", num) ;
		intent.putExtra("city", sanjiming) ;
		intent.setClass(DisrepActivity.this,ShangChuanImage_MainActivity.class) ;
		startActivity(intent) ;
	}
	/*视频*/
	public void shangchuanshipin(View v){
		Intent intent = new Intent() ;
		intent.putExtra("type", "2") ;
		intent.putExtra("num", num) ;
		intent.putExtra("city", sanjiming) ;
		intent.setClass(DisrepActivity.this,Leader_Dis_Activity.class) ;
		startActivity(intent) ;
	}
	/*文字*/
	public void shangchuanwenzi(View v){
		Intent intent = new Intent() ;
		intent.putExtra("type", "4") ;
		intent.putExtra("num", num) ;
		intent.putExtra("city", sanjiming) ;
		intent.setClass(DisrepActivity.this,Leader_Dis_Activity.class) ;
		startActivity(intent) ;
	}
	/*语音*/
	public void shangchuanyuyin(View v){
		Intent intent = new Intent() ;
		intent.putExtra("type", "3") ;
		intent.putExtra("num", num) ;
		intent.putExtra("city", sanjiming) ;
		intent.setClass(DisrepActivity.this,Leader_Dis_Activity.class) ;
		startActivity(intent) ;
	}
	
	
	 // 适配器
		class MesAdapter extends BaseAdapter {
			@Override
			public int getCount() {
				// Before the first reply data is null, so the list shows as empty.
				return data == null ? 0 : data.size();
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
			public View getView(int position, View convertView, ViewGroup parent) {
				HashMap<String, Object> map = data.get(position);
				// A new row is inflated on every call. Its text is the label, then the count, then
				// 条.
				View view = getLayoutInflater().inflate(R.layout.fragment_warning_list, null);
				TextView title = (TextView) view.findViewById(R.id.yujing_ming);
				title.setTextColor(0xff000000) ;
				title.setText(map.get("ming").toString()+map.get("shu").toString()+"条");
				return view;
			}
		}
}
