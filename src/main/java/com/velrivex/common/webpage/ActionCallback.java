/*
 * Forwards a click whose first extra parameter is a URL string to the page's app-opening handler;
 * a click with no parameters does nothing.
 */
package com.velrivex.common.webpage;

import android.view.View;

import com.velrivex.common.callbacks.ClickCallback;

class ActionCallback implements ClickCallback
{
	final WebViewPage page;

	ActionCallback(WebViewPage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v, Object... params)
	{
		if(params.length <= 0) return;
		String url = (String) params[0];
		page.handleOpenApp(url);
	}
}
