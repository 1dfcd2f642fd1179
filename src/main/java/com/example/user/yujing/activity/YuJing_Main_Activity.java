package com.example.user.yujing.activity;

import com.example.shouye.yujing.activity.YujingMainActivity;

/**
 * 我的消息中的下发预警列表：即首页的预警列表界面
 */
public class YuJing_Main_Activity extends YujingMainActivity {
}
