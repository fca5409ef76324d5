/*
 * Receives the makeup tool's return and switches the page into face mode rather than beautify
 * mode. Both overrides update sourceBitmap and params on the page and then redraw; the login
 * result also carries an optional "yslchoose" flag.
 */
package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.makeup.site.MakeupSite;

import java.util.HashMap;

class MakeupLoadCallback extends MakeupSite
{
	final Beautify4Page page;

	MakeupLoadCallback(Beautify4Page arg0)
	{
		page = arg0;
	}

	@Override
	public void onMaterialResult(Context context, HashMap<String, Object> params)
	{
		// If the page is exiting, it is closed via the site without touching the UI.
		if(this.page.exiting)
		{
			this.page.site.exit(context);
		}
		else
		{
			if(params != null)
			{
				this.page.sourceBitmap = (Bitmap) params.get("img");
				Beautify4Page.applyParams(this.page, params);
			}
			// Unlike the other tool callbacks, the target mode here is FACE; the old uiMode is
			// passed before it is replaced.
			this.page.switchUiMode(this.page.uiMode, UiMode.FACE, true);
			this.page.uiMode = UiMode.FACE;

			this.page.showImage(this.page.sourceBitmap, null);
		}
	}

	@Override
	public void onLoginResult(Context context, HashMap<String, Object> params)
	{
		Beautify4Page.applyParams(this.page, params);
		this.page.applyResult(params);
		// yslChoose changes only when the key is present; a missing key leaves the earlier value
		// in place.
		if(params.get("yslchoose") != null)
		{
			this.page.yslChoose = (Boolean)params.get("yslchoose");
		}

		// The face-mode switch and redraw are skipped when the page is leaving, though params were
		// already applied.
		if(!this.page.exiting)
		{
			this.page.switchUiMode(this.page.uiMode, UiMode.FACE, true);
			this.page.uiMode = UiMode.FACE;

			this.page.showImage(this.page.sourceBitmap, null);
		}
	}
}
