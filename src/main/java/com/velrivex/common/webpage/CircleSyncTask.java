package com.velrivex.common.webpage;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * WebViewPage's download listener: a download started in the page goes to the browser, as in the
 * community's other web views.
 */
class CircleSyncTask implements DownloadListener
{
	final WebViewPage page;

	CircleSyncTask(WebViewPage page)
	{
		this.page = page;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		page.getContext().startActivity(intent);
	}
}
