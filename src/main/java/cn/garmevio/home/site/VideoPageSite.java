package cn.garmevio.home.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.home.VideoPage;

/**
 * Site for the video page; each MakePage call builds a new VideoPage bound to this site.
 */
public class VideoPageSite extends BaseSite
{
	public VideoPageSite()
	{
		super(24);
	}

	@Override
	public IPage MakePage(Context context)
	{
		return new VideoPage(context, this);
	}

	public void OnSkip()
	{
	}
}
