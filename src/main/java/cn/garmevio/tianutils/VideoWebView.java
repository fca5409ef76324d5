package cn.garmevio.tianutils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * FrameLayout that hosts a WebView filling the container. The WebView is set up with JavaScript,
 * DOM storage, databases, geolocation and an app cache.
 */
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
		// The cache and the geolocation database go in app-private directories, which getDir
		// creates if needed.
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
		// The cache limit is 20 MB, that is 20 × 1024 × 1024 bytes.
		webSettings.setAppCacheMaxSize(20 * 1024 * 1024);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
	}

	/**
	 * Reports portrait when the context is not an Activity. setRequestedOrientation does nothing
	 * in that case.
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
	
	public void setRequestedOrientation(int requestedOrientation)
	{
		Context context = getContext();
		if(context instanceof Activity)
		{
			((Activity)context).setRequestedOrientation(requestedOrientation);
		}
	}
	
	/**
	 * The client must be non-null. It receives the container through attachTo and is not set on
	 * the WebView here. The base attachTo does nothing.
	 */
	public void setWebChromeClient(VideoChromeClient client)
	{
		if(webView != null)
		{
			chromeClient = client;
			chromeClient.attachTo(this);
		}
	}

	public void setWebViewClient(VideoWebViewClient client)
	{
		if(webView != null)
		{
			webViewClient = client;
			webView.setWebViewClient(webViewClient);
		}
	}
	
	public static class VideoChromeClient extends WebChromeClient
	{
		public void attachTo(VideoWebView container)
		{
		}
	}

	public static class VideoWebViewClient extends WebViewClient
	{
	}
}
