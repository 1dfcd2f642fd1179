/*
 * Screen for looking up one hazard on a rubber-tree variety. It uses four spinners: variety,
 * damage category, damaged part, then a name. After the network check, a GET loads the first three
 * option lists, each prefixed with a prompt entry, and fills spinners 1–3. Whenever a change
 * leaves all three selections set and off their prompts, a second GET fetches matching names and
 * ids and rebuilds spinner 4. Picking a name stores its id in sort_id, and the query button
 * validates all four choices before posting for the detail HTML. The four *_selected strings and
 * the parallel shuju4/shuju4_id lists are the state these callbacks share.
 */
package com.example.xiangjiaofuwu.binghai.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.xiangjiaofuwu.binghai.entity.TestBean;
import com.example.xiangjiaofuwu.binghai.service.BingChong_Service;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.List;

public class activity_binghcong_chaxun extends BaseActivity {
	private Spinner spinner_1; //品种
	private Spinner  spinner_2;//危害类别
	private Spinner  spinner_3;//危害部位
	private Spinner  spinner_4;//名称
	private ArrayAdapter<String> adapter_1,adapter_2,adapter_3,adapter_4;
	List<String> shuju1;  //品种数据
	List<String> shuju2;//类别
	List<String> shuju3;//部位
	List<String> shuju4; //名称
	/**
	 * Parallel to shuju4: entry i is the id of the name at spinner 4 position i, so both lists
	 * must come from the same response.
	 */
	List<Integer> shuju4_id; //id
	private Button selectselfhelp;
	/**
	 * Empty means the spinner has not yet reported a selection; every check below treats empty and
	 * the prompt text as "not chosen".
	 */
	String spinner_1_selected="";
	String spinner_2_selected="";
	String spinner_3_selected="";
	String spinner_4_selected="";
	private RelativeLayout	selectshow	;	
	private TextView	varieties	;	
	private TextView	nameofharm	;	
	private TextView	binghai	;	
	private EditText	details	;
	private int sort_id;
	/**
	 * Modes passed to init4 to decide what spinner 4 lists before its adapter is rebuilt.
	 */
	private final int NOSELECTALL=0;//三个信息没有完整性选择
	private final int YESELECTALL=1;//三个信息有完整的选择
	private final int SELECTALLBUTNORESULT=2;//三个信息选完了，但是没有结果
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bingchong_chaxun);
		// The fetch only starts here, and its onPostExecute runs on the main thread after onCreate
		// returns, so initview has bound the views before the callback uses them.
		wangluowenti();
		initview();
		
	}
	private void initview() {
		selectselfhelp=(Button) findViewById(R.id.selectselfhelp);
		spinner_1= (Spinner) findViewById(R.id.spinner_varieties);
		spinner_2= (Spinner) findViewById(R.id.spinner_category);
		spinner_3=(Spinner) findViewById(R.id.spinner_position);
		spinner_4=(Spinner) findViewById(R.id.spinner_selfhelpname);
		selectshow=(RelativeLayout) findViewById(R.id.selectshow);
		varieties=(TextView) findViewById(R.id.varieties);
		nameofharm=(TextView) findViewById(R.id.nameofharm);
		binghai=(TextView) findViewById(R.id.binghai);
		details=(EditText) findViewById(R.id.details);
		// Clicks on the query button go to this activity's onClick override below.
		selectselfhelp.setOnClickListener(this);
		
		
	}
	public void wangluowenti() {
		// 联网开关校验
		NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(this);
		String netStatus = netUtil.isOpenNetWork();
		// Only a non-null status counts as online; null skips every request and just shows the
		// network toast.
		if (netStatus != null) {
			testAsyncTest();
		} else {
			wangluo();
		}
	}

	public void wangluo() {
		Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
	}


	//--------------------------联网请求------------------------------
		private void testAsyncTest() {
			SimpleHUD.showLoadingMessage(this, "正在加载...", true);
			AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {

				@Override
				protected String doInBackground(String... params) {
					// Fetches the option lists for the first three spinners; no parameters are
					// needed.
					String url = "/DiseasesTypeController.do?getTypeHtml";
					return MyNetClient.getInstance().doGet(url);
				}

				@Override
				protected void onPostExecute(String result) {
					SimpleHUD.dismiss();
					// A null body, an empty body or the literal text "null" counts as no data.
					if (result != null && !result.equals("null")&&!result.equals("")) {
						String resultE = BingChong_Service.getE(result);
						// When getE yields "null" or an empty string the spinners stay without
						// adapters and no message is shown.
						if(resultE.equals("null")||resultE.equals("")){				
						}else{
							TestBean bTestBean=BingChong_Service.findAllTestBeanb(result);
							// Prompts go in at index 0, so position 0 of each spinner is the
							// placeholder that the selection checks compare against.
							bTestBean.getType().add(0,"请选择橡胶树品种");
							bTestBean.getDamageType().add(0,"请选择危害类别");
							bTestBean.getDamagePostion().add(0,"请选择危害部位");
							shuju1=bTestBean.getType();
							shuju2=bTestBean.getDamageType();
							shuju3=bTestBean.getDamagePostion();							
							// Spinners 1–3 get their lists and listeners first, then spinner 4
							// starts with its two placeholder lines.
							init1();
							init2();
							init3();
							init4(NOSELECTALL);
						}
					} else {
						Utils.showToast(activity_binghcong_chaxun.this, "返回无数据!");
					}
				}
			};
			task.execute();
		}
		//--------------------------请对应参数的名称信息------------------------------
		private void testAsyncTests() {
			SimpleHUD.showLoadingMessage(this, "正在加载...", true);
			AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {

				@Override
				protected String doInBackground(String... params) {
					// Sends the three current selections as type, damageType and damagePostion.
					String url = "/DiseasesController.do?getDiseasesName&type="+spinner_1_selected+"&damageType="
							+spinner_2_selected+"&damagePostion="+spinner_3_selected+"";
					return MyNetClient.getInstance().doGet(url);
				}

				@Override
				protected void onPostExecute(String result) {
					SimpleHUD.dismiss();
					if (result != null && !result.equals("") && !result.equals("null")) {
						String resultE = BingChong_Service.getE(result);
						// Only code "1" means names were found; any other code clears spinner 4
						// through SELECTALLBUTNORESULT.
						if(resultE.equals("1")){								
							shuju4=BingChong_Service.findAllName(result);
							shuju4_id=BingChong_Service.findAllId(result);
							// Selections are checked again when the response arrives; if they no
							// longer qualify, shuju4 and shuju4_id are updated but spinner 4 is
							// not rebuilt.
							if (TextUtils.isEmpty(spinner_1_selected) || TextUtils.isEmpty(spinner_2_selected)
									|| TextUtils.isEmpty(spinner_3_selected)) {
							}else{
								//--------------------------初始名称存在------------------------------	
								if (TextUtils.equals(spinner_1_selected, "请选择橡胶树品种") ||TextUtils.equals(spinner_2_selected, "请选择危害类别") 
										||TextUtils.equals(spinner_3_selected, "请选择危害部位")) {
								}else{
									//--------------------------参数正常------------------------------								
									init4(YESELECTALL);
								}
							}
						}else{
							//------------------------对应参数下没有数据
							init4(SELECTALLBUTNORESULT);
						}
					} else {
						Utils.showToast(activity_binghcong_chaxun.this, "暂无数据!");
						// A missing body is handled like an empty match, so names left over from
						// the previous filter cannot stay selectable.
						init4(SELECTALLBUTNORESULT);
					}
				}
			};
			task.execute();
		}
		
		//--------------------------联网请求病虫害详细信息------------------------------
		private void testAsync() {
			SimpleHUD.showLoadingMessage(this, "查询中...", true);
			AsyncTask<String, Long, String> task = new AsyncTask<String, Long, String>() {

				@Override
				protected String doInBackground(String... params) {
					// sort_id is the id of the last name picked in spinner 4, or 0 if none was
					// ever picked.
					String url = "/DiseasesController.do?getDiseasesInfo&id="+sort_id;
					return MyNetClient.getInstance().doPost1(url);
				}

				@Override
				protected void onPostExecute(String result) {
					SimpleHUD.dismiss();
					
					// Text appears only when the result passes Utils.Nonull and getE returns "1";
					// otherwise the details field keeps its previous text.
					if (Utils.Nonull(result)) {
						String resultE = BingChong_Service.getE(result);
						if(resultE.equals("1")){
							String images=BingChong_Service.getO(result);
							// getO gives HTML, which is rendered into the EditText as styled text.
							details.setText(Html.fromHtml(images));
						
						}
					} 
				}
			};
			task.execute();
		}
	
	private void init1() {
		adapter_1 = new ArrayAdapter<String>(this,  
                android.R.layout.simple_spinner_item,shuju1);  
        adapter_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        spinner_1.setAdapter(adapter_1);  
        spinner_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Any filter change hides the result panel so details from the earlier query are
				// not shown under the new filter.
				selectshow.setVisibility(View.INVISIBLE);
				// Position indexes shuju1 including the prompt at 0, so choosing the prompt stores
				// the prompt text.
				spinner_1_selected = shuju1.get(position);					
				if (TextUtils.isEmpty(spinner_1_selected) || TextUtils.isEmpty(spinner_2_selected)
						|| TextUtils.isEmpty(spinner_3_selected)) {
				}else{
					//--------------------------初始名称存在------------------------------	
					if (TextUtils.equals(spinner_1_selected, "请选择橡胶树品种") ||TextUtils.equals(spinner_2_selected, "请选择危害类别") 
							||TextUtils.equals(spinner_3_selected, "请选择危害部位")) {
					}else{
						// For example, picking a variety after a category and a part are already
						// chosen triggers the names request; with any field still on its prompt
						// nothing is sent.
						testAsyncTests();
					}
				}		
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
		
			}
		});
	
	}
	
	private void init2() {
		adapter_2 = new ArrayAdapter<String>(this,  
                android.R.layout.simple_spinner_item,shuju2);  
        adapter_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        spinner_2.setAdapter(adapter_2);  
        spinner_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectshow.setVisibility(View.INVISIBLE);
				spinner_2_selected =shuju2.get(position);	
				if (TextUtils.isEmpty(spinner_1_selected) || TextUtils.isEmpty(spinner_2_selected) 
						|| TextUtils.isEmpty(spinner_3_selected)) {
				}else{
					//--------------------------初始名称存在------------------------------	
					if (TextUtils.equals(spinner_1_selected, "请选择橡胶树品种") ||TextUtils.equals(spinner_2_selected, "请选择危害类别") 
							||TextUtils.equals(spinner_3_selected, "请选择危害部位")) {
					}else{
						testAsyncTests();
					}
				}	
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
		
			}
		});
	
	}
	
	private void init3() {
		adapter_3 = new ArrayAdapter<String>(this,  
                android.R.layout.simple_spinner_item,shuju3);  
        adapter_3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        spinner_3.setAdapter(adapter_3);  
        spinner_3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectshow.setVisibility(View.INVISIBLE);
				spinner_3_selected =shuju3.get(position);	
				if (TextUtils.isEmpty(spinner_1_selected) || TextUtils.isEmpty(spinner_2_selected) 
						|| TextUtils.isEmpty(spinner_3_selected)) {
				}else{
					//--------------------------初始名称存在------------------------------
					if (TextUtils.equals(spinner_1_selected, "请选择橡胶树品种") ||TextUtils.equals(spinner_2_selected, "请选择危害类别") 
							||TextUtils.equals(spinner_3_selected, "请选择危害部位")) {
					}else{
						testAsyncTests();
					}
				}	
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	
	/**
	 * NOSELECTALL replaces shuju4 with two placeholder lines, SELECTALLBUTNORESULT empties it, and
	 * YESELECTALL keeps the list just fetched; in every mode a fresh adapter and listener are set.
	 */
	private void init4(int state) {
			if (state==NOSELECTALL) {
				shuju4=new ArrayList<String>();
				shuju4.add("请选择危害名称");
				shuju4.add("请先选择前三个查询条件");
			}else{
				if (state==SELECTALLBUTNORESULT) {
					// Empties the list backing spinner 4 and drops the name chosen under the
					// earlier filter.
					shuju4.clear();
					spinner_4_selected="";
					Utils.showToast(activity_binghcong_chaxun.this, "当前选择没有危害数据");
				}
			}
			adapter_4 = new ArrayAdapter<String>(this,  
	                android.R.layout.simple_spinner_item,shuju4);  
	        adapter_4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
	        spinner_4.setAdapter(adapter_4);  
	        spinner_4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// The guard also keeps shuju4_id, which stays unassigned until the first names
					// response, from being read while the placeholders are showing.
					if (TextUtils.isEmpty(spinner_1_selected) || TextUtils.isEmpty(spinner_2_selected) 
							|| TextUtils.isEmpty(spinner_3_selected)) {
						Toast.makeText(activity_binghcong_chaxun.this, "请先完成前三个条件选择", Toast.LENGTH_SHORT).show();
					}else{
						if (TextUtils.equals(spinner_1_selected, "请选择橡胶树品种") ||TextUtils.equals(spinner_2_selected, "请选择危害类别") 
								||TextUtils.equals(spinner_3_selected, "请选择危害部位")) {
						}else{
							selectshow.setVisibility(View.INVISIBLE);
							// The name and its id are read at the same position, relying on shuju4
							// and shuju4_id lining up.
							spinner_4_selected =shuju4.get(position);
							sort_id=shuju4_id.get(position);
						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
		}

	public void selfhelpShow(View v) {
		// Closes the screen.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selectselfhelp:
			// isEmpty covers only the first three selections; the fourth is tested for emptiness
			// on the next line.
			if (isEmpty()) {
				Toast.makeText(this, "信息不完整", Toast.LENGTH_SHORT).show();
			} else {
				if (!spinner_1_selected.equals("") && !spinner_2_selected.equals("") && !spinner_3_selected.equals("")&& !spinner_4_selected.equals("")) {
					// Only when all four still show their prompts does the user get the "choose
					// something" message instead of "incomplete".
					if (spinner_1_selected.equals("请选择橡胶树品种")&& spinner_2_selected.equals("请选择危害类别")&& 
							spinner_3_selected.equals("请选择危害部位") &&spinner_4_selected.equals("请选择危害名称")) {
						Toast.makeText(this, "请选择要查询的内容", Toast.LENGTH_SHORT).show();
					}else{
						// Prompts are then checked one at a time in spinner order; the first one
						// still on its prompt gives the "information incomplete" toast.
						if ("请选择橡胶树品种".equals(spinner_1_selected)) {
							Toast.makeText(this, "信息不完整", Toast.LENGTH_SHORT).show();
						}else{
							if ("请选择危害类别".equals(spinner_2_selected)) {
								Toast.makeText(this, "信息不完整", Toast.LENGTH_SHORT).show();
							}else{
								if ("请选择危害部位".equals(spinner_3_selected)) {
									Toast.makeText(this, "信息不完整", Toast.LENGTH_SHORT).show();
								}else{
									if ("请选择危害名称".equals(spinner_4_selected)) {
										Toast.makeText(this, "信息不完整", Toast.LENGTH_SHORT).show();
									}else{
									//--------------------------三个正常信息选择------------------------------
									
										//-----------联网请求获取详细数据--------------	
										selectshow.setVisibility(View.VISIBLE);
										// The panel labels come straight from the selections; the
										// category is shown wrapped in brackets, e.g. "[X]" for
										// category X.
										varieties.setText(spinner_1_selected);
										binghai.setText("["+spinner_2_selected+"]");
										nameofharm.setText(spinner_3_selected);	
										details.setVisibility(View.VISIBLE);
										// The panel is made visible first, and the details text
										// fills in when the post for sort_id returns.
										testAsync();
									}
								}
							}
						}
					}		 
				}else{
					Utils.showToast(this, "请将信息选择完整!");
				}
			}
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * True when any of the first three selections is empty; spinner 4 is not part of this test.
	 */
	private boolean isEmpty() {
		return TextUtils.isEmpty(spinner_1_selected) || TextUtils.isEmpty(spinner_2_selected) || TextUtils.isEmpty(spinner_3_selected)
				 ;
	}
}
