/*
 * Handles a confirmed delete in the browser activity by returning the position as the "index"
 * extra with RESULT_OK. It then finishes the activity.
 */
package com.velrivex.common.browser;

import android.app.Activity;
import android.content.Intent;

class ImageIndexListener implements ImageBrowserView.OnDeleteListener {
    final ImageBrowserActivity activity;

    ImageIndexListener(ImageBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(int index) {
        Intent intent = new Intent();
        intent.putExtra("index", index);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
