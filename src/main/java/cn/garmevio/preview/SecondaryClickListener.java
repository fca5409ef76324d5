/*
 * Click handler with the same effect as PrimaryClickListener: when host is non-null, it launches
 * it with the page's context.
 */
package cn.garmevio.preview;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener
{
	final PreviewImgPage page;

	SecondaryClickListener(PreviewImgPage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View view)
	{
		if (page.host != null)
		{
			page.host.launch(page.getContext());
		}
	}
}
