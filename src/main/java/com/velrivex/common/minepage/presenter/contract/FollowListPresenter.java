/*
 * Abstract presenter for FollowListView; subclasses load a list for a user id, a follow type and a
 * type, and follow or unfollow a friend id.
 */
package com.velrivex.common.minepage.presenter.contract;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class FollowListPresenter extends BasePresenter<FollowListView> {
    public FollowListPresenter(Context context) {
        super(context);
    }

    public abstract void loadFollowList(String friendUserId, int followType, int type);
    public abstract void unfollowUser(String friendId);
    public abstract void followUser(String friendId);
}
