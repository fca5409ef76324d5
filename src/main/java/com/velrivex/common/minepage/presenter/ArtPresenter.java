/*
 * Sends like and unlike requests for an art item and reports the outcome to the view. Each method
 * wraps the id under "art_id" and builds the request with RequestBuilder.build. The call runs on
 * the io scheduler and delivers callbacks on the Android main thread. The observer is tagged with
 * the view's hashCode, and onSuccess and onResult route to the matching success or failure
 * callbacks on the view.
 */
package com.velrivex.common.minepage.presenter;

import android.content.Context;

import com.velrivex.common.base.BaseObserver;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.minepage.presenter.contract.TabPresenter;
import com.velrivex.common.network.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 主页图片处理
 */

public class ArtPresenter extends TabPresenter {

    public ArtPresenter(Context context) {
        super(context);
    }

    @Override
    public void likeArt(String artId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("art_id", artId);
            // If putting "art_id" throws JSONException, execution jumps to the catch and no
            // request is sent.
            getDataManager().likeArticle(RequestBuilder.build(context, obj))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<String>(getView().hashCode()) {
                        @Override
                        protected void onSuccess(BaseModel<String> result) throws Exception {
                            getView().onLikeSuccess();
                        }

                        @Override
                        protected void onResult(String data, int code, String msg) {
                            // onResult is handled as the failure path: the server message is
                            // toasted first, then onLikeFailed is called.
                            getView().showToast(msg);
                            getView().onLikeFailed();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelLikeArt(String artId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("art_id", artId);
            // Mirrors likeArt with the same "art_id" body but targets dislikeArticle, and reports
            // through the cancel-like callbacks.
            getDataManager().dislikeArticle(RequestBuilder.build(context, obj))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<String>(getView().hashCode()) {
                        @Override
                        protected void onSuccess(BaseModel<String> result) throws Exception {
                            getView().onCancelLikeSuccess();
                        }

                        @Override
                        protected void onResult(String data, int code, String msg) {
                            getView().showToast(msg);
                            getView().onCancelLikeFailed();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
