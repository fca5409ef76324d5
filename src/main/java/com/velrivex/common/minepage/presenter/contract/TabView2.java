package com.velrivex.common.minepage.presenter.contract;

import com.velrivex.common.base.MvpView;

/**
 * The outcome of a like or of taking a like back.
 */
public interface TabView2 extends MvpView {
    void onLikeSuccess();
    void onLikeFailed();
    void onCancelLikeSuccess();
    void onCancelLikeFailed();
}
