/*
 * Reads and writes single string values in named private preference files, and defines the server
 * URL paths and the preference file and key names the app shares. The save helper opens the file,
 * puts one string and commits it; the getter returns an empty string when the key is absent. The
 * URL constants are computed in the static initialiser from the server_url resource through
 * KApplication.content, so the class must first be used after KApplication.onCreate has set that
 * field. Key constants are plain strings, and several share a value, so they address the same
 * entry.
 */
package com.example.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.xjw.R;

public class SharedPreferencesUtils {

    /**
     * commit writes synchronously on the calling thread, and its success flag is not passed back
     * to the caller.
     */
    public static void SavaSharedPreferences(Context context, String sharedName,
                                             String name, String value) {

        SharedPreferences sp = context.getSharedPreferences(sharedName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString(name, value);
        mEditor.commit();
    }

    /**
     * Each call reopens the file by name; a missing file or key yields "", so callers cannot tell
     * an empty stored value from no value.
     */
    public static String getSharedPreferences(Context context,
                                              String sharedName, String name) {
        SharedPreferences sp = context.getSharedPreferences(sharedName,
                Context.MODE_PRIVATE);
        String value = sp.getString(name, "");
        return value;
    }

    /**
     * Built on the raw server_url value: if that ends in "/qxfw/", the result is the value
     * followed by images/uploadInfo/image with no extra slash.
     */
    public static final String LINGDAOIMAGEPATH = KApplication.content.getString(R.string.server_url) + "images/uploadInfo/image";// 图片
    public static final String LINGDAOVIDERPATH = KApplication.content.getString(R.string.server_url) + "images/uploadInfo/music";// 音频
    public static final String LINGDAOVIDEOPATH = KApplication.content.getString(R.string.server_url) + "images/uploadInfo/video";// 视频
    /**
     * A trailing "/qxfw/" is stripped only when the string ends with it, giving the server root:
     * "X/qxfw/" becomes "X". Any other ending is left as it is.
     */
    public static final String BASE_URL_PATH = KApplication.content.getString(R.string.server_url).replaceFirst("/qxfw/$", ""); // 基
    /**
     * Root plus "/qxfw" with no trailing slash, so constants built on it begin their own part with
     * a slash; for "X/qxfw/" it is "X/qxfw".
     */
    public static final String BASEPATH = BASE_URL_PATH + "/qxfw"; // 基

    public static final String UPLOADCLOUDIMGBASEPATH = BASEPATH + "/images/uploadimage/weixingyuntu/"; // 上传雷达图和云图图片
    public static final String UPlOADRADARIMGBASEPATH = BASEPATH + "/images/uploadimage/leidatu/"; // 上传雷达图和云图图片

    /**
     * From here on, constants append their whole path to the root exactly as written; for root X
     * this one is "X/qxfwtqIcon/d".
     */
    public static final String UPlOADTQICONIMGBASEPATH = BASE_URL_PATH + "/qxfwtqIcon/d"; // 天气图标
    public static final String UPlOADCHANGGUIIMGBASEPATH = BASE_URL_PATH + "/qxfwtqIcon/"; // 常规天气图标
    public static final String UPlOADCHANGGUIIMGBASEPATHAA = BASEPATH + "/images/qxImg/";
    public static final String UPlOADYUJINGIMGBASEPATH = BASE_URL_PATH + "/qxfw/images/yujingFuHao/"; //图片

    public static final String UPlOADYUJINGQXIMGBASEPATH = BASE_URL_PATH + "/qxfwyujingFuHao/"; //预警天气
    public static final String UPlOADMANORIMGBASEPATH = BASE_URL_PATH + "/qxfw/images/manorImg/"; // 上传庄园科技
    public static final String UPlOADQIXIANGZHENGMINGPATH = BASE_URL_PATH + "/qxfw/scenceImg/"; // 气象证名
    public static final String UPLOADAPKURL = BASE_URL_PATH + "/qxfwapkDownload/DNcoffee.apk"; // apk
    public static final String UPlOADPERSONIMGBASEPATH = BASE_URL_PATH + "/qxfw/images/personImg/"; // 用户
    public static final String UPlOADPERSONIMGBASEPATHYJ = BASE_URL_PATH + "/qxfwuploadInfo/image/";
    public static final String UPlOADIMGBASEPATH = BASE_URL_PATH + "/qxfwordinaryUsers/images/"; // 图片
    public static final String UPlOADVIDEOBASEPATH = BASE_URL_PATH + "/qxfwsucai/"; // 视频
    public static final String UPlOADVOICEBASEPATH = BASE_URL_PATH + "/qxfwuploadInfo/music/"; // 音频
    public static final String UPlOADPERASONIMGBASEPATH = BASE_URL_PATH + "/qxfw/questionImg/"; // 问题图片
    public static final String UPlOADPERASAONIMGBASEPATH = BASE_URL_PATH + "/qxfw/answerImg/"; // 问题图片

    public static final String UPlOADFUWUCHANPINIMGBASEPATH = BASE_URL_PATH + "/qxfw/pdfProduct/";
    public static final String STATION_IMAGE = BASE_URL_PATH + "/qxfw/images/station/"; // 测量站

    /**
     * These values are the stored names themselves, so changing one loses access to data already
     * saved under the old name.
     */
    public static final String QUANXIAN_TABLENAME = "quanxiantable";
    public static final String LOGIN_USERNAME = "username";
    public static final String PASSWORD = "mima";
    public static final String USERNAME = "userming";
    public static final String PROVINCES = "provinces";
    public static final String CITY = "city";
    /**
     * UpLoadUtils uses this as the file name, with DISTRICT, LONGITUDE and LATITUDE as keys, to
     * read the location sent with uploads.
     */
    public static final String ADDRESS_LOCATION = "Location_value";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String DISTRICT = "district";
    public static final String HOME_SELECT_DISTRICT = "home_select_district";
    /**
     * This has the same value as SELECT_CITY, as SELECT_DISTRICTHOME does with SELECT_DISTRICT, so
     * each pair reads and writes one entry in a given file.
     */
    public static final String SELECT_CITYHOME = "select_city";
    public static final String SELECT_CITYHOMEVALUE = "select_city_value";
    public static final String SELECT_DISTRICTHOME = "select_district";
    /**
     * "city" is also the value of CITY and SECLET_VALUE_CIYY, and "district" is the value of
     * DISTRICT and both SECLET_VALUE_DISTRICT keys, so these read the same entry in a given file.
     */
    public static final String SECLET_VALUE_CIYYHOME = "city";
    public static final String SECLET_VALUE_CIYYHOMEVALUE = "cityvalue";
    public static final String SECLET_VALUE_DISTRICTHOME = "district";

    public static final String SELECT_GEJIAOCITYHOME = "select_gejiaocity";
    public static final String SELECT_GEJIAOCITYHOMESTR = "select_gejiaocitystr";
    public static final String SELECT_GEJIAOCITYHOMESTRVALUE = "select_gejiaocitystrvalue";
    public static final String SELECT_GEJIAOZHISHUHOMESTR = "select_gejiaozhishucitystr";
    public static final String SELECT_GEJIAOZHISHUHOMESTRZHEN = "select_gejiaozhishucitystrzhen";

    public static final String SELECT_ZHANDIANSHIKUANGSTR = "select_zhandianshikuangstr";

    public static final String SELECT_CITY = "select_city"; // 选择的市
    public static final String SELECT_DISTRICT = "select_district"; // 选择的县
    public static final String ELEVATION = "elevation";

    public static final String SECLET_VALUE_CIYY = "city"; // 历史选择中记录的市
    public static final String SECLET_VALUE_DISTRICT = "district"; // 历史选择中记录的县

    public static final String SECLET_VALUE_BAIFENBING = "baifenvalue"; // 百分类
    public static final String SECLET_TITLE_BAIFENBING = "baifentitme"; // 百分类

    public static final String SHAREURI = "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.xjw"; // 分享应用市场的地址
    public static final String NOTIFICATION = "notification"; // 保存通知的地址
    public static final String NEW_YUJING = "yujing_xinxi_new"; // 最新预警信息的内容
    public static final String YUJING = "yujing_xinxi"; // 预警信息
    public static final String PHONE = "Phone"; // 手机信号
    public static final String USERINFO_TYPED = "userinfo_type_d";
    public static final String LEADER = "leader";  // 领导id
    public static final String PHONE_NUM = "phone_num";  // 手机号
    public static final String LEADER_SERVICE = "leader_service";
    public static final String LEADER_DISREP = "leader_disrep";  // 领导灾情上报
    public static final String LEADER_USERCOUNT = "leader_usercount";
    public static final String USERINTO_ISGROWER = "user_isgrower";
    public static final String USERINFO_ISINSURE = "user_isinsure";

    public static final String SELCT_VALUE_TINGGEQI = "tinggeqicity";  // 停歌期
    public static final String SELCT_VALUE_TINGGEQINAME = "tinggeqicityname";  // 停歌期
    public static final String SECLET_VALUE_KAIGEQI = "kaigeqicity";  // 开歌期
    public static final String SECLET_VALUE_KAIGEQINAME = "kaigeqicityname";  // 开歌期县名字
    public static final String SECLET_VALUE_CIYYSHIKUANG = "shikuangcity";  // 发布市况
    public static final String SECLET_VALUE_CIYYSHIKUANGNAME = "shikuangcityvalue";  // 发布市况名称
    public static final String VERSIONS = "version";  // 版本
    public static final String NEW_URL = "new_url";
    public static final String IS_YUJING = "isyujing";  // 是否预警
    public static final String IS_YUZHI = "isyuzhi";  // 是预知

}
