/*
 * LoaderCallback for a FastItemList. decode runs on the loader's worker thread; setExpiry runs on
 * its result thread, stamps the item's expiry and redraws the list.
 */
package cn.garmevio.tsv;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.garmevio.tianutils.MathUtils;

class ItemBitmapLoader implements AsyncImgLoader.LoaderCallback {

    final FastItemList list;

    ItemBitmapLoader(FastItemList list) {
        this.list = list;
    }

    @Override
    public void setExpiry(int key) {
        FastItemList.ItemInfo item = list.getItem(key);

        item.expiry = System.currentTimeMillis() + list.expiryDelay;
        list.invalidate();
    }

    @Override
    public Bitmap decode(AsyncImgLoader.LoadTask task) {
        if (task != null) {
            Bitmap bmp = null;
            // An Integer source is a resource id and a String is a file path; anything else yields
            // null.
            if ((task.source instanceof Integer))
                bmp = BitmapFactory.decodeResource(list.getResources(),
                        ((Integer) task.source).intValue());
            else if ((task.source instanceof String)) {
                bmp = BitmapFactory.decodeFile((String) task.source);
            }
            if (bmp != null) {
                // The bitmap is scaled to the list's default image size; the unscaled original is
                // recycled only when scaling produced a new bitmap.
                Bitmap bmp2 = MathUtils.scaleBitmap(bmp, list.def_img_w, list.def_img_h, list.imgMode);
                if (bmp2 != bmp)
                    bmp.recycle();
                return bmp2;
            }
        }
        return null;
    }
}
