/*
 * Contract the nose and tooth page drives: data and mode, position within a total, show, hide and
 * lifecycle callbacks, enabling, restore after cancelled point edits, and bitmaps.
 */
package cn.garmevio.noseAndtooth.abs;

import android.graphics.Bitmap;

public interface PageController {
    void setData(Object object);

    void setMode(int mode);

    int getMode();

    int getCurrentIndex();

    int getTotal();

    String getTitle();

    void onShow();

    void onHide();

    void onResume();

    void onPause();

    void onSave();

    void onDestroy();

    void setEnabled(boolean enable);

    void restore();
    void recycle();

    Bitmap getThumbnail();

    Bitmap getBitmap();
}
