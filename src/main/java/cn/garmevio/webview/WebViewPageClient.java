package cn.garmevio.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

import cn.garmevio.command.ClickHandler;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.MyWebView;
import util.web.redirect.UrlResolver;

import java.util.Locale;

class WebViewPageClient extends MyWebView.WebViewPageClientBase
{
    final WebViewPage page;

    WebViewPageClient(WebViewPage page)
    {
        this.page = page;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        // Both spellings are checked because startsWith is case-sensitive. Matching URLs skip the
        // base onPageStarted.
        if(url.startsWith("ZaldeZo://") || url.startsWith("zaldezo://"))
        {
            ClickHandler.handleUrl(page.getContext(), url, page.site.siteConfig);
        }
        else if(url.startsWith("userOtherBrowser://url=") || url.startsWith("userotherbrowser://url="))
        {
            // strip the "userOtherBrowser://url=" prefix
            String u = url;
            // 23 is the length of the prefix, so everything after url= is opened.
            u = u.substring(23);
            BitmapUtils.openBrowser(page.getContext(), u);
        }
        else
        {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // This matches the same two prefix spellings as onPageStarted and consumes the load.
        if(url.startsWith("userOtherBrowser://url=") || url.startsWith("userotherbrowser://url="))
        {
            String u = url;
            u = u.substring(23);
            BitmapUtils.openBrowser(page.getContext(), u);
            return true;
        }
        else
        {
            // Lowercasing with a fixed locale lets HTTP or Ftp match, and the prefix test also
            // admits https and ftps.
            String lower = url.toLowerCase(Locale.ENGLISH);
            if(lower.startsWith("http") || lower.startsWith("ftp"))
            {
                String redirectUrl = UrlResolver.resolve(page.getContext(), url);
                // Only a non-null resolved URL that differs from the original is loaded in its
                // place; otherwise the base handling decides.
                if(redirectUrl != null && url != null && redirectUrl.equals(url) == false)
                {
                    view.loadUrl(redirectUrl);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
        // Any other scheme is handled by the app, and returning true keeps the web view from
        // loading it.
        ClickHandler.handleUrl(page.getContext(), url, page.site.siteConfig);
        return true;
    }
}
