/*
 * Reports any click as action 1 to the bar's onActionBarClickListener, and ignores the click while
 * that listener is null.
 */
package cn.garmevio.cloudalbumlibs.view;

import android.view.View;

class ActionBarTabOneAltClickListener implements View.OnClickListener {

    final ActionBar bar;

    ActionBarTabOneAltClickListener(ActionBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        if (bar.onActionBarClickListener != null) bar.onActionBarClickListener.onActionClick(1);
    }
}
