/*
 * Ad slot that loads from RmbAdMaster and keeps only ads for the "rmb" position.
 */
package cn.garmevio.ad2;

import android.content.Context;

public class RmbAdSlot extends AdSlot {
    public RmbAdSlot(Context context) {
        super(context);
    }

    @Override
    public void loadAds(AdsCallback listener) {
        this.listener = listener;
        setAds(RmbAdMaster.getInstance(context).getAndRefresh(context, null, loader));
    }

    @Override
    protected String getAdType() {
        return "rmb";
    }
}
