/*
 * A second positive-button handler with identical behaviour: the button press confirms the held
 * JavaScript dialog result and lets the waiting page script continue.
 */
package com.velrivex.common.webpage;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsDialogOkListenerAlt implements DialogInterface.OnClickListener
{
	final WebViewPage.ChromeClient dialogHost;
	final JsResult jsResult;

	JsDialogOkListenerAlt(WebViewPage.ChromeClient dialogHost, JsResult jsResult)
	{
		this.dialogHost = dialogHost;
		this.jsResult = jsResult;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		jsResult.confirm();
	}
}
