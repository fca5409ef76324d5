package cn.garmevio.frame;

import android.graphics.Bitmap;

import cn.garmevio.display.CoreViewV3;

/**
 * Edit listener that creates no bitmaps. Every create method returns null, and selection changes
 * are ignored.
 */
class FrameImageProvider implements CoreViewV3.EditListener {
    final FramePage page;

    FrameImageProvider(FramePage framePage) {
        page = framePage;
    }

    @Override
    public Bitmap createItemBitmap(Object obj, int i, int i2) {
        return null;
    }

    @Override
    public Bitmap createBackgroundBitmap(Object obj, int i, int i2) {
        return null;
    }

    @Override
    public Bitmap createOverlayBitmap(Object obj, int i, int i2) {
        return null;
    }

    @Override
    public Bitmap createMainBitmap(Object obj, int i, int i2) {
        return null;
    }

    @Override
    public void onSelectionChanged(int i) {
    }
}
