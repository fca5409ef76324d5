/*
 * Requests one page of a topic's works. It builds a JSON body from tag, type and optional boundary
 * ids, wraps it with RequestBuilder, and subscribes OpusListCallback. The network call runs on the
 * io scheduler and the results arrive on the Android main thread.
 */
package com.velrivex.common.topicpage.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velrivex.common.network.RequestBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class OpusListPresenter extends BaseOpusListPresenter {

    public OpusListPresenter(Context context) {
        super(context);
    }

    public void loadOpusList(String tag, int type, String firstId, String lastId) {
        JSONObject object = new JSONObject();
        try {
            object.put("tag", tag);
            object.put("type", type);
            // Each boundary id is sent only when non-empty. A null or empty value leaves its key
            // out entirely, so passing neither sends only tag and type.
            if (!TextUtils.isEmpty(firstId)) {
                object.put("first_id", firstId);
            }
            if (!TextUtils.isEmpty(lastId)) {
                object.put("last_id", lastId);
            }
            // getView() is dereferenced here for its hash code, so a view must be attached before
            // this is called.
            getDataManager().getOpusListByTopic(RequestBuilder.build(context, object))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OpusListCallback(this, getView().hashCode()));

        } catch (JSONException e) {
            // A JSONException is only printed. No request is sent and the view gets neither a
            // toast nor a list.
            e.printStackTrace();
        }
    }
}
