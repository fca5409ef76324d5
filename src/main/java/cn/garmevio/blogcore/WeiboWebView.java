/*
 * Provides a WebView that reports page events to one callback. InitData stores the callback,
 * enables JavaScript, clears the cache, and installs both inner clients together, so the clients
 * only see a callback that has been set, unless null is passed in. A page start is offered to the
 * callback, which can stop the load by returning true. Finished pages, load errors and progress
 * are passed on, while SSL errors cancel the load without reaching the callback.
 */
package cn.garmevio.blogcore;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WeiboWebView extends WebView {
	/**
	 * If OnPageStarted returns true, loading stops. If it returns false, the default handling
	 * runs.
	 */
	public interface WeiboWebViewCallback{
		public void OnError(int errorCode);
		public boolean OnPageStarted(String url);
		public void OnPageFinished(String url);
		public void OnProgressChanged(int progress);
	}
	protected WeiboWebViewCallback m_cb;
	
	public WeiboWebView(Context context) {
		super(context);
	}
	public WeiboWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public WeiboWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Calling this again replaces the callback and installs fresh instances of both clients.
	 * clearCache(true) also removes cached files on disk.
	 */
	public void InitData(WeiboWebViewCallback cb){
		m_cb = cb;
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		clearCache(true);
		// 添加客户端支持
		setWebViewClient(new WeiboWebViewClient());
		setWebChromeClient(new WeiboChromeClient());	
	}

	public class WeiboChromeClient extends WebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress is reported to the callback before the default handling runs.
			m_cb.OnProgressChanged(newProgress);
			super.onProgressChanged(view, newProgress);
		}
	}
	
	public class WeiboWebViewClient extends WebViewClient{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// the callback may veto loading this url
			if(m_cb.OnPageStarted(url)){
				view.stopLoading();
			}else{
				super.onPageStarted(view, url, favicon);
			}			
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			m_cb.OnPageFinished(url);
			super.onPageFinished(view, url);
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// errorCode is a WebViewClient ERROR_* value, not one of the BLOG_INFO codes.
			m_cb.OnError(errorCode);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			// Every certificate error is cancelled, so such a page is not loaded, and the callback
			// hears nothing of it here.
			handler.cancel();
		}
	}
}
