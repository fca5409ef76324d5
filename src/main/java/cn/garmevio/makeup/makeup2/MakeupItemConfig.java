/*
 * Spacing config for the second makeup list that holds pixel sizes, some scaled by 0.91, plus
 * bitmaps used when drawing items. prepare first calls release to drop old bitmap references. It
 * then sets the sizes, decodes the mask icon and allocates a blank ARGB canvas of offsetLeft by
 * offsetTop pixels. release only clears the references and does not recycle the bitmaps.
 */
package cn.garmevio.makeup.makeup2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.garmevio.recycleview.ExtendedAdapterSpacing;
import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

public class MakeupItemConfig extends ExtendedAdapterSpacing {

    public Bitmap iconBitmap;
    public Bitmap canvasBitmap;
    public Bitmap bitmapA;
    public Bitmap bitmapB;

    public int defaultValue = 30;
    public int extraSpacing = ScreenUtils.toPixel(17);
    public int selectedIndex = -1;
    public int slideOutMargin = ScreenUtils.toPixel(30);


    public Context context;

    public MakeupItemConfig(Context context) {
        this.context = context;
    }

    @Override
    public void release() {
        if (canvasBitmap != null) {
            canvasBitmap = null;
        }
        if (bitmapA != null) {
            bitmapA = null;
        }
        if (iconBitmap != null) {
            iconBitmap = null;
        }
        if (bitmapB != null) {
            bitmapB = null;
        }
    }

    @Override
    public void prepare() {
        // Drops bitmaps from any earlier prepare before new ones are made.
        release();

        // Scaled then truncated; if toPixel(160) returns 480, the width is 480 * 0.91 = 436.8,
        // stored as 436.
        itemWidth = (int) (ScreenUtils.toPixel(160) * 0.91f);
        itemHeight = (int) (ScreenUtils.toPixel(206) * 0.91f);
        itemSpacing = ScreenUtils.toPixel(17);
        paddingLeft = ScreenUtils.toPixel(17);
        paddingRight = ScreenUtils.toPixel(12);
        offsetLeft = (int) (ScreenUtils.toPixel(135) * .91f);
        offsetTop = (int) (ScreenUtils.toPixel(147) * .91f);
        offsetRight = ScreenUtils.toPixel(18);
        innerWidth = ScreenUtils.toPixel(10);
        innerHeight = ScreenUtils.toPixel(16);
        paddingTop = ScreenUtils.toPixel(22);
        paddingBottom = ScreenUtils.toPixel(22);
        startMargin = (int) (ScreenUtils.screenWidth / 2.0F);

        iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.beautify_makeup2_mask_bmp);
        // Must come after offsetLeft and offsetTop are set, since they size the canvas; if toPixel
        // returns 405 and 441, that is 368 by 401 pixels.
        canvasBitmap = Bitmap.createBitmap(offsetLeft, offsetTop, Bitmap.Config.ARGB_8888);
    }
}
