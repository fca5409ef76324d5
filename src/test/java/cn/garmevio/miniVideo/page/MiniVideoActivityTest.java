/*
 * One Robolectric test drives the mini video activity from its clip page through the template list
 * and preview to the template editor. Templates come from a local MaterialServer that serves files
 * from stubs/data/materials, with AppInfo.s_serverRoot pointing at it. The finally block clears
 * that root and stops the server so later tests don't reach it. The tap helper sends a down and up
 * pair and then drains the main looper so the click handler runs.
 */
package cn.garmevio.miniVideo.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.exception.MyApplication;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.miniVideo.MiniVideoActivity;
import cn.garmevio.miniVideo.VideoTemplateEditActivity;
import cn.garmevio.miniVideo.resource.TemplateResManager;
import cn.garmevio.miniVideo.site.MiniVideoActivitySite;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.protocol.ProtocolConfig;

import com.elnenor.videotemplatelibs.template.bean.TemplateData;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.materials.MaterialServer;

/** The mini video's pages: the clip page first, then a template picked, downloaded and edited. */
@RunWith(RobolectricTestRunner.class)
public class MiniVideoActivityTest {
    @Test
    public void aTemplatePickedFromTheListIsDownloadedAndOpensItsEditor() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MyApplication.initApp(context);
        // As the main activity's start does (ResourceInitializer).
        MaterialConfig.initInstance(context);
        // No start has taken a server's address yet, as in a new process: the templates' addresses are this server's.
        ProtocolConfig.serverUrl = null;
        // The relative path is resolved against the working directory, so the test must run from
        // the folder that holds stubs.
        MaterialServer server = new MaterialServer(new File("stubs/data/materials"));
        // Set before the activity is built so the template list is fetched from this server.
        AppInfo.s_serverRoot = server.GetBase();
        try {
            Intent intent = new Intent();
            BaseActivitySite.setClass(intent, context, MiniVideoActivitySite.class);
            // setup runs create, start and resume; visible attaches the window so the pages' views
            // are laid out and can take clicks.
            MiniVideoActivity activity = Robolectric.buildActivity(MiniVideoActivity.class, intent).setup().visible().get();
            // The message shows which page is on top if it is not the clip page.
            assertTrue(String.valueOf(activity.getTopPage()), activity.getTopPage() instanceof ClipVideoPage);

            new MiniVideoActivitySite().openSelectTempletPage(activity, null);
            // Runs the posted page switch so the template list is on top before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            SelectTemplatePageV2 list = (SelectTemplatePageV2) activity.getTopPage();
            // The second item in the list is the template the stub data names Food, as the next
            // assertion checks.
            list.secondItem.getCoverLayout().performClick();
            shadowOf(Looper.getMainLooper()).idle();
            TemplatePreviewPage preview = (TemplatePreviewPage) activity.getTopPage();
            assertEquals("Food", preview.template.m_name);

            // Tapping the progress bar starts the download. The loop polls at most 500 times, 20
            // ms apart (about 10 s), idling the main looper so results are delivered, and stops as
            // soon as an activity start is queued.
            tap(preview.progressBar);
            for (int i = 0; i < 500 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Unlike peekNextStartedActivity, this takes the intent off the queue.
            Intent editor = shadowOf(activity).getNextStartedActivity();
            assertEquals(VideoTemplateEditActivity.class.getName(), editor.getComponent().getClassName());
            // The template handed to the editor must carry the data parsed from the downloaded
            // files, including its resource folder with 1.png.
            TemplateData data = (TemplateData) editor.getSerializableExtra("template");
            assertEquals(320, data.sourceData.width);
            assertEquals(2, data.editData.items.get(0).images.size());
            assertEquals(20, data.positionItemList.size());
            assertTrue(new File(data.sourceData.getResDir(), "1.png").isFile());
            assertTrue(TemplateResManager.getInstance().isDownloaded(2));
        } finally {
            AppInfo.s_serverRoot = null;
            server.Stop();
        }
    }

    /**
     * Down and up share one timestamp and land at (1, 1), inside the view.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        // The view posts its click on ACTION_UP, so the main looper must run before the click has
        // any effect.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
