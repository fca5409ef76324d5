/*
 * Callbacks that the thread detail presenter and its observers use to show the loaded thread and
 * to confirm a like, unlike or delete.
 */
package com.velrivex.common.threaddetail.threaddetail.presenter;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.circle.ThreadDetailBean;

public interface IThreadDetailView extends MvpView {
    void showThreadDetail(ThreadDetailBean threadDetailBean);

    void onLikeSuccess();
    void onUnlikeSuccess();
    void onDeleteSuccess();
}
