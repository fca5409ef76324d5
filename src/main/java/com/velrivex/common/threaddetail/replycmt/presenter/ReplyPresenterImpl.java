/*
 * Sends the reply screen's requests: each method fills a JSONObject, encodes it with
 * RequestBuilder and calls the data manager. The call runs on the io scheduler, and its result is
 * delivered on the Android main thread to a callback tagged with the view's hashCode. The
 * callbacks report back through getView(), so a view must be attached whenever a method is called.
 * An exception while filling params is printed, and the request is still sent with the fields put
 * so far.
 */
package com.velrivex.common.threaddetail.replycmt.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velrivex.common.network.RequestBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONObject;

public class ReplyPresenterImpl extends ReplyPresenter {
    public ReplyPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void loadReplies(String threadId, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("thread_id", threadId);
            params.put("page", page);
            // Each page holds a fixed 10 replies; page is passed through unchanged.
            params.put("page_size", 10);
        } catch (Exception e) { e.printStackTrace(); }

        String requestParams = RequestBuilder.buildRequest(getContext(), params);

        getDataManager().getThreadReplyList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplyListCallback(this, getView().hashCode()));
    }

    @Override
    public void sendReply(String threadId, String content, String toPostId) {
        JSONObject params = new JSONObject();
        try {
            params.put("thread_id", threadId);
            params.put("content", content);
            // to_post_id is omitted when toPostId is null or empty, the case
            // ReplySendClickListener uses for a plain thread reply.
            if (!TextUtils.isEmpty(toPostId)) {
                params.put("to_post_id", toPostId);
            }
        } catch (Exception e) { e.printStackTrace(); }

        // Replies are sent as a multipart body, while list and delete requests use the encoded
        // query.
        java.util.Map<String, okhttp3.RequestBody> requestParams = RequestBuilder.buildMultipartBody(getContext(), params);

        getDataManager().createReply(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplySendCallback(this, getView().hashCode()));
    }

    @Override
    public void deletePost(String postId) {
        JSONObject params = new JSONObject();
        try {
            params.put("post_id", postId);
        } catch (Exception e) { e.printStackTrace(); }

        String requestParams = RequestBuilder.buildRequest(getContext(), params);

        // Deletion goes through stopPost, and postId is handed to the callback so the view learns
        // which post went away.
        getDataManager().stopPost(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplyDeleteCallback(this, getView().hashCode(), postId));
    }
}
