/*
 * Abstract presenter base for the stranger screens that fixes the attached view type to
 * StrangerView.
 */
package com.velrivex.common.news.stranger.presenter;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class BaseStrangerPresenter extends BasePresenter<StrangerView> {

    public BaseStrangerPresenter(Context context) {
        super(context);
    }
}
