/*
 * Comment screen contract; it adds delivery of a loaded comment batch to MvpView.
 */
package com.velrivex.common.news.comment.presenter;

import com.velrivex.common.bean.news.LikeAndCmtBean;
import com.velrivex.common.base.MvpView;

import java.util.List;

public interface CommentView extends MvpView {
    void showComments(List<LikeAndCmtBean> cmtBeans);
}
