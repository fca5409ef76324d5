/*
 * Abstract presenter base typed to OpusHolderCallback views that passes the context straight to
 * BasePresenter.
 */
package com.velrivex.common.meetpage.holder;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class OpusHolderAdapter extends BasePresenter<OpusHolderCallback> {
    public OpusHolderAdapter(Context context) {
        super(context);
    }
}
