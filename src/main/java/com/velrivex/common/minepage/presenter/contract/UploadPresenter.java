/*
 * Abstract presenter bound to UploadView that only passes the context to BasePresenter.
 */
package com.velrivex.common.minepage.presenter.contract;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class UploadPresenter extends BasePresenter<UploadView> {
    public UploadPresenter(Context context) {
        super(context);
    }
}
