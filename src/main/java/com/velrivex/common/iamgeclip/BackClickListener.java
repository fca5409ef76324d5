/*
 * Forwards taps on the back control to the page's handleBack method.
 */
package com.velrivex.common.iamgeclip;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final OpusImageClipPageNew page;

	BackClickListener(final OpusImageClipPageNew page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		page.handleBack();
	}
}
