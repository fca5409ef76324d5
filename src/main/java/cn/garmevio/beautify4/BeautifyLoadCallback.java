/*
 * Handles the filter tool's hand-back to the page and returns the page to beautify mode. Both
 * overrides share the page fields exiting, sourceBitmap and uiMode, and end by redisplaying
 * sourceBitmap.
 */
package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.filter4.site.FilterSite;

import java.util.HashMap;

class BeautifyLoadCallback extends FilterSite
{
	final Beautify4Page page;

	BeautifyLoadCallback(Beautify4Page arg0)
	{
		page = arg0;
	}

	@Override
	public void openMainPage(Context context, HashMap<String, Object> params)
	{
		// If the page is already leaving, control goes straight to the site's exit and the UI is
		// not restored.
		if(this.page.exiting)
		{
			this.page.site.exit(context);
		}
		else
		{
			if(params != null)
			{
				// A null params map keeps the current sourceBitmap; a map without an "img" entry
				// sets it to null.
				this.page.sourceBitmap = (Bitmap) params.get("img");
				Beautify4Page.applyParams(this.page, params);
			}
			// switchUiMode is given the old mode, so uiMode must be assigned only after this call.
			this.page.switchUiMode(this.page.uiMode, UiMode.BEAUTIFY, true);
			this.page.uiMode = UiMode.BEAUTIFY;
			this.page.showImage(this.page.sourceBitmap, null);
		}
	}

	@Override
	public void applyParams(HashMap<String, Object> params)
	{
		// All four apply steps run before the exiting check, so page state is updated even while
		// leaving; only the UI refresh is skipped.
		Beautify4Page.applyParams(this.page, params);
		this.page.applyResult(params);
		this.page.applyMaterial(params);
		Beautify4Page.applyExtra(this.page, params);

		if(!this.page.exiting)
		{
			this.page.switchUiMode(this.page.uiMode, UiMode.BEAUTIFY, true);
			this.page.uiMode = UiMode.BEAUTIFY;
			this.page.showImage(this.page.sourceBitmap, null);
		}
	}
}
