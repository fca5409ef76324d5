/*
 * Loads the paged recommended-article feed and reports article visits. loadDetails sends the
 * stored location with a page size of 20. It passes refresh both to the request envelope and to
 * LoadDetailObserver, which replaces the list on refresh and appends otherwise.
 */
package com.velrivex.common.meetpage.slide.presenter;

import android.content.Context;

import com.velrivex.common.network.RequestBuilder;
import com.garnefen.circle.UserPrefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailPresenter extends AbstractDetailPresenter {

    public DetailPresenter(Context context) {
        super(context);
    }

    public void loadDetails(int page, boolean refresh) {
        try {
            JSONObject json = new JSONObject();
            json.put("longitude", UserPrefs.getLongitude(getContext()));
            json.put("latitude", UserPrefs.getLatitude(getContext()));
            json.put("page_size", 20);
            json.put("page", page);

            getDataManager().getRecommendArticles(RequestBuilder.encodeEnvelope(getContext(), json, refresh))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadDetailObserver(DetailPresenter.this, getView().hashCode(), refresh));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * artIdList is nested as it is under visit_count_multiple, so its shape is set by the caller.
     */
    public void recordVisitCount(JSONObject artIdList) {
        try {
            JSONObject json = new JSONObject();
            json.put("visit_count_multiple", artIdList);

            // There is no observeOn and no observer, so the reply is ignored and no view callback
            // happens.
            getDataManager().visitArticle(RequestBuilder.buildRequest(getContext(), json))
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
