/*
 * A FrameLayout that holds a WebView set up for pages with video: JavaScript, DOM storage,
 * databases, an app cache and a geolocation database, kept in private app directories. A
 * VideoChromeClient attached through setWebChromeClient adds a video's full-screen view on top of
 * the WebView in this container and removes it when hidden; onBack triggers that hiding.
 * Orientation calls go to the hosting Activity when the context is one. After ClearAll the WebView
 * is gone, and every method that forwards to it does nothing.
 */
package cn.garmevio.tianutils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class VideoWebView extends FrameLayout
{
	public WebView webView;
	protected VideoWebViewClient webViewClient;
	protected VideoChromeClient chromeClient;
	
	public VideoWebView(Context context)
	{
		super(context);
		initWebView();
	}

	public VideoWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initWebView();
	}
	
	public VideoWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initWebView();
	}
	
	protected void initWebView()
	{
		webView = new WebView(getContext());
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(p);
		addView(webView);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setAppCachePath(getContext().getDir("ie_cache", Activity.MODE_PRIVATE).getPath());
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAppCacheEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationDatabasePath(getContext().getDir("gps_db", Activity.MODE_PRIVATE).getPath());
		webSettings.setGeolocationEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setSaveFormData(true);
		// The app cache is limited to 20 MiB, that is 20 * 1024 * 1024 bytes.
		webSettings.setAppCacheMaxSize(20 * 1024 * 1024);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
	}

	/**
	 * Portrait is returned when the context is not an Activity.
	 */
	public int getRequestedOrientation()
	{
		int oriention = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

		Context context = getContext();
		if(context instanceof Activity)
		{
			oriention = ((Activity)context).getRequestedOrientation();
		}

		return(oriention);
	}
	
	public void setDownloadListener(DownloadListener l)
	{
		if(webView != null)
		{
			webView.setDownloadListener(l);
		}
	}
	
	/**
	 * The call is ignored when the context is not an Activity.
	 */
	public void setRequestedOrientation(int requestedOrientation)
	{
		Context context = getContext();
		if(context instanceof Activity)
		{
			((Activity)context).setRequestedOrientation(requestedOrientation);
		}
	}
	
	/**
	 * The client must be non-null. It receives the container through attachTo, where it shows a
	 * video's full screen.
	 */
	public void setWebChromeClient(VideoChromeClient client)
	{
		if(webView != null)
		{
			chromeClient = client;
			chromeClient.attachTo(this);
			webView.setWebChromeClient(chromeClient);
		}
	}

	public void loadUrl(String url)
	{
		if(webView != null)
		{
			webView.loadUrl(url);
		}
	}

	public boolean canGoBack()
	{
		return webView != null && webView.canGoBack();
	}

	public void goBack()
	{
		if(webView != null)
		{
			webView.goBack();
		}
	}

	/**
	 * Back while a video plays full screen: the video leaves full screen and true is answered;
	 * false when none does.
	 */
	public boolean onBack()
	{
		if(chromeClient != null && chromeClient.customView != null)
		{
			chromeClient.onHideCustomView();
			return true;
		}
		return false;
	}

	/**
	 * The page is closed: the WebView stops, forgets its history and is destroyed; a second call
	 * does nothing.
	 */
	public void ClearAll()
	{
		if(webView != null)
		{
			webView.stopLoading();
			webView.clearHistory();
			removeView(webView);
			webView.destroy();
			webView = null;
		}
	}

	/**
	 * The call is ignored once ClearAll has run.
	 */
	public void setWebViewClient(VideoWebViewClient client)
	{
		if(webView != null)
		{
			webViewClient = client;
			webView.setWebViewClient(webViewClient);
		}
	}
	
	/**
	 * The container must be set through attachTo before a full-screen view is shown, because
	 * onShowCustomView adds the view to it.
	 */
	public static class VideoChromeClient extends WebChromeClient
	{
		protected VideoWebView container;
		protected View customView;
		protected CustomViewCallback customViewCallback;

		public void attachTo(VideoWebView container)
		{
			this.container = container;
		}

		/** A video's full screen covers the container until it is hidden. */
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback)
		{
			customView = view;
			customViewCallback = callback;
			container.addView(view);
		}

		@Override
		public void onHideCustomView()
		{
			if(customView != null)
			{
				container.removeView(customView);
				// customView is cleared before the callback is told, so a second hide or a later
				// onBack finds nothing to hide.
				customView = null;
				customViewCallback.onCustomViewHidden();
			}
		}
	}

	/**
	 * Adds nothing to WebViewClient; it only gives setWebViewClient a type of its own.
	 */
	public static class VideoWebViewClient extends WebViewClient
	{
	}
}
