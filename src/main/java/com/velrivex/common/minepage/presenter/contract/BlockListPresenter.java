/*
 * Abstract presenter for BlockListView; subclasses load the list and block a user id, reporting
 * results through that view.
 */
package com.velrivex.common.minepage.presenter.contract;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class BlockListPresenter extends BasePresenter<BlockListView> {
    public BlockListPresenter(Context context) {
        super(context);
    }

    public abstract void blockUser(String blockUserId);

    public abstract void loadBlockList();
}
