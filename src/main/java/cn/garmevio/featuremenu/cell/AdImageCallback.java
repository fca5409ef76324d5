/*
 * Receives the result of loading an ad image. A GlideDrawable result is passed to the view's
 * scaleAndCenter with sizes of 660 and 294 dp, converted by ScreenUtils.dp; other result types and
 * load failures are ignored.
 */
package cn.garmevio.featuremenu.cell;

import cn.garmevio.campaignCenter.utils.ImageLoader;
import cn.garmevio.tianutils.ScreenUtils;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

class AdImageCallback implements ImageLoader.ImageLoadCallback
{
	final AdCell cell;
	final ScaleAndCenterView view;

	AdImageCallback(AdCell cell, ScaleAndCenterView view)
	{
		this.cell = cell;
		this.view = view;
	}

	@Override
	public void onResourceReady(Object resource)
	{
		if(resource instanceof GlideDrawable)
		{
			view.scaleAndCenter((GlideDrawable)resource, ScreenUtils.dp(660), ScreenUtils.dp(294));
		}
	}

	@Override
	public void onLoadFailed()
	{

	}
}
