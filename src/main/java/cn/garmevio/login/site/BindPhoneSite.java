/*
 * Routes the bind-phone page's navigation: createPage builds a BindPhonePage wired to this site,
 * and the page calls back into the go and open methods to leave it. goToNextPage delegates to
 * openResetPswPage, so a subclass changes where a finished binding lands by overriding only that
 * method. Home and skip both end the page through finishWithData with no data. The country-code
 * and web pages are opened with openSite, while the login and reset-password sites use startSite.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.BindPhonePage;
import cn.garmevio.webview.site.DefaultWebViewSite;

import java.util.HashMap;

public class BindPhoneSite extends BaseSite
{
    public BindPhoneSite()
    {
        super(42);
    }

    @Override
    public IPage createPage(Context context)
    {
        return new BindPhonePage(context, this);
    }

    public void goToResetPswSite(HashMap<String, Object> params, Context context)
    {
        SiteLauncher.startSite(context, LoginSite.class, params, 0);
    }

    public void goToBindPhoneHome(Context context)
    {
        SiteLauncher.finishWithData(context, null, 0);
    }

    public void goToBindPhoneSkip(Context context)
    {
        SiteLauncher.finishWithData(context, null, 0);
    }

    /**
     * The phone is bound: the account's password comes next (ResetPswSite). Subclasses send the
     * user elsewhere.
     */
    public void goToNextPage(HashMap<String, Object> params, Context context)
    {
        openResetPswPage(params, context);
    }

    public void openResetPswPage(HashMap<String, Object> params, Context context)
    {
        SiteLauncher.startSite(context, ResetPswSite.class, params, 0);
    }

    public void openCountryCodePage(Context context)
    {
        SiteLauncher.openSite(context, CountryCodeSite.class, null, 0);
    }

    public void openWebPage(String urlName, Context context)
    {
        // urlName goes into the map under the "url" key unchanged, null included.
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", urlName);
        SiteLauncher.openSite(context, DefaultWebViewSite.class, params, 0);
    }
}
