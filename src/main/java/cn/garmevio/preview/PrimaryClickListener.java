/*
 * Click handler that launches the page's host with the page's context and does nothing when host
 * is null.
 */
package cn.garmevio.preview;

import android.view.View;

class PrimaryClickListener implements View.OnClickListener
{
	final PreviewImgPage page;

	PrimaryClickListener(PreviewImgPage page)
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
