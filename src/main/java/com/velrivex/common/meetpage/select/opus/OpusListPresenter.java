/*
 * Requests one page of the recommend feed for an OpusListView and delivers it through
 * OpusListSubscriber.
 */
package com.velrivex.common.meetpage.select.opus;

import android.content.Context;

import com.velrivex.common.network.AppConfig;
import com.velrivex.common.network.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class OpusListPresenter extends OpusPresenterBase {

    public OpusListPresenter(Context context) {
        super(context);
    }

    public void loadOpusList(final int page, final int time) {
        JSONObject body = new JSONObject();
        try {
            body.put("page", page);
            body.put("time", time);
            // Here mp is fixed to 2, whereas callers of SelectPresenter choose it.
            body.put("mp", 2);
            body.put("cm_app_version", AppConfig.apiVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The network call runs on the IO scheduler and results come back on the main thread; the
        // view must be attached, because its hash code becomes the observer's view id.
        getDataManager().getRecommendFlow(RequestBuilder.buildMultipartBody(getContext(), body))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new OpusListSubscriber(this, getView().hashCode()));
    }

}
