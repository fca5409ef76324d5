/*
 * Sends a user search for one keyword and page as a multipart request and delivers the response to
 * SearchSubscriber on the main thread.
 */
package com.velrivex.common.SearchPage;

import android.content.Context;

import com.velrivex.common.network.RequestBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSearchPresenter extends SearchPresenter {
    public UserSearchPresenter(Context context) {
        super(context);
    }

    @Override
    void searchUsers(String keyword, int page) {
        // The body holds key_word, the page counted from 1 and a fixed page_size of 20.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key_word", keyword);
            jsonObject.put("page", page);
            jsonObject.put("page_size", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Network work runs on the io scheduler and the response is observed on the main thread,
        // so the subscriber's calls into the view can update widgets directly.
        getDataManager().searchUsers(RequestBuilder.buildMultipartBody(context, jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchSubscriber(this, getView().hashCode())
                );
    }
}
