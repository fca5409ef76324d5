/*
 * Abstract presenter for TabView2; subclasses like an item by id or take the like back, then
 * report success or failure.
 */
package com.velrivex.common.minepage.presenter.contract;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class TabPresenter extends BasePresenter<TabView2> {
    public TabPresenter(Context context) {
        super(context);
    }

    public abstract void likeArt(String artId);
    public abstract void cancelLikeArt(String artId);
}
