/*
 * View callbacks the reply presenter uses: replacing or appending reply rows, and reporting a
 * deleted thread id.
 */
package com.velrivex.common.threaddetail.threadreply.presenter;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.circle.ThreadReplyInfo;

import java.util.List;

public interface ReplyView extends MvpView {
    void showReplies(List<ThreadReplyInfo> list);

    void showDeleteSuccess(String str);

    void appendReplies(List<ThreadReplyInfo> list);
}
