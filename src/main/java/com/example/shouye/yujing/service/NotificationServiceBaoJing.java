package com.example.shouye.yujing.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;

import com.example.shouye.tianqiyujing.retrofitInter.ThreeDateInter;
import com.example.shouye.yujing.activity.Home_JingBao_MainActivity;
import com.example.shouye.yujing.entity.Home_FuWuXinXiVO;
import com.example.shouye.yujing.entity.NoLookNum;
import com.example.shouye.yujing.entity.newMsg;
import com.example.utils.KApplication;
import com.example.utils.SharedPreferencesUtils;
import com.example.xjw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 未读消息服务：定时查询登录用户各类未读条数（预警、服务信息、下发、技术、病虫害、新闻），
 * 保存在 allNoLookNum 并广播给各界面的数字标识；没有登录用户时清零并停止。
 */
public class NotificationServiceBaoJing extends Service {
	public static NoLookNum allNoLookNum = new NoLookNum();
	/** 正在进行的查询，界面修改条数前先取消 */
	public static Call<String> call;
	/** 新服务信息的提示音 */
	public static MediaPlayer mp;

	private static final String ACTION = "com.example.shouye.yujing.service.";
	private static final long JIANGE = 1000 * 60;
	private String userId = "";
	private int zuiXinId;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			chaXun();
			sendEmptyMessageDelayed(0, JIANGE);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		userId = getSharedPreferences("login_usernames", MODE_PRIVATE).getString("userinfoId", "");
		handler.removeMessages(0);
		if ("".equals(userId)) {
			allNoLookNum = new NoLookNum();
			guangBo();
			stopSelf();
		} else {
			handler.sendEmptyMessage(0);
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeMessages(0);
		if (call != null) {
			call.cancel();
		}
		super.onDestroy();
	}

	private void chaXun() {
		if (call != null) {
			call.cancel();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", userId);
		call = KApplication.retrofit.create(ThreeDateInter.class).getAllMsg(map);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> c, Response<String> response) {
				String result = response.body();
				if (result == null || !"1".equals(Yujing_Service.getE(result))) {
					return;
				}
				String o = Yujing_Service.getO(result);
				NoLookNum num = new NoLookNum();
				if ("1".equals(Yujing_Service.getnewMsgE(result))) {
					for (newMsg m : Yujing_Service.jieXiNewMsg(o)) {
						if ("1".equals(m.getType())) {
							// 未读预警：也是我的消息→下发预警所列的条数
							num.setYujingNum(num.getYujingNum() + 1);
							num.setXiafaNum(num.getXiafaNum() + 1);
						} else if ("2".equals(m.getType())) {
							num.setJishuNum(num.getJishuNum() + 1);
						} else if ("3".equals(m.getType())) {
							num.setBingchonghaiNum(num.getBingchonghaiNum() + 1);
						} else if ("4".equals(m.getType())) {
							num.setXinwenNum(num.getXinwenNum() + 1);
						}
					}
				}
				List<Home_FuWuXinXiVO> fuwu = new ArrayList<Home_FuWuXinXiVO>();
				if ("1".equals(Yujing_Service.getoldMsgE(result))) {
					fuwu = Yujing_Service.jieXiFuWu(o);
				}
				num.setFuwuNum(fuwu.size());
				allNoLookNum = num;
				guangBo();
				if (fuwu.size() > 0 && fuwu.get(0).getId() > zuiXinId) {
					zuiXinId = fuwu.get(0).getId();
					tongZhi(fuwu.get(0));
				}
			}

			@Override
			public void onFailure(Call<String> c, Throwable t) {
			}
		});
	}

	/** 把各类未读条数发给各界面的数字标识 */
	private void guangBo() {
		NoLookNum n = allNoLookNum;
		Intent fuwu = new Intent(ACTION + "woDeSheZhiFuWuXinxi");
		fuwu.putExtra("noLookNumber", n.getFuwuNum() + "");
		fuwu.putExtra("allNoLookNumber", (n.getFuwuNum() + n.getJishuNum()
				+ n.getBingchonghaiNum() + n.getXinwenNum() + n.getYujingNum()) + "");
		sendBroadcast(fuwu);
		send("woDeSheZhiXiafaOrGaojing", n.getXiafaNum());
		send("wodeshezhiButtonNoLoonNumber", n.getFuwuNum() + n.getXiafaNum());
		send("qixiangfuwuButtonNoLoonNumber", n.getJishuNum() + n.getBingchonghaiNum() + n.getXinwenNum() + n.getYujingNum());
		send("fuwuyujingButtonNoLoonNumber", n.getYujingNum());
		send("fuwujishuButtonNoLoonNumber", n.getJishuNum());
		send("fuwubinghcongButtonNoLoonNumber", n.getBingchonghaiNum());
		send("fuwuxinwenButtonNoLoonNumber", n.getXinwenNum());
	}

	private void send(String action, int number) {
		Intent intent = new Intent(ACTION + action);
		intent.putExtra("noLookNumber", number + "");
		sendBroadcast(intent);
	}

	/** 新的服务信息：通知首页刷新，并提示（预警设置未关闭接收时），点开看详情 */
	private void tongZhi(Home_FuWuXinXiVO msg) {
		Intent accept = new Intent(ACTION + "NotificationServiceBaoJingUserD");
		accept.putExtra("accept", msg.getTitle());
		sendBroadcast(accept);
		if ("no".equals(SharedPreferencesUtils.getSharedPreferences(this, "Phone", SharedPreferencesUtils.IS_YUJING))) {
			return;// 预警设置里关闭了接收预警信息
		}

		Intent open = new Intent(this, Home_JingBao_MainActivity.class);
		open.putExtra("jinggao", "jiechu");
		open.putExtra("id", msg.getId() + "");
		open.putExtra("isLook", msg.getState() + "");
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pending = PendingIntent.getActivity(this, msg.getId(), open, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("服务信息").setContentText(msg.getTitle()).setContentIntent(pending)
				.setAutoCancel(true).build();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(msg.getId(), notification);
		if (mp == null) {
			mp = MediaPlayer.create(this, Settings.System.DEFAULT_NOTIFICATION_URI);
		}
		if (mp != null) {
			mp.start();
		}
	}
}
