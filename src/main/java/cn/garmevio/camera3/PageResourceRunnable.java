/*
 * Runnable that asks the page's site, if one is set, to open the image editor with the given
 * parameters. It first marks the page finished unless its channel equals one specific literal
 * value.
 */
package cn.garmevio.camera3;

import cn.garmevio.camera.action.CameraSite;

import java.util.HashMap;

class PageResourceRunnable implements Runnable
{
	final CameraPageV4 page;
	final HashMap params;

	PageResourceRunnable(CameraPageV4 page, HashMap params)
	{
		this.page = page;
		this.params = params;
	}

	@Override
	public void run()
	{
		if(!"newyearchangeface_201902".equals(page.channelValue))
		{
			page.finished = true;
		}

		CameraSite site = page.site;
		if(site != null)
		{
			site.openImageEditor(page.getContext(), params);
		}
	}
}
