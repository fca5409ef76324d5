/*
 * Forwards a photo chosen in the image browser to the page's finish listener, which it reaches
 * through the owning click listener's row; if no listener is set, nothing happens.
 */
package com.velrivex.common.photopickerv3;

class BrowserSelectForwarder implements MImageBrowserNoTitle.OnChooseImageListener {


	final ThumbClickListener owner;

	BrowserSelectForwarder(ThumbClickListener owner) {
        this.owner = owner;
    }

	@Override
    public void onChoose(FaceCompositor.PhotoItem photo) {
        if (owner.listItem.page.finishListener != null) {
            owner.listItem.page.finishListener.onFinish(photo);
        }
    }

}
