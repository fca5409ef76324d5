package cn.garmevio.tianutils;

import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The app's web view, with the client bases that its pages extend. */
public class MyWebView extends WebView
{
	/** The chrome client base: a file chooser that nothing answers gets no file. */
	public static class WebViewPageChromeClientBase extends WebChromeClient
	{
		/** The file chooser call of the web views before API 21. */
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
		{
			if(uploadMsg != null) uploadMsg.onReceiveValue(null);
		}
	}

	/** The page client base: pages load in the view itself. */
	public static class WebViewPageClientBase extends WebViewClient
	{
	}

	public MyWebView(Context context)
	{
		super(context);
	}
}
