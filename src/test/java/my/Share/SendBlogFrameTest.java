/*
 * Exercises three parts of the older share flow. First, SendBlogFrame's topic list, filled from a
 * PocoBlogServer whose address is passed in a system property. Second, SendBlogDialog's top bar
 * before and after sendBlogSuccess. Third, ShareAdvBar, which shows a GIF and a link read from
 * files under external storage. Views are found by child index, so the tests follow the layouts'
 * exact nesting. waitFor polls while idling the main looper because these loads finish after the
 * calls that start them.
 */
package my.Share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import cn.garmevio.Business.ActConfigure;
import cn.garmevio.blogcore.PocoBlog;
import cn.garmevio.share.TopicButton;
import my.Gif.GifEncoder;
import my.Gif.GifFrameMgr;
import my.Gif.GifView;
import my.zaldeZo.Configure;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.Utils;
import stubs.blog.PocoBlogServer;

/** The older share page's post frame, its post dialog and their ad bar (stubs.blog.PocoBlogServer answers the topics). */
@RunWith(RobolectricTestRunner.class)
public class SendBlogFrameTest
{
	@Test
	public void aSentPostsTopicsComeFromTheBlogAndATopicOpensItsLink() throws Exception
	{
		PocoBlogServer server = new PocoBlogServer();
		// The property carries the server's address. It is set before any view is built and
		// cleared in finally so later tests do not inherit it.
		System.setProperty(PocoBlog.SERVER_SETTING, server.address());
		try
		{
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			server.addTopic("Spring", "#Blossom#", "http://topics.example/blossom");
			Configure.setMapValue(ActConfigure.KEY_TOPIC_AFTER_SHARE, "1");
			SendBlogFrame frame = new SendBlogFrame(activity, Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888), null);
			activity.setContentView(frame);
			frame.setContent("my first post");
			// setContent comes first because the server records the post's text as the topic
			// request, as the assert on topicAsks shows.
			frame.getTopicsList();
			ViewGroup topics = (ViewGroup)((ScrollView)frame.getChildAt(1)).getChildAt(0);
			// The ScrollView in the frame's second child wraps the group that receives one theme
			// row per topic group, and here there is one.
			waitFor(() -> topics.getChildCount() == 1);
			assertEquals("my first post", server.topicAsks.get(0));
			NetworkLayout theme = (NetworkLayout)topics.getChildAt(0);
			assertEquals("Spring", ((TextView)theme.getChildAt(0)).getText().toString());
			// Inside a theme row, child 0 is the group's name. The TopicButton sits two groups
			// down under child 1, with its label two levels further in.
			TopicButton button = (TopicButton)((ViewGroup)((ViewGroup)theme.getChildAt(1)).getChildAt(0)).getChildAt(0);
			assertEquals("#Blossom#", ((TextView)((ViewGroup)button.getChildAt(0)).getChildAt(0)).getText().toString());
			button.performClick();
			// Clicking a topic starts an activity whose data is exactly the topic's link.
			assertEquals("http://topics.example/blossom", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
		}
		finally
		{
			System.clearProperty(PocoBlog.SERVER_SETTING);
			server.stop();
		}
	}

	@Test
	public void theSendDialogOpensTheBlogListOnlyOnceThePostIsSent() throws Exception
	{
		Robolectric.buildActivity(PocoCamera.class).setup();
		List<Integer> taps = new ArrayList<>();
		// Building the PocoCamera activity just above sets PocoCamera.main, which the dialog takes
		// as its context. taps::add records each id the dialog reports.
		SendBlogDialog dialog = new SendBlogDialog(PocoCamera.main, android.R.style.Theme_Dialog, Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888), taps::add);
		dialog.show();
		ViewGroup bg = (ViewGroup)((ViewGroup)((ViewGroup)dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		ViewGroup top = (ViewGroup)bg.getChildAt(0);
		top.performClick();
		// Before sendBlogSuccess, a tap on the top bar reports nothing.
		assertTrue(taps.isEmpty());
		dialog.sendBlogSuccess();
		assertEquals("分享成功！", ((TextView)((ViewGroup)top.getChildAt(0)).getChildAt(0)).getText().toString());
		top.performClick();
		// After success, the same tap reports ID_BLOG_LIST once and closes the dialog.
		assertEquals(SendBlogDialog.ID_BLOG_LIST, (int)taps.get(0));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theSendDialogLeavesThePictureAtItsThumbsHeightUsable() throws Exception
	{
		Robolectric.buildActivity(PocoCamera.class).setup();
		int h = Utils.getRealPixel(78);
		// The picture is 2h wide and h tall, where h is 78 in real pixels. The dialog is shown
		// with it, and the bitmap must come out unrecycled.
		Bitmap picture = Bitmap.createBitmap(new int[2 * h * h], 2 * h, h, Bitmap.Config.ARGB_8888);
		new SendBlogDialog(PocoCamera.main, android.R.style.Theme_Dialog, picture, which -> {}).show();
		assertFalse(picture.isRecycled());
	}

	@Test
	public void theAdBarPlaysItsKeptGifAndItsTapOpensTheAdsLink() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File dir = new File(Environment.getExternalStorageDirectory(), "zaldeZo/appdata/adv");
		dir.mkdirs();
		File gif = new File(dir, "ad.gif");
		// Two 40 by 20 frames of 100 each, one all zero and one red, are encoded to ad.gif. The
		// view must later report both frames.
		GifFrameMgr frames = new GifFrameMgr(40, 20);
		frames.addFrame(Bitmap.createBitmap(new int[40 * 20], 40, 20, Bitmap.Config.ARGB_8888), 100);
		Bitmap red = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		frames.addFrame(red, 100);
		try(FileOutputStream out = new FileOutputStream(gif))
		{
			assertTrue(new GifEncoder().createGif(frames, out));
		}
		try(FileOutputStream out = new FileOutputStream(new File(dir, "ad.xml")))
		{
			// The description gives the GIF's path in pic and the link in url. It sits in the same
			// adv directory as the GIF.
			out.write(("<xml><date>1</date><pic>" + gif.getPath() + "</pic><url>http://ads.example/spring</url></xml>").getBytes());
		}
		ShareAdvBar bar = new ShareAdvBar(activity);
		activity.setContentView(bar, new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
		GifView view = (GifView)bar.getChildAt(0);
		assertEquals(View.VISIBLE, view.getVisibility());
		// The GIF loads later, so the test waits until the resource exists and is valid.
		waitFor(() -> view.getGifResource() != null && view.getGifResource().isValid());
		assertEquals(2, view.getGifResource().frames.size());
		view.measure(0, 0);
		// Measured with unspecified specs (0, 0), the view takes the bar's 400 width and keeps the
		// GIF's ratio: 40 by 20 scaled to 400 wide gives 200 high.
		assertEquals(400, view.getMeasuredWidth());
		assertEquals(200, view.getMeasuredHeight());
		bar.performClick();
		assertEquals("http://ads.example/spring", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
		// clear drops the view's GIF resource, which then reads null.
		bar.clear();
		assertEquals(null, view.getGifResource());
	}

	private static void waitFor(Callable<Boolean> done) throws Exception
	{
		// Up to 1000 rounds of 10 ms, about 10 seconds. The final assert fails if the condition
		// never held.
		for(int i = 0; i < 1000 && !done.call(); i++)
		{
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.call());
	}
}
