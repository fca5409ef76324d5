/*
 * Sends a paged topic search with key_word, page and page_size as a multipart body, and routes the
 * result through SearchTopicCallback to SearchTopicView.
 */
package com.velrivex.common.friendpage.presenter;

import android.content.Context;

import com.velrivex.common.network.RequestBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchTopicPresenter extends SearchTopicPresenterBase {
    public SearchTopicPresenter(Context context) {
        super(context);
    }

    /**
     * currPage and pageCount are forwarded unchanged as page and page_size, with no range checks
     * here.
     */
    public void searchTopics(String keyWord, int currPage, int pageCount) {
        JSONObject paramsJSON = new JSONObject();

        try {
            paramsJSON.put("key_word",keyWord);
            paramsJSON.put("page",currPage);
            paramsJSON.put("page_size",pageCount);
            // The request is built inside the try block. A JSONException from any put therefore
            // skips the request entirely instead of sending partial parameters, and the exception
            // is only printed.
            getDataManager().searchTopics(RequestBuilder.buildMultipartBody(getContext(), paramsJSON))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SearchTopicCallback(this, getView().hashCode()));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
