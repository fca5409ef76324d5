/*
 * A second cancel listener with the same behaviour: dismissing the dialog by cancelling answers
 * the held JavaScript dialog result with cancel, so the page script can continue.
 */
package com.velrivex.common.webpage;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsDialogCancelListenerAlt implements DialogInterface.OnCancelListener
{
	final WebViewPage.ChromeClient dialogHost;
	final JsResult jsResult;

	JsDialogCancelListenerAlt(WebViewPage.ChromeClient dialogHost, JsResult jsResult)
	{
		this.dialogHost = dialogHost;
		this.jsResult = jsResult;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		jsResult.cancel();
	}
}
