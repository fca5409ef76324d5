/*
 * Connects a WebView to native code in both directions. Page script calls execute with a JSON
 * command, which is parsed on the calling thread and posted to the main thread as a task.
 * evaluateScript sends an expression into the page, and its string value returns through
 * shenceMessageNotice to the single stored result callback. The constructor installs the bridge's
 * own WebViewClient, and reset detaches the view, the result callback and the page listener.
 */
package com.velrivex.common.webpage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.velrivex.common.callbacks.ClickCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge
{
	Context context;
	private android.webkit.WebView webView;
	Handler mainHandler = new Handler(Looper.getMainLooper());
	WebCacheManager cacheManager = WebCacheManager.getInstance();
	ResultCallback resultCallback = null;
	Runnable timeoutTask;
	CallHandler callHandler;
	PageEventListener pageListener;
	
	// 操作回调监听
	ClickCallback actionListener;
	
	public JsBridge(Context context, android.webkit.WebView webView)
	{
		// When run, this task reports a null result along the same path as a real answer.
		timeoutTask = new ShenceNoticeTask(this);
		this.context = context;
		this.webView = webView;
		webView.setWebViewClient(new BridgeWebViewClient(this));
	}
	
	@JavascriptInterface
	public void execute(String command) throws JSONException
	{
		// Empty commands, or commands arriving with no call handler set, are dropped silently.
		// Otherwise {"call": name, "val": object} is required, and a missing key throws
		// JSONException to the caller.
		if(!TextUtils.isEmpty(command) && callHandler != null)
		{
			JSONObject json = new JSONObject(command);
			final String call = json.getString("call");
			final JSONObject val = json.getJSONObject("val");
			
			// JavascriptInterface methods run off the main thread, so the work is posted to the
			// main looper.
			mainHandler.post(new JsCallTask(this, call, val));
		}
	}
	
	@JavascriptInterface
	public void shenceMessageNotice(String message)
	{
		mainHandler.post(new CallbackRunnable(this, message));
	}
	
	public void setCallHandler(CallHandler handler)
	{
		callHandler = handler;
	}
	
	public void reset()
	{
		resultCallback = null;
		webView = null;
		pageListener = null;
	}
	
	public void setPageListener(PageEventListener listener)
	{
		this.pageListener = listener;
	}
	
	public void evaluateScript(String script, ResultCallback resultCallback)
	{
		// Only one result callback is held, so a second call before the first answer replaces it.
		// Adding "" coerces the value to a string, and an exception inside the expression yields
		// an empty string.
		this.resultCallback = resultCallback;
		String command = "javascript:window.callApp.shenceMessageNotice((function(){try{return " + script +
				"+\"\";}catch(js_eval_err){return '';}})());";
		
		if(webView != null)
		{
			webView.loadUrl(command);
		}
	}
	
	public void setActionListener(ClickCallback listener)
	{
		actionListener = listener;
	}
	
	public interface PageEventListener
	{
		void onPageFinished(String url);
		
		void onUrlLoading(String url);
	}
	
	public interface ResultCallback
	{
		void onResult(String result);
	}
	
	public interface CallHandler
	{
		void onNativeCall(String funcName, JSONObject param, String alarm);
	}
}
