/*
 * Forwards a click on the colour layout to its callback's onBack, doing nothing when no callback
 * is set.
 */
package cn.garmevio.filterPendant;

import android.view.View;

class ColorLayoutClickListener implements View.OnClickListener
{
    final ColorChangeLayoutV2 layout;

    ColorLayoutClickListener(ColorChangeLayoutV2 owner)
	{
		this.layout = owner;
	}

	@Override
	public void onClick(View v)
	{
		ColorChangeLayoutV2.Callback callback = layout.callback;
		if(callback != null)callback.onBack();
	}
}
