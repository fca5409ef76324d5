/*
 * Touch listener for the recommend dialog that forwards clicks to an optional OnClickListener and
 * does nothing when it is null. It also keeps a reference to the dialog, and its press callbacks
 * are empty.
 */
package cn.garmevio.beautify4.view;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class RecommendClickAdapter extends ScaleTouchListener {
    final RecommendDialog dialog;
    final View.OnClickListener listener;

    RecommendClickAdapter(RecommendDialog dialog, View.OnClickListener listener) {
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
