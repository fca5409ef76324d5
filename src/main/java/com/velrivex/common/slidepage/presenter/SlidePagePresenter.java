/*
 * Every load starts a new Thread that calls ServiceUtils, which blocks, and then posts the outcome
 * to a Handler on the main looper, so the view is always answered on the main thread. mView is the
 * state shared by both sides: attachView sets it, detachView clears it and drops pending posts,
 * and each posted runnable checks it before calling. Requests are never cancelled, so two loads in
 * flight answer in the order they finish.
 */
package com.velrivex.common.slidepage.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the slide page's articles (the recommended articles, 20 a page) off the main thread and
 * answers the view on it: the kept first page, the next page, or the first page again on refresh.
 * An answer that comes after the view was detached is dropped.
 */
public class SlidePagePresenter implements SlidePageContract.Presenter {
    private static final int PAGE_SIZE = 20;

    private final Context mContext;
    /**
     * Bound to the main looper, so the posted runnables run on the UI thread whatever thread
     * started the load.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because attach and detach write it while runnables on the main thread read it.
     */
    private volatile SlidePageContract.View mView;

    public SlidePagePresenter(Context context) {
        mContext = context;
    }

    @Override
    public void attachView(SlidePageContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        // Drops the posts that have not run yet; a worker thread still loading can post later, but
        // that runnable finds mView null and returns.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void getCacheData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PageDataInfo.SlideArticleListInfo cache = ServiceUtils.getRecommendArticleCache();
                // With no usable cache nothing is posted at all, and the view gets no callback
                // from this call.
                if (cache == null || cache.mArticleInfos == null || cache.mArticleInfos.isEmpty()) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mView != null) {
                            mView.onResponseCache(cache.mArticleInfos);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void requestArticleList(int page) {
        load(page, false);
    }

    @Override
    public void refreshArticleList() {
        // A refresh always asks for page 1 and sets refresh, so a full page is answered through
        // onResponseRefresh, which replaces the list instead of appending.
        load(1, true);
    }

    private void load(final int page, final boolean refresh) {
        final JSONObject head = new JSONObject();
        try {
            head.put("page", page);
            head.put("page_size", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PageDataInfo.SlideArticleListInfo result = ServiceUtils.getRecommendArticle(head);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read once into a local, so the null check and the calls below all use
                        // the same view.
                        SlidePageContract.View view = mView;
                        if (view == null) {
                            return;
                        }
                        // The checks run in this order: a null result or a null list means
                        // onResponseFail, and an empty list means noMore even when refreshing. So
                        // a refresh that gets 0 articles calls noMore, never onResponseRefresh.
                        if (result == null || result.mArticleInfos == null) {
                            view.onResponseFail();
                        } else if (result.mArticleInfos.isEmpty()) {
                            view.noMore();
                        } else if (refresh) {
                            view.onResponseRefresh(result.mArticleInfos);
                        } else {
                            view.onResponseList(result.mArticleInfos);
                        }
                    }
                });
            }
        }).start();
    }
}
