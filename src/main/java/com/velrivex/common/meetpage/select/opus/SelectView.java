/*
 * Callbacks through which the select page's subscribers deliver banner and feed data.
 */
package com.velrivex.common.meetpage.select.opus;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.HomePageBanner;
import com.velrivex.common.bean.OpusListInfo;

import java.util.ArrayList;

public interface SelectView extends MvpView {

    void showBanner(HomePageBanner data);

    /**
     * PageSubscriber passes the loaded page's time value here after appending the page.
     */
    void showError(String time);

    void refreshBanner(HomePageBanner data);

    void showLatestOpus(ArrayList<OpusListInfo> data);

    void appendOpusList(ArrayList<OpusListInfo> data);

    void showOpusList(ArrayList<OpusListInfo> opusListInfo);

}
