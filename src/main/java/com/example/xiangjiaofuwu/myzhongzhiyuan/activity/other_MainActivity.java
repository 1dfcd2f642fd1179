/*
 * Shows a ranking of farms ordered by like count: the top three fill a fixed header with names,
 * like counts, farm pictures and owner avatars, and the rest fill a paged grid. onCreate reads the
 * stored user id and binds the views, then, if a network check passes, starts two background posts
 * to the same endpoint: one for page 1 with 3 rows for the header, and one for grid pages of 11
 * rows whose first page drops its first three entries. Pull-down resets paging and reloads both;
 * pull-up fetches the next grid page only when no grid fetch is running. A tap on a header like
 * icon sends a like unless the cached entry already shows one, then raises the shown count in
 * place. Header ids ZYid1..3 and grid entry ids are passed to the detail screen as the "id" extra.
 */
package com.example.xiangjiaofuwu.myzhongzhiyuan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.base.BaseActivity;
import com.example.utils.GlideUtils;
import com.example.utils.MyNetClient;
import com.example.utils.NetWorkAndGpsUtil;
import com.example.utils.SimpleHUD;
import com.example.utils.Utils;
import com.example.utils.ui.Other_Guoyuan_PullToRefreshView;
import com.example.xiangjiaofuwu.jiaoliu.entity.ManorImg;
import com.example.xiangjiaofuwu.myzhongzhiyuan.service.Fruit_img;
import com.example.xiangjiaofuwu.myzhongzhiyuan.service.Furit_Img_Service;
import com.example.xiangjiaofuwu.myzhongzhiyuan.utils.Furit_GridView;
import com.example.xiangjiaofuwu.myzhongzhiyuan.utils.ImageGridViewAdapter_ZM;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own grid, click and pull-to-refresh listener, so every handler works on the
 * shared fields below.
 */
public class other_MainActivity extends BaseActivity implements AdapterView.OnItemClickListener , View.OnClickListener,Other_Guoyuan_PullToRefreshView.OnFooterRefreshListener,Other_Guoyuan_PullToRefreshView.OnHeaderRefreshListener{// 农场页
	private TextView	textview1	,	goodCount1,	goodCount2,goodCount3, manorName;//最美的标题，点赞的总数
	private TextView zuimei_yisiT,zuimei_wangwuT;
	private	ImageView	dianzantu_one	;
	private	ImageView	dianzantu_two	;
	private	ImageView	dianzantu_tree	;
	private ImageView  diyiditu,imageView2;
	/**
	 * Manor id of the last tapped grid cell, set and used only in onItemClick.
	 */
	private	String	ZYid	;
	/**
	 * ZYid1..3 start as a single space in onCreate and are replaced once the header loads, so a
	 * header tap before that sends " " as the id.
	 */
	private	String	ZYid1	;
	private	String	ZYid2	;
	private	String	ZYid3	;
	/**
	 * The header entries from testAsync2; null until that task finishes, which is why onClick
	 * checks for null and for fewer than three entries.
	 */
	List<ManorImg> man;
	/**
	 * Backing list handed to adapter2 by reference: grid fetches append to it, header refresh
	 * clears it, and each change is followed by notifyDataSetChanged.
	 */
	private List<ManorImg> bitmapImgs = new ArrayList<ManorImg>();
	private 	Furit_GridView	photos	;

	private SharedPreferences setting;
	/**
	 * Filled from preferences in getinfomation and sent as userId in every request; it stays an
	 * empty string when nothing is stored.
	 */
	public static String userinfoId = "";// 这是每次登陆后后台返回的那个用户id这里改一个名字，其他地方都要同步改
	private ImageGridViewAdapter_ZM adapter2;
	/**
	 * Rid values of the three header entries, read only by the check before the isZan calls.
	 */
	private String id1,id2,id3;
	private int rows= 10;
	/**
	 * Next grid page to request; starts at 1 and advances only after a non-empty page has been
	 * appended.
	 */
	private int pages = 1;
	Other_Guoyuan_PullToRefreshView mPullToRefreshView;
	/**
	 * task is the grid fetch and task1 the header fetch; they are kept so onDestroy can cancel
	 * them and onFooterRefresh can avoid overlapping grid fetches.
	 */
	AsyncTask<String, Long, String> task,task1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.other_activity_main);
		 mPullToRefreshView = (Other_Guoyuan_PullToRefreshView)
		this.findViewById(R.id.main_pull_refresh_view);

		// Must run before init, because init starts requests that send userinfoId.
		getinfomation();
		init();

		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);

		 // These placeholders are set after init has already started the header request. This is
		 // still in order, because onPostExecute runs on the main thread and so cannot fill in the
		 // real ids before onCreate returns.
		 ZYid1=" ";
	    ZYid2=" ";//初始化
	    ZYid3=" ";
	}

	// 根据控件的ID获取对应的控件
	private void init() {
		textview1 = (TextView) this.findViewById(R.id.textView1);
		zuimei_yisiT = (TextView) findViewById(R.id.zuimei_yisiT);
		zuimei_wangwuT = (TextView) findViewById(R.id.zuimei_wangwuT);
		photos=(Furit_GridView) this.findViewById(R.id.myGridView);//放果园的所有孩子。
		dianzantu_one = (ImageView)findViewById(R.id.dianzantu_one);
		dianzantu_two = (ImageView)findViewById(R.id.dianzantu_two);
		dianzantu_tree = (ImageView)findViewById(R.id.dianzantu_tree);
		goodCount1 = (TextView)findViewById(R.id.dianzanshu_one);//点赞的总数
		goodCount2 = (TextView)findViewById(R.id.dianzanshu_two);//点赞的总数
		goodCount3 = (TextView)findViewById(R.id.dianzanshu_tree);//点赞的总数
		

		// The adapter holds the bitmapImgs list itself, so later addAll or clear calls plus
		// notifyDataSetChanged show up in the grid.
		adapter2=new ImageGridViewAdapter_ZM(getApplicationContext(), photos, bitmapImgs);
		photos.setAdapter(adapter2);
		// Requests start before the listeners are attached; this is harmless because their results
		// are delivered on the main thread after init returns.
		wangluowenti();
		WZjianT();
		photos.setOnScrollListener(new	AbsListView.OnScrollListener()	{
			@Override
			public	void	onScrollStateChanged(AbsListView	view,	int	scrollState)	{

			}

			@Override
			public	void	onScroll(AbsListView	view,	int	firstVisibleItem,	int	visibleItemCount,	int	totalItemCount)	{
				// The grid is at its top edge when item 0 is first and its view's top is 0, and at
				// its bottom edge when the last item is visible and its view's bottom equals the
				// grid height.
				if	(firstVisibleItem	==	0)	{
					View	firstVisibleItemView	=	photos.getChildAt(0);
					if	(firstVisibleItemView	!=	null	&&	firstVisibleItemView.getTop()	==	0)	{//稍微解释一下，这个是判断下拉刷新没
					}

				}	else	if	(firstVisibleItem	+	visibleItemCount	==	totalItemCount)	{
					View	lastVisibleItemView	=	photos.getChildAt(photos.getChildCount()	-	1);
					if	(lastVisibleItemView	!=	null	&&	lastVisibleItemView.getBottom()	==	photos.getHeight())	{
					}
				}
			}
		});
	}

	private void getinfomation() {
		this.setting = this.getSharedPreferences("login_usernames",
				MODE_PRIVATE);

		// getString falls back to "" when the key is missing, so requests then go out with an
		// empty userId.
		this.userinfoId = this.setting.getString("userinfoId", "");
	}
	//===================================退出控件
	public void	fanhui(View	v){	
			finish();	
	}			
//	===========================获取到的ZYid的附值，------------====================
public void tiaoxiangxin1(View	v){//设置的接里个按钮
			Intent	intent=new	Intent();	
			intent.setClass(this,	Xiangxi_MainActivity.class);	
			intent.putExtra("id",	ZYid1);//把静置的ID带过去
			startActivity(intent);	
	}
public void tiaoxiangxin2(View	v){	
			Intent	intent	=	new	Intent();	
			intent.setClass(this,	Xiangxi_MainActivity.class);
			intent.putExtra("id",	ZYid2);//把静置的ID带过去
			startActivity(intent);	
	}
public void tiaoxiangxin3(View	v){
			Intent	intent	=	new	Intent();	
			intent.setClass(this,	Xiangxi_MainActivity.class);	
			intent.putExtra("id",	ZYid3);//把静置的ID带过去
			startActivity(intent);	
	}
//--------------------里米农场----------------------

	/*先检测网络，有网络才查询里米农场和所有果园，否则提示*/
	public void	wangluowenti(){
		NetWorkAndGpsUtil ww=new NetWorkAndGpsUtil(this);
		String	ff	=	ww.isOpenNetWork();
		// A null result is taken as no connection; any other string lets both the header and the
		// grid requests run.
		if	(ff	!=	null)	{
			testAsync2();//查里米农场
			findPHB();//查询所有果园
		}	else	{
			wangluo();
		}
	}
//如果未接入网络
public void	wangluo(){
		Toast.makeText(getApplicationContext(),	"网络出现异常，请及时检查",	Toast.LENGTH_SHORT).show();	
	}
//----------------------------------监听方法
private void WZjianT() {
		photos.setOnItemClickListener(this);
		dianzantu_one.setOnClickListener(this);	//点赞的图片
		dianzantu_two.setOnClickListener(this);
		dianzantu_tree.setOnClickListener(this);
	}
	//页面销毁的方法
	protected	void	onDestroy()	{	
				super.onDestroy();	
			// cancel(true) interrupts the background work, and a cancelled AsyncTask does not call
			// onPostExecute, so no views are updated after destroy.
			if(task != null && task.getStatus() != AsyncTask.Status.FINISHED){//查询果园的线程
				task.cancel(true);
			}
				if(task1 != null && task1.getStatus() != AsyncTask.Status.FINISHED){//查询里米农场的线程
				task1.cancel(true);
			}
	}
	//---------------------下边解析----------果园的GridView
	private void findPHB() {

		// Paired with the dismiss call at the start of onPostExecute below.
		SimpleHUD.showLoadingMessage(this, "正在加载...", true);
		//异步用来查询当前用户当前农场的
		task = new	AsyncTask<String,	Long,	String>()	{
								@Override	
								//这里写你需要执行的步骤，并返回result	
							protected	String	doInBackground(String...	pp)	{	
								String	url	=	"/manor.do?findFincaByGoodCount";
                                    // The first page asks for 11 rows because the first three are
                                    // dropped below as already shown in the top section, leaving 8
                                    // grid cells. Later pages ask for 11 too, as the server starts
                                    // a page at (page - 1) * rows.
                                    if(pages==1){
						        rows=11;
									}else{
										rows=11;
							}									
								List<NameValuePair>	params=new	ArrayList<NameValuePair>();
								params.add(new	BasicNameValuePair("userId",	userinfoId));//用户ID
								params.add(new	BasicNameValuePair("page",	pages+""));//页数
								params.add(new	BasicNameValuePair("rows",	rows+""));//查询个	数
                                String	result=	MyNetClient.getInstance().doPost(url,	params);	
								//返回result的结果		
					      return	result;	

							}					
							//这个是根据返回值result处理其他的			
							protected	void	onPostExecute(String	result)	{	
					SimpleHUD.dismiss();

						// Skips null, the literal text "null", and any body of two characters or
						// fewer such as "{}" or "[]".
						if	(result	!=	null	&&	!"null".equals(result)	&&	result.length()	>	2)	{

							String e	=	Furit_Img_Service.getE(result);	
							// Only an e code of "1" is handled; any other code leaves the grid
							// unchanged without a message.
							if	(e.equals("1"))	{	
     String o =Furit_Img_Service.getO(result);
											if	(o	!=	null	&&	!o.equals("")	&&	!o.equals("null"))	{	
								String jsonlist="";
								try {
									 // If parsing fails, jsonlist stays "", which is not "[]", so
									 // the code goes on to build the list from o.
									 jsonlist=new JSONObject(o).get("list").toString();//看下里边的LIST列表还有值没
								} catch (JSONException e2) {
									e2.printStackTrace();
								}
								//以下是判断查询此果园是否已经到头，如到头了再查就没有值了
								if(jsonlist.equals("[]")){

									Utils.showToast(other_MainActivity.this,"没有更多了");
								}else {
										List<ManorImg> list = Fruit_img.findAllBlogs3(o);
										//第一页的前三个已在上边的里米农场显示，这里去掉
								         if(pages==1){
											// Example: a first page of 11 entries drops three and
											// adds 8 to the grid. If fewer than three come back,
											// nothing is dropped and those entries also appear in
											// the grid.
											if(list.size()>=3){
										list.remove(0);//删除下标为陵的元素
								list.remove(0);
								list.remove(0);

						    }
									 }
								        bitmapImgs.addAll(list);
								   pages += 1;
										adapter2.notifyDataSetChanged();//此方法是解析完后刷新适配器
							 }
								}
								}
								}
						}
						@Override	
								protected	void	onCancelled()	{	
							super.cancel(true);	
							}
						};		
				task.execute();	
			}
	////-----------------------------下边解析里米农场----------------------
	private	void	testAsync2()	{
		SimpleHUD.showLoadingMessage(this,	"正在加载...",	true);
		// Always asks for page 1 with 3 rows, the same first three entries that the grid's first
		// page drops.
		task1	=	new	AsyncTask<String,	Long,	String>()	{	@Override	protected	String	doInBackground(String...	pp)	{	
				String	url	=	"/manor.do?findFincaByGoodCount";	
				List<NameValuePair>	params=new	ArrayList<NameValuePair>();	
				params.add(new	BasicNameValuePair("userId",	userinfoId));//用户ID
				params.add(new	BasicNameValuePair("page",	"1"));//页数
				params.add(new	BasicNameValuePair("rows",	"3"));	//查询个数
				String	result=	MyNetClient.getInstance().doPost(url,	params);	
				return	result;	
				}					
				//这里写你需要执行的步骤，并	返回result		
				@Override		
				protected	void	onPostExecute(String	result)	{	
				SimpleHUD.dismiss();
					if	(result	!=	null	&&	!"null".equals(result)	&&	result.length()	>	2)	{	
					String	s	=	Furit_Img_Service.getE(result);	
					// Unlike findPHB, o is handed to findAllBlogs3 without an empty or "null"
					// check.
					if	(s.equals("1"))	{	
				String	o	=	Furit_Img_Service.getO(result);	
					List	<ManorImg>	list=	Fruit_img.findAllBlogs3(o);

					man = list;
					// With fewer than three entries the header stays blank, but man is still set,
					// so onClick returns early.
					if(man.size()>=3) {
						textview1.setText(man.get(0).getName());
						zuimei_yisiT.setText(man.get(1).getName());
						zuimei_wangwuT.setText(man.get(2).getName());
						//这个点赞的数量textsview
						goodCount1.setText(man.get(0).getGoodCount());
						goodCount2.setText(man.get(1).getGoodCount());
						goodCount3.setText(man.get(2).getGoodCount());
						//这个附值是为了跳转详情
						 ZYid1 = man.get(0).getManorId();
						 ZYid2 = man.get(1).getManorId();
						ZYid3 = man.get(2).getManorId();

						 id1 = man.get(0).getRid();
						 id2 = man.get(1).getRid();
						 id3 = man.get(2).getRid();
						
							//解析里米农场时判断是否点过赞//  dianzantu_one
						if (id1 != " " && id2 != " " && id3 != " ") {
						
							isZan( man.get(0).getIsZan(), dianzantu_one);//里米的
						
							isZan(man.get(1).getIsZan(), dianzantu_two);//里米的
						
							isZan(man.get(2).getIsZan(), dianzantu_tree);//里米的
						
						}
						// Each index 0, 1 and 2 picks its own picture and name view. The farm
						// picture loads from server_url + "images/manorImg/" + addr, but only when
						// addr is non-empty and not the text "null".
						for (int i = 0; i < man.size(); i++) {

							if (i == 0) {
								diyiditu = (ImageView) findViewById(R.id.diyiTT);//这个是果园里的图片
								manorName = (TextView) findViewById(R.id.zizi_one);//这个是果园名字
							}
							if (i == 1) {
								diyiditu = (ImageView) findViewById(R.id.zhong1);
								manorName = (TextView) findViewById(R.id.zizi_two);
							}
							if (i == 2) {
								diyiditu = (ImageView) findViewById(R.id.zhong2);
								manorName = (TextView) findViewById(R.id.zizi_tree);
							}

							if (!"".equals(man.get(i).getAddr()) && !"null".equals(man.get(i).getAddr()) && man.get(i).getAddr().length() > 0) {

								GlideUtils.with(other_MainActivity.this, getString(R.string.server_url) + "images/manorImg/" + man.get(i).getAddr(), diyiditu);

							}

							//这个是果园名字
							manorName.setText(man.get(i).getManorName());

						}									
							//-----------------------下边部分是设置里米农场的头像，
							for	(int	i	=	0;i	<	man.size();i++)	{
									// Same selection by index for the owner avatars, which load
									// from server_url + "images/personImg/" + img under the same
									// empty and "null" checks.
									if	(i	==	0)	{imageView2	=	(ImageView)	findViewById(R.id.diyitouxiang);}
									if	(i	==	1)	{imageView2	=	(ImageView)	findViewById(R.id.zuimei_touxianger);}
									if	(i	==	2)	{imageView2	=	(ImageView)	findViewById(R.id.zuimei_touxiangwu);}
										
									if	(!"".equals(man.get(i).getImg())	&&	!"null".equals(man.get(i).getImg())	&&	man.get(i).getImg().length()	>	0)	{

								GlideUtils.with(other_MainActivity.this, getString(R.string.server_url) + "images/personImg/"+man.get(i).getImg(), imageView2);
					}
									//-------以上部分 是设置里米农场的头像
									}

					}
					}
				}
				}
				  // These overrides only call the superclass and add no behaviour.
				  @Override	
					protected	void	onPreExecute()	{	
						super.onPreExecute();	

						}
				   @Override	
					protected	void	onCancelled()	{	
					super.onCancelled();	
					}	
				   @Override	
					protected	void	onCancelled(String	result)	{
					super.onCancelled(result);	
					}	
																			
				@Override	
					protected	void	onProgressUpdate(Long...	values)	{
					super.onProgressUpdate(values);	
					}
				};
						task1.execute();	
			}
//-------定义判断是否点过赞的方法----------
private void isZan(String is, ImageView img) {
		if (is.equals("0")) {
			img.setImageResource(R.drawable.dianzan_no);
		} else {
			img.setImageResource(R.drawable.dianzan_ok);
		}
	}
//果园的里米点击事件
@Override
		public	void	onItemClick(AdapterView<?>	parent,	View	view,	int	position,	long	id)	{	
					// 点击图片进入
			 ZYid=bitmapImgs.get(position).getManorId();
					// position indexes bitmapImgs directly, since the adapter was built over that
					// list.
					Intent i = new Intent();	
					i.setClass(this, Xiangxi_MainActivity.class);
					i.putExtra("id",	ZYid);//把静置的ID带过去
					startActivity(i);

			}

@Override
	public	void	onClick(View	v)	{	
				//点击点赞图片
				if (man == null || man.size() < 3) {
					return;
				}
				if	(v==dianzantu_one){
					//----通过静置的值来定位点的第几个赞
						testAsync3(dianzantu_one,goodCount1,man.get(0).getRid(),man,0);	
				}	
				if	(v == dianzantu_two){
					testAsync3(dianzantu_two,goodCount2,man.get(1).getRid(),man,1);					
				}	
				if	(v == dianzantu_tree){
					testAsync3(dianzantu_tree,goodCount3,man.get(2).getRid(),man,2);					
				}	
			//以上是点击点赞时处理的方法。

	}


/**
 * data and position point at the shared header entry, so a successful like is recorded in man
 * itself, and te and dianzan are the count and icon views that get updated.
 */
private void testAsync3(final ImageView dianzan, final TextView te, final String tupianId1, final List<ManorImg> data, final int position) {	
	 AsyncTask<String,	Long,	String>	task = new	AsyncTask<String,	Long,	String>()	{
						
			@Override	
		protected	String	doInBackground(String...	pp)	{

			String s;
			//,如果当前等于1，则为已经赞过
			if ("1".equals(data.get(position).getIsZan())) {
				s = "3";
			}else {
				//如果不是1.就是零，说明没赞过，进行操作
				String url = "/manor.do?manorPraiseDianZan";
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("id", tupianId1);
				map1.put("userId", userinfoId);//需要传个USERID给后台
				s = MyNetClient.getInstance().doGet(url, map1);
				//在线程异步请求,是否点过赞了

			}
		return	s;	

			}							
		@Override		
		protected	void	onPostExecute(String	result)	{

			// A null reply counts as "0". Because the "0" check comes first, a reply whose e code
			// is "0" shows the failure toast before the "3" sentinel is tested.
			String e = result == null ? "0" : Furit_Img_Service.getE(result);	
		if ("0".equals(e)) {//s=0.是没赞成功
					Toast.makeText(other_MainActivity.this, "网络连接失败!请检查网络再试!", Toast.LENGTH_SHORT).show();	
		} else if (result.equals("3")) {	//说明已经赞了，如果再点就提示已经赞
					Toast.makeText(other_MainActivity.this, "已经赞过了!", Toast.LENGTH_SHORT).show();
			} else {	//不等于1或不为0剩下的就是成功
				// Marking the shared entry "1" makes a second tap on the same icon stop at the
				// local check. Example: a shown count of "12" becomes "13" and the icon switches
				// to the liked drawable.
				data.get(position).setIsZan("1");//点赞成功后刷新让点过赞的图片。设置为点赞图片，那到了果园界面就点了颜色
                String dianzanshu = (String) te.getText();
				int dz = Integer.parseInt(dianzanshu) + 1;
				te.setText("" + dz);//赞数量加一，类型为String
				dianzan.setImageResource(R.drawable.dianzan_ok);	
			}																	
			}																		
					};																		
			task.execute();																		
	}
@Override
public void onHeaderRefresh(Other_Guoyuan_PullToRefreshView view) {
		// Resetting to page 1 and clearing the grid means the next grid page again drops the first
		// three entries, and wangluowenti reloads the header as well.
		pages = 1;
		bitmapImgs.clear();
		adapter2.notifyDataSetChanged();
		wangluowenti();
		// The header spinner is closed after a fixed 1000 ms, whether or not the fetches have
		// finished.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
			mPullToRefreshView.onHeaderRefreshComplete();//停止刷新
				}
            	}, 1000);
}
//--------------------------------------加载更多-----------------
@Override
public void onFooterRefresh(Other_Guoyuan_PullToRefreshView view) {
		// A new grid fetch starts only when none is running, so the same page is not appended
		// twice; the footer is still closed after 1000 ms either way.
		if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
			findPHB();
		}
	mPullToRefreshView.postDelayed(new Runnable() {

		@Override
		public void run() {
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}, 1000);
}

	}
