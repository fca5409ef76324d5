package cn.garmevio.share.site;

import android.content.Context;

import cn.garmevio.camera.action.CameraSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.share.SharePageMakeUp;
import my.zaldeZo.PocoCamera;

/**
 * The makeup page's share site (MakeupSSite opens it as ImageProcessor): its page is the makeup
 * share frame over the saved picture ("img", a path).
 */
public class SharePageSite8 extends SharePageSite
{
	@Override
	public IPage createPage(Context context)
	{
		return new SharePageMakeUp(context, this);
	}

	/** Play again: back to the camera for another picture, or to the page before when no camera is open. */
	public void PlayOneMoreTime()
	{
		MyFramework.SITE_BackTo(PocoCamera.main, CameraSite.class, null, 0);
	}
}
