/*
 * Abstract presenter for CollectionView; subclasses load one page of collected items, with the
 * page given as a string plus an item type.
 */
package com.velrivex.common.minepage.presenter.contract;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class CollectionPresenter extends BasePresenter<CollectionView> {
    public CollectionPresenter(Context context) {
        super(context);
    }

    public abstract void loadCollection(String page, int itemType);
}
