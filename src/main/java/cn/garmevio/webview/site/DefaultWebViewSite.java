/*
 * Web view site whose launchPage finishes the current site with no data and result code 0.
 */
package cn.garmevio.webview.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;

public class DefaultWebViewSite extends WebViewSite {

    @Override
    public void launchPage(Context activity) {
        SiteLauncher.finishWithData(activity, null, 0);
    }
}
