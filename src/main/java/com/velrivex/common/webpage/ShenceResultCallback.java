/*
 * Passes each string returned by an evaluated page script unchanged to the statistics click
 * recorder, including null when the timeout task fires.
 */
package com.velrivex.common.webpage;

import cn.garmevio.statisticlibs.BeautyStat;

class ShenceResultCallback implements JsBridge.ResultCallback
{
	final WebViewPage page;

	ShenceResultCallback(WebViewPage page)
	{
		this.page = page;
	}

	@Override
	public void onResult(String result)
	{
		BeautyStat.onClick(result);
	}
}
