/*
 * Sidebar text placement keyed "sidebar_txt": loadAds stores the listener, reads the cloud cache
 * synchronously with the callbackHolder field and reports the list immediately.
 */
package cn.garmevio.adMaster;

import android.content.Context;

import java.util.ArrayList;

public class SidebarText extends ShareAdBanner
{
    public SidebarText(Context context)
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
        return "sidebar_txt";
    }
}
