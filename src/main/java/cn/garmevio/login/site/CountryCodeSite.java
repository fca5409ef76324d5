/*
 * Hosts the country area-code chooser and goes back to the site that opened it: a plain or
 * back-key return carries no data, while returnWithData hands the caller's map back.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.ChooseCountryAreaCodePage;

import java.util.HashMap;

public class CountryCodeSite extends BaseSite
{
    public CountryCodeSite()
    {
        super(46);
    }

    @Override
    public IPage createPage(Context context)
    {
        return new ChooseCountryAreaCodePage(context, this);
    }

    public void returnToPrevious(Context context)
    {
        SiteLauncher.backToSite(context, null, 0);
    }

    public void returnToPreviousOnBack(Context context)
    {
        SiteLauncher.backToSite(context, null, 0);
    }

    public void returnWithData(HashMap<String, Object> params, Context context)
    {
        // params is passed through as given; with null this is the same call as returnToPrevious.
        SiteLauncher.backToSite(context, params, 0);
    }
}
