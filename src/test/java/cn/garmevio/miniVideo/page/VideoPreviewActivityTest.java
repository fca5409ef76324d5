/*
 * Two Robolectric tests open the video preview activity through its site on a file written to the
 * cache folder, with or without a TemplateRes. Without a template, the right button copies the
 * video into the save folder, and it does so only once. With a template, the same button opens the
 * share panel and writes the template's cover. With a fake Weibo package installed, the panel's
 * Weibo item then starts an intent carrying the template's share text. The tap, saved and findText
 * helpers do the touching, file counting and view lookup.
 */
package cn.garmevio.miniVideo.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.miniVideo.VideoPreviewActivity;
import cn.garmevio.miniVideo.resource.TemplateRes;
import cn.garmevio.miniVideo.resource.TemplateResManager;
import cn.garmevio.miniVideo.site.VideoPreviewActivitySite;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.setting.SettingPaths;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** The mini video's preview: the made video opened through its site, saved, and shared. */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {
    /**
     * The path and template go in under the extras videoPath and templateRes. setClass ties the
     * intent to the site, and the top page is returned.
     */
    private VideoPreviewPage open(String path, TemplateRes res) {
        Intent intent = new Intent().putExtra("videoPath", path).putExtra("templateRes", res);
        BaseActivitySite.setClass(intent, RuntimeEnvironment.getApplication(), VideoPreviewActivitySite.class);
        VideoPreviewActivity activity = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().visible().get();
        return (VideoPreviewPage) activity.getTopPage();
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs the click that the view posted on ACTION_UP.
        ShadowLooper.idleMainLooper();
    }

    private static File[] saved() {
        // Only names starting with zaldeZo_ count, so other files in the save folder don't change
        // the result.
        File[] files = new File(SettingPaths.getVideoSaveDir()).listFiles((d, n) -> n.startsWith("zaldeZo_"));
        // listFiles gives null when the folder doesn't exist, and that counts as no saved copy.
        return files == null ? new File[0] : files;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null if there is none; contentEquals compares the CharSequence, so styled text matches too.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theVideoIsSavedToTheAlbumOnce() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "made.mp4");
        // Four known bytes, so the saved copy can be compared byte for byte.
        Files.write(video.toPath(), new byte[]{7, 8, 9, 10});
        VideoPreviewPage page = open(video.getPath(), null);
        assertEquals(video.getPath(), page.videoPath);

        tap(page.rightButton);
        File[] copies = saved();
        assertEquals(1, copies.length);
        // The copy holds exactly the original bytes.
        assertArrayEquals(new byte[]{7, 8, 9, 10}, Files.readAllBytes(copies[0].toPath()));
        assertTrue(ShadowToast.showedToast("已保存成功"));
        // A second tap does not save again.
        tap(page.rightButton);
        // Still one file after the second tap.
        assertEquals(1, saved().length);
    }

    @Test
    public void aTemplateVideoOpensTheSharePanelWithItsCoverAndFrame() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "template.mp4");
        Files.write(video.toPath(), new byte[]{1, 2});
        // Registers an 8x6 frame at time 0 for this path, so MediaMetadataRetriever returns a
        // bitmap for it.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
        MaterialConfig.initInstance(RuntimeEnvironment.getApplication());
        TemplateRes res = new TemplateRes();
        res.m_id = 7;
        res.m_thumb = 2131231981;
        res.m_share_content = "My food video";
        VideoPreviewPage page = open(video.getPath(), res);

        tap(page.rightButton);
        assertEquals(View.VISIBLE, page.shareDialog.getVisibility());
        // The cover for template id 7 is written by the time the share panel shows.
        assertTrue(new File(TemplateResManager.getInstance().getCoverPath(7, false)).exists());
        // With Weibo on the device, its button sends the template's share text.
        PackageInfo weibo = new PackageInfo();
        // The package manager must report this package as installed for the Weibo item to start a
        // share.
        weibo.packageName = "com.sina.weibo";
        weibo.versionCode = 500;
        shadowOf(page.getContext().getPackageManager()).installPackage(weibo);
        // The label is found by its string resource, and its parent, the row that takes the click,
        // is tapped.
        tap((View) findText(page.shareDialog, page.getResources().getString(2131821446)).getParent());
        // The share intent is the next activity the page's activity started.
        Intent weiboShare = shadowOf((Activity) page.getContext()).getNextStartedActivity();
        assertEquals("My food video", weiboShare.getStringExtra("content"));
        // Back first hides the panel, the page stays.
        assertTrue(page.shareDialog.onBackPressed());
    }
}
