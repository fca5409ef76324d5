/*
 * Fetches one page of comments. It builds {"page": n}, encodes the object with RequestBuilder,
 * runs the request on the io scheduler and delivers the result on the Android main thread to a
 * CommentListSubscriber.
 */
package com.velrivex.common.news.comment.presenter;

import android.content.Context;

import com.velrivex.common.network.RequestBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentPresenter extends CommentPresenterBase {

    public CommentPresenter(Context mContext) {
        super(mContext);
    }

    public void loadComments(int page) {
        try {
            JSONObject object = new JSONObject();
            object.put("page",page);
            // Delivery on the main thread lets the subscriber update views directly.
            getDataManager().getAboutCommentList(RequestBuilder.encodeParams(getContext(),object))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommentListSubscriber(this, getView().hashCode()));
        } catch (JSONException e) {
            // Only put can throw here; when it does, the error is printed and no request is sent.
            e.printStackTrace();
        }

    }


}
