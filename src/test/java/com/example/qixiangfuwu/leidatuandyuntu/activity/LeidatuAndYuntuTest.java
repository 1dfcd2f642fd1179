/*
 * Robolectric tests of the radar animation screen opened from the weather-service menu. Its frames
 * fill the tulist array, the zuo button toggles playback and the frame counter reads "n/3", the
 * back button refuses to leave while playing, and the seek bar jumps straight to a frame. The
 * second test holds the Store class lock so the frame images cannot arrive, and checks that
 * playback steps past frames that have not loaded and that the screen can still close.
 */
package com.example.qixiangfuwu.leidatuandyuntu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.qixiangfuwu.xiangjiaoqixiangyubao.main.activity.YuBaoServiceproductsActivity;
import com.example.qixiangfuwu.xiangjiaoqixiangyubao.main.activity.YuBaoServiceproductsTest;
import com.example.xjw.AppTest;
import com.example.xjw.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import qxfw.Store;

public class LeidatuAndYuntuTest extends AppTest {

    private static String shown(LeidatuAndYuntu radar) {
        return ((TextView) radar.findViewById(R.id.zhangshu)).getText().toString();
    }

    @Test
    public void radarFramesLoadPlayPauseAndSeek() {
        YuBaoServiceproductsActivity menu = YuBaoServiceproductsTest.menu();
        menu.findViewById(R.id.leidatu1).performClick();
        LeidatuAndYuntu radar = next(menu, LeidatuAndYuntu.class);
        assertEquals("雷达图", ((TextView) radar.findViewById(R.id.weather_title)).getText().toString());
        waitFor("all frames", () -> {
            // tulist is null until the frame list arrives, and each ImageView has no drawable
            // until its image loads, so all three must be filled.
            ImageView[] frames = ReflectionHelpers.getField(radar, "tulist");
            if (frames == null) {
                return false;
            }
            for (ImageView frame : frames) {
                if (frame.getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        // The counter shows the 1-based frame number over the total.
        assertEquals("1/3", shown(radar));

        // The first tap starts playback, so the counter moves on to 2/3; leaving while playing is
        // refused with a toast and the screen stays open.
        radar.findViewById(R.id.zuo).performClick();
        waitFor("the next frame", () -> "2/3".equals(shown(radar)));
        radar.findViewById(R.id.weather_radar_returnback).performClick();
        assertEquals("请暂停后再退出！", toast());
        assertFalse(radar.isFinishing());

        // A second tap pauses; the seek bar's progress is 0-based, so 2 selects the third frame
        // and the counter shows 3/3 at once, after which back finishes the screen.
        radar.findViewById(R.id.zuo).performClick();
        ((SeekBar) radar.findViewById(R.id.SeekBar01)).setProgress(2);
        assertEquals("3/3", shown(radar));
        radar.findViewById(R.id.weather_radar_returnback).performClick();
        assertTrue(radar.isFinishing());
    }

    @Test
    public void playingBeforeTheFramesHaveLoadedPassesOverThem() {
        // Clearing the image loader's memory and disk caches, when it has been set up, keeps
        // frames loaded by the earlier test from showing up already loaded.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
        }
        YuBaoServiceproductsActivity menu = YuBaoServiceproductsTest.menu();
        // The frame list's task queues behind the app's other tasks, which may wait on the store.
        waitForTasks();
        menu.findViewById(R.id.leidatu1).performClick();
        LeidatuAndYuntu radar;
        // The stand-in serves no file while its store is held: the frames are still on their way.
        synchronized (Store.class) {
            radar = next(menu, LeidatuAndYuntu.class);
            // Only the frame list is awaited here; its images cannot load while the lock is held.
            waitFor("the frame list", () -> ReflectionHelpers.getField(radar, "tulist") != null);
            radar.findViewById(R.id.zuo).performClick();
            waitFor("the next frame", () -> "2/3".equals(shown(radar)));
            // Advancing the clock 100 ms lets playback go on over the missing frames; the next tap
            // pauses, so back is allowed.
            advance(100);
            radar.findViewById(R.id.zuo).performClick();
        }
        radar.findViewById(R.id.weather_radar_returnback).performClick();
        assertTrue(radar.isFinishing());
    }
}
