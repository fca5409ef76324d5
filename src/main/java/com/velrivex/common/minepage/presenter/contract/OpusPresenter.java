/*
 * Abstract presenter bound to OpusView that only passes the context to BasePresenter.
 */
package com.velrivex.common.minepage.presenter.contract;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class OpusPresenter extends BasePresenter<OpusView> {
    public OpusPresenter(Context context) {
        super(context);
    }
}
