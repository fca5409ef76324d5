package cn.garmevio.taskCenter;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import cn.garmevio.command.ClickHandler;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.SiteLauncher;

/**
 * The task centre's host: opens the task hall and the wallet for the signed-in user, and asks its
 * callback (the home's TaskCenterCallback) for a login or a bound phone first. The hall's links
 * run through the link handling that the caller hands in.
 */
public class TaskCenterState
{
	public interface Callback
	{
		void onNeedLogin();

		void onNeedBindPhone();
	}

	private static TaskCenterState instance;
	public static Callback callback;

	/**
	 * The link handling of the hall that is open.
	 */
	ClickHandler.ClickListener linkHandler;

	public static synchronized TaskCenterState getInstance()
	{
		if(instance == null)
		{
			instance = new TaskCenterState();
		}
		return instance;
	}

	/**
	 * The task hall (taskCenter.site.TaskCenterSite) for userId; without a user the login comes
	 * first. phoneBound is whether the user's phone is bound, which the hall's rewards need.
	 */
	public void openTaskHall(Activity activity, String userId, boolean phoneBound, ClickHandler.ClickListener links)
	{
		if(TextUtils.isEmpty(userId))
		{
			if(callback != null)
			{
				callback.onNeedLogin();
			}
			return;
		}
		linkHandler = links;
		HashMap<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		params.put("bindPhone", phoneBound);
		open(activity, "cn.garmevio.taskCenter.site.TaskCenterSite", params);
	}

	/**
	 * The wallet (missionhall's WalletActivity) of userId; without a user the login comes first.
	 */
	public void openWallet(Activity activity, String userId, ClickHandler.ClickListener links)
	{
		if(TextUtils.isEmpty(userId))
		{
			if(callback != null)
			{
				callback.onNeedLogin();
			}
			return;
		}
		linkHandler = links;
		try
		{
			activity.startActivity(new android.content.Intent(activity, Class.forName("com.elnenor.missionhall.ui.activities.WalletActivity")).putExtra("userId", userId));
		}
		catch(ClassNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The task centre's pages are not in this build (README): nothing opens then.
	 */
	private static void open(Activity activity, String site, HashMap<String, Object> params)
	{
		try
		{
			SiteLauncher.openSite(activity, Class.forName(site).asSubclass(BaseSite.class), params, 0);
		}
		catch(ClassNotFoundException e)
		{
			e.printStackTrace();
		}
	}
}
