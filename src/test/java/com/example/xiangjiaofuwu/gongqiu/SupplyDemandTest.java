/*
 * Exercises the supply and demand board (Activity_Gongqiu_Xinxi), its detail page and its publish
 * form from end to end against the stub store. The tests cover buy and sell tabs, owner-only
 * delete, address picking by county and station or by city and district, form validation messages,
 * and attaching photos from the camera or the album and removing them in a preview. The form's
 * draft lives in static fields of fabu_Bimp, and BimpTwo holds another module's static photo
 * choice; both outlast a single test, so @Before empties them. A "media" content provider taken
 * from DisasterReportsTest is registered so that the camera's output Uri can be resolved to a
 * file.
 */
package com.example.xiangjiaofuwu.gongqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.qixiangfuwu.uploadzaiqing.DisasterReportsTest;
import com.example.xiangjiaofuwu.gongqiu.activity.Activity_Gongqiu_Xinxi;
import com.example.xiangjiaofuwu.gongqiu.activity.Fabu_GalleryActivity;
import com.example.xiangjiaofuwu.gongqiu.activity.Fabu_VeryChuan_MainActivity;
import com.example.xiangjiaofuwu.gongqiu.activity.Gongqiu_CompanyAndCitySelect_Activity;
import com.example.xiangjiaofuwu.gongqiu.activity.Gongqiu_CompanyAndCity_ZiMainActivity;
import com.example.xiangjiaofuwu.gongqiu.activity.Shiqu_quMainActivity;
import com.example.xiangjiaofuwu.gongqiu.activity.Shiqu_shiMainActivity;
import com.example.xiangjiaofuwu.gongqiu.activity.SupplydemandActivity_fabu;
import com.example.xiangjiaofuwu.gongqiu.activity.xiangxiMainActivity;
import com.example.xiangjiaofuwu.gongqiu.utils.fabu_Bimp;
import com.example.xiangjiaofuwu.jiaoliu.entity.Txy_verychuan_imageItem;
import com.example.xiangjiaofuwu.jiaoliu.utils.BimpTwo;
import com.example.xjw.AppTest;
import com.example.xjw.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import qxfw.Store;

public class SupplyDemandTest extends AppTest {

    @Before
    public void userAndEmptyDraft() {
        // Each test starts as user "1"; some tests switch the user mid-test to check ownership.
        login("1");
        // The photo flows run with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Chained assignment sets every draft text field to "", so text typed in one test cannot
        // show up in the next test's form.
        fabu_Bimp.title = fabu_Bimp.transactionType = fabu_Bimp.productType = fabu_Bimp.content = "";
        fabu_Bimp.price = fabu_Bimp.contact = fabu_Bimp.phoneNumber = fabu_Bimp.addrs = "";
        fabu_Bimp.tempSelectBitmap.clear();
        BimpTwo.IuiDaSelectBitmap.clear();
        // Registers the provider under the "media" authority, which mediaPath queries to resolve a
        // Uri to a file.
        Robolectric.setupContentProvider(DisasterReportsTest.Media.class, "media");
    }

    private static void login(String id) {
        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", id).commit();
    }

    /** The titles the board's current tab lists, once loaded. */
    private static String titles(Activity board, String first) {
        // The wait ends only when row 0's "neirong" matches the expected first title, so rows from
        // the previously shown tab cannot pass as the new tab's data.
        waitFor("list headed by " + first, () -> {
            ListView list = board.findViewById(R.id.list_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0
                    && first.equals(((Map<?, ?>) list.getAdapter().getItem(0)).get("neirong"));
        });
        ListView list = board.findViewById(R.id.list_list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter items are maps, and each title is followed by ';', so two rows give "a;b;".
            out.append(((Map<?, ?>) list.getAdapter().getItem(i)).get("neirong")).append(';');
        }
        return out.toString();
    }

    private static xiangxiMainActivity openRow(Activity board, int row) {
        ListView list = board.findViewById(R.id.list_list);
        // Clicks with a null view, using row as both the position and the id.
        list.performItemClick(null, row, row);
        return next(board, xiangxiMainActivity.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The file behind a media Uri: Android hands the camera the media store's Uri of the file the app named. */
    public static String mediaPath(Uri uri) {
        try (Cursor c = app().getContentResolver().query(uri, null, null, null, null)) {
            // Reads the first matching row's "_data" column, which holds the path of the file
            // behind the Uri.
            c.moveToFirst();
            return c.getString(c.getColumnIndexOrThrow("_data"));
        }
    }

    /** Takes a photo with the form's camera: the camera writes a picture into the file the form handed it. */
    private static void takePhoto(Activity form, int cell) throws Exception {
        ((GridView) form.findViewById(R.id.fabu_tu)).performItemClick(null, cell, cell);
        // Tapping the grid cell opens a popup window, and its camera item starts the capture
        // intent that the form waits on for a result.
        shadowOf((Application) app()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes the sample PNG into the file behind EXTRA_OUTPUT and then returns RESULT_OK with
        // null data, so the form can only find the picture in its own output file.
        Files.write(new File(mediaPath(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))).toPath(), picture());
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
    }

    private static byte[] picture() throws Exception {
        // A path relative to the test's working directory, pointing at a sample image in the stub
        // server data.
        return Files.readAllBytes(new File("stubs/server/data/files/qxfw/supplyanddemand/sd1.png").toPath());
    }

    @Test
    public void listsNewestFirstDetailWithPhotosAndTheOwnerDeletes() {
        // A controller is used instead of open() so the test can later stop and restart the board
        // to make it reload.
        ActivityController<Activity_Gongqiu_Xinxi> controller = Robolectric.buildActivity(Activity_Gongqiu_Xinxi.class).setup();
        Activity_Gongqiu_Xinxi board = controller.get();
        // Posts are listed newest first, with the buy tab shown by default.
        assertEquals("求购橡胶苗;收购干胶片;", titles(board, "求购橡胶苗"));
        // chushou switches the board to the sell tab.
        board.findViewById(R.id.chushou).performClick();
        assertEquals("出售鲜胶乳;出售割胶刀;", titles(board, "出售鲜胶乳"));

        // The stored user id decides ownership when the detail opens: user "2" gets no delete
        // button on user 1's post.
        login("2");
        xiangxiMainActivity other = openRow(board, 0);
        assertEquals("出售鲜胶乳", text(other, R.id.title));
        assertEquals(View.GONE, other.findViewById(R.id.gongqiu_shanchu).getVisibility());

        login("1");
        xiangxiMainActivity mine = openRow(board, 0);
        assertEquals("每日可供鲜胶乳两吨", text(mine, R.id.content));
        assertEquals("13812345678", text(mine, R.id.phoneNumber));
        GridView photos = mine.findViewById(R.id.wangge_tupian);
        // The post has two photos, and the second one's address ends in sd2.png.
        assertEquals(2, photos.getAdapter().getCount());
        assertTrue(((com.example.xiangjiaofuwu.jiaoliu.entity.ManorImg) photos.getAdapter().getItem(1)).getAddr()
                .endsWith("/qxfw/supplyanddemand/sd2.png"));
        mine.findViewById(R.id.gongqiu_shanchu).performClick();
        // Confirming the dialog deletes post "3" from the store and closes the detail.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the detail to close", mine::isFinishing);
        assertNull(Store.find("supply_demand", "id", "3"));

        // Restarting the board makes it show the reloaded sell tab, which now holds one post.
        controller.pause().stop().restart().start().resume();
        assertEquals("出售割胶刀;", titles(board, "出售割胶刀"));
        controller.pause().stop().destroy();
    }

    @Test
    public void publishesThroughTheStationPickersWithAPhoto() throws Exception {
        Activity_Gongqiu_Xinxi board = open(Activity_Gongqiu_Xinxi.class, null);
        board.findViewById(R.id.fabubutton).performClick();
        Gongqiu_CompanyAndCitySelect_Activity counties = next(board, Gongqiu_CompanyAndCitySelect_Activity.class);
        GridView countyGrid = counties.findViewById(R.id.txy_zhencity_list);
        waitFor("counties", () -> countyGrid.getAdapter() != null);
        // Finds the position of the county 勐腊县; if the name appears twice the last match wins, and
        // the value stays -1 if it is absent.
        int mengla = -1;
        for (int i = 0; i < countyGrid.getAdapter().getCount(); i++) {
            mengla = "勐腊县".equals(countyGrid.getAdapter().getItem(i)) ? i : mengla;
        }
        countyGrid.performItemClick(null, mengla, mengla);
        Gongqiu_CompanyAndCity_ZiMainActivity stations = next(counties, Gongqiu_CompanyAndCity_ZiMainActivity.class);
        GridView stationGrid = stations.findViewById(R.id.txy_zhencity_list);
        waitFor("stations", () -> stationGrid.getAdapter() != null);
        assertEquals(2, stationGrid.getAdapter().getCount());
        assertEquals("勐捧", stationGrid.getAdapter().getItem(1));
        stationGrid.performItemClick(null, 1, 1);
        SupplydemandActivity_fabu form = next(stations, SupplydemandActivity_fabu.class);
        // The address field joins the county and the station with a space.
        assertEquals("勐腊县 勐捧", text(form, R.id.fabu_shiqu));

        // Submitting an empty form gives the general fill-in toast, and fabuchushou then picks the
        // sell transaction type that is stored as "出售".
        form.findViewById(R.id.fabutijiao_submit).performClick();
        assertEquals("请认真填写信息", toast());
        form.findViewById(R.id.fabuchushou).performClick();
        int[] fields = {R.id.biaotisr, R.id.leibiesr, R.id.neirongsr, R.id.jiagesr, R.id.lianxirensr, R.id.shoujisr};
        // The price is left empty and stored as "", and the 10-digit phone number is rejected with
        // the phone toast until an 11-digit one is entered.
        String[] values = {"出售胶园 & 胶苗", "胶苗", "芽接苗五千株", "", "王五", "1370000111"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) form.findViewById(fields[i])).setText(values[i]);
        }
        form.findViewById(R.id.fabutijiao_submit).performClick();
        assertEquals("请认真填写手机号", toast());
        ((TextView) form.findViewById(R.id.shoujisr)).setText("13700001111");

        // The exchange module's own photo choice (full at six) has no say over this form's photos.
        for (int i = 0; i < 6; i++) {
            // Six items fill BimpTwo's selection, which the test then expects to leave this form's
            // photo grid unaffected.
            BimpTwo.IuiDaSelectBitmap.add(new Txy_verychuan_imageItem());
        }
        takePhoto(form, 0);
        // Emptied again right after the photo, so the publish step runs with BimpTwo clear.
        BimpTwo.IuiDaSelectBitmap.clear();
        GridView photos = form.findViewById(R.id.fabu_tu);
        // The grid is expected to show 2 cells once the single photo has been added.
        waitFor("the photo in the form", () -> photos.getAdapter().getCount() == 2);
        form.findViewById(R.id.fabutijiao_submit).performClick();
        waitForToast("信息提交成功,等待审核!");
        assertTrue(form.isFinishing());
        // A successful submit empties the shared photo draft.
        assertEquals(0, fabu_Bimp.tempSelectBitmap.size());

        JsonObject post = Store.find("supply_demand", "title", "出售胶园 & 胶苗");
        assertEquals("出售", post.get("transactionType").getAsString());
        assertEquals("勐腊县 勐捧", post.get("addrs").getAsString());
        // rid is the logged-in user's id.
        assertEquals("1", post.get("rid").getAsString());
        assertEquals("", post.get("price").getAsString());
        // pictureUrls names the uploaded file under qxfw/supplyanddemand/, which must exist in the
        // store.
        assertNotNull(Store.file("qxfw/supplyanddemand/" + post.get("pictureUrls").getAsString()));

        board.findViewById(R.id.chushou).performClick();
        // The new post now leads the sell tab, ahead of the two older sell posts.
        assertEquals("出售胶园 & 胶苗;出售鲜胶乳;出售割胶刀;", titles(board, "出售胶园 & 胶苗"));
    }

    @Test
    public void addressByCityAndDistrictKeepsTheDraft() {
        SupplydemandActivity_fabu form = open(SupplydemandActivity_fabu.class, null);
        ((TextView) form.findViewById(R.id.biaotisr)).setText("求购胶乳");
        // Opening the address picker finishes the form, yet the title typed before must reappear
        // in the re-created form.
        form.findViewById(R.id.fabu_shiqu).performClick();
        assertTrue(form.isFinishing());
        Shiqu_shiMainActivity cities = next(form, Shiqu_shiMainActivity.class);
        ((GridView) cities.findViewById(R.id.sousuo_wg)).performItemClick(null, 11, 11);
        Shiqu_quMainActivity districts = next(cities, Shiqu_quMainActivity.class);
        ((GridView) districts.findViewById(R.id.sousuo_qx_wg)).performItemClick(null, 1, 1);
        SupplydemandActivity_fabu again = next(districts, SupplydemandActivity_fabu.class);
        assertEquals("西双版纳勐海县", text(again, R.id.fabu_shiqu));
        assertEquals("求购胶乳", text(again, R.id.biaotisr));
    }

    @Test
    public void albumPhotoJoinsTheFormAndItsPreviewRemovesIt() throws Exception {
        SupplydemandActivity_fabu form = open(SupplydemandActivity_fabu.class, null);
        ((GridView) form.findViewById(R.id.fabu_tu)).performItemClick(null, 0, 0);
        shadowOf((Application) app()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        Fabu_VeryChuan_MainActivity album = next(form, Fabu_VeryChuan_MainActivity.class);
        // The album activity starts ACTION_PICK and receives a file Uri for the sample picture.
        Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = new File(app().getCacheDir(), "album.png");
        Files.write(file.toPath(), picture());
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        SupplydemandActivity_fabu withPhoto = next(album, SupplydemandActivity_fabu.class);
        // The picked file is stored in fabu_Bimp.tempSelectBitmap with its path and a decoded
        // bitmap.
        assertEquals(file.getPath(), fabu_Bimp.tempSelectBitmap.get(0).getImagePath());
        assertNotNull(fabu_Bimp.tempSelectBitmap.get(0).getBitmap());

        ((GridView) withPhoto.findViewById(R.id.fabu_tu)).performItemClick(null, 0, 0);
        Fabu_GalleryActivity preview = next(withPhoto, Fabu_GalleryActivity.class);
        // Deleting in the preview goes back to the form and leaves the draft with no photos.
        preview.findViewById(R.id.fabu_gallery_del).performClick();
        next(preview, SupplydemandActivity_fabu.class);
        assertEquals(0, fabu_Bimp.tempSelectBitmap.size());
    }
}
