package com.velrivex.common.slidepage.presenter;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.ArticleCmtInfo;

import java.util.List;

/**
 * What the article comment page (ArticleCommentPageV175) and its presenter say to each other.
 */
public interface ArticleCommentPageContract {
    interface View extends MvpView {
        /** The next page of comments, to be added at the end. */
        void onResponseList(List<ArticleCmtInfo> cmtInfos);

        /** The comment the user just sent, to be shown at the top. */
        void onResponseComment(ArticleCmtInfo cmtInfo);

        /** The comment with this id was deleted on the server. */
        void onResponseDelete(String cmtId);

        /** A page came back empty: there is nothing more to load. */
        void noMore();

        void showDialog();

        void hideDialog();
    }

    interface Presenter {
        void attachView(View view);

        void requestCmtList(String artId, int page);

        /**
         * Type "1" is a text comment, "2" an emoji comment whose content is the emoji's name.
         * replyTo is the comment answered, or null.
         */
        void sendComment(String uid, String artId, String content, String type, ArticleCmtInfo replyTo);

        void deleteComment(String artId, String cmtId);

        void openComplainPage(String complainType, String cmtId, String artId);
    }
}
