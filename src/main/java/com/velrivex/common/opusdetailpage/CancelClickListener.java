/*
 * Cancel handler for the delete-work dialog built by DeleteOpusClickListener; its onClick does
 * nothing.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final DeleteOpusClickListener          holder;

    CancelClickListener(DeleteOpusClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
    }
}
