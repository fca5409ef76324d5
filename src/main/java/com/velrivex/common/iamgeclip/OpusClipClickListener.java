/*
 * Click handler that dismisses the page's dialog and then closes the activity.
 */
package com.velrivex.common.iamgeclip;

import android.view.View;

class OpusClipClickListener implements View.OnClickListener
{
    final OpusImageClipPageNew page;

    OpusClipClickListener(OpusImageClipPageNew page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View v)
    {
        // The dialog is dismissed before the activity closes.
        page.dialog.dismiss();
        page.closeActivity();
    }
}
