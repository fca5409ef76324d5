package cn.garmevio.webview.site;

/**
 * Declares nothing of its own and behaves exactly as WebViewPageSite.
 */
public class WebViewPageSiteAD71 extends WebViewPageSite {

	public WebViewPageSiteAD71()
	{
	}
}
