/*
 * Ad slot that loads from StickerAdMaster and keeps only "stickers_share" ads, which is the single
 * position that master requests.
 */
package cn.garmevio.ad2;

import android.content.Context;

public class StickersShareAds extends AdSlot {
    public StickersShareAds(Context context) {
        super(context);
    }

    @Override
    public void loadAds(AdsCallback listener) {
        this.listener = listener;
        setAds(StickerAdMaster.getInstance(context).getAndRefresh(context, null, loader));
    }

    @Override
    protected String getAdType() {
        return "stickers_share";
    }
}
