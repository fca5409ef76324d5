package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.clip.site.ClipSite;

import java.util.HashMap;

/**
 * The clip tool's result, opened from the main view's clip buttons: OK makes the clipped photo a
 * new step, cancel keeps the photo; either way the main view comes back.
 */
class ClipResultCallback extends ClipSite
{
	final Beautify4Page page;

	ClipResultCallback(Beautify4Page arg0)
	{
		page = arg0;
	}

	@Override
	public void onEnter(Context context, HashMap<String, Object> params)
	{
		Beautify4Page.applyParams(this.page, params);
		backToMain();
	}

	@Override
	public void onExit(Context context, HashMap<String, Object> params)
	{
		if(this.page.exiting)
		{
			this.page.site.exit(context);
			return;
		}
		if(params != null && params.get("img") instanceof Bitmap)
		{
			this.page.sourceBitmap = (Bitmap)params.get("img");
		}
		backToMain();
	}

	private void backToMain()
	{
		if(!this.page.exiting)
		{
			this.page.switchUiMode(this.page.uiMode, UiMode.NORMAL, true);
			this.page.uiMode = UiMode.NORMAL;
			this.page.showImage(this.page.sourceBitmap, null);
			this.page.ready = true;
		}
	}
}
