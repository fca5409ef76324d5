/*
 * Screen callbacks that the chat presenters drive: the loading indicator, and block or unblock
 * success.
 */
package com.velrivex.common.news.chat.presenter;

import com.velrivex.common.base.MvpView;

public interface ChatView extends MvpView {
    void setLoading(boolean loading);

    void onUnblockSuccess();

    void onBlockSuccess();
}
