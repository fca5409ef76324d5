/*
 * Glide transformation that crops the centre square of a bitmap and paints it as a circle.
 */
package com.elnenor.beautymall.views.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 头像裁成圆形
 */
public class AvatarTransformation extends BitmapTransformation {
    public AvatarTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The result's size comes from the source's shorter side, not from outWidth or outHeight.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // Centres the square crop. A 200×300 source gives size 200, x 0 and y 50, so 50 px are cut
        // from top and bottom.
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(toTransform, x, y, size, size);
        // Reuses a pooled bitmap when one of that size is free, otherwise creates one.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP does not matter here, since the circle never reaches past the square's edges.
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        // The shader paints the square's pixels inside a circle of radius size/2; the area outside
        // stays as the bitmap already was.
        new Canvas(result).drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        return "AvatarTransformation";
    }
}
