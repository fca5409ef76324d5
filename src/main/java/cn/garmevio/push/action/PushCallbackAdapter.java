/*
 * Forwards push action callbacks to a PushActionRouter: URLs go to onGoWebView, campaigns to
 * onOpenPage.
 */
package cn.garmevio.push.action;

import android.content.Context;

final class PushCallbackAdapter implements PushActionUtil.PushActionCallback
{
	final PushActionRouter delegate;

	PushCallbackAdapter(PushActionRouter router)
	{
		delegate = router;
	}

	@Override public void onOpenUrl(Context context, String url)
	{
		delegate.onGoWebView(context, url);
	}

	@Override public void onOpenCampaign(Context context, String url)
	{
		// onOpenPage takes an argument array, so the URL is wrapped as its only element.
		delegate.onOpenPage(context, new Object[]{url});
	}
}
