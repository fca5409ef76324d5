package my.Share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.garmevio.blogcore.AppConfig;
import cn.garmevio.blogcore.BaseBlog;
import cn.garmevio.blogcore.WeiboWebView;

/**
 * The blogs' sign-in web page (the older settings screen's Weibo binding): it shows the sign-in
 * address _BLOG_URL_ with its progress; when the page goes on to the blog's redirect address
 * (AppConfig.websiteUrl, Weibo's, whose type 1 is the one that opens it) it closes with the result
 * 12289 and the address's parameters (code, or access_token, expires_in, uid) with _BLOG_TYPE_,
 * as the blog's handleActivityResult takes them; a page's error closes it cancelled.
 */
public class WebViewActivity extends Activity implements WeiboWebView.WeiboWebViewCallback
{
	protected WeiboWebView mWebView;
	protected ProgressBar mProgress;
	protected int mBlogType;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mBlogType = getIntent().getIntExtra("_BLOG_TYPE_", 0);
		LinearLayout frame = new LinearLayout(this);
		frame.setOrientation(LinearLayout.VERTICAL);
		mProgress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		frame.addView(mProgress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mWebView = new WeiboWebView(this);
		mWebView.InitData(this);
		frame.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(frame);
		mWebView.loadUrl(getIntent().getStringExtra("_BLOG_URL_"));
	}

	@Override
	public boolean OnPageStarted(String url)
	{
		String redirect = AppConfig.websiteUrl;
		if(redirect == null || url == null || !url.startsWith(redirect))
		{
			return false;
		}
		String[] parts = url.split("#");
		if(parts.length < 2)
		{
			parts = url.split("\\?");
		}
		Intent data = new Intent();
		if(parts.length >= 2)
		{
			data.putExtras(BaseBlog.parseQueryString(parts[1]));
		}
		data.putExtra("_BLOG_TYPE_", mBlogType);
		setResult(12289, data);
		finish();
		return true;
	}

	@Override
	public void OnPageFinished(String url)
	{
		mProgress.setVisibility(View.GONE);
	}

	@Override
	public void OnProgressChanged(int progress)
	{
		mProgress.setVisibility(View.VISIBLE);
		mProgress.setProgress(progress);
	}

	@Override
	public void OnError(int errorCode)
	{
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onDestroy()
	{
		mWebView.destroy();
		super.onDestroy();
	}
}
