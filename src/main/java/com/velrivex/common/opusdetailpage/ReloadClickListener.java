/*
 * Responds to a tap by calling the owner's checkPermission, so each tap runs that check again.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final OpusDetailView owner;

    ReloadClickListener(OpusDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.checkPermission();
    }
}
