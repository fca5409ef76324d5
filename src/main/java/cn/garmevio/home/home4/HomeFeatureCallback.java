/*
 * Forwards home feature events from HomeCmd to AppFeatureManager and to the owning Home4Page,
 * reading and writing the page's debug-tap time, toast and pending-feature fields.
 */
package cn.garmevio.home.home4;

import android.widget.Toast;

import cn.garmevio.featuremenu.manager.AppFeatureManager;
import cn.garmevio.home.feature.HomeCmd;
import my.zaldeZo.R;

class HomeFeatureCallback implements HomeCmd.Callback
{
	final Home4Page page;

	HomeFeatureCallback(Home4Page page)
	{
		this.page = page;
	}

	@Override
	public void onFeatureShown(int feature)
	{
		AppFeatureManager.getInstance().onShown(feature);
	}

	@Override
	public void onFeatureHidden(int feature)
	{
		AppFeatureManager.getInstance().onHidden(this.page.getContext(), feature);
	}

	@Override
	public void onFeatureTapped(int feature)
	{
		// Feature 116 opens the debug page on a second tap within 3000 ms, while a slower tap only
		// shows the toast. For example, a tap at 12500 after one at 10000 has a gap of 2500, which
		// is ≤ 3000, so the toast is cancelled and the debug page opens.
		if(feature == 116)  //调试
		{
			long time = System.currentTimeMillis();
			if(time - this.page.lastDebugClickTime > 3000)
			{
				// The toast is built once on the application context and reused until a quick
				// second tap cancels and clears it.
				if(this.page.debugToast == null)
				{
					this.page.debugToast = Toast.makeText(this.page.getContext().getApplicationContext(), this.page.getResources().getString(R.string.start_developer_mode_start) + this.page.getResources().getString(R.string.start_developer_mode_end), Toast.LENGTH_SHORT);
				}
				this.page.debugToast.show();
			}
			else
			{
				if(this.page.debugToast != null)
				{
					this.page.debugToast.cancel();
					this.page.debugToast = null;
				}
				this.page.site.openDebugPage(this.page.getContext());
			}
			// The time is updated on every tap, so each tap is timed against the one just before
			// it.
			this.page.lastDebugClickTime = time;
		}
		else
		{
			this.page.openMenuPage(true, 4, true);
		}
	}

	@Override
	public void onFeatureLongPressed(int feature)
	{
		// With no main page yet, the feature id is kept for later; once the main page exists, any
		// pending id is reset to -1. Either way the manager is told of the selection.
		if(this.page.mainPage == null)
		{
			this.page.pendingFeatureId = feature;
		}
		else if(this.page.pendingFeatureId > -1)
		{
			this.page.pendingFeatureId = -1;
		}
		AppFeatureManager.getInstance().onSelected(this.page.getContext(), feature);
	}
}
