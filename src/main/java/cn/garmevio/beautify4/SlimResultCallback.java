package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.slim.site.SlimSite;

import java.util.HashMap;

/**
 * Returns from the slim tool to the face list: save takes its picture as a new step, cancel
 * leaves the photo as it was.
 */
class SlimResultCallback extends SlimSite
{
	final Beautify4Page page;

	SlimResultCallback(Beautify4Page page)
	{
		this.page = page;
	}

	@Override
	public void onSave(Context context, HashMap<String, Object> params)
	{
		if(page.exiting)
		{
			page.site.exit(context);
			return;
		}
		if(params != null)
		{
			page.sourceBitmap = (Bitmap)params.get("img");
			Beautify4Page.applyParams(page, params);
		}
		onCancel(context, null);
	}

	@Override
	public void onCancel(Context context, HashMap<String, Object> params)
	{
		if(!page.exiting)
		{
			page.switchUiMode(page.uiMode, UiMode.FACE, true);
			page.uiMode = UiMode.FACE;
			page.showImage(page.sourceBitmap, null);
		}
	}
}
