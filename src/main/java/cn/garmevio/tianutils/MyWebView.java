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
		/** The full-screen view (a video) that the page shows, null while none shows. */
		protected android.view.View customView;

		@Override
		public void onShowCustomView(android.view.View view, CustomViewCallback callback)
		{
			customView = view;
		}

		@Override
		public void onHideCustomView()
		{
			customView = null;
		}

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
