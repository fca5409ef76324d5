package com.velrivex.common.slidepage.presenter;

import com.velrivex.common.serverapi.PageDataInfo;

import java.util.List;

/**
 * What the slide page (SlidePage) and its presenter say to each other.
 */
public interface SlidePageContract {
    interface View {
        /** The next page of articles. */
        void onResponseList(List<PageDataInfo.OpusArticleInfo> list);

        /** The first page again, after a pull to refresh. */
        void onResponseRefresh(List<PageDataInfo.OpusArticleInfo> list);

        void onResponseFail();

        void noMore();

        void hideDialog();

        void showDialog();

        void showToast(String content);

        /** The first page kept from the last time, shown before the network answers. */
        void onResponseCache(List<PageDataInfo.OpusArticleInfo> list);

        void onFollow(String followState, String uid);
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        void getCacheData();

        void requestArticleList(int page);

        void refreshArticleList();
    }
}
