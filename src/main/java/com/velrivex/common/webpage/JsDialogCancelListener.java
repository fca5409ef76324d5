/*
 * Answers the held JavaScript dialog result with cancel when its dialog is dismissed by
 * cancelling, so the WebView is not left waiting for an answer.
 */
package com.velrivex.common.webpage;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsDialogCancelListener implements DialogInterface.OnCancelListener
{
	final WebViewPage.ChromeClient dialogHost;
	final JsResult jsResult;

	JsDialogCancelListener(WebViewPage.ChromeClient dialogHost, JsResult jsResult)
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
