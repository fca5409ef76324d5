/*
 * Runnable that loads a bundled GIF asset into the detail view's gifPlayView, using the resources
 * of the context it was created with.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.content.Context;

class LoadGifTask implements Runnable {
    final ThreadDetailView view;
    final Context context;

    LoadGifTask(ThreadDetailView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void run() {
        view.gifPlayView.loadAssetGif("webview_loading_anime1080p.gif", context.getResources());
    }
}
