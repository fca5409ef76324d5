/*
 * Forwards clicks on FilterCusView's first or second button to its clickCallback with the clicked
 * view, and ignores other views and press events.
 */
package cn.garmevio.filter4.view;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class FilterCusViewClickAdapter extends ScaleTouchListener {
    final FilterCusView view;

    FilterCusViewClickAdapter(FilterCusView view) {
        this.view = view;
    }

    @Override
    public void onPressed(View v) {

    }

    @Override
    public void onClick(View v) {
        // Both branches forward the same way, so the callback must compare the passed view to tell
        // the two buttons apart.
        if (v == view.firstButton) {
            if (view.clickCallback != null) {
                view.clickCallback.onClick(v);
            }
        } else if (v == view.secondButton) {
            if (view.clickCallback != null) {
                view.clickCallback.onClick(v);
            }
        }
    }

    @Override
    public void onPressStateChanged(View v) {

    }
}
