/*
 * Issues the three friends-timeline requests behind the opus list. loadLatest fetches the first
 * page, loadNewer asks relative to the top id, and loadMore asks relative to the last id. Each
 * method builds a one-key JSONObject and wraps it with RequestBuilder. It subscribes on the io
 * scheduler, delivers results on the Android main thread, and hands them to the matching callback
 * class. That callback maps articles to OpusListInfo and calls back into getView(), and it
 * receives the current view's hashCode.
 */
package com.velrivex.common.friendpage.presenter;

import android.content.Context;

import com.velrivex.common.network.RequestBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class OpusListPresenter extends OpusListPresenterBase {
    public OpusListPresenter(Context context) {
        super(context);
    }

    @Override
    public void loadMore(String lastId) {
        JSONObject paramsJSON = new JSONObject();
        // A failed put is only logged, and the request is still sent without the last_id key.
        try {
            paramsJSON.put("last_id",lastId);
        }catch (Exception e){
            e.printStackTrace();
        }
        // A view must be attached here, because getView() is dereferenced while the callback is
        // built.
        getDataManager().getFriendsTimeline(RequestBuilder.buildMultipartBody(getContext(), paramsJSON))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MoreOpusCallback(this, getView().hashCode()));
    }

    @Override
    public void loadNewer(String topId) {
        JSONObject paramsJSON = new JSONObject();
        try {
            paramsJSON.put("first_id",topId);
        }catch (Exception e){
            e.printStackTrace();
        }
        // This check runs after the params are built but before subscribing. With no attached view
        // nothing is sent, and getView().hashCode() is never reached.
        if (getView() == null){
            return;
        }
        getDataManager().getFriendsTimeline(RequestBuilder.buildMultipartBody(getContext(), paramsJSON))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewerOpusCallback(this, getView().hashCode()));
    }

    @Override
    public void loadLatest() {
        JSONObject paramsJSON = new JSONObject();
        try {
            // The first page is requested with first_id "0" and the extra true flag passed to
            // buildMultipartBodyWithFlag.
            paramsJSON.put("first_id","0");
        }catch (Exception e){
            e.printStackTrace();
        }
        getDataManager().getFriendsTimeline(RequestBuilder.buildMultipartBodyWithFlag(getContext(), paramsJSON,true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LatestOpusCallback(this, getView().hashCode()));
    }
}
