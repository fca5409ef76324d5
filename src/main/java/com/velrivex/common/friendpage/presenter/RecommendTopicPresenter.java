/*
 * Loads the recommended-topic list through getTopicTitleList, building the body with
 * RequestBuilder.buildRequest rather than the multipart builder the other presenters use. The
 * reply goes to RecommendTopicCallback, which calls the view's showRecommendTopics.
 */
package com.velrivex.common.friendpage.presenter;

import android.content.Context;

import com.velrivex.common.network.RequestBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class RecommendTopicPresenter extends RecommendTopicPresenterBase {
    public RecommendTopicPresenter(Context context) {
        super(context);
    }

    /**
     * Sends an empty parameter object. Work runs on Schedulers.io(), and results arrive on the main
     * thread.
     */
    public void loadRecommendTopics() {
        JSONObject paramsJSON = new JSONObject();
        // getView() must be non-null here, since its hashCode is taken for the callback.
        getDataManager().getTopicTitleList(RequestBuilder.buildRequest(getContext(), paramsJSON))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecommendTopicCallback(this, getView().hashCode()));
    }
}
