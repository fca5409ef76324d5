package cn.garmevio.miniVideo.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.PageNavigator;
import cn.garmevio.miniVideo.page.VideoPreviewPage;

/**
 * The site of the mini video's preview page (VideoPreviewActivity's first page): its params
 * (video_path, templateRes) go to the page; back leaves it.
 */
public class VideoPreviewSite extends BaseSite
{
	public VideoPreviewSite()
	{
		super(125);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new VideoPreviewPage(context, this);
	}

	public void onBack(Context context)
	{
		PageNavigator.back(context, 0, null);
	}
}
