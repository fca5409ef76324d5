/*
 * Each request builds a JSONObject body, runs the data manager call on an IO thread and subscribes
 * an observer that carries the view's hashCode plus whatever it needs to answer the view. The list
 * request goes through buildRequest, while create and destroy go through buildMultipartBody. Every
 * request reads getView() to get that hash code, so attachView must come first. openComplainPage
 * makes no call to the server and only starts another page with a prepared request.
 */
package com.velrivex.common.slidepage.presenter;

import android.content.Context;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BasePresenter;
import com.velrivex.common.bean.ArticleCmtInfo;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.network.RequestBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Loads, sends and deletes an article's comments over the community API (Article/CommentList,
 * articleCmt/create, articleCmt/destroy) and opens the complaint page for a comment. Answers reach
 * the view through the observers, on the main thread.
 */
public class ArticleCommentPagePresenter extends BasePresenter<ArticleCommentPageContract.View>
        implements ArticleCommentPageContract.Presenter {
    /**
     * Sent as page_size; the view learns the end only when a page comes back empty
     * (CmtListObserver), not from a page shorter than 10.
     */
    private static final int PAGE_SIZE = 10;

    public ArticleCommentPagePresenter(Context context) {
        super(context);
    }

    @Override
    public void requestCmtList(String artId, int page) {
        JSONObject json = new JSONObject();
        try {
            json.put("art_id", artId);
            json.put("page", page);
            json.put("page_size", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataManager().getCommentList(RequestBuilder.buildRequest(getContext(), json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CmtListObserver(this, getView().hashCode()));
    }

    @Override
    public void sendComment(String uid, String artId, String content, String type, ArticleCmtInfo replyTo) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", uid);
            json.put("art_id", artId);
            json.put("content", content);
            json.put("type", type);
            // to_cmt_id is sent only when the comment answers one that has an id; otherwise it
            // goes out as a top-level comment.
            if (replyTo != null && replyTo.cmt_id != null) {
                json.put("to_cmt_id", replyTo.cmt_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataManager().createComment(RequestBuilder.buildMultipartBody(getContext(), json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SendCmtObserver(this, getView().hashCode(), artId, content, type, replyTo));
    }

    @Override
    public void deleteComment(String artId, String cmtId) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmt_id", cmtId);
            json.put("art_id", artId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataManager().destroyComment(RequestBuilder.buildMultipartBody(getContext(), json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteCmtObserver(this, getView().hashCode(), cmtId));
    }

    /**
     * The complaint page (1280188) takes the complaint request and its title.
     */
    @Override
    public void openComplainPage(String complainType, String cmtId, String artId) {
        // The complaint request is built here, not fetched, and goes to the started page under
        // "request" together with the localized title.
        HashMap<String, Object> params = new HashMap<>();
        params.put("request", RequestBuilder.buildComplainRequest(getContext(), complainType, cmtId, artId));
        params.put("TITLE_KEY", getContext().getString(R.string.complain_title_text));
        ActivityLoader.startActivity(getContext(), "1280188", params);
    }
}
