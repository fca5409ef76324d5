package cn.garmevio.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;

import java.util.HashMap;

/**
 * Opens the home, or one of the pages reached from it, from outside the home (push links): the
 * community pages through the home's community mode ("cur_mode" 2) with their "topData".
 */
public class HomePageRouter
{
	public static void openHome(Context context)
	{
		openHome(context, null);
	}

	/**
	 * The feedback page that the settings open, in the browser.
	 */
	public static final String FEEDBACK_URL = "http://www.camera-app.example/app/feedback/index.php";

	public static void openFeedback(Context context)
	{
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FEEDBACK_URL)));
	}

	/**
	 * The community's "mine" tab (tab 4 of its main page).
	 */
	public static void openMyPage(Context context)
	{
		HashMap<String, Object> data = new HashMap<>();
		data.put("itemOpenIndex", 4);
		openHome(context, data);
	}

	/**
	 * The community's friends (followed users) page.
	 */
	public static void openAttention(Context context)
	{
		HashMap<String, Object> data = new HashMap<>();
		data.put("openFriendPage", true);
		openHome(context, data);
	}

	private static void openHome(Context context, HashMap<String, Object> topData)
	{
		HashMap<String, Object> params = null;
		if(topData != null)
		{
			params = new HashMap<>();
			params.put("cur_mode", 2);
			params.put("topData", topData);
		}
		SiteLauncher.startSiteWithFlag(context, true, HomeCmd.class, params, 0);
	}
}
