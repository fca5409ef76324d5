/*
 * Presenter for a topic page. It issues two independent requests, topic detail and list of works,
 * each with a JSON body wrapped by RequestBuilder. Each is subscribed on the io scheduler with
 * results delivered on the main thread to its own callback. The two calls may be made in either
 * order, but both hash getView(), so a view must be attached first.
 */
package com.velrivex.common.topicpage.presenter;

import android.content.Context;

import com.velrivex.common.network.RequestBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicPresenter extends BaseTopicPresenter {

    public TopicPresenter(Context context) {
        super(context);
    }

    public void loadTopicDetail(String tag) {
        JSONObject object = new JSONObject();
        try {
            object.put("tag", tag);
            // The detail body carries only the tag.
            getDataManager().getTopicDetail(RequestBuilder.build(context, object))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TopicDetailCallback(this, getView().hashCode()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void loadOpusList(String tag) {
        JSONObject object = new JSONObject();
        try {
            object.put("tag", tag);
            // Unlike OpusListPresenter, type and first_id are fixed here at 2 and "0", and no
            // last_id is sent.
            object.put("type", 2);
            object.put("first_id", "0");
            getDataManager().getOpusListByTopic(RequestBuilder.build(context, object))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TopicOpusListCallback(this, getView().hashCode()));

        } catch (JSONException e) {
            // As with the detail request, a JSON error is only printed and the view is not
            // notified.
            e.printStackTrace();
        }
    }
}
