/*
 * Base presenter type for the article detail feed, which ties BasePresenter to the DetailView
 * callbacks.
 */
package com.velrivex.common.meetpage.slide.presenter;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class AbstractDetailPresenter extends BasePresenter<DetailView> {

    public AbstractDetailPresenter(Context context) {
        super(context);
    }
}
