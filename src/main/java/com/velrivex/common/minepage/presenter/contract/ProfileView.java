/*
 * Callbacks for another user's profile: the loaded info, block and unblock success, the follow and
 * unfollow outcomes, a failure message, and fan removal.
 */
package com.velrivex.common.minepage.presenter.contract;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.mine.MineInfo;

public interface ProfileView extends MvpView {
    void onUserInfoLoaded(MineInfo mineInfo);
    void onBlockSuccess();
    void onUnblockSuccess();
    /**
     * Follow results carry the new state.
     */
    void onFollowSuccess(String userId, String followState);
    void onUnfollowSuccess(String userId, String followState);
    void onFollowFailed(String message);
    void onRemoveFansSuccess();
}
