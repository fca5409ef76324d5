/*
 * Callbacks invoked by the reply presenter's observers; hideLoading and showToast, which they also
 * call, come from MvpView.
 */
package com.velrivex.common.threaddetail.replycmt.presenter;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.circle.ThreadReplyInfo;

import java.util.ArrayList;

public interface ReplyView extends MvpView {
    void showReplies(ArrayList<ThreadReplyInfo> replies);
    void onReplySent();
    void onPostDeleted(String postId);
}
