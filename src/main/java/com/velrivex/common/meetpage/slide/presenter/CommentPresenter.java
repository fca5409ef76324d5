/*
 * Sends the comment-list, delete and send requests for one article. Each method builds a
 * JSONObject and wraps it with RequestBuilder. The call runs on the io scheduler and its result
 * comes back on the Android main thread to a dedicated observer, which calls into the CommentView.
 * Each observer gets the current view's hashCode plus copies of the request values it later uses
 * to update the view.
 */
package com.velrivex.common.meetpage.slide.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.network.RequestBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentPresenter extends AbstractCommentPresenter {

    public CommentPresenter(Context context) {
        super(context);
    }

    /**
     * The page is sent as given, with no bounds check.
     */
    public void loadComments(String artId, int page) {
        try {
            JSONObject json = new JSONObject();
            json.put("", artId);
            json.put("page", page);

            getDataManager().getCommentList(RequestBuilder.buildRequest(getContext(), json))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadCommentsObserver(CommentPresenter.this, getView().hashCode()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void deleteComment(String artId, String commentId) {
        try {
            JSONObject json = new JSONObject();
            json.put("", commentId);
            json.put("", artId);

            // Unlike loadComments, delete and send use a multipart body.
            getDataManager().destroyComment(RequestBuilder.buildMultipartBody(getContext(), json))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DeleteCommentObserver(CommentPresenter.this, getView().hashCode(), commentId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendComment(String artId, String content, String type, ArticleCmtInfo replyTo) {
        try {
            JSONObject json = new JSONObject();
            json.put("", artId);
            json.put("content", content);
            json.put("type", type);

            // A reply id is added only when replyTo exists and has a non-empty cmt_id; otherwise
            // the request is a plain comment.
            if (replyTo != null && !TextUtils.isEmpty(replyTo.cmt_id)) {
                json.put("", replyTo.cmt_id);
            }

            getDataManager().createComment(RequestBuilder.buildMultipartBody(getContext(), json))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SendCommentObserver(CommentPresenter.this, getView().hashCode(), artId, content, type, replyTo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
