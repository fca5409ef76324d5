/*
 * Backs another user's profile page: loading their details, following or unfollowing them,
 * removing them as a fan, and blocking or unblocking them. loadTaInfo fetches a TaInfo and
 * reshapes it into the MineInfo model through convertTaInfo before handing it to the view. Each
 * action builds a JSON body, runs on the io scheduler and calls back on the main thread, passing
 * server messages to showToast on failure. Requests are built with getContext() rather than the
 * context field.
 */
package com.velrivex.common.minepage.presenter;

import android.content.Context;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.UserInfo;
import com.velrivex.common.bean.mine.MineInfo;
import com.velrivex.common.bean.ta.TaInfo;
import com.velrivex.common.minepage.presenter.contract.ProfilePresenter;
import com.velrivex.common.network.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Ta主页
 */

public class TaPresenter extends ProfilePresenter {

    public TaPresenter(Context context) {
        super(context);
    }

    @Override
    public void removeFan(String friendId) {
        JSONObject obj = new JSONObject();
        try {
            // Unlike the follow calls, the id goes under "fan_id" and the body is built with
            // buildMultipartBody.
            obj.put("fan_id", friendId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getDataManager().removeFan(RequestBuilder.buildMultipartBody(getContext(), obj)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>(getView().hashCode()) {
            @Override
            protected void onSuccess(BaseModel<Object> result) throws Exception {
                // On success the toast text comes from the response's status message, so getData()
                // and getStatus() must be non-null.
                getView().showToast(result.getData().getStatus().getMsg());
                getView().onRemoveFansSuccess();
            }

            @Override
            protected void onResult(Object data, int code, String msg) {
                getView().showToast(msg);
            }
        });
    }

    @Override
    public void followUser(final String friendId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("friend_id", friendId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getDataManager().followUserStatus(RequestBuilder.buildBody(getContext(), obj))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(getView().hashCode()) {
                    @Override
                    protected void onSuccess(BaseModel<Object> result) throws Exception {
                        // Success reports the state "follow"; failure both toasts and calls
                        // onFollowFailed.
                        getView().onFollowSuccess(friendId, "follow");
                    }

                    @Override
                    protected void onResult(Object data, int code, String msg) {
                        getView().showToast(msg);
                        getView().onFollowFailed(msg);
                    }
                });
    }

    @Override
    public void unfollowUser(final String friendId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("friend_id", friendId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getDataManager().unfollowUser(RequestBuilder.buildBody(getContext(), obj))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(getView().hashCode()) {
                    @Override
                    protected void onSuccess(BaseModel<String> result) throws Exception {
                        getView().onUnfollowSuccess(friendId, "none");
                    }

                    @Override
                    protected void onResult(String data, int code, String msg) {
                        // Unfollow failures also use onFollowFailed, so the view handles both
                        // directions through one failure callback.
                        getView().showToast(msg);
                        getView().onFollowFailed(msg);
                    }
                });
    }

    @Override
    public void loadTaInfo(String targetUserId) {
        JSONObject obj = new JSONObject();
        try {
            //ta的个人信息
            obj.put("target_user_id", targetUserId);
            // page_size is fixed at 9 and no page is sent.
            obj.put("page_size", 9);
            getDataManager().getUserVisitorDetail(RequestBuilder.buildBody(getContext(), obj))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<TaInfo>(getView().hashCode()) {
                        @Override
                        protected void onSuccess(BaseModel<TaInfo> result) throws Exception {
                            // convertTaInfo needs a non-null result; it reads taInfo fields
                            // without checking taInfo itself.
                            MineInfo mineInfo = convertTaInfo(result.getData().getResult());
                            getView().onUserInfoLoaded(mineInfo);
                        }

                        @Override
                        protected void onResult(TaInfo data, int code, String msg) {
                            getView().showToast(msg);
                            // Failure shows the message and then calls showLoading.
                            getView().showLoading();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies TaInfo into a fresh MineInfo. When userinfo is null, only the follow, chat, shield
     * and share fields are set, and mineInfo.userinfo is an empty UserInfo. Thread, article,
     * friend and photo are left unassigned.
     */
    private MineInfo convertTaInfo(TaInfo taInfo) {
        MineInfo mineInfo = new MineInfo();
        UserInfo userInfo = new UserInfo();
        if (taInfo.userinfo != null) {
            userInfo.user_id = taInfo.userinfo.user_id;
            userInfo.nickname = taInfo.userinfo.nickname;
            userInfo.sex = taInfo.userinfo.sex;
            userInfo.birthday_day = taInfo.userinfo.birthday_day;
            userInfo.birthday_month = taInfo.userinfo.birthday_month;
            userInfo.birthday_year = taInfo.userinfo.birthday_year;
            userInfo.location_id = taInfo.userinfo.location_id;
            userInfo.location_name = taInfo.userinfo.location_name;
            userInfo.show_type = taInfo.userinfo.show_type;
            userInfo.signature = taInfo.userinfo.signature;
            userInfo.user_idents = taInfo.userinfo.user_idents;
            userInfo.is_vip = taInfo.userinfo.is_vip;

            // my_thread_num becomes the thread count. The article counters below are converted
            // with String.valueOf, while num is copied as is.
            mineInfo.thread = new MineInfo.ThreadCount();
            mineInfo.thread.count = taInfo.userinfo.my_thread_num;

            MineInfo.Article article = new MineInfo.Article();
            article.browse = String.valueOf(taInfo.userinfo.browse);
            article.love = String.valueOf(taInfo.userinfo.my_love_num);
            article.num = taInfo.userinfo.my_show_num;
            mineInfo.article = article;
            // im_shield_state is copied only when state_with_me is present; otherwise it keeps
            // MineInfo's default.
            if (taInfo.userinfo.state_with_me != null) {
                mineInfo.im_shield_state = taInfo.userinfo.state_with_me.im_shield_state;
            }

            MineInfo.Friend friend = new MineInfo.Friend();
            friend.fans_statval = taInfo.userinfo.fans_num;
            friend.friend_statval = taInfo.userinfo.friend_num;
            mineInfo.friend = friend;

            MineInfo.PhotoInfo photoInfo = new MineInfo.PhotoInfo();
            photoInfo.avatar = taInfo.userinfo.avatar;
            // imgs fills album_mixed and img_shows fills album; the field names do not line up one
            // to one.
            photoInfo.album_mixed = taInfo.userinfo.imgs;
            photoInfo.album = taInfo.userinfo.img_shows;
            mineInfo.photo = photoInfo;
        }
        // follow_state is nested: the inner follow_state field of taInfo.follow_state is copied,
        // and it stays at its default when the wrapper is absent.
        if (taInfo.follow_state != null) {
            mineInfo.follow_state = taInfo.follow_state.follow_state;
        }
        mineInfo.chat_state = taInfo.chat_state;
        mineInfo.is_shield = taInfo.is_shield;
        // userinfo is always assigned, even when taInfo.userinfo was null, so callers get a
        // non-null userinfo.
        mineInfo.userinfo = userInfo;
        mineInfo.share_info_web = taInfo.share_info_web;
        return mineInfo;
    }

    @Override
    public void setBlocked(String targetUserId, boolean block) {
        JSONObject obj = new JSONObject();
        try {
            // A failed put is caught and the request still goes out.
            obj.put("tuid", targetUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // block=true calls getAtBlock and block=false calls unblockUser, both with "tuid" in a
        // body from RequestBuilder.build.
        if (block) {
            getDataManager().getAtBlock(RequestBuilder.build(getContext(), obj))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>(getView().hashCode()) {
                        @Override
                        protected void onSuccess(BaseModel<Object> result) throws Exception {
                            // Success toasts fixed local text rather than the server message, then
                            // notifies the view.
                            getView().showToast("拉黑成功");
                            getView().onBlockSuccess();
                        }

                        @Override
                        protected void onResult(Object data, int code, String msg) {
                            getView().showToast(msg);
                        }
                    });
        } else {
            getDataManager().unblockUser(RequestBuilder.build(getContext(), obj))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>(getView().hashCode()) {
                        @Override
                        protected void onSuccess(BaseModel<Object> result) throws Exception {
                            getView().showToast("已解除拉黑");
                            // Unblock success likewise toasts fixed text before onUnblockSuccess.
                            getView().onUnblockSuccess();
                        }

                        @Override
                        protected void onResult(Object data, int code, String msg) {
                            getView().showToast(msg);
                        }
                    });
        }
    }
}
