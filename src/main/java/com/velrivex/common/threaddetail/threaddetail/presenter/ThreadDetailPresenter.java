/*
 * Abstract presenter for the thread detail screen, bound to an IThreadDetailView, declaring
 * refresh, reply loading, like, unlike and delete, each keyed by a thread id string.
 */
package com.velrivex.common.threaddetail.threaddetail.presenter;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class ThreadDetailPresenter extends BasePresenter<IThreadDetailView> {

    public ThreadDetailPresenter(Context context) {
        super(context);
    }

    public abstract void refresh(String id);

    public abstract void loadReplies(String id);

    public abstract void likeThread(String id);

    public abstract void unlikeThread(String id);

    public abstract void deleteThread(String id);
}
