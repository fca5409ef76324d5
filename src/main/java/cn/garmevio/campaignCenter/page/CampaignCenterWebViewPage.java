/*
 * Shows one campaign's web page inside the app. SetData takes the campaign from the params, sets
 * the title and the try-now button, and loads its open link; the web view's clients and the shared
 * touch listener are each given this page. When the page asks for a file, showFileChooser keeps
 * the web view's callbacks and offers camera or album. onPageResult later hands the picked path
 * back through those callbacks and clears them. Back walks the web history before leaving, and
 * closing stops and destroys the web view.
 */
package cn.garmevio.campaignCenter.page;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;

import cn.garmevio.campaignCenter.model.CampaignInfo;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.site.campaign.CampaignSite;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.MyWebView;
import cn.garmevio.tianutils.ScreenUtils;

/**
 * A campaign's page: its web page under a bar with back and share (or home), a progress bar while
 * it loads, an error text when it fails, and "try now" when the campaign has a page to try it.
 * The campaign comes in the params as "campaignInfo".
 */
public class CampaignCenterWebViewPage extends IPage
{
	/**
	 * Sends the page's statistics by the ids the campaign names.
	 */
	static class StatHelper
	{
		/**
		 * A null or empty id sends nothing.
		 */
		void onEvent(String statisticId)
		{
			if(statisticId != null && statisticId.length() > 0)
			{
				MyBeautyStat.trackBanner(statisticId);
			}
		}
	}

	final CampaignSite site;
	CampaignInfo campaignInfo;
	final StatHelper statHelper = new StatHelper();
	MyWebView webView;
	FrameLayout contentLayout;
	ProgressBar progressBar;
	TextView titleView;
	ImageView backBtn;
	ImageView actionBtn;
	TextView tryNowBtn;
	TextView errorView;
	AlertDialog shareDialog;
	AlertDialog chooserDialog;
	/**
	 * Set by showFileChooser and answered once in onPageResult. Null means no file request is
	 * pending.
	 */
	ValueCallback<Uri> uploadCallback;
	ValueCallback<Uri[]> filePathCallback;

	public CampaignCenterWebViewPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (CampaignSite)site;
		initViews(context);
	}

	private void initViews(Context context)
	{
		setBackgroundColor(Color.WHITE);
		int barHeight = ScreenUtils.dp(48);
		PageClickListener clickListener = new PageClickListener(this);

		FrameLayout bar = new FrameLayout(context);
		bar.setBackgroundColor(0xfff7f7f7);
		bar.setOnClickListener(new ScrollToTopListener(this));
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));

		backBtn = new ImageView(context);
		backBtn.setImageResource(android.R.drawable.ic_media_previous);
		backBtn.setContentDescription("Back");
		// Back, share or home, and try now all use this one touch listener rather than click
		// listeners.
		backBtn.setOnTouchListener(clickListener);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(barHeight, barHeight, Gravity.START | Gravity.CENTER_VERTICAL);
		bar.addView(backBtn, fl);

		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleView.setSingleLine();
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		bar.addView(titleView, fl);

		actionBtn = new ImageView(context);
		actionBtn.setImageResource(android.R.drawable.ic_menu_share);
		actionBtn.setContentDescription("Share");
		// SetData changes this tag to home_btn, together with the icon and description, when no
		// campaign arrives.
		actionBtn.setTag("share_btn");
		actionBtn.setOnTouchListener(clickListener);
		fl = new FrameLayout.LayoutParams(barHeight, barHeight, Gravity.END | Gravity.CENTER_VERTICAL);
		bar.addView(actionBtn, fl);

		contentLayout = new FrameLayout(context);
		LayoutParams cl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		cl.topMargin = barHeight;
		addView(contentLayout, cl);

		webView = new MyWebView(context);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new PageWebViewClient(this));
		webView.setWebChromeClient(new PageChromeClient(this));
		webView.setDownloadListener(new PageDownloadListener(this));
		contentLayout.addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		errorView = new TextView(context);
		errorView.setText("The page could not be loaded");
		errorView.setTextColor(0xff999999);
		errorView.setGravity(Gravity.CENTER);
		errorView.setVisibility(View.GONE);
		// Added after the web view in the same frame, so when made visible it covers the web view.
		contentLayout.addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// A maximum of 100 fits a progress given in percent.
		progressBar.setMax(100);
		progressBar.setVisibility(View.GONE);
		LayoutParams pl = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp(3));
		pl.topMargin = barHeight;
		// Added to the page rather than the content, with the bar's height as margin, so the 3 dp
		// bar lies over the top edge of the web content.
		addView(progressBar, pl);

		tryNowBtn = new TextView(context);
		tryNowBtn.setText("Try now");
		tryNowBtn.setTextColor(Color.WHITE);
		tryNowBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tryNowBtn.setGravity(Gravity.CENTER);
		tryNowBtn.setBackgroundColor(0xffff7a8c);
		tryNowBtn.setVisibility(View.GONE);
		tryNowBtn.setOnTouchListener(clickListener);
		LayoutParams tl = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp(48), Gravity.BOTTOM);
		// The button lies over the bottom 48 dp of the content, which fills the whole height below
		// the bar.
		addView(tryNowBtn, tl);

		shareDialog = new AlertDialog.Builder(context)
				.setItems(new String[]{"Share the campaign"}, new ShareClickListener(this))
				.create();
	}

	/**
	 * Share's only item shares the campaign's try page.
	 */
	static class ShareClickListener implements android.content.DialogInterface.OnClickListener
	{
		final CampaignCenterWebViewPage page;

		ShareClickListener(CampaignCenterWebViewPage page)
		{
			this.page = page;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which)
		{
			// The item index is ignored because the dialog has one item. A campaign made in
			// SetData's else branch is passed with all its fields null.
			page.site.shareCampaign(page.getContext(), page.campaignInfo);
		}
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		super.SetData(params);
		// Null params or a missing key both take the else branch.
		Object info = params != null ? params.get("campaignInfo") : null;
		if(info instanceof CampaignInfo)
		{
			campaignInfo = (CampaignInfo)info;
			titleView.setText(campaignInfo.getTitle());
			// A null or empty tryUrl leaves try now hidden.
			boolean canTry = campaignInfo.getTryUrl() != null && campaignInfo.getTryUrl().length() > 0;
			tryNowBtn.setVisibility(canTry ? View.VISIBLE : View.GONE);
			// Without an open link nothing is loaded, and the web view stays empty.
			if(campaignInfo.getOpenUrl() != null && campaignInfo.getOpenUrl().length() > 0)
			{
				webView.loadUrl(campaignInfo.getOpenUrl());
			}
		}
		else
		{
			// Nothing to show or share.
			campaignInfo = new CampaignInfo();
			actionBtn.setTag("home_btn");
			actionBtn.setImageResource(android.R.drawable.ic_menu_revert);
			actionBtn.setContentDescription("Home");
		}
	}

	/**
	 * The page asks for a file: the user picks the camera or the album; the picture comes back in
	 * onPageResult.
	 */
	void showFileChooser(ValueCallback<Uri> single, ValueCallback<Uri[]> multiple)
	{
		// Either callback may be null; onPageResult answers whichever is set.
		uploadCallback = single;
		filePathCallback = multiple;
		// A new dialog is built on each request, replacing the previous one in chooserDialog.
		chooserDialog = new AlertDialog.Builder(getContext())
				.setItems(new String[]{"Camera", "Album"}, new ChooserDialogClickListener(this))
				.setOnCancelListener(new FileChooserCancelListener(this))
				.create();
		chooserDialog.show();
	}

	@Override
	public void onPageResult(int requestCode, HashMap<String, Object> data)
	{
		super.onPageResult(requestCode, data);
		Uri picked = null;
		// imgs may be an array of paths, whose first path is taken, or a single path. Anything
		// else, including an empty array, leaves picked null.
		Object path = data != null ? data.get("imgs") : null;
		if(path instanceof String[] && ((String[])path).length > 0)
		{
			picked = Uri.fromFile(new java.io.File(((String[])path)[0]));
		}
		else if(path instanceof String)
		{
			picked = Uri.fromFile(new java.io.File((String)path));
		}
		if(uploadCallback != null)
		{
			uploadCallback.onReceiveValue(picked);
			// Cleared after answering so each callback gets exactly one value, and a later result,
			// whatever its requestCode, does not reach it again.
			uploadCallback = null;
		}
		if(filePathCallback != null)
		{
			filePathCallback.onReceiveValue(picked != null ? new Uri[]{picked} : null);
			filePathCallback = null;
		}
	}

	@Override
	public void onBack()
	{
		// The web history is used first. Only when none is left does back go through the site.
		if(webView != null && webView.canGoBack())
		{
			webView.goBack();
		}
		else
		{
			site.onBack(getContext());
		}
	}

	@Override
	public void onClose()
	{
		if(webView != null)
		{
			// Loading stops before destroy, and both happen before super.onClose.
			webView.stopLoading();
			webView.destroy();
		}
		super.onClose();
	}
}
