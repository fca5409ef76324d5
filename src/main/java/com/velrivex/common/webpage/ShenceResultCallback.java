package com.velrivex.common.webpage;

import cn.garmevio.statisticlibs.SensorsAnalytics;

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
		SensorsAnalytics.trackClick(result);
	}
}
