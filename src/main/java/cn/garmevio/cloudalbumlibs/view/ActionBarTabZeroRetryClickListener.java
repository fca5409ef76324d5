/*
 * Sends every click to the bar's onActionBarClickListener as action index 0, skipping the call
 * when no listener is set.
 */
package cn.garmevio.cloudalbumlibs.view;

import android.view.View;

class ActionBarTabZeroRetryClickListener implements View.OnClickListener {

    final ActionBar bar;

    ActionBarTabZeroRetryClickListener(ActionBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        if (bar.onActionBarClickListener != null) bar.onActionBarClickListener.onActionClick(0);
    }
}
