/*
 * Abstract presenter for MineInfoView; subclasses load the user's own info, with a flag that marks
 * a refresh.
 */
package com.velrivex.common.minepage.presenter.contract;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class MineInfoPresenter extends BasePresenter<MineInfoView> {
    public MineInfoPresenter(Context context) {
        super(context);
    }

    public abstract void loadMine(boolean refresh);
}
