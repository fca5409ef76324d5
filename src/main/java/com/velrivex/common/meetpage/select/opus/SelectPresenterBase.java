/*
 * Declares the four loads that a SelectView presenter provides; SelectPresenter implements them.
 */
package com.velrivex.common.meetpage.select.opus;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class SelectPresenterBase extends BasePresenter<SelectView> {

    public SelectPresenterBase(Context context) {
        super(context);
    }

    public abstract void loadBanner(final boolean isRefresh);

    public abstract void loadFirstPage(final int mp);

    /**
     * time is the string paging key, and mp is sent with the request unchanged.
     */
    public abstract void loadPageByTime(final int page, final String time, final int mp);

    public abstract void loadMeetList();

}
