/*
 * Sends a tap on the title bar's back button to the hosting activity's onBackPressed. The context
 * given must be an Activity, or the cast throws ClassCastException.
 */
package com.velrivex.common.browser;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
    final ImageBrowserView view;

    final Context context;

    BackButtonClickListener(ImageBrowserView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        ((Activity) context).onBackPressed();
    }
}
