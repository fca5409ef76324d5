/*
 * Finishes the page, reached through the parent exit listener, once the user confirms leaving.
 */
package com.velrivex.common.iamgeclip;

import android.view.View;

class ExitConfirmListener implements View.OnClickListener {
    final ExitClickListener parent;

    ExitConfirmListener(ExitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        this.parent.page.finishActivity();
    }
}
