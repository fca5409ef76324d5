/*
 * Finishes the map activity when the back button it is attached to is tapped.
 */
package com.velrivex.common.gaode;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final GaoDeMap activity;

    BackClickListener(GaoDeMap gaoDeMap) {
        super();
        this.activity = gaoDeMap;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
