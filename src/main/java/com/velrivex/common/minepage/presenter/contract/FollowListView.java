/*
 * Callbacks for the follow list: the loaded list, and for both follow and unfollow, either the
 * user id with its new state or an error message.
 */
package com.velrivex.common.minepage.presenter.contract;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.mine.FollowListInfo;

import java.util.ArrayList;

public interface FollowListView extends MvpView {
    void onListLoaded(ArrayList<FollowListInfo> list);
    void onFollowSuccess(String userId, String state);
    void onFollowError(String msg);
    void onUnfollowSuccess(String userId, String state);
    void onUnfollowError(String msg);
}
