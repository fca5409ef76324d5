/*
 * Extends CoreViewV3 for ad composition: once a frame image arrives, the main picture is
 * recentered and scaled to cover the viewport, and the layer stack can be rendered off-screen into
 * a new ARGB bitmap. Both export methods size the output from the main item and the viewport's
 * aspect ratio. They temporarily rewrite the global transform so viewport coordinates map onto the
 * output, then paint the color, tiled background, main image, overlay and remaining items in that
 * order, and finally restore the saved transform. exportBitmap recycles each layer's bitmap after
 * drawing it; exportBitmap2 leaves the layers intact.
 */
package cn.garmevio.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;

import cn.garmevio.display.CoreViewV3;
import cn.garmevio.graphics.ScalableShape;

public class ADCoreView extends CoreViewV3 {
    public ADCoreView(Context context, int w, int h) {
        super(context, w, h);
    }

    public void onBitmapLoaded(Object bitmap, Bitmap image){
        super.createOverlayItem(bitmap, image);

        // Adjusts the main picture only when both it and the overlay exist; its translation moves
        // its center onto the global center.
        if(mainItem != null && overlayItem != null){
            mainItem.translateX = global.centerX - mainItem.centerX;
            mainItem.translateY = global.centerY - mainItem.centerY;

            float tmpA = (viewport.width * viewport.scaleX) / mainItem.width;
            float tmpB = (viewport.height * viewport.scaleY) / mainItem.height;
            // Taking the larger ratio makes the picture cover the viewport. A 1000x800 viewport at
            // scale 1 with a 500x500 image gives ratios of 2.0 and 1.6, so the scale is 2.0 and
            // the height overflows.
            mainItem.scaleX = (tmpA > tmpB ? tmpA : tmpB);

            mainItem.scaleY = mainItem.scaleX;

            mainItem.rotation = 0.0f;
        }
    }

    @Override
    public Bitmap exportBitmap() {
        // mainItem must be set here, since its size is read before any null check.
        int tmpA = mainItem.width;
        int tmpB = mainItem.height;

        float width = (tmpA > tmpB ? tmpA : tmpB);
        final float baseWidth = width;
        float temp = 1.0f * viewport.width / viewport.height;
        float height = width / temp;

        // The longer output side equals the main item's larger side. Main 1200x900 with a 1000x500
        // viewport gives 1200x600. A 500x1000 viewport first gives a height of 2400, so the sizes
        // switch to 600x1200.
        if(height > width){
            width = baseWidth * temp;
            height = baseWidth;
        }

        int outWidth = (int)width;
        int outHeight = (int)height;

        Bitmap newBitmap = null;

        // Copied before the global transform changes, so global.set(backT) at the end can restore
        // the on-screen placement.
        ScalableShape backT = (ScalableShape)global.copy();

        // Scales the viewport's on-screen width to the output width; the translation then maps the
        // viewport center onto the output center.
        global.scaleX = width / (1.0f * viewport.width) / viewport.scaleX;
        global.scaleY = global.scaleX;
        global.translateX = outWidth / 2.0f - (viewport.centerX + viewport.translateX - global.centerX) * global.scaleY - global.centerX;
        global.translateY = outHeight / 2.0f - (viewport.centerY + viewport.translateY - global.centerY) * global.scaleY - global.centerY;

        newBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        ScalableShape item;
        Bitmap bitmap;
        int count;
        int i;

        canvas.setDrawFilter(drawFilter);
        canvas.drawColor(backColor);

        //画背景图片
        if(backgroundItem != null){
            // Each layer starts from a reset paint, which also drops the tiling shader set here
            // for the background.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);

            bitmap = backgroundItem.bitmap;

            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawRect(0, 0, width, height, paint);

            // Recycled right after drawing; the layer still refers to the freed bitmap, so the
            // view's layers cannot be drawn again after this export.
            bitmap.recycle();
        }

        //画主图
        if(mainItem != null) {
            bitmap = mainItem.bitmap;

            buildMatrix(matrix, mainItem, bitmap);

            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(bitmap, matrix, paint);

            bitmap.recycle();
        }

        //画框
        if(overlayItem != null){
            bitmap = overlayItem.bitmap;

            buildMatrix(matrix, overlayItem, bitmap);

            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);

            canvas.drawBitmap(bitmap, matrix, paint);

            bitmap.recycle();
        }

        //画其他控件
        count = items.size();
        // Extra items are painted last and in list order, so later items sit on top.
        for(i = 0; i < count; i++){
            item = items.get(i);
            bitmap = item.bitmap;

            buildMatrix(matrix, item, bitmap);

            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(bitmap, matrix, paint);

            bitmap.recycle();
        }

        global.set(backT);

        return newBitmap;
    }

    //与 exportBitmap 相同，但不回收各图层的图片
    public Bitmap exportBitmap2() {
        // Sizing, the transform swap and the draw order follow exportBitmap step for step; the
        // caller gets a fresh bitmap while the layer bitmaps stay usable.
        int tmpA = mainItem.width;
        int tmpB = mainItem.height;

        float width = (tmpA > tmpB ? tmpA : tmpB);
        final float baseWidth = width;
        float temp = 1.0f * viewport.width / viewport.height;
        float height = width / temp;

        if(height > width){
            width = baseWidth * temp;
            height = baseWidth;
        }

        int outWidth = (int)width;
        int outHeight = (int)height;

        Bitmap newBitmap = null;

        ScalableShape backT = (ScalableShape)global.copy();

        global.scaleX = width / (1.0f * viewport.width) / viewport.scaleX;
        global.scaleY = global.scaleX;
        global.translateX = outWidth / 2.0f - (viewport.centerX + viewport.translateX - global.centerX) * global.scaleY - global.centerX;
        global.translateY = outHeight / 2.0f - (viewport.centerY + viewport.translateY - global.centerY) * global.scaleY - global.centerY;

        newBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        ScalableShape item;
        Bitmap bitmap;
        int count;
        int i;

        canvas.setDrawFilter(drawFilter);
        canvas.drawColor(backColor);

        //画背景图片
        if(backgroundItem != null){
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);

            bitmap = backgroundItem.bitmap;

            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawRect(0, 0, width, height, paint);
        }

        //画主图
        if(mainItem != null) {
            bitmap = mainItem.bitmap;

            buildMatrix(matrix, mainItem, bitmap);

            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(bitmap, matrix, paint);
        }

        //画框
        if(overlayItem != null){
            bitmap = overlayItem.bitmap;

            buildMatrix(matrix, overlayItem, bitmap);

            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);

            canvas.drawBitmap(bitmap, matrix, paint);
        }

        //画其他控件
        count = items.size();
        for(i = 0; i < count; i++){
            item = items.get(i);
            bitmap = item.bitmap;

            buildMatrix(matrix, item, bitmap);

            paint.reset();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(bitmap, matrix, paint);
        }

        // Returns the global transform to the state copied before export, so the on-screen view is
        // unchanged.
        global.set(backT);

        return newBitmap;
    }
}
