/*
 * Opens the image browser at the clicked position, over all image sources of the main thread.
 */
package com.velrivex.common.threaddetail.threaddetail;

import com.velrivex.utils.CommonUtils;

class OpenImageTask implements Runnable {
    final JsClickHandler owner;
    final int position;

    OpenImageTask(JsClickHandler owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        // The list is copied to an array when the task runs, not at the moment of the click.
        String[] urls = owner.view.mainThread.img_source.toArray(new String[0]);
        CommonUtils.openImageBrowser(owner.view.getContext(), urls, position, true);
    }
}
