/*
 * Binds the presenter base to SystemMsgView, so subclasses get that view type from getView.
 */
package com.velrivex.common.chatlist.systemMsg.presenter;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class SystemMsgBasePresenter extends BasePresenter<SystemMsgView> {

    public SystemMsgBasePresenter(Context context) {
        super(context);
    }
}
