/*
 * Abstract presenter for ProfileView on another user's page: loading their info, following or
 * unfollowing them, removing them as a fan, and blocking or unblocking them through a boolean
 * flag.
 */
package com.velrivex.common.minepage.presenter.contract;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class ProfilePresenter extends BasePresenter<ProfileView> {
    public ProfilePresenter(Context context) {
        super(context);
    }

    public abstract void removeFan(String friendId);
    public abstract void followUser(String friendId);
    public abstract void unfollowUser(String friendId);
    public abstract void loadTaInfo(String targetUserId);
    public abstract void setBlocked(String targetUserId, boolean block);
}
