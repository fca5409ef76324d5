/*
 * View contract a presenter drives: lifecycle hooks, the follow result and its reset, on top of
 * MvpView.
 */
package com.velrivex.common.meetpage.holder;

import com.velrivex.common.base.MvpView;

public interface OpusHolderCallback extends MvpView {
    void onStart();

    void onStop();

    void onFollowChanged(String toState);

    void onPause();

    void onResume();

    void resetFollowState();
}
