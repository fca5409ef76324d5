package cn.garmevio.taskCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elnenor.beautymall.callBack.MallCallBack;
import com.elnenor.beautymall.callBack.ShareCallBack;
import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.callback.common.HallCallBack;
import com.elnenor.missionhall.model.interact_gz.MissionJumpTask;
import com.elnenor.missionhall.ui.activities.WalletActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import cn.garmevio.command.ClickHandler;
import cn.garmevio.config.AppConfig;

/**
 * The task centre's host: opens the task hall and the wallet for the signed-in user, and asks its
 * callback (the home's TaskCenterCallback) for a login or a bound phone first. The hall's links
 * run through the link handling that the caller hands in; its requests (login, bind a phone,
 * share, open the hall from the mall) and its jumps (MissionJumpTask on the EventBus) come here.
 */
public class TaskCenterState
{
	public interface Callback
	{
		void onNeedLogin();

		void onNeedBindPhone();
	}

	/**
	 * What the hall asked the host for: its source in account, loginType 1 a login, 2 a phone.
	 */
	public static class LoginSession
	{
		public String account;
		public int loginType;
	}

	private static TaskCenterState instance;
	public static Callback callback;
	static LoginSession loginSession;

	/**
	 * The link handling of the hall that is open.
	 */
	ClickHandler.ClickListener source;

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
		listen(links);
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
		listen(links);
		Bundle data = new Bundle();
		data.putString("userId", userId);
		data.putString("appName", "beauty_camera");
		data.putString(KeyConstant.APP_VERSION, AppConfig.getAppVersion(activity));
		data.putBoolean(KeyConstant.SHOW_HALL, true);
		data.putBoolean(KeyConstant.SHOW_MALL, true);
		activity.startActivity(new Intent(activity, WalletActivity.class).putExtra("data", data));
	}

	/**
	 * Takes the hall's and the mall's requests from now on, with links for their links.
	 */
	void listen(ClickHandler.ClickListener links)
	{
		source = links;
		loginSession = new LoginSession();
		HallCallBack hall = HallCallBack.getInstance();
		hall.setOnLoginListener(new LoginListener());
		hall.setOnBindMolileListener(new BindMobileListener());
		hall.setOnShareMissionHallListener(new MissionHallShareListener());
		ShareCallBack.getInstance().setOnMallShareListener(new MallShareListener());
		MallCallBack.getInstance().setOpenMissionHallListener(new MissionHallOpenListener());
		if(!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * The hall's jumps, run once the hall has closed: 48 an interactive mission's link, with the
	 * home on its store; 64 the user's own info (the material mission); 16 an inner ad's link
	 * (code 1) and, once the ad was seen (code 4), the link that it leads to.
	 */
	@Subscribe
	public void onMissionJump(MissionJumpTask task)
	{
		Runnable runner = null;
		switch(task.getMhActionCode())
		{
			case 48:
				runner = new MissionJumpWithHomeTask(this, task);
				break;
			case 64:
				runner = new OpenZaldeZoTask(this);
				break;
			case 16:
				if(task.getInnnerAdCode() == 1)
				{
					runner = new MissionJumpTaskRunner(this, task);
				}
				else if(task.getInnnerAdCode() == 4)
				{
					runner = new MissionJumpLinkRunner(this, task);
				}
				break;
		}
		if(runner != null)
		{
			new Handler(Looper.getMainLooper()).post(runner);
		}
	}
}
