/*
 * Feeds link strings to ClickHandler with a Recorder as the page config, so each dispatched call
 * becomes one line in a list that one assertion compares in order. The other tests check the mall
 * route through Robolectric's record of started activities, and check the argument helpers
 * directly.
 */
package cn.garmevio.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import cn.garmevio.home.site.HomeCmd;

import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.ui.activities.homepage.NewBeautyMallHomeActivity;

/**
 * The links of the home's entries and banners: an app command reaches the page config with its
 * number and values, a web address goes to the web, arguments are read by key.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickHandlerTest
{
	/**
	 * Replaces the three dispatch callbacks with entries in calls, so a link that reaches none of
	 * them leaves no entry.
	 */
	static class Recorder extends HomeCmd.HomeSiteConfig
	{
		final ArrayList<String> calls = new ArrayList<>();

		@Override
		public void handleCommand(Context context, int type, String... extra)
		{
			calls.add("command " + type + " " + Arrays.toString(extra));
		}

		@Override
		public void onOpenWeb(Context context, String... extra)
		{
			calls.add("web " + extra[0]);
		}

		@Override
		public void onOpenResource(Context context, int resType, String... extra)
		{
			calls.add("resource " + resType);
		}
	}

	@Test
	public void linksReachTheirHandler()
	{
		Context context = RuntimeEnvironment.getApplication();
		Recorder r = new Recorder();
		ClickHandler.handle(context, "zaldeZo://open=34&position=2", r);
		ClickHandler.handleClick(context, "zaldeZo://?open=38", r);
		ClickHandler.handle(context, "https://example.org/a?b=c", r);
		ClickHandler.handle(context, "zaldeZo://resource=7&filter=12", r);
		ClickHandler.handle(context, "", r);
		ClickHandler.handle(context, "zaldeZo://open=5", null);
		// Six links give four entries: the empty link adds none, and the link with a null config
		// cannot reach the recorder. The first link's extras are the bare value 2 and the pair
		// position=2, in that order.
		assertEquals(Arrays.asList("command 34 [2, position=2]", "command 38 []", "web https://example.org/a?b=c", "resource 7"), r.calls);
	}

	@Test
	public void mallLinkOpensTheMall()
	{
		Application app = RuntimeEnvironment.getApplication();
		// A user id is set before the mall link is followed.
		BeautyUser.userId = "7";
		ClickHandler.handle(app, "zaldeZo://mall=1", new HomeCmd.HomeSiteConfig());
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(NewBeautyMallHomeActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void argumentsAreReadByKeyAndDecoded()
	{
		// Each piece after the scheme becomes one entry, split at & and URL-decoded, so a%20b
		// turns into a b.
		String[] args = ClickHandler.parseArgs("zaldeZo://open=3&title=a%20b&n=x");
		assertArrayEquals(new String[]{"open=3", "title=a b", "n=x"}, args);
		assertEquals("a b", ClickHandler.getParam(args, "title"));
		assertEquals(3, ClickHandler.getIntParam(args, "open"));
		// n holds x, which is not a number, so it reads as 0.
		assertEquals(0, ClickHandler.getIntParam(args, "n"));
		assertNull(ClickHandler.getParam(args, "missing"));
		// Only links in the app's own scheme count as commands.
		assertEquals(false, ClickHandler.checkCommand("http://example.org"));
		assertEquals(true, ClickHandler.checkCommand("zaldeZo://open=1"));
	}
}
