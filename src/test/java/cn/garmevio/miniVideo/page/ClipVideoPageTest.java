/*
 * Builds MediaActivity as a picker for one video in a 2000 ms place and starts ClipVideoSite on it
 * with a one-byte file. The file's duration, size and samples come from
 * ShadowMediaMetadataRetriever and FakeMediaExtractor. The first test moves the clip window,
 * confirms, waits for the cut file under the app root's .temp/video, then checks the activity's
 * result intent and the cut's bytes. The second makes the retriever throw and checks the clip page
 * does not stay on top. The cut is written off the main thread, so waits mix real sleeps with
 * looper idling.
 */
package cn.garmevio.miniVideo.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.config.AppConfig;
import cn.garmevio.exception.MyApplication;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.k.clip.ClipVideoSite;
import cn.garmevio.media.activity.MediaActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** A video longer than the template's place, cut on the clip page and handed back by the picker. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeMediaExtractor.class)
public class ClipVideoPageTest {
    @Test
    public void theChosenTwoSecondsAreCutAndReturned() throws Exception {
        // Each test initializes the app itself before any of its paths are used.
        MyApplication.initApp(RuntimeEnvironment.getApplication());
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "long.mp4");
        // One byte is enough, since duration, size and samples all come from the shadows.
        Files.write(video.toPath(), new byte[]{1});
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "32");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "32");
        // 50 samples; the expected bytes below take them as one per 100 ms across the 5 s, each
        // sample's byte equal to its index.
        FakeMediaExtractor.addVideo(video.getPath(), 50);

        // The template edit page's picker for a place of 2 s (openMediaPicker), given a 5 s video.
        Intent intent = new Intent().putExtra("mediaType", 2).putExtra("mediaCount", 1).putExtra("reqCode", 9)
                .putExtra("videoDuration", 2000L);
        MediaActivity activity = Robolectric.buildActivity(MediaActivity.class, intent).setup().visible().get();
        HashMap<String, Object> settings = new HashMap<>();
        settings.put("video_path", video.getPath());
        settings.put("clip_duration", 2000);
        SiteLauncher.startSite(activity, ClipVideoSite.class, settings, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ClipVideoPage page = (ClipVideoPage) activity.getTopPage();
        // The window's width equals clip_duration, 2000 ms, even though the video runs 5000 ms.
        assertEquals(2000, page.clipEnd - page.clipStart);

        // The window dragged to 40 % of the video: 2.0 s to 4.0 s.
        page.seekTo(0.4f);
        tap(page.confirmButton);
        File dir = new File(AppConfig.getAppRootPath(activity), ".temp/video");
        File[] cut = null;
        // Polls up to 1000 times every 20 ms until a file exists with at least 20 bytes, the
        // length of the expected cut.
        for (int i = 0; i < 1000 && (cut == null || cut.length == 0 || cut[0].length() < 20); i++) {
            Thread.sleep(20);
            cut = dir.listFiles();
        }
        // Exactly one cut is expected in the directory.
        assertEquals(1, cut.length);
        // Registers a 32 by 32 frame at time 0 for the cut's path before the page hands the cut
        // on.
        ShadowMediaMetadataRetriever.addFrame(cut[0].getPath(), 0, Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        // The page hands the cut on 500 ms after it is done.
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            // Each round idles 100 ms of looper time, so the 500 ms delay passes within a few
            // rounds.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(cut[0].getPath(), result.getStringArrayExtra("paths")[0]);
        // The result repeats the picker's mediaType of 2.
        assertEquals(2, result.getIntExtra("mediaType", 0));
        // The samples of 2.0 s up to 4.0 s, one every 100 ms: two seconds of the video.
        byte[] expected = new byte[20];
        for (int i = 0; i < 20; i++) {
            // Window sample i, taken at 2000 + 100 × i ms, holds byte 20 + i: from 20 at 2.0 s up
            // to 39 at 3.9 s.
            expected[i] = (byte) (20 + i);
        }
        assertArrayEquals(expected, Files.readAllBytes(cut[0].toPath()));
    }

    @Test
    public void aVideoThatCannotBeReadClosesThePage() throws Exception {
        MyApplication.initApp(RuntimeEnvironment.getApplication());
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.mp4");
        Files.write(video.toPath(), new byte[]{1});
        // Any read of this file's metadata throws IllegalArgumentException.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(video.getPath()), new IllegalArgumentException());

        Intent intent = new Intent().putExtra("mediaType", 2).putExtra("mediaCount", 1).putExtra("reqCode", 9)
                .putExtra("videoDuration", 2000L);
        MediaActivity activity = Robolectric.buildActivity(MediaActivity.class, intent).setup().visible().get();
        HashMap<String, Object> settings = new HashMap<>();
        settings.put("video_path", video.getPath());
        settings.put("clip_duration", 2000);
        SiteLauncher.startSite(activity, ClipVideoSite.class, settings, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // The picker shows again instead of a clip page with an empty window.
        assertFalse(activity.getTopPage() instanceof ClipVideoPage);
    }

    /**
     * The UP comes 50 ms after the DOWN at the same point, and the looper is idled so the click's
     * work runs.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
