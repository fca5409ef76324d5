package com.example.beautylogin;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The account's user agreement (KeyConstant.WEBURL_USERDEAL), opened from the register and bind
 * phone screens; back returns to them.
 */
public class BeautyUserDealActivity extends LoginBaseActivity
{
	private WebView webView;

	@Override
	protected void initView()
	{
		webView = new WebView(this);
		webView.setId(R.id.wv_user_deal_beauty);
		setContentView(webView);
	}

	@Override
	protected void initData()
	{
		webView.loadUrl(KeyConstant.WEBURL_USERDEAL);
	}

	@Override
	protected void initListener()
	{
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	public void initToolBar()
	{
	}

	@Override
	public void onBackPressed()
	{
		if(webView.canGoBack())
		{
			webView.goBack();
			return;
		}
		super.onBackPressed();
	}
}
