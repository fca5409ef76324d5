/*
 * Drives the follow and fan lists and the follow and unfollow actions on them. loadFollowList
 * chooses between the follow-list and fan-list endpoints and passes the loaded page to
 * onListLoaded. followUser and unfollowUser send one friend id and report either the new follow
 * state string or the server message back to the view. Every request runs on the io scheduler and
 * calls back on the main thread.
 */
package com.velrivex.common.minepage.presenter;

import android.content.Context;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.mine.FollowListInfo;
import com.velrivex.common.minepage.presenter.contract.FollowListView;
import com.velrivex.common.network.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements the FollowListPresenter contract of the same simple name, so the superclass is
 * written with its full package.
 */
public class FollowListPresenter extends com.velrivex.common.minepage.presenter.contract.FollowListPresenter {

    public FollowListPresenter(Context context) {
        super(context);
    }

    /**
     * mFollowType is sent as the page value, with page_size fixed at 10. Type 100 loads the follow
     * list and every other value loads the fan list; both results go to onListLoaded.
     */
    @Override
    public void loadFollowList(String friendUserId, int mFollowType, int type) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", mFollowType);
            // If any put throws JSONException, the catch below skips the request entirely and the
            // view is not notified.
            obj.put("page_size", 10);
            obj.put("friend_user_id", friendUserId);
            if (type == 100) {
                getDataManager().getFriendList(RequestBuilder.buildBody(context, obj))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<ArrayList<FollowListInfo>>(getView().hashCode()) {
                            @Override
                            protected void onSuccess(BaseModel<ArrayList<FollowListInfo>> result) throws Exception {
                                // The result list is handed to onListLoaded unchanged, with no
                                // null check on getData().
                                getView().onListLoaded(result.getData().getResult());
                            }

                            @Override
                            protected void onResult(ArrayList<FollowListInfo> data, int code, String msg) {
                                // Follow-list failures only toast; the fan-list branch below also
                                // calls showLoading.
                                getView().showToast(msg);
                            }
                        });
            } else {
                getDataManager().getFanFollowList(RequestBuilder.buildBody(context, obj))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<ArrayList<FollowListInfo>>(getView().hashCode()) {
                            @Override
                            protected void onSuccess(BaseModel<ArrayList<FollowListInfo>> result) throws Exception {
                                // Same delivery as the follow branch; only the endpoint and the
                                // failure handling differ.
                                getView().onListLoaded(result.getData().getResult());
                            }

                            @Override
                            protected void onResult(ArrayList<FollowListInfo> data, int code, String msg) {
                                getView().showToast(msg);
                                getView().showLoading();
                            }
                        });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unfollowUser(final String friendId) {
        JSONObject obj = new JSONObject();
        try {
            // Unlike loadFollowList, a failed put is caught here and the request is still sent
            // with whatever the body holds.
            obj.put("friend_id", friendId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getDataManager().unfollowUser(RequestBuilder.buildBody(context, obj))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(getView().hashCode()) {
                    @Override
                    protected void onSuccess(BaseModel<String> result) throws Exception {
                        // friendId is final so the anonymous observer can capture it; success
                        // reports the state string "none" for that id.
                        getView().onUnfollowSuccess(friendId, "none");
                    }

                    @Override
                    protected void onResult(String data, int code, String msg) {
                        // Failures go to onUnfollowError with the server message instead of a
                        // toast.
                        getView().onUnfollowError(msg);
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
        // followUserStatus is the follow endpoint here. Success reports "follow" for the same id,
        // and failures go to onFollowError.
        getDataManager().followUserStatus(RequestBuilder.buildBody(context, obj))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(getView().hashCode()) {
                    @Override
                    protected void onSuccess(BaseModel<Object> result) throws Exception {
                        getView().onFollowSuccess(friendId, "follow");
                    }

                    @Override
                    protected void onResult(Object data, int code, String msg) {
                        getView().onFollowError(msg);
                    }
                });
    }
}
