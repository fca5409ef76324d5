/*
 * Image callback for a CampaignCell that fits a loaded GlideDrawable into the cell's background
 * view.
 */
package cn.garmevio.campaignCenter.ui.cells;

import cn.garmevio.campaignCenter.utils.ImageLoader;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

class CellImageLoadCallback implements ImageLoader.ImageLoadCallback {
    final CampaignCell cell;

    CellImageLoadCallback(CampaignCell cell) {
        this.cell = cell;
    }

    @Override
    public void onResourceReady(Object resource) {
        // Other resource types, such as a Bitmap, and load failures leave the background
        // unchanged.
        if (resource instanceof GlideDrawable) {
            GlideDrawable drawable = (GlideDrawable) resource;
            this.cell.bgView.setUpImage(drawable);
        }
    }

    @Override
    public void onLoadFailed() {
    }
}
