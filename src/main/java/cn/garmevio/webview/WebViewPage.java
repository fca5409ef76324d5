package cn.garmevio.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.tianutils.MyWebView;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.webview.site.WebViewSite;

import java.io.File;
import java.util.HashMap;

/**
 * The in-app web page (WebViewSite): a title bar with back and the page's title, a progress bar
 * while it loads, and the web view that loads the "url" it is opened with. App links (the app's
 * scheme) go to the site's link handling; downloads open in the browser. A page's file input asks
 * whether to take a picture or pick one from the album; the picture that comes back ("imgs") is
 * handed to the page, and a cancelled choice gives it none. Back goes back in the page's history
 * first.
 */
public class WebViewPage extends IPage
{
	WebViewSite site;
	ImageView backBtn;
	TextView titleText;
	ProgressBar progressBar;
	MyWebView webView;
	ValueCallback<Uri> fileCallback;
	ValueCallback<Uri[]> filesCallback;

	public WebViewPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (WebViewSite)site;
		initViews();
	}

	private void initViews()
	{
		setBackgroundColor(Color.WHITE);
		int barHeight = ScreenUtils.scale(90);
		FrameLayout bar = new FrameLayout(getContext());
		bar.setBackgroundColor(0xFFF6F6F6);
		addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, barHeight));

		backBtn = new ImageView(getContext());
		backBtn.setImageResource(R.drawable.framework_back_btn_selector);
		FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		backParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		bar.addView(backBtn, backParams);
		backBtn.setOnTouchListener(new WebViewPageClickListener(this));

		titleText = new TextView(getContext());
		titleText.setTextColor(0xFF333333);
		titleText.setTextSize(17);
		titleText.setSingleLine();
		FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(ScreenUtils.scale(500), FrameLayout.LayoutParams.WRAP_CONTENT);
		titleParams.gravity = Gravity.CENTER;
		titleText.setGravity(Gravity.CENTER);
		bar.addView(titleText, titleParams);

		webView = new MyWebView(getContext());
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewPageClient(this));
		webView.setWebChromeClient(new WebViewPageChromeClient(this));
		webView.setDownloadListener(new WebViewPageDownloadListener(this));
		FrameLayout.LayoutParams webParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		webParams.topMargin = barHeight;
		addView(webView, webParams);

		progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scale(6));
		progressParams.topMargin = barHeight;
		addView(progressBar, progressParams);
	}

	@Override
	public void initData(HashMap<String, Object> params)
	{
		Object url = params != null ? params.get("url") : null;
		if(url instanceof String)
		{
			webView.loadUrl((String)url);
		}
	}

	/**
	 * Asks where the file comes from; the answer goes to the callback that the page gave.
	 */
	void showFileChooser(ValueCallback<Uri> fileCallback, ValueCallback<Uri[]> filesCallback)
	{
		this.fileCallback = fileCallback;
		this.filesCallback = filesCallback;
		new AlertDialog.Builder(getContext())
				.setItems(new String[]{getContext().getString(R.string.webview_take_picture), getContext().getString(R.string.webview_choose_from_album)}, new WebViewPageDialogClickListener(this))
				.setOnCancelListener(new WebViewPageCancelListener(this))
				.show();
	}

	@Override
	public void onPageResult(int siteId, HashMap<String, Object> params)
	{
		super.onPageResult(siteId, params);
		if(fileCallback == null && filesCallback == null)
		{
			return;
		}
		Object imgs = params != null ? params.get("imgs") : null;
		String path = null;
		if(imgs instanceof String)
		{
			path = (String)imgs;
		}
		else if(imgs instanceof String[] && ((String[])imgs).length > 0)
		{
			path = ((String[])imgs)[0];
		}
		Uri uri = path != null ? Uri.fromFile(new File(path)) : null;
		if(fileCallback != null)
		{
			fileCallback.onReceiveValue(uri);
		}
		if(filesCallback != null)
		{
			filesCallback.onReceiveValue(uri != null ? new Uri[]{uri} : null);
		}
		fileCallback = null;
		filesCallback = null;
	}

	/**
	 * Leaves the page.
	 */
	void exitPage()
	{
		webView.stopLoading();
		site.launchPage(getContext());
	}

	@Override
	public void onBack()
	{
		if(webView.canGoBack())
		{
			webView.goBack();
		}
		else
		{
			exitPage();
		}
	}

	@Override
	public void onClose()
	{
		webView.destroy();
		super.onClose();
	}
}
