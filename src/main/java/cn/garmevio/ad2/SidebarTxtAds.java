/*
 * Ad slot that loads from the same SidebarAdMaster instance as SidebarBannerAds and keeps only
 * "sidebar_txt" ads.
 */
package cn.garmevio.ad2;

import android.content.Context;

public class SidebarTxtAds extends AdSlot {
    public SidebarTxtAds(Context context) {
        super(context);
    }

    @Override
    public void loadAds(AdsCallback listener) {
        this.listener = listener;
        setAds(SidebarAdMaster.getInstance(context).getAndRefresh(context, null, loader));
    }

    @Override
    protected String getAdType() {
        return "sidebar_txt";
    }
}
