/*
 * Handles clicks reported from the page by hiding the keyboard. It then either opens the thread's
 * images in the image browser or routes a link through LinkRouter.
 */
package com.velrivex.common.threaddetail.threaddetail;

import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.LinkRouter;

class JsClickHandler implements JsBridge.JsClickListener {
    final ThreadDetailView view;

    JsClickHandler(ThreadDetailView view) {
        this.view = view;
    }

    @Override
    public void onImageClicked(int position) {
        CommonUtils.hideSoftKeyboard(view.getContext());
        if (view.mainThread.img_source != null && view.mainThread.img_source.size() > 0) {
            // Posts only when mainThread has image sources. The browser is opened later by
            // OpenImageTask through view.handler, not inside the bridge callback.
            view.handler.post(new OpenImageTask(this, position));
        }
    }

    @Override
    public void onLinkClicked(String url) {
        CommonUtils.hideSoftKeyboard(view.getContext());
        // Null URLs and URLs starting with "javascript" are ignored; any other URL is trimmed
        // before routing.
        if (url != null && !url.startsWith("javascript")) {
            LinkRouter.getInstance().openUrl(view.getContext(), url.trim());
        }
    }
}
