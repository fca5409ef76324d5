/*
 * Binds BasePresenter to OpusListView, so getView() in OpusListPresenter returns that view type.
 */
package com.velrivex.common.meetpage.select.opus;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class OpusPresenterBase extends BasePresenter<OpusListView> {


    public OpusPresenterBase(Context context) {
        super(context);
    }

}
