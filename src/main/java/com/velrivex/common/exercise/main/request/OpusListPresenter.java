/*
 * Abstract base that binds a presenter to OpusListView and only passes the context on to
 * BasePresenter.
 */
package com.velrivex.common.exercise.main.request;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class OpusListPresenter extends BasePresenter<OpusListView>{

    public OpusListPresenter(Context context) {
        super(context);
    }
}
