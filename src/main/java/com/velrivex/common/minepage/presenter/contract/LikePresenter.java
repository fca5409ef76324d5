/*
 * Abstract presenter bound to LikeView that only passes the context to BasePresenter.
 */
package com.velrivex.common.minepage.presenter.contract;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class LikePresenter extends BasePresenter<LikeView> {
    public LikePresenter(Context context) {
        super(context);
    }
}
