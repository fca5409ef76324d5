package cn.garmevio.camera.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garmevio.community.BeautyCommunityControl;
import cn.garmevio.framework.BaseSite;

public abstract class BeautyCommunitySite extends BaseSite
{
	/**
	 * -1 means no community page has been opened yet, so isCommunityChanged stays false until one
	 * of the open methods runs.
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
		// The activity id is recorded before the page opens, so a later isCommunityChanged call
		// compares against it.
		communityVersion = BeautyCommunityControl.getInstance().getActivityId();
		BeautyCommunityControl.getInstance().openPublishPage(activity, new String[]{moudle}, id, content);
	}

	/**
	 * 打开社区后活动 id 是否已变化
	 */
	public boolean isCommunityChanged()
	{
		// True only after an open call, and only when the current activity id differs from the
		// recorded one.
		return communityVersion > -1 && communityVersion != BeautyCommunityControl.getInstance().getActivityId();
	}

	public void openCommunity(Context context, @NonNull String content, int id, String path)
	{
		communityVersion = BeautyCommunityControl.getInstance().getActivityId();
		BeautyCommunityControl.getInstance().publishFromActivities(context, content, id, path);
	}
}
