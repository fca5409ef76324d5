/*
 * Builds the request body for one page of a topic's articles with type 1, sends it through the
 * data manager, and delivers the response to ArticleListCallback on the Android main thread.
 */
package com.velrivex.common.exercise.main.request;

import android.content.Context;

import com.velrivex.common.network.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleListRequest extends ArticleListPresenter {
    public ArticleListRequest(Context context) {
        super(context);
    }

    public void loadArticles(String topicId, int pageIndex) {
        JSONObject body = new JSONObject();
        try {
            body.put("topic_id", topicId);
            body.put("type", 1);
            body.put("page", pageIndex);
            // The view's hash code serves as the observer tag, so a view must be attached here;
            // the page index goes to the callback so it can tell the first page from later ones.
            getDataManager()
                    .getArticleListByTopic(RequestBuilder.build(getContext(), body))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ArticleListCallback(this,getView().hashCode(),pageIndex));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
