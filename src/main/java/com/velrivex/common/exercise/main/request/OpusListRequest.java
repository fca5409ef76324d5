/*
 * Builds the request body for one page of a topic's opus list with type 3, sends it through the
 * same article-list endpoint, and delivers the response to OpusListCallback on the main thread.
 */
package com.velrivex.common.exercise.main.request;

import android.content.Context;

import com.velrivex.common.network.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class OpusListRequest extends OpusListPresenter {

    public OpusListRequest(Context context) {
        super(context);
    }

    public void loadOpusList(String topicId, int pageIndex) {
        JSONObject body = new JSONObject();
        try {
            body.put("topic_id", topicId);
            body.put("type", 3);
            body.put("page", pageIndex);
            // No page index is passed to the callback, so it treats every page alike; the tag is
            // the view's hash code, so a view must be attached.
            getDataManager()
                    .getArticleListByTopic(RequestBuilder.build(getContext(), body))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new OpusListCallback(this, getView().hashCode()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
