/*
 * Receives the brush tool's result for the page and puts the page back in beautify mode. Each path
 * calls switchUiMode with the previous mode, then stores the new one and shows sourceBitmap again.
 */
package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.brush.site.BrushSite;

import java.util.HashMap;

class BrushLoadCallback extends BrushSite
{
	final Beautify4Page page;

	BrushLoadCallback(Beautify4Page arg0)
	{
		page = arg0;
	}

	@Override
	public void openDefaultPage(Context context, HashMap<String, Object> params)
	{
		// An exiting page hands off to site.exit rather than rebuilding its UI.
		if(this.page.exiting)
		{
			this.page.site.exit(context);
		}
		else
		{
			if(params != null)
			{
				// The image comes from the "img" entry; when params is null, the bitmap already on
				// the page is reused.
				this.page.sourceBitmap = (Bitmap) params.get("img");
				Beautify4Page.applyParams(this.page, params);
			}
			this.page.switchUiMode(this.page.uiMode, UiMode.BEAUTIFY, true);
			this.page.uiMode = UiMode.BEAUTIFY;
			this.page.showImage(this.page.sourceBitmap, null);
		}
	}

	@Override
	public void openShareFromCamera(Context context, HashMap<String, Object> params)
	{
		// Params and the result are applied first and regardless of exiting; the mode switch and
		// redraw happen only when the page is staying.
		Beautify4Page.applyParams(this.page, params);
		this.page.applyResult(params);

		if(!this.page.exiting)
		{
			this.page.switchUiMode(this.page.uiMode, UiMode.BEAUTIFY, true);
			this.page.uiMode = UiMode.BEAUTIFY;
			this.page.showImage(this.page.sourceBitmap, null);
		}
	}
}
