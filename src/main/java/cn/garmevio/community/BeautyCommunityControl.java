/*
 * Holds a process-wide singleton that passes app login state into the community module and tracks
 * the community activities that are open. syncLoginInfo pushes the current user, or null when
 * logged out, to CommunityManager, and runs before the publish page opens so the module sees
 * current credentials. registerCallback subscribes a ControlCallback to EventBus2 so login events
 * trigger a resync. The activity list is read and changed only inside synchronized methods, and
 * publishFromActivities either hands a picked file back as an activity result or opens the publish
 * page.
 */
package cn.garmevio.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.garmevio.community.activity.BeautyCommunityActivity;
import cn.garmevio.framework.EventBus2;
import cn.garmevio.login.LoginChecker;
import cn.garmevio.loginlibs.parse.UserInfo2;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;

import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.CommunityImpl.CommunityMessage;
import com.velrivex.common.bean.LoginInfo;
import com.garnefen.circle.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BeautyCommunityControl {

	/**
	 * One-shot flag: the next syncLoginInfo that finds a logged-in user marks that login as a
	 * modification and clears the flag; while logged out it stays set.
	 */
	public static boolean modifyPending;

	private List<BeautyCommunityActivity> activities = new ArrayList<>();

	/**
	 * Hash code of the most recently added non-null activity; adding null leaves the previous
	 * value.
	 */
	private int activityId;

	public static BeautyCommunityControl getInstance(){
		return InstanceHolder.instance;
	}

	/**
	 * Syncs once immediately, then registers a new listener; each call adds another listener
	 * holding the given context.
	 */
	public void registerCallback(Context context){
		syncLoginInfo(context);
		EventBus2.addListener(new ControlCallback(this, context));
	}

	public void logout(Context context){
		// Dispatches LOGOUT only when UserPrefs reports a logged-in user; otherwise nothing
		// happens.
		if(UserPrefs.isLoggedIn(context)){

			CommunityMessage msg = new CommunityMessage("LOGOUT", context);
			CommunityManager.getInstance().dispatch(msg);

		}
	}

	public synchronized int getActivityId() {
		return activityId;
	}

	/**
	 * The JVM creates the instance on first use of getInstance, and class initialization makes
	 * that creation happen once even across threads.
	 */
	private static class InstanceHolder{
		private static BeautyCommunityControl instance = new BeautyCommunityControl();
	}

	private BeautyCommunityControl() {
	}

	public void syncLoginInfo(Context context){
		// When logged out, the module receives null in place of a LoginInfo.
		if(LoginChecker.isLoggedIn(context, null))
		{
			UserInfo2 info = LoginChecker.getUserInfo(context);
			LoginInfo loginInfo = new LoginInfo();
			loginInfo.userId = info.userId;
			loginInfo.nickname = info.nickname;
			UserSettings us = SettingManager.getUserSettings(context);
			us.getRefreshToken();
			loginInfo.token = us.getToken(true);
			loginInfo.refreshToken = us.getRefreshToken();
			if(modifyPending)
			{
				modifyPending = false;
				loginInfo.isModify = true;
			}
			CommunityManager.getInstance().login(context, loginInfo);

		}else
		{
			CommunityManager.getInstance().login(context, null);
		}
	}

	/**
	 * Syncs login first, then sends the arguments to the module in a map keyed by the PUT_ names.
	 */
	public void openPublishPage(Context context, String[] localPathList, int mediatype, String content){
		syncLoginInfo(context);

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("PUT_CONTEXT", context);
		map.put("OPEN_PUBLISH_PAGE", true);
		map.put("PUT_PATH", localPathList);
		map.put("PUT_PUBLISH_TYPE", mediatype);
		map.put("PUT_PUBLISH_EXTRA",  content);
		CommunityMessage msg = new CommunityMessage("OPEN_PUBLISH_PAGE", map);
		CommunityManager.getInstance().dispatch(msg);


	}

	public synchronized void removeActivity(BeautyCommunityActivity activity){
		activities.remove(activity);
	}

	public synchronized void finishAll(){
		// Only calls finish; entries stay in the list until removeActivity is called for them.
		for(BeautyCommunityActivity activity:activities){
			activity.finish();
		}
	}

	public synchronized void addActivity(BeautyCommunityActivity activity){
		if (activity != null) {
			activityId = activity.hashCode();
		}
		activities.add(activity);
	}

	public synchronized boolean hasActivities(){
		return activities.size() != 0;
	}

	/**
	 * Each tracked activity in select or result mode gets RESULT_OK with the path wrapped as a
	 * one-element array, plus type and content. Every other activity dispatches its own publish
	 * page. Either way each activity is finished.
	 */
	public synchronized void publishFromActivities(Context context, String localPath, int mediatype, String content) {
		for(BeautyCommunityActivity activity : activities){
			if (activity.selectMode || activity.resultMode) {
				Intent intent = new Intent();
				intent.putExtra("PUT_PATH", new String[]{localPath})
						.putExtra("PUT_PUBLISH_EXTRA", content)
						.putExtra("PUT_PUBLISH_TYPE", mediatype);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				openPublishPage(context, new String[]{localPath}, mediatype, content);
				activity.finish();
			}

		}
	}

	/**
	 * Annotation type used here only as a holder of action suffix strings.
	 */
	public @interface Action{
		String LOGOUT = ".community.action.logout";
		String REGISTER = ".community.action.register";
		String LOGIN = ".community.action.login";
		String TEMPLATE = ".community.action.template";
		String SHARE = ".community.action.share";
		String SOFTTEXT = ".community.action.softtext";
		String FUNCTION = ".community.action.function";
		String AGREEMENT = ".community.action.agreement";
		String ACTIVITY = ".community.action.activity";
	}

}
