/*
 * Robolectric tests for the home screen of Base_Main_Activity and the pages of its pager: stored
 * place, warning, tapping advice, forecasts, live observations, the refined forecast image, news,
 * products, service messages, relocation, pull to refresh and unread badges. Before each test the
 * static state in KApplication and Shouye_Main_Fragment is reset, and a logged-in user and a
 * stored place are written to preferences. Tests edit Store tables before calling openMain, then
 * use view and text to find views in the home fragment or in a named child fragment, and poll with
 * waitFor until requests have filled them. started checks, in order, which activity each click
 * launched and returns its intent so the extras can be checked.
 */
package com.example.shouye.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.example.base.main.Base_Main_Activity;
import com.example.qixiangfuwu.chanping.activity.Serviceproducts_ProductsindetailActivity;
import com.example.qixiangfuwu.shikuang.activity.LiveActivity;
import com.example.shouye.main.entity.yaosu;
import com.example.shouye.main.fragment.FragmentLive;
import com.example.shouye.main.fragment.FragmentNews;
import com.example.shouye.main.fragment.FragmentRefinement;
import com.example.shouye.main.fragment.FragmentServiceInformation;
import com.example.shouye.main.fragment.FragmentServiceProducts;
import com.example.shouye.main.fragment.NewFragmentWeather;
import com.example.shouye.main.fragment.Shouye_Main_Fragment;
import com.example.shouye.tianqiyujing.activity.Home_CompanyAndCitySelect_Activity;
import com.example.shouye.tianqiyujing.activity.Home_TianQiYuBao_MainActivity;
import com.example.shouye.yujing.activity.Home_JingBao_MainActivity;
import com.example.utils.KApplication;
import com.example.utils.SharedPreferencesUtils;
import com.example.xiangjiaofuwu.xinwen.activity.HomeNewsViewActivity;
import com.example.xjw.AppTest;
import com.example.xjw.R;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import qxfw.Store;

public class HomeTest extends AppTest {

    /**
     * Set by openMain; view(), text() and started() all read it, so a test must open the activity
     * first.
     */
    private Base_Main_Activity main;

    @Before
    public void loggedInAtJinghong() {
        // Static fields outlive a single test in the same process, so flags and the automatic
        // station cached by an earlier test are cleared here.
        KApplication.flag = 0;
        KApplication.flag2 = 0;
        KApplication.isOpen = false;
        Shouye_Main_Fragment.ziDongZhanDianName = null;
        Shouye_Main_Fragment.ziDongZhanDianSite = null;
        // Logs in user 1 with type 1; tests that need another user overwrite userinfoId before
        // openMain.
        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "1").putString("userinfoType", "1").commit();
        SharedPreferencesUtils.SavaSharedPreferences(app(), "userming", "userming", "zhangsan");
        // The stored place is 景洪 at station 56959; tests expecting another place either clear
        // select_city or call place() again.
        place("景洪", "56959", "582m", "22.01", "100.80");
    }

    /** The home page's background work ends within the test that started it. */
    @After
    public void settle() {
        waitForTasks();
    }

    /**
     * Writes the five select_city keys the home page reads: the city shown in home_locationText,
     * the station value passed on to detail screens, the elevation shown after 海拔, and the
     * coordinates.
     */
    private void place(String city, String site, String elevation, String lat, String lon) {
        SharedPreferencesUtils.SavaSharedPreferences(app(), "select_city", "city", city);
        SharedPreferencesUtils.SavaSharedPreferences(app(), "select_city", "cityvalue", site);
        SharedPreferencesUtils.SavaSharedPreferences(app(), "select_city", "elevation", elevation);
        SharedPreferencesUtils.SavaSharedPreferences(app(), "select_city", "latitude", lat);
        SharedPreferencesUtils.SavaSharedPreferences(app(), "select_city", "longitude", lon);
    }

    private void openMain() {
        main = open(Base_Main_Activity.class, new Intent());
    }

    /** The view of the home page, or of the pager page of this class when one is given. */
    private View view(Class<?> page, int id) {
        // The first fragment of the activity is the home fragment; the pager pages are its child
        // fragments.
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        if (page == null) {
            return home.getView().findViewById(id);
        }
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // Only an exact class match counts, and a page whose view is not created yet is
            // skipped, so the method returns null until that page exists.
            if (f.getClass() == page && f.getView() != null) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    private String text(int id) {
        return text(null, id);
    }

    private String text(Class<?> page, int id) {
        View v = view(page, id);
        // Returns null when the view is not found instead of throwing, so waitFor predicates
        // written as "x".equals(text(...)) just keep polling.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private Intent started(Class<?> activity) {
        // Robolectric removes each intent as it returns it, so successive calls check launches in
        // order; the class name must match exactly.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String pref(String file, String key) {
        return SharedPreferencesUtils.getSharedPreferences(app(), file, key);
    }

    @Test
    public void homePageShowsTheStoredPlaceTodaysWarningAndTheUnreadCount() {
        // Formatted before opening, in the same yyyy年MM月dd日 pattern the today view shows.
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        openMain();
        waitFor("today's warning", () -> "景洪市气象台发布暴雨蓝色预警".equals(text(R.id.yujinginfo)));
        // The unread count and the tapping index come from separate requests, hence separate
        // waits.
        waitFor("unread count", () -> "2".equals(text(R.id.home_zi)));
        waitFor("tapping index", () -> text(R.id.tv_gejiaozhishu).equals("今日适宜割胶\n夜间无雨，不会发生雨冲胶。"));
        assertEquals("景洪", text(R.id.home_locationText));
        assertEquals("海拔582m", text(R.id.HaiBa));
        assertEquals(today, text(R.id.today));
        // Loading the user also writes their phone number into the Phone preferences.
        waitFor("user cached", () -> "13812345678".equals(pref("Phone", "phone_num")));
    }

    @Test
    public void theAutomaticStationSavedAsNameAndSiteIsReadBack() {
        // The station is saved as one string, name and site joined by a space; user 2's record
        // must be split into the name 勐腊 and the site 56969, kept in static fields.
        JsonObject station = new JsonObject();
        station.addProperty("rid", 2);
        station.addProperty("site", "勐腊 56969");
        Store.insert("stationvtp", station);
        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "2").commit();
        openMain();
        waitFor("automatic station", () -> "56969".equals(Shouye_Main_Fragment.ziDongZhanDianSite));
        assertEquals("勐腊", Shouye_Main_Fragment.ziDongZhanDianName);
    }

    @Test
    public void withoutAStoredPlaceTheDefaultStationShowsItsAdviceNowcastAndWeek() {
        // With select_city empty the page falls back to a default station named 景三七 at 800m, whose
        // advice, week and two-hour forecast are checked.
        app().getSharedPreferences("select_city", 0).edit().clear().commit();
        openMain();
        waitFor("advice", () -> "今日晴到多云，适宜割胶\n午后有阵雨，收胶宜早。".equals(text(R.id.tv_gejiaozhishu)));
        assertEquals("景三七", text(R.id.home_locationText));
        assertEquals("海拔800m", text(R.id.HaiBa));
        // The seeded week forecast of the default station starts today, so its first line begins
        // with today's day, padded to two digits.
        String today = String.format("%02d", LocalDate.now().getDayOfMonth());
        waitFor("week", () -> (today + "日预报: 22℃-33℃").equals(text(NewFragmentWeather.class, R.id.oneDayWD)));
        waitFor("now-cast", () -> "未来两小时多云，不会下雨".equals(text(NewFragmentWeather.class, R.id.yubaodetils)));
    }

    @Test
    public void aStationWithoutAdviceOrAWarningOfTodaySaysSo() {
        // Removing the advice of station 56959 and the warnings with q_id 3 leaves the stored
        // place without either, so both placeholder texts show.
        Store.table("rubberAdvice").removeIf(a -> a.get("site").getAsString().equals("56959"));
        Store.table("warnings").removeIf(w -> w.get("q_id").getAsString().equals("3"));
        openMain();
        waitFor("no index", () -> "暂无数据".equals(text(R.id.tv_gejiaozhishu)));
        waitFor("no warning of today", () -> "暂无预警信息".equals(text(R.id.yujinginfo)));
    }

    @Test
    public void offlineTheHomePageShowsTheNetworkError() {
        // With no active network the page reports the network error as a toast.
        shadowOf((android.net.ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openMain();
        waitForToast("网络出现异常，请及时检查");
    }

    @Test
    public void forecastPageShowsTheNextDaysAndTheTwoHourForecast() {
        Store.table("weekforecast").removeIf(f -> f.get("name").getAsString().equals("56959"));
        String[] sky = {"多云", "小雨", "中雨", "多云", "晴", "晴", "多云"};
        // The seven days are inserted last day first, so the page must order them by date: day i
        // has a maximum of 30 + i and a minimum of 20 + i, giving 20℃-30℃ for the first day and
        // 21℃-31℃ for the second.
        for (int i = 6; i >= 0; i--) {
            JsonObject day = new JsonObject();
            for (String[] kv : new String[][] {{"name", "56959"}, {"tm", "2024-07-08"}, {"date", "2024-07-" + String.format("%02d", 8 + i)},
                    {"wdMax", "" + (30 + i)}, {"wdMin", "" + (20 + i)}, {"tqxx12", sky[i]}, {"fs12", "微风"}, {"img", "qing.png"}}) {
                day.addProperty(kv[0], kv[1]);
            }
            Store.table("weekforecast").add(day);
        }
        openMain();
        Class<?> weather = NewFragmentWeather.class;
        waitFor("daily forecasts", () -> "08日预报: 20℃-30℃".equals(text(weather, R.id.oneDayWD)));
        assertEquals("09日预报: 21℃-31℃", text(weather, R.id.oneDayWD1));
        // oneDayTQXX4 shows the sky of the third day, the only 中雨 entry in sky.
        assertEquals("中雨", text(weather, R.id.oneDayTQXX4));
        // The two-hour forecast comes from its own request and is waited for separately;
        // temperature, humidity and cloud values come from its seed.
        waitFor("two-hour forecast", () -> "多云".equals(text(weather, R.id.weather_state)));
        assertEquals("温度:31.2℃", text(weather, R.id.wendu));
        assertEquals("湿度：62.0%", text(weather, R.id.shidu));
        assertEquals("云量：35.0%", text(weather, R.id.yunliang));
        // more reveals otherchoice, and its changgui entry opens the week forecast with the stored
        // station and the home type.
        view(weather, R.id.more).performClick();
        assertEquals(View.VISIBLE, view(weather, R.id.otherchoice).getVisibility());
        view(weather, R.id.changgui).performClick();
        Intent week = started(Home_TianQiYuBao_MainActivity.class);
        assertEquals("56959", week.getStringExtra("zhandianvalue"));
        assertEquals("home", week.getStringExtra("type"));
    }

    @Test
    public void livePageShowsTheNowcastAndObservationTilesAndTheDaySummary() {
        openMain();
        // tv_midfield switches the pager to the live page, which view() finds only once it is
        // created.
        view(null, R.id.tv_midfield).performClick();
        Class<?> live = FragmentLive.class;
        GridView grid = (GridView) view(live, R.id.gridview);
        // Eight tiles, each read through its yaosu item as title and value, in grid order.
        waitFor("tiles", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 8);
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            yaosu tile = (yaosu) grid.getAdapter().getItem(i);
            tiles.add(tile.gettitlec() + " " + tile.getval());
        }
        assertEquals("[体感 34.0℃, 紫外线 6, PM2.5 18μg/m³, 云量 35.0%, 温度 28.0℃, 湿度 67%, 风向 南风, 风速 2.0m/s]",
                tiles.toString());
        LocalDate today = LocalDate.now();
        assertEquals(today.format(DateTimeFormatter.ofPattern("MM月dd日")) + "15时", text(live, R.id.updattime));
        // The day summary covers 24 hours from 08 o'clock yesterday to 08 o'clock today, so both
        // day numbers are built from LocalDate.
        assertEquals(today.minusDays(1).format(DateTimeFormatter.ofPattern("dd日08时到")) + today.format(DateTimeFormatter.ofPattern("dd日08时 24小时数据")),
                text(live, R.id.home_Eight));
        assertEquals("降水量: 0mm 温度20.50℃-28.50℃", text(live, R.id.home_Eight_Max_Min));
        // The live layout opens LiveActivity with the station and city of the stored place.
        view(live, R.id.shikuanglayout).performClick();
        Intent intent = started(LiveActivity.class);
        assertEquals("56959", intent.getStringExtra("zhandian"));
        assertEquals("景洪", intent.getStringExtra("zhenvalue"));
    }

    @Test
    public void refinedForecastShowsTheImageOfTheCurrentHourOrNoData() {
        openMain();
        view(null, R.id.tv_forward).performClick();
        view(FragmentRefinement.class, R.id.three_Pre_time_Title_Lay).performClick();
        waitFor("image dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.img_three) != null);
        View image = ShadowDialog.getLatestDialog().findViewById(R.id.img_three);
        // The image is chosen by six-hour slot: hour / 6 indexes slots, so 14 o'clock gives 2 and
        // the file ends in 56959_12-17.png under server_url.
        int hour = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));
        String[] slots = {"00-05", "06-11", "12-17", "18-23"};
        assertEquals(app().getString(R.string.server_url) + "images/fine/56959_" + slots[hour / 6] + ".png",
                ReflectionHelpers.getField(image.getTag(), "model"));

        // Switching the stored place to 勐腊 and reopening makes the same tap end with the no-data
        // toast.
        place("勐腊", "56969", "631m", "21.48", "101.56");
        openMain();
        view(null, R.id.tv_forward).performClick();
        view(FragmentRefinement.class, R.id.three_Pre_time_Title_Lay).performClick();
        waitForToast("无数据！");
    }

    @Test
    public void lowerPagesListNewsProductsAndTheServiceMessageEachOpeningItsDetail() {
        openMain();
        Class<?> news = FragmentNews.class, products = FragmentServiceProducts.class;
        waitFor("news", () -> "天然橡胶价格周评".equals(text(news, R.id.zhuanbaoOne_Title)));
        assertEquals("雨季割胶注意事项", text(news, R.id.zhuanbaoTwo_Title));
        assertEquals("橡胶白粉病防治要点", text(news, R.id.zhuanbaothree_Title));
        // The second news item opens HomeNewsViewActivity with the news object as a serializable
        // in the bundle extra.
        view(news, R.id.zhuanbaolayout2).performClick();
        Intent detail = started(HomeNewsViewActivity.class);
        assertNotNull(detail.getBundleExtra("bundle").getSerializable("news"));

        // tv_serviceproduct switches to products; the first product carries id 2 and its image
        // name into the detail.
        view(null, R.id.tv_serviceproduct).performClick();
        waitFor("products", () -> "6月上旬割胶天气预报".equals(text(products, R.id.zhuanbaoOne_Title)));
        assertEquals("2024-05-31", text(products, R.id.zhuanbaoTwo_Time));
        view(products, R.id.zhuanbaolayout1).performClick();
        Intent product = started(Serviceproducts_ProductsindetailActivity.class);
        assertEquals(2, product.getIntExtra("id", 0));
        assertEquals("gj2024-06a.png", product.getStringExtra("img"));

        // tv_xjnews switches to service messages; the message opens Home_JingBao_MainActivity with
        // its id and the jinggao value jiechu.
        view(null, R.id.tv_xjnews).performClick();
        Class<?> info = FragmentServiceInformation.class;
        waitFor("service message", () -> "明日景洪有中雨，请暂停割胶".equals(text(info, R.id.warningnews_title1)));
        view(info, R.id.serviceinforlayout).performClick();
        Intent message = started(Home_JingBao_MainActivity.class);
        assertEquals("2", message.getStringExtra("id"));
        assertEquals("jiechu", message.getStringExtra("jinggao"));
    }

    @Test
    public void aUserWithoutServiceMessagesSeesNone() {
        // User 3 has no service messages; flag2 is set to 2 before opening, after the before-hook
        // cleared it.
        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "3").commit();
        KApplication.flag2 = 2;
        openMain();
        Class<?> info = FragmentServiceInformation.class;
        waitFor("no message", () -> "无服务信息".equals(text(info, R.id.warningnews_title1)));
        // Tapping the empty entry repeats the same text as a toast.
        view(info, R.id.serviceinforlayout).performClick();
        waitForToast("无服务信息");
    }

    @Test
    public void relocatingSwitchesToTheNearestStationAndOtherCityOpensThePicker() {
        // The simulated location lies at 21.5, 101.5; the nearest station is expected to be 勐腊
        // with its 631m elevation, replacing the stored 景洪.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.5);
        fix.setLongitude(101.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        openMain();
        view(null, R.id.home_locationText).performClick();
        // Item 0 of the location dialog relocates, and the result is saved back into select_city
        // as station and elevation.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor("nearest station", () -> "勐腊".equals(text(R.id.home_locationText)));
        assertEquals("海拔631m", text(R.id.HaiBa));
        assertEquals("56969", pref("select_city", "cityvalue"));
        assertEquals("631m", pref("select_city", "elevation"));

        // Item 1 of the dialog behind other opens the city picker with panduan set to home.
        view(null, R.id.other).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent picker = started(Home_CompanyAndCitySelect_Activity.class);
        assertEquals("home", picker.getStringExtra("panduan"));
    }

    @Test
    public void pullingReloadsTheHomePage() {
        openMain();
        waitFor("tapping index", () -> text(R.id.tv_gejiaozhishu).startsWith("今日适宜割胶"));
        JsonObject advice = new JsonObject();
        advice.addProperty("site", "56959");
        advice.addProperty("text", "明晨有雾，推迟割胶");
        Store.table("rubberAdvice").add(advice);
        ViewGroup swipe = (ViewGroup) view(null, R.id.swipeRefreshLayout);
        // The content is scrolled to the top first, so a downward drag counts as a pull rather
        // than a scroll of the content.
        swipe.getChildAt(0).scrollTo(0, 0);
        long t = SystemClock.uptimeMillis();
        // A down, a 300 px drag downward within 100 ms and an up form the pull gesture.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        // The reloaded index ends with the advice added after the first load, so the reload
        // fetched the advice again.
        waitFor("reloaded index", () -> text(R.id.tv_gejiaozhishu).endsWith("明晨有雾，推迟割胶"));
    }

    @Test
    public void unreadCountBroadcastsShowTheBadges() {
        openMain();
        String prefix = "com.example.shouye.yujing.service.";
        // Each broadcast carries an unread count for one badge; the services badge shows the sum
        // of the two service button counts, 2 + 3 = 5.
        app().sendBroadcast(new Intent(prefix + "woDeSheZhiFuWuXinxi").putExtra("noLookNumber", "3"));
        app().sendBroadcast(new Intent(prefix + "fuwujishuButtonNoLoonNumber").putExtra("noLookNumber", "2"));
        app().sendBroadcast(new Intent(prefix + "fuwuxinwenButtonNoLoonNumber").putExtra("noLookNumber", "3"));
        waitFor("service badge", () -> view(null, R.id.tv_mainService_noLookNumber).getVisibility() == View.VISIBLE);
        TextView services = (TextView) main.findViewById(R.id.me_badge_xiangjiaofuwu);
        assertEquals("5", services.getText().toString());
        // Zeroing the settings count hides tv_mainService_noLookNumber; the non-numeric x leaves
        // the earlier 3 in place, so the services badge shows 0 + 3 = 3 and stays visible.
        app().sendBroadcast(new Intent(prefix + "woDeSheZhiFuWuXinxi").putExtra("noLookNumber", "0"));
        app().sendBroadcast(new Intent(prefix + "fuwuxinwenButtonNoLoonNumber").putExtra("noLookNumber", "x"));
        app().sendBroadcast(new Intent(prefix + "fuwujishuButtonNoLoonNumber").putExtra("noLookNumber", "0"));
        waitFor("service badge gone", () -> view(null, R.id.tv_mainService_noLookNumber).getVisibility() == View.GONE);
        assertEquals("3", services.getText().toString());
        assertEquals(View.VISIBLE, services.getVisibility());
    }
}
