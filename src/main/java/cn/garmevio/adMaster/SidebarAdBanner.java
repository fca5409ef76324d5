/*
 * Sidebar banner placement keyed "sidebar_banner": loadAds stores the listener, reads the cloud
 * cache synchronously with the callbackHolder field and reports the result at once.
 */
package cn.garmevio.adMaster;

import android.content.Context;

import java.util.ArrayList;

public class SidebarAdBanner extends ShareAdBanner
{
    public SidebarAdBanner(Context context)
    {
        super(context);
    }

    @Override
    public void loadAds(final ShareAdBanner.AdListCallback cb)
    {
        listener = cb;

        ArrayList ars = (ArrayList) CloudAdSource.getInstance(context).sync_ar_GetCloudCacheRes(context, null, callbackHolder);
        onAdsLoaded(ars);
    }

    @Override
    protected String getAdKey()
    {
        return "sidebar_banner";
    }
}
