package cn.garmevio.taskCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.ui.activities.WalletActivity;

import cn.garmevio.command.ClickHandler;
import cn.garmevio.config.AppConfig;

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
	 * The mission hall (missionhall's HallActivity) for userId, a guest's when it is null: the hall
	 * lists the missions for both, and asks its own server whether the phone is bound
	 * (hasBindMobile) when a reward needs it, so phoneBound is not passed on.
	 */
	public void openTaskHall(Activity activity, String userId, boolean phoneBound, ClickHandler.ClickListener links)
	{
		linkHandler = links;
		new MissionHallOpenListener().open(activity, userId);
	}

	/**
	 * The wallet (missionhall's WalletActivity) of userId in this app, with its entries to the hall
	 * and the mall; without a user the login comes first.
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
		Bundle data = new Bundle();
		data.putString("userId", userId);
		data.putString("appName", "beauty_camera");
		data.putString(KeyConstant.APP_VERSION, AppConfig.getAppVersion(activity));
		data.putBoolean(KeyConstant.SHOW_HALL, true);
		data.putBoolean(KeyConstant.SHOW_MALL, true);
		activity.startActivity(new Intent(activity, WalletActivity.class).putExtra("data", data));
	}
}
