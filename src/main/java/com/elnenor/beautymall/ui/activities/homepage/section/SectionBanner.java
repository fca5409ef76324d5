/*
 * Holds the data for one banner row in the multi-type home list. It stores the banner entries to
 * show and the index of the top-level row they belong to. The banner view binder passes both on,
 * so a click can report which row was hit.
 */
package com.elnenor.beautymall.ui.activities.homepage.section;

import android.support.annotation.NonNull;

import com.elnenor.beautymall.bean.homepage.BannerBean;

import java.util.List;

import me.drakeet.multitype.Item;

public class SectionBanner implements Item {
    @NonNull
    public List<BannerBean> urlLists;
    private int levelOnePosition;

    public SectionBanner(@NonNull List<BannerBean> urlLists, int levelOnePosition) {
        this.urlLists = urlLists;
        this.levelOnePosition = levelOnePosition;
    }

    public int getLevelOnePosition() {
        return levelOnePosition;
    }

    public void setLevelOnePosition(int levelOnePosition) {
        this.levelOnePosition = levelOnePosition;
    }

    @NonNull
    public List<BannerBean> getUrlLists() {
        return urlLists;
    }

    public void setUrlLists(@NonNull List<BannerBean> urlLists) {
        this.urlLists = urlLists;
    }
}
