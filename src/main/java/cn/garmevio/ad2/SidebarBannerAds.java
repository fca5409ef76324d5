/*
 * Ad slot that loads from the same SidebarAdMaster instance as SidebarTxtAds and keeps only
 * "sidebar_banner" ads.
 */
package cn.garmevio.ad2;

import android.content.Context;

public class SidebarBannerAds extends AdSlot {
    public SidebarBannerAds(Context context) {
        super(context);
    }

    @Override
    public void loadAds(AdsCallback listener) {
        this.listener = listener;
        setAds(SidebarAdMaster.getInstance(context).getAndRefresh(context, null, loader));
    }

    @Override
    protected String getAdType() {
        return "sidebar_banner";
    }
}
