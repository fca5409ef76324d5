/*
 * Edit listener that supplies no images to CoreViewV3. All four bitmap factory methods return
 * null, and selection changes are ignored. Any bitmaps the view shows therefore come through other
 * calls, such as FrameView.setImage.
 */
package cn.garmevio.frame;

import android.graphics.Bitmap;

import cn.garmevio.display.CoreViewV3;

class FrameImageProvider implements CoreViewV3.EditListener {
    final FramePage page;

    FrameImageProvider(FramePage framePage) {
        page = framePage;
    }

    @Override
    public Bitmap createItemBitmap(Object source, int maxWidth, int maxHeight) {
        return null;
    }

    @Override
    public Bitmap createBackgroundBitmap(Object source, int maxWidth, int maxHeight) {
        return null;
    }

    @Override
    public Bitmap createOverlayBitmap(Object source, int maxWidth, int maxHeight) {
        return null;
    }

    @Override
    public Bitmap createMainBitmap(Object source, int maxWidth, int maxHeight) {
        return null;
    }

    @Override
    public void onSelectionChanged(int index) {
    }
}
