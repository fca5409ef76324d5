/*
 * Holds the paint tools, pixel sizes and bitmaps used to draw makeup items as an ItemConfig. The
 * constructor converts fixed xhdpi sizes through ShareData and chooses the badge drawables.
 * InitData first clears any old bitmaps, then builds a dimmed overlay from a mask and an empty
 * bitmap, both item-sized. ClearAll recycles every bitmap field, so InitData can run again without
 * keeping the previous bitmaps.
 */
package cn.garmevio.beautify;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv100.ItemConfig;

import my.zaldeZo.R;

public class RecommendMakeupItemConfig extends ItemConfig {
    // 绘制控制
    public PaintFlagsDrawFilter drawFilter;
    public Paint paint;
    public Matrix matrix;
    public Path path;

    // 资源
    public Bitmap itemBitmap;
    public Bitmap selectedBitmap;
    public Bitmap dimmedBitmap;
    public Bitmap iconBitmap;
    public Bitmap shadowBitmap;
    public Bitmap cacheBitmap;
    public Bitmap blankBitmap;
    public Bitmap maskBitmap;

    /**
     * These stay zero until the constructor sets them to pixel values from
     * ShareData.PxToDpi_xhdpi.
     */
    public int itemWidth = 0;
    public int itemHeight = 0;
    public int thumbWidth = 0;
    public int thumbHeight = 0;
    public int bitmapWidth = 0;
    public int bitmapHeight = 0;
    public int padding = 0;
    public int selectedIndex = 0;
    public int titleMarginTop = 0;
    public float titleTextSize = 0.0f;
    public int maxCount = 600;
    public int maxValue = 1026;
    public int leftIndex = -1;
    public int rightIndex = -1;

    public int badgeMargin = 0;
    public int badgeWidth = 0;
    public int badgeRadius = 0;
    public int badgeBackgroundRes = 0;
    public int badgeTextSize = 0;
    public int recommendBadgeRes = 0;
    public int newBadgeRes = 0;

    /**
     * This must be an Activity, because the constructor casts it for ShareData.InitData and any
     * other Context throws ClassCastException.
     */
    protected Context context;

    public RecommendMakeupItemConfig(Context context) {
        this.context = context;
        drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint = new Paint();
        matrix = new Matrix();
        path = new Path();

        ShareData.InitData((Activity) context);
        itemWidth = ShareData.PxToDpi_xhdpi(110);
        itemHeight = ShareData.PxToDpi_xhdpi(140);

        thumbWidth = ShareData.PxToDpi_xhdpi(110);
        thumbHeight = ShareData.PxToDpi_xhdpi(110);

        bitmapWidth = ShareData.PxToDpi_xhdpi(110);
        bitmapHeight = ShareData.PxToDpi_xhdpi(120);

        padding = ShareData.PxToDpi_xhdpi(12);
        selectedIndex = 0;
        titleMarginTop = ShareData.PxToDpi_xhdpi(20);
        titleTextSize = ShareData.PxToDpi_xhdpi(18);

        badgeMargin = ShareData.PxToDpi_xhdpi(10);
        badgeWidth = ShareData.PxToDpi_xhdpi(30);
        badgeRadius = ShareData.PxToDpi_xhdpi(6);
        badgeBackgroundRes = R.drawable.photofactory_download_num_bk;
        badgeTextSize = ShareData.PxToDpi_xhdpi(18);
        recommendBadgeRes = R.drawable.sticker_recom;
        newBadgeRes = R.drawable.sticker_new;
    }

    @Override
    public void InitData() {
        // Recycles bitmaps from any earlier call before new ones are created.
        ClearAll();

        maskBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.photofactory_makeup_item_sub_mask);
        // Builds the dimmed overlay. The canvas is first filled with white at alpha 0x80. SRC_IN
        // then draws the mask, multiplying each of its pixels by that destination alpha. The
        // result is the mask at about half opacity (0x80/0xFF ≈ 0.5), drawn unscaled at the
        // top-left and cropped to bitmapWidth by bitmapHeight.
        dimmedBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dimmedBitmap);
        canvas.drawColor(0x80ffffff);
        Paint temPaint = new Paint();
        temPaint.setAntiAlias(true);
        temPaint.setFilterBitmap(true);
        temPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(maskBitmap, new Matrix(), temPaint);
        // A new ARGB_8888 bitmap starts fully transparent, so this is an empty image at item size.
        blankBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void ClearAll() {
        if (itemBitmap != null) {
            itemBitmap.recycle();
            itemBitmap = null;
        }

        if (selectedBitmap != null) {
            selectedBitmap.recycle();
            selectedBitmap = null;
        }

        if (iconBitmap != null) {
            iconBitmap.recycle();
            iconBitmap = null;
        }

        if (dimmedBitmap != null) {
            dimmedBitmap.recycle();
            dimmedBitmap = null;
        }

        if (shadowBitmap != null) {
            shadowBitmap.recycle();
            shadowBitmap = null;
        }

        if (cacheBitmap != null) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }

        if (blankBitmap != null) {
            blankBitmap.recycle();
            blankBitmap = null;
        }

        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
    }
}
