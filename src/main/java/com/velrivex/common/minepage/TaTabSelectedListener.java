/*
 * Sets the TA page's pageType from the selected tab and lets the app bar scroll only when that
 * tab's list has items. show_type 5 puts posts first and works second. Any other value puts works
 * first and likes second.
 */
package com.velrivex.common.minepage;

/**
 * TA页 - Tab选择监听
 */
class TaTabSelectedListener implements com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
    private final TaActivity activity;

    TaTabSelectedListener(TaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
        int position = tab.getPosition();
        // mineInfo and its userinfo must be non-null before any tab is selected.
        int showType = activity.mineInfo.userinfo.show_type;

        if (showType == 5) {
            if (position == 0) {
                activity.pageType = PageType.POST;
                // An empty or null list keeps the app bar fixed, so an empty posts tab cannot
                // collapse the header.
                activity.setAppBarScrollable(activity.officialList != null && activity.officialList.size() > 0);
            } else if (position == 1) {
                activity.pageType = PageType.OPUS;
                activity.setAppBarScrollable(activity.opusList != null && activity.opusList.size() > 0);
            }
        } else {
            if (position == 0) {
                activity.pageType = PageType.OPUS;
                activity.setAppBarScrollable(activity.opusList != null && activity.opusList.size() > 0);
            } else if (position == 1) {
                activity.pageType = PageType.LIKE;
                // Likes are checked through likeData.list, so a null likeData or null list counts
                // as empty.
                activity.setAppBarScrollable(activity.likeData != null && activity.likeData.list != null && activity.likeData.list.size() > 0);
            }
        }
    }

    @Override
    public void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {
    }
}
