/*
 * Base presenter type for the comment list, which ties BasePresenter to the CommentView callbacks.
 */
package com.velrivex.common.meetpage.slide.presenter;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class AbstractCommentPresenter extends BasePresenter<CommentView> {

    public AbstractCommentPresenter(Context context) {
        super(context);
    }
}
