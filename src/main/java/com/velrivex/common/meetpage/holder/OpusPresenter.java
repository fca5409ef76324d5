/*
 * Sends follow, like and dislike requests for opus items. Each method builds a JSON body and wraps
 * it with RequestBuilder. The call from getDataManager() runs on an IO thread, and its result is
 * delivered on the main thread to a callback that updates getView(). Each callback is built with
 * getView().hashCode(), so getView() must return a view whenever a method is called.
 */
package com.velrivex.common.meetpage.holder;

import android.content.Context;

import com.velrivex.common.network.RequestBuilder;
import com.garnefen.circle.UserPrefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class OpusPresenter extends OpusHolderAdapter {
    public OpusPresenter(Context context) {
        super(context);
    }

    public void followUser(String id) {
        JSONObject object = new JSONObject();
        // A failure to put friend_id is only printed, and the request is still sent with whatever
        // the object holds.
        try {
            object.put("friend_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses buildRequest, while the two article methods use buildArticleRequest and also add
        // the user id and token to the body.
        getDataManager()
                .followUserStatus(RequestBuilder.buildRequest(context, object))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FollowCallback(this, getView().hashCode()));
    }

    public void praiseArticle(String articleId) {
        // Any JSONException in this block skips the request entirely, unlike in followUser.
        try {
            JSONObject params = new JSONObject();
            params.put("art_id", articleId);
            params.put("user_id", UserPrefs.getUserId(context));
            params.put("access_token", UserPrefs.getToken(context));

            getDataManager()
                    .likeArticle(RequestBuilder.buildArticleRequest(context, params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LikeCallback(this, getView().hashCode()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to dislikeArticle and reports the result through UnlikeCallback.
     */
    public void collectArticle(String artId) {
        try {
            JSONObject params = new JSONObject();
            params.put("art_id", artId);
            params.put("user_id", UserPrefs.getUserId(context));
            params.put("access_token", UserPrefs.getToken(context));

            getDataManager()
                    .dislikeArticle(RequestBuilder.buildArticleRequest(context, params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UnlikeCallback(this, getView().hashCode()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
