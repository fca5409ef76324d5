/*
 * Sends each detail-page request to the data manager and routes the reply to a matching observer.
 * Each method fills a JSONObject, wraps it with a RequestBuilder helper, subscribes on the io
 * scheduler and observes on the Android main thread, so observers may touch the view directly. The
 * view's hashCode goes to each observer as hCode, so a view must be attached before any call,
 * since getView() is dereferenced at once.
 */
package com.velrivex.common.opusdetailpage.presenter;

import android.content.Context;

import com.velrivex.common.network.RequestBuilder;

import org.json.JSONObject;

public class OpusDetailPresenterImpl extends OpusDetailPresenter {
    public OpusDetailPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void deleteComment(String cmtId, String artId) {
        // A null value makes put drop the key rather than fail, so a null cmtId or artId is sent
        // without that field.
        JSONObject json = new JSONObject();
        try {
            json.put("cmt_id", cmtId);
            json.put("art_id", artId);
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Deletion goes as a multipart body; DeleteCmtObserver keeps cmtId so the view learns
        // which comment to remove.
        getDataManager().destroyComment(RequestBuilder.buildMultipartBody(getContext(), json)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DeleteCmtObserver(this, getView().hashCode(), cmtId));
    }

    @Override
    public void likeArticle(String artId) {
        JSONObject json = new JSONObject();
        try {
            json.put("art_id", artId);
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Likes use buildArticleRequest, while following below uses buildRequest; the outcome only
        // flips the view's liked state.
        getDataManager().likeArticle(RequestBuilder.buildArticleRequest(getContext(), json)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LikeArticleObserver(this, getView().hashCode()));
    }

    @Override
    public void followUser(String friendId) {
        JSONObject json = new JSONObject();
        try {
            json.put("friend_id", friendId);
        } catch(Exception e) {
            e.printStackTrace();
        }
        // friend_id is the only field; FollowUserObserver ignores the reply body on success.
        getDataManager().followUserStatus(RequestBuilder.buildRequest(getContext(), json)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new FollowUserObserver(this, getView().hashCode()));
    }

    @Override
    public void collectArticle(String artId) {
        JSONObject json = new JSONObject();
        try {
            json.put("art_id", artId);
        } catch(Exception e) {
            e.printStackTrace();
        }
        getDataManager().dislikeArticle(RequestBuilder.buildArticleRequest(getContext(), json)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CollectArticleObserver(this, getView().hashCode()));
    }

    @Override
    public void addComment(String artId, String content, String type, String toCmtId, String toNickname) {
        JSONObject json = new JSONObject();
        try {
            json.put("art_id", artId);
            json.put("content", content);
            json.put("type", type);
            // to_cmt_id is sent only for replies; the observer gets the same toCmtId and
            // toNickname to build the reply target locally.
            if (toCmtId != null) {
                json.put("to_cmt_id", toCmtId);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        getDataManager().createComment(RequestBuilder.buildMultipartBody(getContext(), json))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AddCmtObserver(this, getView().hashCode(), artId, content, type, toCmtId, toNickname));
    }

    @Override
    public void loadComments(String artId, int page) {
        JSONObject json = new JSONObject();
        try {
            json.put("art_id", artId);
            // Comments come ten per page. LoadCmtObserver shows the whole detail for page 1, and
            // for later pages only when the reply holds comments, otherwise it just hides the
            // loading state.
            json.put("page_size", 10);
            json.put("page", page);
        } catch(Exception e) {
            e.printStackTrace();
        }
        getDataManager().getArticleDetailPage(RequestBuilder.buildMultipartBody(getContext(), json))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadCmtObserver(this, getView().hashCode(), page));
    }

    @Override
    public void deleteArticle(String articleId) {
        JSONObject json = new JSONObject();
        try {
            json.put("art_id", articleId);
        } catch(Exception e) {
            e.printStackTrace();
        }
        // articleId is kept by DeleteArticleObserver and passed back through onArticleDeleted
        // after the server confirms.
        getDataManager().destroyArticle(RequestBuilder.buildMultipartBody(getContext(), json)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DeleteArticleObserver(this, getView().hashCode(), articleId));
    }
}
