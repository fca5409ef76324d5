package com.velrivex.common.minepage.presenter.contract;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.mine.MineInfo;

public interface ProfileView extends MvpView {
    void showProfile(MineInfo mineInfo);

    void showErrorMessage(String message);

    void onRefreshStart();

    void onLoadComplete();

    /**
     * Called when an action needs a logged-in user; follow results carry the new state.
     */
    void showLoginRequired();

    void showFollowResult(String userId, String followState);

    void showUnfollowResult(String userId, String followState);
}
