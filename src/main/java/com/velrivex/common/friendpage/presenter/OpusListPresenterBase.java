/*
 * Declares the three paging operations an opus-list presenter must provide, bound to OpusListView
 * through BasePresenter.
 */
package com.velrivex.common.friendpage.presenter;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class OpusListPresenterBase extends BasePresenter<OpusListView> {
    public OpusListPresenterBase(Context context) {
        super(context);
    }

    public abstract void loadMore(String lastId);

    public abstract void loadNewer(String topId);

    public abstract void loadLatest();
}
