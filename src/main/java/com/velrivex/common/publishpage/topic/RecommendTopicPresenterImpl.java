/*
 * Requests the topic title list with an empty JSON body. The call runs on the RxJava io scheduler,
 * and its result arrives on the Android main thread in a TopicRequestCallback tied to this
 * presenter.
 */
package com.velrivex.common.publishpage.topic;

import android.content.Context;

import com.velrivex.common.network.RequestBuilder;

import org.json.JSONObject;

public class RecommendTopicPresenterImpl extends RecommendTopicPresenter {

    public RecommendTopicPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void loadTopics() {
        JSONObject body = new JSONObject();
        // The view must be attached when loadTopics runs, because its hash code is read here and
        // passed to the observer.
        getDataManager().getTopicTitleList(RequestBuilder.build(getContext(), body))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TopicRequestCallback(this, getView().hashCode()));
    }
}
