/*
 * Opens community publishing from a camera site and records the community activity id seen at that
 * moment, so isCommunityChanged can later tell whether the id moved on. Both open methods take
 * this snapshot before handing off to BeautyCommunityControl. onConfirm returns the user either by
 * finishing the community activity or by starting the home site.
 */
package cn.garmevio.camera.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garmevio.community.BeautyCommunityControl;
import cn.garmevio.community.activity.BeautyCommunityActivity;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;

import java.util.HashMap;

public abstract class BeautyCommunitySite extends BaseSite
{
	/**
	 * -1 means neither open method has run yet, and isCommunityChanged returns false in that
	 * state.
	 */
	private int communityVersion = -1;

	public BeautyCommunitySite(int curPageId)
	{
		super(curPageId);
	}

	/**
	 * 打开社区发布页
	 */
	public void openCommunityWithTags(Context activity, @NonNull String moudle, @Nullable String sticker, int id, String content)
	{
		// The snapshot is taken before the publish page opens, so any id change afterwards counts
		// as a change.
		communityVersion = BeautyCommunityControl.getInstance().getActivityId();
		BeautyCommunityControl.getInstance().openPublishPage(activity, new String[]{moudle}, id, content);
	}

	/**
	 * 打开社区后活动 id 是否已变化
	 */
	public boolean isCommunityChanged()
	{
		return communityVersion > -1 && communityVersion != BeautyCommunityControl.getInstance().getActivityId();
	}

	public void openCommunity(Context context, @NonNull String content, int id, String path)
	{
		// Same snapshot as openCommunityWithTags; whichever open method ran last sets the
		// baseline.
		communityVersion = BeautyCommunityControl.getInstance().getActivityId();
		BeautyCommunityControl.getInstance().publishFromActivities(context, content, id, path);
	}

	/**
	 * "See it in the community" of the published tips: inside the community activity finishing it
	 * is enough; elsewhere the home opens with its friends page ("topData").
	 */
	public void onConfirm(Context context)
	{
		if(context instanceof BeautyCommunityActivity)
		{
			((BeautyCommunityActivity)context).finishAndNotify();
		}
		else
		{
			HashMap<String, Object> params = new HashMap<>();
			params.put("cur_mode", 2);
			HashMap<String, Object> data = new HashMap<>();
			data.put("openFriendPage", true);
			params.put("topData", data);
			SiteLauncher.startSiteWithFlag(context, true, HomeCmd.class, params, 0);
		}
	}
}
