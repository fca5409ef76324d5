/*
 * Holds the banner list for one banner section and the section's position, which BannerDelegate
 * passes on as the first argument of click callbacks.
 */
package com.elnenor.beautymall.ui.activities.homepage.items;

import androidx.annotation.NonNull;

import com.elnenor.beautymall.bean.homepage.BannerBean;
import com.elnenor.beautymall.views.multitype.Item;

import java.util.List;

public class BannerItem implements Item {

    @NonNull
    public List<BannerBean> banners;
    private int position;

    public BannerItem(@NonNull List<BannerBean> banners, int pos) {
        this.banners = banners;
        this.position = pos;
    }

    public int getPosition() {
        return position;
    }

    @NonNull
    public List<BannerBean> getBanners() {
        return banners;
    }
}
