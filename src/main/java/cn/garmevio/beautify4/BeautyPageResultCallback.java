package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.beauty.site.BeautySite;

import java.util.HashMap;

/**
 * Returns from the beauty tool to the face list: its OK (openWithData) takes the picture as a new
 * step, its cancel (open) leaves the photo as it was.
 */
class BeautyPageResultCallback extends BeautySite
{
	final Beautify4Page page;

	BeautyPageResultCallback(Beautify4Page page)
	{
		this.page = page;
	}

	@Override
	public void openWithData(Context context, HashMap<String, Object> data)
	{
		if(page.exiting)
		{
			page.site.exit(context);
			return;
		}
		if(data != null && data.get("img") instanceof Bitmap)
		{
			page.sourceBitmap = (Bitmap)data.get("img");
			Beautify4Page.applyParams(page, data);
		}
		open(context, null);
	}

	@Override
	public void open(Context context, HashMap<String, Object> params)
	{
		if(!page.exiting)
		{
			page.switchUiMode(page.uiMode, UiMode.FACE, true);
			page.uiMode = UiMode.FACE;
			page.showImage(page.sourceBitmap, null);
		}
	}
}
