/*
 * Reacts to bridge page events: a finished load hides the loading tip, and a URL being loaded
 * either goes to the share handler or shows the tip.
 */
package com.velrivex.common.webpage;

import android.view.View;

class PageEventHandler implements JsBridge.PageEventListener
{
	final WebViewPage page;

	PageEventHandler(WebViewPage page)
	{
		this.page = page;
	}

	@Override
	public void onPageFinished(String url)
	{
		// 隐藏加载提示
		page.statusTips.setVisibility(View.GONE);

	}

	@Override
	public void onUrlLoading(String url)
	{
		if(url.startsWith("Circle://") || url.startsWith("circle://"))
		{
			page.handleShareAction(url);
		}
		else
		{
			// 显示加载提示
			page.showTips();
		}
	}
}
