/*
 * Returns the ad for the "channel_left" position from AdSource's current groups and prefetches
 * those groups. A ResourceCallback built on AdCacheCallback sends any later delivery into
 * MaterialConfig batch loading.
 */
package cn.garmevio.ad2;

import android.content.Context;

import com.elnenor.admasterlibs.data.AbsAdRes;
import com.elnenor.admasterlibs.data.AdGroup;
import com.elnenor.resourcelibs.ResourceCallback;

import java.util.ArrayList;

/**
 * 频道页广告
 */
public class ChannelAds extends AdHelper {
    protected ChannelAds() {
        super(null);
    }

    public static AbsAdRes getChannelAd(Context context) {
        AdSource as = AdSource.getInstance(context);
        ResourceCallback<ArrayList<AdGroup>> loader = new ResourceCallback<ArrayList<AdGroup>>(new AdCacheCallback());
        // The groups returned here are used right away. Later deliveries go only to
        // AdCacheCallback.
        ArrayList<AdGroup> groups = as.getAndRefresh(context, null, loader);
        prefetch(groups);
        return getAd("channel_left", groups);
    }
}
