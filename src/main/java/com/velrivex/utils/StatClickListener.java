/*
 * Click handler for a dialog button that dismisses the dialog, records a statistics event for the
 * not-logged-in dialog's cancel action, and then passes the click on to an optional wrapped
 * listener.
 */
package com.velrivex.utils;

import android.content.Context;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.CustomAlertDialog;
import com.velrivex.utils.statistics.CircleShenCeStat;

/**
 * 在点击监听中增加统计
 */
final class StatClickListener implements View.OnClickListener {

    final CustomAlertDialog dialog;
    final Context context;
    final View.OnClickListener listener;

    StatClickListener(CustomAlertDialog dialog, Context context, View.OnClickListener listener) {
        this.dialog = dialog;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed and the event recorded before the wrapped listener runs, so that
        // listener sees the dialog already closed.
        dialog.dismiss();
        CircleShenCeStat.trackEvent(context, R.string.未登录_弹框_取消);
        // A null wrapped listener is allowed; only the dismiss and the tracking then happen.
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
