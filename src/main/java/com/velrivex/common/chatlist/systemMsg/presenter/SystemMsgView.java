/*
 * Callbacks the system-message presenter uses: one receives a loaded list, the other reports that
 * an action finished, with optional messages.
 */
package com.velrivex.common.chatlist.systemMsg.presenter;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.systemMsg.SystemMsgInfo;

import java.util.List;

public interface SystemMsgView extends MvpView {

    void showSystemMsgs(List<SystemMsgInfo> systemMsgInfos);

    void onActionDone(boolean success, String... strings);

}
