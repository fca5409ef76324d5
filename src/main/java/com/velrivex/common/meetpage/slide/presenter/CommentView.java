/*
 * Callbacks through which the comment observers show a fetched page, remove a deleted comment and
 * insert a newly sent one.
 */
package com.velrivex.common.meetpage.slide.presenter;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.ArticleCmtInfo;

import java.util.List;

public interface CommentView extends MvpView {

    void showComments(List<ArticleCmtInfo> comments);

    void removeComment(String cmtId);

    void addComment(ArticleCmtInfo comment);
}
