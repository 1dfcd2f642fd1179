/*
 * Exercises the question-exchange screens end to end under Robolectric: the question list with
 * paging and owner deletion, asking with a photo, a question's images and answers, answering with
 * album photos, the six-photo album limit, the four sections and the image viewer's delete. Before
 * each test, user id "1" is stored in the "login_usernames" preferences, a fresh Media provider is
 * registered, the static BimpTwo selection is emptied and touch mode is turned on; the @After step
 * turns touch mode off. Tests seed and check data through qxfw.Store and compare uploaded files by
 * fetching them back with served(). The list helpers skip header and footer rows, so every index
 * counts data rows only.
 */
package com.example.xiangjiaofuwu.jiaoliu.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ToggleButton;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.xiangjiaofuwu.jiaoliu.entity.ManorImg;
import com.example.xiangjiaofuwu.jiaoliu.utils.BimpTwo;
import com.example.xiangjiaofuwu.jiaoliu.utils.CustomListView;
import com.example.xjw.AppTest;
import com.example.xjw.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import qxfw.Store;

public class ExchangeTest extends AppTest {

    /** The device's media store: the pictures a test puts on the device, as the album reads them. */
    public static class Media extends ContentProvider {
        /**
         * Pictures the provider reports, in the order tests add them; query reads this list on
         * every call, so files added before a screen opens show up in it.
         */
        final List<File> files = new ArrayList<>();

        /**
         * Uri, selection, arguments and sort order are ignored, so every query returns all files.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection as its column names, and each row holds the
            // path, then the parent folder name. A projection of any other length makes
            // MatrixCursor.addRow throw.
            MatrixCursor c = new MatrixCursor(projection);
            for (File f : files) {
                c.addRow(new Object[] {f.getPath(), f.getParentFile().getName()});
            }
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The write side does nothing: insert and getType return null, and delete and update
         * report zero rows, so screens can only read from this store.
         */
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
     * A new provider is registered before each test, so pictures added in one test don't appear in
     * the next.
     */
    private Media media;

    @Before
    public void logIn() {
        // User id "1" matches the author ids the tests later check on stored questions and
        // answers.
        app().getSharedPreferences("login_usernames", 0).edit().putString("userinfoId", "1").commit();
        // Registers the provider under the authority "media".
        media = Robolectric.setupContentProvider(Media.class, "media");
        // The selection is static, so it is cleared here; otherwise counters such as "完成(1/6)"
        // would start from an earlier test's picks.
        BimpTwo.IuiDaSelectBitmap.clear();
        // as on a phone, whose lists show their (pull-to-refresh) header row at the top
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @After
    public void leaveTouchMode() {
        // Touch mode is instrumentation-wide state, so it is put back after each test.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    /** A picture on the device (a small PNG of the given colour). */
    private File picture(String name, int color) throws Exception {
        // The file goes in a DCIM folder under the app's external files directory; mkdirs creates
        // that folder the first time.
        File f = new File(app().getExternalFilesDir(null), "DCIM/" + name);
        f.getParentFile().mkdirs();
        // A 4×4 bitmap filled with one colour. PNG is lossless and ignores the quality argument,
        // so the file's bytes are stable to compare against what the server stores.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static byte[] served(String path) throws Exception {
        // The path is appended directly to the server_url string resource, so that resource has to
        // end with a separator. For example, served("questionImg/x.png") reads server_url +
        // "questionImg/x.png" in full.
        try (InputStream in = new URL(app().getString(R.string.server_url) + path).openStream()) {
            return in.readAllBytes();
        }
    }

    private static int rows(ListView list) {
        // Data rows only. A list with one header, five questions and one footer has an adapter
        // count of 7, giving 7 - 1 - 1 = 5. A missing adapter counts as 0, so waitFor can poll
        // before the list is filled.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        // Builds a new, unattached row view from the adapter, offset past the headers, so it
        // reflects the adapter's current data rather than what is on screen.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    private static String text(View row, int id) {
        // The id must name a TextView in that view; otherwise the cast or the lookup fails.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The questions screen's section entry i (知识, 专家解答, 问题交流, 自助查询). */
    private static View section(Activity_Xaiangjiao_Jiaoliu questions, int i) {
        // The section is picked by child position in the R.id.jiaoliu_fenlei container, so
        // reordering that layout changes which screen index i opens.
        return ((ViewGroup) questions.findViewById(R.id.jiaoliu_fenlei)).getChildAt(i);
    }

    private static boolean focused(View dot) {
        // Tells a focused page dot from the others by the drawable resource its background was
        // created from, read through the Robolectric shadow.
        return shadowOf(dot.getBackground()).getCreatedFromResId() == R.drawable.page_indicator_focused;
    }

    /** Pulls the list down past its threshold and lets go. */
    private static void pull(ListView list) {
        // All three events share downTime t, so they form one gesture. It presses at y=10, drags
        // to y=600 50 ms later and lifts there at 100 ms, a 590-pixel pull.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** Scrolls the list to its end and lets it come to rest. */
    private static void scrollToEnd(CustomListView list) {
        // After the selection moves to the last position, 100 ms is advanced so layout can run.
        // The idle scroll state is then delivered by calling the list's listener method directly.
        list.setSelection(list.getCount() - 1);
        advance(100);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * The list comes back through the one-element array because the method's return value is the
     * activity. The first page is 5 rows with the seeded data.
     */
    private Activity_Xaiangjiao_Jiaoliu openQuestions(CustomListView[] list) {
        Activity_Xaiangjiao_Jiaoliu questions = open(Activity_Xaiangjiao_Jiaoliu.class, null);
        list[0] = (CustomListView) questions.findViewById(R.id.GroupList);
        waitFor("the first page", () -> rows(list[0]) == 5);
        return questions;
    }

    @Test
    public void questionsNewestFirstPagedAndTheOwnerDeletesTheirs() {
        CustomListView[] l = new CustomListView[1];
        openQuestions(l);
        CustomListView list = l[0];
        // Newest question first: row 0 is the question that is later deleted as id "6".
        assertEquals("施肥时间怎么定", text(row(list, 0), R.id.wenti_name1));
        assertEquals("这是什么病", text(row(list, 1), R.id.wenti_name1));
        assertEquals("1", text(row(list, 1), R.id.wenti_countanswer));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.duotu).getVisibility());
        // Only row 0, the question by user "1", shows a delete button.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.wenti_shanchu).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.wenti_shanchu).getVisibility());

        // Scrolling to the end loads the second page, taking the list from 5 to 6 questions.
        scrollToEnd(list);
        waitFor("the second page", () -> rows(list) == 6);
        assertEquals("新割胶树出现死皮怎么办", text(row(list, 5), R.id.wenti_name1));
        // The private "loading" field is read by reflection, so the next scroll starts only after
        // the first load-more has finished.
        waitFor("load-more done", () -> !(boolean) ReflectionHelpers.getField(list, "loading"));
        scrollToEnd(list);
        // A further load past the last page produces only the no-more toast.
        waitForToast("没有更多了!");

        // Delete asks for confirmation; the dialog's positive button carries it out.
        row(list, 0).findViewById(R.id.wenti_shanchu).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("删除提问成功!");
        waitFor("the list without it", () -> "这是什么病".equals(text(row(list, 0), R.id.wenti_name1)));
        // Deletion is a flag: the record stays in the store with "del" set to "1".
        assertEquals("1", Store.find("questions", "id", "6").get("del").getAsString());
    }

    @Test
    public void askedQuestionWithAPhotoHeadsTheList() throws Exception {
        CustomListView[] l = new CustomListView[1];
        Activity_Xaiangjiao_Jiaoliu questions = openQuestions(l);
        // The top button opens the ask screen.
        questions.findViewById(R.id.topbutton).performClick();
        TecActivity_exchange_ask ask = next(questions, TecActivity_exchange_ask.class);
        ((EditText) ask.findViewById(R.id.ask_title)).setText("胶乳早凝");
        ((EditText) ask.findViewById(R.id.ask_info)).setText("收胶前就凝固了");
        ((EditText) ask.findViewById(R.id.ask_dizhi)).setText("勐海县");
        ask.findViewById(R.id.ask_add).performClick();
        // The add-photo button starts an ACTION_PICK activity for a result. The test answers it
        // with the file's Uri, standing in for the picker.
        Intent pick = shadowOf(ask).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = picture("leaf.png", 0xff00ff00);
        shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ask.findViewById(R.id.ask_tijiao).performClick();
        waitForToast("提问成功");
        // After a successful submit the ask screen finishes itself.
        assertTrue(ask.isFinishing());

        JsonObject q = Store.find("questions", "questionTitle", "胶乳早凝");
        assertEquals("1", q.get("questionAuthorid").getAsString());
        String img = q.get("questionImg").getAsString();
        // The server's copy of the upload must match the local PNG byte for byte.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), served("questionImg/" + img));

        // A pull-to-refresh reloads the list so the new question appears at the top.
        pull(l[0]);
        waitFor("the new question on top", () -> "胶乳早凝".equals(text(row(l[0], 0), R.id.wenti_name1)));
        View top = row(l[0], 0);
        assertEquals("勐海县", text(top, R.id.wenti_dizhi));
        ImageView thumb = top.findViewById(R.id.wenti_head);
        assertEquals(View.VISIBLE, thumb.getVisibility());
        // The thumbnail loads asynchronously, so the test waits for a drawable instead of checking
        // it at once.
        waitFor("the thumbnail", () -> thumb.getDrawable() != null);
    }

    @Test
    public void questionShowsImagesAndAnswersAndTakesAnAnswerWithAPickedPhoto() throws Exception {
        File photo = picture("bark.png", 0xff8b4513);
        // The photo is added to the provider before the album opens, so it is album cell 0 later
        // in this test.
        media.files.add(photo);
        CustomListView[] l = new CustomListView[1];
        Activity_Xaiangjiao_Jiaoliu questions = openQuestions(l);
        // Positions passed to performItemClick include headers, so 1 plus the header count is data
        // row 1, the question whose answer is later stored with questionId "5".
        l[0].performItemClick(null, 1 + l[0].getHeaderViewsCount(), 0);
        ExchangeReviewActivity review = next(questions, ExchangeReviewActivity.class);
        assertEquals("这是什么病", text(review, R.id.review_title));
        assertEquals("嫩叶上有白色粉状斑点。", text(review, R.id.review_info));
        assertEquals("景洪市橄榄坝", text(review, R.id.review_dizhi));
        ListView answers = review.findViewById(R.id.review_huida);
        waitFor("the answer", () -> rows(answers) == 1);
        assertEquals("zhangsan", text(row(answers, 0), R.id.wenti_name1));

        GridView images = review.findViewById(R.id.review_tupian);
        // The question has two images. Tapping the second opens the viewer on page 1, and moving
        // to page 0 moves the focused dot with it.
        assertEquals(2, images.getAdapter().getCount());
        images.getAdapter().getView(1, null, images).findViewById(R.id.fruit_img_zm_very).performClick();
        SpaceImageDetailActivitytwo viewer = next(review, SpaceImageDetailActivitytwo.class);
        android.support.v4.view.ViewPager pager = viewer.findViewById(R.id.viewPager_te);
        ViewGroup dots = viewer.findViewById(R.id.viewGroup);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(focused(dots.getChildAt(0)));
        assertFalse(focused(dots.getChildAt(1)));
        viewer.findViewById(R.id.fanhui_da).performClick();
        // The back control finishes the viewer.
        assertTrue(viewer.isFinishing());

        review.findViewById(R.id.review_answer).performClick();
        IhuiDaMainActivity answer = next(review, IhuiDaMainActivity.class);
        GridView picked = answer.findViewById(R.id.ihuida_grid);
        // Item 0 of the answer screen's grid opens the album.
        picked.performItemClick(null, 0, 0);
        VeryChuan_two_MainActivity album = next(answer, VeryChuan_two_MainActivity.class);
        GridView grid = album.findViewById(R.id.myGrid);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.album_toggle).performClick();
        // The done button counts picks out of a limit of six.
        assertEquals("完成(1/6)", ((Button) album.findViewById(R.id.ok_button)).getText().toString());
        album.findViewById(R.id.ok_button).performClick();
        // Confirming in the album starts a new answer screen; after one pick its grid reports two
        // cells.
        answer = next(album, IhuiDaMainActivity.class);
        assertEquals(2, ((GridView) answer.findViewById(R.id.ihuida_grid)).getAdapter().getCount());
        ((EditText) answer.findViewById(R.id.ihuida_neirong)).setText("剪掉病叶再喷药");
        answer.findViewById(R.id.ihuida_tijiao).performClick();
        waitForToast("回答成功");
        assertTrue(answer.isFinishing());

        JsonObject stored = Store.find("answers", "answerInfo", "剪掉病叶再喷药");
        // The answer is tied to question "5" and to user "1", and its image on the server matches
        // the picked file's bytes.
        assertEquals("5", stored.get("questionId").getAsString());
        assertEquals("1", stored.get("answerUserId").getAsString());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), served("answerImg/" + stored.get("answerImg").getAsString()));
        // Reopening with the same intent reloads the answers. The new one comes second and shows
        // its image.
        ExchangeReviewActivity again = open(ExchangeReviewActivity.class, review.getIntent());
        ListView listed = again.findViewById(R.id.review_huida);
        waitFor("both answers", () -> rows(listed) == 2);
        assertEquals("剪掉病叶再喷药", text(row(listed, 1), R.id.wenti_content));
        assertEquals(View.VISIBLE, row(listed, 1).findViewById(R.id.wenti_head).getVisibility());
    }

    @Test
    public void albumTakesSixPhotosAtMostAndPreviewDropsOne() throws Exception {
        for (int i = 0; i < 7; i++) {
            // Seven pictures, one more than the album allows. The colour product overflows int and
            // wraps, which only changes the fill.
            media.files.add(picture("p" + i + ".png", 0xff102030 * (i + 1)));
        }
        // Opened straight from an intent. The "wentiID" extra must reach the answer screen at the
        // end of this test.
        VeryChuan_two_MainActivity album = open(VeryChuan_two_MainActivity.class, new Intent().putExtra("wentiID", "5"));
        Button ok = album.findViewById(R.id.ok_button);
        // The done button is not clickable while nothing is picked.
        assertFalse(ok.isClickable());
        GridView grid = album.findViewById(R.id.myGrid);
        // The seventh toggle is refused with a toast. The selection stays at 6 and that cell's
        // toggle stays unchecked.
        for (int i = 0; i < 7; i++) {
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.album_toggle).performClick();
        }
        assertEquals("超出可选图片张数", toast());
        assertEquals(6, BimpTwo.IuiDaSelectBitmap.size());
        assertEquals("完成(6/6)", ok.getText().toString());
        assertFalse(((ToggleButton) grid.getAdapter().getView(6, null, grid).findViewById(R.id.album_toggle)).isChecked());

        // Preview shows position/total. Deleting one picture takes it from "1/6" to "1/5".
        album.findViewById(R.id.preview).performClick();
        GalleryActivityTwoo gallery = next(album, GalleryActivityTwoo.class);
        assertEquals("1/6", text(gallery, R.id.gallery_count));
        gallery.findViewById(R.id.gallery_del).performClick();
        assertEquals("1/5", text(gallery, R.id.gallery_count));
        gallery.findViewById(R.id.gallery_ok).performClick();
        // Confirming in the gallery returns to the answer screen with "wentiID" still "5". Its
        // grid reports 6 cells for the 5 remaining pictures.
        IhuiDaMainActivity answer = next(gallery, IhuiDaMainActivity.class);
        assertEquals("5", answer.getIntent().getStringExtra("wentiID"));
        assertEquals(6, ((GridView) answer.findViewById(R.id.ihuida_grid)).getAdapter().getCount());
    }

    @Test
    public void exchangeSectionShowsTheOwnersDeleteAndLoadsMoreOnlyOnline() {
        CustomListView[] l = new CustomListView[1];
        Activity_Xaiangjiao_Jiaoliu questions = openQuestions(l);
        // Section 2 opens the exchange list, which has its own delete button for the owner's
        // question.
        section(questions, 2).performClick();
        Tech_Exchange_MainActivity exchange = next(questions, Tech_Exchange_MainActivity.class);
        CustomListView list = exchange.findViewById(R.id.GroupList);
        waitFor("the first page", () -> rows(list) == 5);
        row(list, 0).findViewById(R.id.wenti_shanchu).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the list without it", () -> "这是什么病".equals(text(row(list, 0), R.id.wenti_name1)));

        // A null active network makes the device look offline. Loading more then only shows the
        // network-error toast.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        scrollToEnd(list);
        waitForToast("网络出现异常，请及时检查");
    }

    @Test
    public void expertAnswersListAndOneAnswer() {
        // Section 1 lists expert answers; this list is opened without waiting for the question
        // list to load.
        Activity_Xaiangjiao_Jiaoliu questions = open(Activity_Xaiangjiao_Jiaoliu.class, null);
        section(questions, 1).performClick();
        Tech_export_MainActivity experts = next(questions, Tech_export_MainActivity.class);
        ListView list = experts.findViewById(R.id.list_tech_export);
        waitFor("the answers", () -> rows(list) == 2);
        assertEquals("割面条溃疡病怎样预防", text(row(list, 0), R.id.title));
        // Position 0 is the first data row only while this list has no header.
        list.performItemClick(null, 0, 0);
        Tech_review_MainActivity answer = next(experts, Tech_review_MainActivity.class);
        waitFor("the answer", () -> "割面条溃疡病怎样预防".equals(text(answer, R.id.title)));
        // Compared after trim, so whitespace around the text doesn't matter.
        assertEquals("雨季割面涂药，低割线停割。", text(answer, R.id.content).trim());
        assertEquals("2024-06-15", text(answer, R.id.shijian_techXiangxi));
    }

    @Test
    public void viewerDeletesThePictureItShows() {
        // Three entries with ids 11, 12 and 13 that all point at the same server image.
        ArrayList<ManorImg> images = new ArrayList<>();
        for (String id : new String[] {"11", "12", "13"}) {
            ManorImg m = new ManorImg();
            m.setId(id);
            m.setBigImg(app().getString(R.string.server_url) + "questionImg/q5a.png");
            images.add(m);
        }
        // The "panduan" extra set to 1 is given so the viewer offers its delete button.
        SpaceImageDetailActivitytwo viewer = open(SpaceImageDetailActivitytwo.class,
                new Intent().putExtra("images", images).putExtra("panduan", 1));
        ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.viewPager_te)).setCurrentItem(2);
        // With the pager on its third page, two deletes leave one entry, "12". The test reads the
        // private "mDatas" list by reflection.
        viewer.findViewById(R.id.fanhui_shanchu).performClick();
        viewer.findViewById(R.id.fanhui_shanchu).performClick();
        ArrayList<ManorImg> left = ReflectionHelpers.getField(viewer, "mDatas");
        assertEquals(1, left.size());
        assertEquals("12", left.get(0).getId());
    }

    @Test
    public void knowledgeListAndArticle() {
        Activity_Xaiangjiao_Jiaoliu questions = open(Activity_Xaiangjiao_Jiaoliu.class, null);
        // Section 0 opens the knowledge articles; item 0 opens the first one.
        section(questions, 0).performClick();
        Tech_MainActivity knowledge = next(questions, Tech_MainActivity.class);
        ListView list = knowledge.findViewById(R.id.list_tech_tech);
        waitFor("the articles", () -> rows(list) == 3);
        assertEquals("幼树抚管要点", text(row(list, 0), R.id.title));
        list.performItemClick(null, 0, 0);
        Tech_XiangxiMainActivity article = next(knowledge, Tech_XiangxiMainActivity.class);
        waitFor("the article", () -> "幼树抚管要点".equals(text(article, R.id.title_tech_xxx)));
        assertEquals("除草、覆盖、修枝。", text(article, R.id.content_tech_xxx).trim());
        assertEquals("文◎植保站", text(article, R.id.zuozhe_techXiangxi_tech_xxx));
        assertEquals("2024-03-22", text(article, R.id.shijian_techXiangxi_tech_xxx));
    }

    @Test
    public void diseaseQueryNeedsKindCategoryPartAndName() {
        Activity_Xaiangjiao_Jiaoliu questions = open(Activity_Xaiangjiao_Jiaoliu.class, null);
        section(questions, 3).performClick();
        SelfhelpActivity query = next(questions, SelfhelpActivity.class);
        Spinner kind = query.findViewById(R.id.spinner_varieties);
        Spinner category = query.findViewById(R.id.spinner_category);
        Spinner part = query.findViewById(R.id.spinner_position);
        Spinner name = query.findViewById(R.id.spinner_selfhelpname);
        // The spinners are filled asynchronously; the name spinner's adapter is taken as the sign
        // that all of them are ready.
        waitFor("the lists", () -> name.getAdapter() != null);
        View search = query.findViewById(R.id.selectselfhelp);
        // Searching with nothing chosen and with only the kind chosen gives two different toasts.
        search.performClick();
        assertEquals("请选择要查询的内容", toast());
        choose(kind, "RRIM600");
        search.performClick();
        assertEquals("信息不完整", toast());

        // The category narrows the name spinner; the insect-pest category offers 2 names.
        choose(category, "虫害");
        assertEquals(2, name.getAdapter().getCount());
        choose(category, "病害");
        choose(part, "叶片");
        choose(name, "炭疽病");
        search.performClick();
        // A complete choice fills the details and shows the result panel.
        waitFor("the details", () -> text(query, R.id.details).contains("叶尖叶缘"));
        assertEquals(View.VISIBLE, query.findViewById(R.id.selectshow).getVisibility());
        assertEquals("[病害]", text(query, R.id.binghai));
        assertEquals("叶片", text(query, R.id.nameofharm));
        // Changing any choice after a search hides the result panel again (INVISIBLE, not GONE).
        choose(part, "树干");
        assertEquals(View.INVISIBLE, query.findViewById(R.id.selectshow).getVisibility());
    }

    @Test
    public void diseaseQueryWithoutARecordSaysSo() {
        // This combination has no record in the seeded data, so the search ends with the not-found
        // toast.
        SelfhelpActivity query = open(SelfhelpActivity.class, null);
        Spinner name = query.findViewById(R.id.spinner_selfhelpname);
        waitFor("the lists", () -> name.getAdapter() != null);
        choose(query.findViewById(R.id.spinner_varieties), "RRIM600");
        choose(query.findViewById(R.id.spinner_category), "病害");
        choose(query.findViewById(R.id.spinner_position), "树干");
        choose(name, "白粉病");
        query.findViewById(R.id.selectselfhelp).performClick();
        waitForToast("没有查询到相关信息");
    }

    @Test
    public void deletingTheOnlyQuestionEmptiesTheList() {
        // Leaves only question "6", the one user "1" may delete.
        Store.table("questions").removeIf(q -> !"6".equals(q.get("id").getAsString()));
        Activity_Xaiangjiao_Jiaoliu questions = open(Activity_Xaiangjiao_Jiaoliu.class, null);
        CustomListView list = questions.findViewById(R.id.GroupList);
        waitFor("the question", () -> rows(list) == 1);
        // Deleting the last question empties the list and shows the empty-list toast.
        row(list, 0).findViewById(R.id.wenti_shanchu).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("当前没有人提问!期待您的加入。");
        assertEquals(0, rows(list));
    }

    @Test
    public void deletingTheOnlyQuestionEmptiesTheExchangeSection() {
        // Same setup for the exchange section, which is checked only for an empty list.
        Store.table("questions").removeIf(q -> !"6".equals(q.get("id").getAsString()));
        Tech_Exchange_MainActivity exchange = open(Tech_Exchange_MainActivity.class, null);
        CustomListView list = exchange.findViewById(R.id.GroupList);
        waitFor("the question", () -> rows(list) == 1);
        row(list, 0).findViewById(R.id.wenti_shanchu).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the empty list", () -> rows(list) == 0);
    }

    /**
     * Matches with equals against each adapter item, so items must be Strings. It waits until the
     * selection takes effect and fails with an AssertionError if the item isn't offered.
     */
    private static void choose(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                waitFor(item, () -> item.equals(spinner.getSelectedItem()));
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }
}
