/*
 * Robolectric tests of disaster-report uploads: pictures and videos chosen in the gallery, a photo
 * or video taken with the camera, a recorded voice note, and a text report with picked weather and
 * address. device() prepares each test: user "1", mounted storage, a network location fix, one
 * geocoder answer and the Media provider registered for the media authority. An upload is judged
 * by the success toast, exactly one new row in the Store's "reports" table after the seeded rows,
 * and the file bytes the server returns from its upload folder. The category dialog's spinner
 * positions 0 to 4 give 灾情上报, 物候上报, 病害上报, 雨冲胶上报 and 其他上报.
 */
package com.example.qixiangfuwu.uploadzaiqing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.example.qixiangfuwu.uploadzaiqing.main.activity.DisupActivity;
import com.example.qixiangfuwu.uploadzaiqing.uploadimage.activity.LoadImageActivity;
import com.example.qixiangfuwu.uploadzaiqing.uploadvideo.activity.CameraActivity;
import com.example.qixiangfuwu.uploadzaiqing.uploadvoice.activity.UploadVoiceActivity;
import com.example.qixiangfuwu.uploadzaiqing.uploadwenzi.activity.Activity_ZaiqingWenzi_UpLoad;
import com.example.qixiangfuwu.uploadzaiqing.uploadwenzi.activity.SelectCityActivity;
import com.example.qixiangfuwu.uploadzaiqing.uploadwenzi.activity.SelectDistrictActivity;
import com.example.qixiangfuwu.uploadzaiqing.uploadwenzi.activity.SelectWeatherActivity;
import com.example.qixiangfuwu.uploadzaiqing.uploadwenzi.activity.SelectWeatherInfoActivity;
import com.example.utils.SharedPreferencesUtils;
import com.example.xjw.AppTest;
import com.example.xjw.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import qxfw.Store;
import qxfw.StubServer;

public class DisasterReportsTest extends AppTest {

    /** The device's media store: files the host holds, by kind ("images"/"video"), answering the app's queries. */
    public static class Media extends ContentProvider {
        /**
         * Each row is {id, path, mime type, kind}; ids are 1-based positions, so id n is
         * rows.get(n - 1).
         */
        final List<Object[]> rows = new ArrayList<>();

        Uri add(String kind, File file, String mime) {
            // The id is the size before adding plus one; the Uri ends with the new size, so the
            // first image added gets id 1 and a Uri ending in images/media/1.
            rows.add(new Object[] {rows.size() + 1, file.getPath(), mime, kind});
            return Uri.parse("content://media/external/" + kind + "/media/" + rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only these three columns are returned; projection, selection and sort order are not
            // used.
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "_data", "mime_type"});
            // Segment 1 of an external Uri is the kind, "images" or "video".
            String kind = uri.getPathSegments().get(1);
            for (Object[] r : rows) {
                boolean one = uri.getLastPathSegment().equals(String.valueOf(r[0]));
                // && binds before ||, so a row matches either by its own id at the end of the Uri,
                // of any kind, or, for a Uri ending in "media", when its kind matches and the
                // selection args contain its mime type.
                if (one || uri.getLastPathSegment().equals("media") && kind.equals(r[3]) && Arrays.asList(args).contains(r[2])) {
                    c.addRow(new Object[] {r[0], r[1], r[2]});
                }
            }
            return c;
        }

        /** The file's path behind one of its content Uris. */
        String path(Uri uri) {
            // The last segment is the 1-based id, so 1 is subtracted to reach the row.
            return (String) rows.get(Integer.parseInt(uri.getLastPathSegment()) - 1)[1];
        }

        /** The scan Android runs on a file handed to the camera: the file joins the store, its Uri is returned. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // arg is the path of the file handed to the camera; it is stored as a JPEG image, and
            // its new Uri is what the camera screen receives.
            out.putParcelable(Intent.EXTRA_STREAM, add("images", new File(arg), "image/jpeg"));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Type lookup, insert, delete and update have no effect here: null or 0 comes back.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * Set up afresh by device() before each test, so rows from one test do not carry over.
     */
    private Media media;

    /** The reports the seed holds; an upload adds one after them. */
    private static int seeded;

    @Before
    public void device() {
        // Counted before each test, so stored() can find the new report at index seeded whatever
        // the table held.
        seeded = Store.table("reports").size();
        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "1").commit();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The fix's latitude 22.01 and longitude 100.79 come back as the report's lat and log
        // strings.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.01);
        fix.setLongitude(100.79);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Address place = new Address(Locale.CHINA);
        place.setAddressLine(0, "云南省西双版纳景洪市");
        place.setSubLocality("景洪市");
        shadowOf(LocationClient.getGeocoder(app())).setFromLocation(Arrays.asList(place));
        // Registered under the "media" authority, the provider receives the app's media queries
        // and the scan call.
        media = Robolectric.setupContentProvider(Media.class, "media");
    }

    /** A file on the device's storage, as the camera, recorder or gallery holds it. */
    private static File deviceFile(String name, String content) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        // mkdirs creates folders such as DCIM; the text is written as UTF-8 so served() can
        // compare it back.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static View cell(GridView grid, int position) {
        // No convertView is passed, so each call builds a fresh cell from the adapter's data.
        return grid.getAdapter().getView(position, null, grid);
    }

    /** In the category dialog, picks the item and taps 确定. */
    private static void chooseCategory(int item) {
        // The wait needs both a dialog and its button layout, so only the category dialog passes.
        waitFor("category dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.buttonLayout) != null);
        // The spinner position picks the category, e.g. 2 gives 病害上报 and 4 gives 其他上报.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) d.findViewById(R.id.spinner_image_type)).setSelection(item);
        ((ViewGroup) d.findViewById(R.id.buttonLayout)).getChildAt(0).performClick();
    }

    /** The one report the upload added, once it has ended with the success toast. */
    private static JsonObject stored() {
        // The toast is awaited first so the table is read after the upload ends; one added row,
        // found at index seeded, is the upload's report.
        waitForToast(app().getString(R.string.load_success));
        assertEquals(seeded + 1, Store.table("reports").size());
        return Store.table("reports").get(seeded);
    }

    private static String served(String path) throws Exception {
        // The file is read back from the server address the app uses, joined with the given path.
        try (InputStream in = new URL(app().getString(R.string.server_url) + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void assertPlaceAndUser(JsonObject r, String category) {
        assertEquals("云南省西双版纳景洪市", r.get("area").getAsString());
        // log holds the longitude and lat the latitude, both as text taken from the fix in
        // device().
        assertEquals("100.79", r.get("log").getAsString());
        assertEquals("22.01", r.get("lat").getAsString());
        assertEquals("1", r.get("userId").getAsString());
        assertEquals(category, r.get("category").getAsString());
    }

    /** Hands the finished child's result to the screen that started it for one. */
    private static void result(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // The finished child's own intent, result code and result data are passed to the parent's
        // result handling.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private LoadImageActivity gallery(int tile, String title) {
        DisupActivity hub = open(DisupActivity.class, new Intent());
        hub.findViewById(tile).performClick();
        LoadImageActivity gallery = next(hub, LoadImageActivity.class);
        // The screen's title tells which kind the tile opened; the grid is ready once its adapter
        // is set.
        assertEquals(title, ((TextView) gallery.findViewById(R.id.tvTtile)).getText().toString());
        waitFor("gallery", () -> ((GridView) gallery.findViewById(R.id.child_grid)).getAdapter() != null);
        return gallery;
    }

    @Test
    public void pictureFromTheGalleryIsStoredWithCategoryPlaceAndUser() throws Exception {
        media.add("images", deviceFile("DCIM/a.jpg", "picture a"), "image/jpeg");
        LoadImageActivity gallery = gallery(R.id.upload_img, "上传图片");
        GridView grid = gallery.findViewById(R.id.child_grid);
        // One image on the device gives 2 cells, as cell 0 is the camera tile, so device files
        // start at position 1.
        assertEquals(2, grid.getAdapter().getCount());
        cell(grid, 1).performClick();
        gallery.findViewById(R.id.show_up_btn).performClick();
        chooseCategory(2);
        JsonObject r = stored();
        // Reports are typed "1" for pictures, "2" for videos, "3" for voice and "4" for text.
        assertEquals("1", r.get("type").getAsString());
        assertPlaceAndUser(r, "病害上报");
        // The report's url is the file name, served under the image upload folder.
        assertEquals("picture a", served("images/uploadInfo/image/" + r.get("url").getAsString()));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void galleryUploadsOneChosenFileOnlineOnly() throws Exception {
        media.add("images", deviceFile("DCIM/a.jpg", "a"), "image/jpeg");
        media.add("images", deviceFile("DCIM/b.png", "b"), "image/png");
        LoadImageActivity gallery = gallery(R.id.upload_text, "上传图片");
        GridView grid = gallery.findViewById(R.id.child_grid);
        View upload = gallery.findViewById(R.id.show_up_btn);
        upload.performClick();
        // Uploading with nothing selected is refused with the no_pic_vid toast.
        assertEquals(app().getString(R.string.no_pic_vid), toast());

        cell(grid, 1).performClick();
        cell(grid, 2).performClick();
        // A second selection is refused with a toast; tapping the first cell again clears it, so
        // the adapter reports no file to upload.
        assertEquals("你好，只能选择一个进行上传，请分次上传！", toast());
        cell(grid, 1).performClick();
        assertNull(ReflectionHelpers.callInstanceMethod(grid.getAdapter(), "getUpLoadIamgeOrVideo"));

        // A newly opened gallery starts with no selection; b.png is picked, then with the network
        // removed the upload is refused with no_network.
        gallery = gallery(R.id.upload_text, "上传图片");
        grid = gallery.findViewById(R.id.child_grid);
        cell(grid, 2).performClick();
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        gallery.findViewById(R.id.show_up_btn).performClick();
        assertEquals(app().getString(R.string.no_network), toast());
    }

    @Test
    public void videoFromTheGalleryIsListedAndStored() throws Exception {
        media.add("images", deviceFile("DCIM/a.jpg", "picture"), "image/jpeg");
        media.add("video", deviceFile("DCIM/v.mp4", "video v"), "video/mp4");
        LoadImageActivity gallery = gallery(R.id.upload_film_text, "上传视频");
        GridView grid = gallery.findViewById(R.id.child_grid);
        // With one image and one video on the device, the video gallery lists only the video after
        // the camera tile: 2 cells.
        assertEquals(2, grid.getAdapter().getCount());
        cell(grid, 1).performClick();
        gallery.findViewById(R.id.show_up_btn).performClick();
        chooseCategory(0);
        JsonObject r = stored();
        assertEquals("2", r.get("type").getAsString());
        assertPlaceAndUser(r, "灾情上报");
        // Videos are served under their own file name in the video upload folder.
        assertEquals("video v", served("images/uploadInfo/video/v.mp4"));
    }

    @Test
    public void galleryWithoutStorageAsksForAFile() {
        // With storage unmounted the gallery finds no files, so an upload tap asks for one.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        DisupActivity hub = open(DisupActivity.class, new Intent());
        hub.findViewById(R.id.upload_img).performClick();
        LoadImageActivity gallery = next(hub, LoadImageActivity.class);
        gallery.findViewById(R.id.show_up_btn).performClick();
        assertEquals(app().getString(R.string.no_pic_vid), toast());
    }

    /** The photo the camera screen took last. */
    private File shot;

    /** From the gallery's first tile, the camera screen with a photo taken and its upload tapped. */
    private CameraActivity photoToUpload() throws Exception {
        LoadImageActivity gallery = gallery(R.id.upload_img, "上传图片");
        GridView grid = gallery.findViewById(R.id.child_grid);
        // Cell 0 is the camera tile; its item click opens the camera screen.
        grid.performItemClick(cell(grid, 0), 0, 0);
        CameraActivity camera = next(gallery, CameraActivity.class);
        // The camera screen starts an image capture for a result, its output Uri coming from the
        // provider's scan call.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The output Uri is mapped back to its path and "photo" is written there, then RESULT_OK
        // with no data is returned.
        shot = new File(media.path((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        Files.write(shot.toPath(), "photo".getBytes(StandardCharsets.UTF_8));
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        camera.findViewById(R.id.show_up_btn).performClick();
        return camera;
    }

    @Test
    public void photoTakenWithTheCameraIsStored() throws Exception {
        photoToUpload();
        chooseCategory(1);
        JsonObject r = stored();
        assertEquals("1", r.get("type").getAsString());
        assertPlaceAndUser(r, "物候上报");
        assertEquals("photo", served("images/uploadInfo/image/" + shot.getName()));
    }

    @Test
    public void photoUploadCancelledFromItsDialogLeavesTheCameraOpen() throws Exception {
        CameraActivity camera = photoToUpload();
        // Holding the Store lock keeps the upload's reply waiting, so the progress dialog's button
        // is tapped while the upload is still open.
        synchronized (Store.class) {
            chooseCategory(1);
            // quietFor(0) false means a request is being served.
            waitFor("the upload on its way", () -> !StubServer.quietFor(0));
            ProgressDialog progress = ReflectionHelpers.getField(camera, "mDialog");
            progress.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // After the lock is released, the wait lasts until the server has been quiet 200 ms, and
        // the clock is moved on so late callbacks run; the camera must stay open with no success
        // toast.
        waitFor("the stand-in's reply", () -> StubServer.quietFor(200));
        advance(100);
        assertFalse(camera.isFinishing());
        assertNotEquals(app().getString(R.string.load_success), toast());
    }

    @Test
    public void videoRecordedWithTheCameraIsStored() throws Exception {
        LoadImageActivity gallery = gallery(R.id.middle_uploadfilm, "上传视频");
        GridView grid = gallery.findViewById(R.id.child_grid);
        grid.performItemClick(cell(grid, 0), 0, 0);
        CameraActivity camera = next(gallery, CameraActivity.class);
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // The recording is added to the provider as a video, and its Uri is returned as the
        // capture's result data; the screen then shows video1.
        Uri recorded = media.add("video", deviceFile("DCIM/rec.mp4", "recording"), "video/mp4");
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(recorded));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.video1).getVisibility());
        camera.findViewById(R.id.show_up_btn).performClick();
        chooseCategory(4);
        JsonObject r = stored();
        assertEquals("2", r.get("type").getAsString());
        assertPlaceAndUser(r, "其他上报");
        assertEquals("recording", served("images/uploadInfo/video/rec.mp4"));
    }

    @Test
    public void voiceIsRecordedHeardAndStored() throws Exception {
        DisupActivity hub = open(DisupActivity.class, new Intent());
        hub.findViewById(R.id.middle_2).performClick();
        UploadVoiceActivity voice = next(hub, UploadVoiceActivity.class);
        voice.findViewById(R.id.iv_btn_record).performClick();
        // The first tap starts a recorder, read by reflection, that must be recording from the
        // microphone.
        MediaRecorder recorder = ReflectionHelpers.getField(voice, "mediaRecorder");
        ShadowMediaRecorder mic = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, mic.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, mic.getAudioSource());
        // After 1.5 s the timer shows whole seconds: "00:01".
        advance(1500);
        assertEquals("00:01", ((TextView) voice.findViewById(R.id.tv_time)).getText().toString());
        // Finishing while still recording is refused with a toast.
        voice.findViewById(R.id.recrod_complete_img).performClick();
        assertEquals("请先停止录音", toast());

        // Bytes are written to the recorder's output path so the upload has content; the second
        // tap stops the recorder and releases it.
        File file = new File(mic.getOutputPath());
        Files.write(file.toPath(), "voice".getBytes(StandardCharsets.UTF_8));
        voice.findViewById(R.id.iv_btn_record).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, mic.getState());

        voice.findViewById(R.id.recrod_complete_img).performClick();
        // The file's data source is registered with a 1000 ms duration so the player can prepare
        // it; the neutral button starts playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice, Uri.parse(file.getPath())),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitFor("playback", () -> ReflectionHelpers.getField(voice, "mPlayer") != null);
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(voice, "mPlayer")).isPlaying());

        voice.findViewById(R.id.recrod_complete_img).performClick();
        // Reopening the dialog and tapping its negative button moves on to the category dialog;
        // category 3 is 雨冲胶上报.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        chooseCategory(3);
        JsonObject r = stored();
        assertEquals("3", r.get("type").getAsString());
        assertPlaceAndUser(r, "雨冲胶上报");
        assertEquals("voice", served("images/uploadInfo/music/" + file.getName()));
    }

    @Test
    public void voiceRecordsAgainAfterTheScreenWasLeft() {
        ActivityController<UploadVoiceActivity> c = Robolectric.buildActivity(UploadVoiceActivity.class, new Intent()).setup();
        UploadVoiceActivity voice = c.get();
        // The first tap starts recording; the screen is then left and resumed, and a tap
        // afterwards must again end in the recording state.
        voice.findViewById(R.id.iv_btn_record).performClick();
        c.pause().stop().restart().start().resume();
        voice.findViewById(R.id.iv_btn_record).performClick();
        MediaRecorder recorder = ReflectionHelpers.getField(voice, "mediaRecorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        // The controller is closed down so the screen's recorder does not outlive the test.
        c.pause().stop().destroy();
    }

    private Activity_ZaiqingWenzi_UpLoad textReport() {
        DisupActivity hub = open(DisupActivity.class, new Intent());
        hub.findViewById(R.id.middle_nownew_text).performClick();
        Activity_ZaiqingWenzi_UpLoad text = next(hub, Activity_ZaiqingWenzi_UpLoad.class);
        // The text screen is ready once the longitude field shows 100.79 from the fix.
        waitFor("location", () -> "100.79".equals(((TextView) text.findViewById(R.id.select_weather_jingdu_text)).getText().toString()));
        return text;
    }

    private static void pick(Activity screen, int position) {
        GridView grid = screen.findViewById(R.id.city_list);
        // The built cell is passed with position and id equal, as a real tap would give.
        grid.performItemClick(cell(grid, position), position, position);
    }

    @Test
    public void textReportWithPickedWeatherAndAddressIsStored() {
        SharedPreferencesUtils.SavaSharedPreferences(app(), "select_city", "city", "景洪");
        Activity_ZaiqingWenzi_UpLoad text = textReport();
        assertEquals("云南省西双版纳景洪市", ((TextView) text.findViewById(R.id.select_weather_address_text)).getText().toString());

        text.findViewById(R.id.weather_text).performClick();
        SelectWeatherActivity weather = next(text, SelectWeatherActivity.class);
        // Weather position 3, then position 1 in its detail list, gives 中雨; results are handed
        // back innermost first, detail to weather, then weather to the report.
        pick(weather, 3);
        SelectWeatherInfoActivity rain = next(weather, SelectWeatherInfoActivity.class);
        pick(rain, 1);
        result(weather, rain);
        result(text, weather);

        text.findViewById(R.id.select_weather_address_text).performClick();
        SelectCityActivity city = next(text, SelectCityActivity.class);
        // City position 4, then district position 1, gives the area 西双版纳勐海县, replacing the
        // geocoded address.
        pick(city, 4);
        SelectDistrictActivity district = next(city, SelectDistrictActivity.class);
        pick(district, 1);
        result(city, district);
        result(text, city);
        // The saved city is still 景洪, so picking an address does not change that preference.
        assertEquals("景洪", SharedPreferencesUtils.getSharedPreferences(app(), "select_city", "city"));

        ((EditText) text.findViewById(R.id.select_weather_jiangyu_text)).setText("胶林积水");
        ((EditText) text.findViewById(R.id.select_weather_phone_text)).setText("13812345678");
        ((Spinner) text.findViewById(R.id.spinner_upload_type_select)).setSelection(3);
        text.findViewById(R.id.wenzi_ok_btn).performClick();
        // Spinner position 3 gives 雨冲胶上报, and text reports are typed "4".
        JsonObject r = stored();
        assertEquals("4", r.get("type").getAsString());
        assertEquals("中雨", r.get("weather").getAsString());
        assertEquals("西双版纳勐海县", r.get("area").getAsString());
        assertEquals("胶林积水", r.get("content").getAsString());
        assertEquals("雨冲胶上报", r.get("category").getAsString());
        assertEquals("1", r.get("userId").getAsString());
        // The entered phone number is saved to the "Phone" preferences.
        assertEquals("13812345678", SharedPreferencesUtils.getSharedPreferences(app(), "Phone", "phone_num"));
    }

    @Test
    public void textReportNeedsElevenDigitPhoneWeatherAndDescription() {
        Activity_ZaiqingWenzi_UpLoad text = textReport();
        View ok = text.findViewById(R.id.wenzi_ok_btn);
        EditText phone = text.findViewById(R.id.select_weather_phone_text);
        // The checks run in order: a 10-digit phone is refused first, then a missing weather, then
        // a missing description.
        phone.setText("1381234567");
        ok.performClick();
        assertEquals("请确认手机号码正确", toast());
        phone.setText("13812345678");
        ok.performClick();
        assertEquals("请选择天气情况在进行上传！", toast());
        ((TextView) text.findViewById(R.id.weather_text)).setText("大雾");
        ok.performClick();
        assertEquals("请输入当前天气情况描述进行上传！", toast());
        // None of the refused attempts added a report.
        assertEquals(seeded, Store.table("reports").size());
    }
}
