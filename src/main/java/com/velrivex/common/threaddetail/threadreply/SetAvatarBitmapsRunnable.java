/*
 * Second half of LoadAvatarsRunnable: run through the page's handler, it copies each decoded spare
 * bitmap into its matching photo view.
 */
package com.velrivex.common.threaddetail.threadreply;

class SetAvatarBitmapsRunnable implements Runnable {

    final LoadAvatarsRunnable loader;

    SetAvatarBitmapsRunnable(LoadAvatarsRunnable loadAvatarsRunnable) {
        this.loader = loadAvatarsRunnable;
    }

    @Override
    public void run() {
        if (loader.page.spareBitmap1 != null) {
            loader.page.photoView1.setImageBitmap(loader.page.spareBitmap1);
            // Clearing the field after use means a later run does not set the same bitmap again; a
            // slot left null keeps the view's current image.
            loader.page.spareBitmap1 = null;
        }

        if (loader.page.spareBitmap2 != null) {
            loader.page.photoView2.setImageBitmap(loader.page.spareBitmap2);
            loader.page.spareBitmap2 = null;
        }

        if (loader.page.spareBitmap3 != null) {
            loader.page.photoView3.setImageBitmap(loader.page.spareBitmap3);
            loader.page.spareBitmap3 = null;
        }
    }
}
