/*
 * Requests the detail of one topic, sending topic_id and page in the body, and delivers the answer
 * to DetailCallback on the main thread.
 */
package com.velrivex.common.exercise.main.request;

import android.content.Context;

import com.velrivex.common.network.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailRequest extends ExerciseDetailPresenter {

    public DetailRequest(Context context) {
        super(context);
    }

    public void loadDetail(String topicId, int pageIndex) {
        JSONObject body = new JSONObject();
        try {
            body.put("topic_id", topicId);
            body.put("page", pageIndex);
            // Work runs on the io scheduler and results are observed on the main thread; the tag
            // is the view's hash code, so a view must be attached.
            getDataManager()
                    .getExerciseDetail(RequestBuilder.build(getContext(), body))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new DetailCallback(this, getView().hashCode()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
