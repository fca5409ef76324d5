package cn.garmevio.webview.site;

/**
 * Declares nothing of its own and behaves exactly as WebViewSite (the web page's site).
 */
public class WebViewPageSiteAD71 extends WebViewSite {

	public WebViewPageSiteAD71()
	{
	}
}
