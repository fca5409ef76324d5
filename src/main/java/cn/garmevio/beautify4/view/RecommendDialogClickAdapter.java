/*
 * Touch listener for the recommend dialog that passes each click to the supplied OnClickListener,
 * or ignores the click when none was given. Its press-state and pressed callbacks do nothing.
 */
package cn.garmevio.beautify4.view;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class RecommendDialogClickAdapter extends ScaleTouchListener {
    final RecommendDialog dialog;
    final View.OnClickListener listener;

    RecommendDialogClickAdapter(RecommendDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    @Override
    public void onPressStateChanged(View view) {

    }

    @Override
    public void onPressed(View view) {

    }
}
