package com.elnenor.missionhall.utils.newBlurUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import com.commit451.nativestackblur.NativeStackBlur;

public class NewBlurHelper {
    /**
     * What view shows now, drawn into a bitmap of its size; null while it has no size or can't be
     * drawn.
     */
    public static Bitmap takeScreenShot(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * source made factor.sampling times smaller, tinted with factor.color and blurred with
     * factor.radius (at most 25 on the small picture, as a render script blur takes). Null when
     * there is no source.
     */
    public static Bitmap blur(Bitmap source, Context context, BlurFactor factor) {
        if (source == null) {
            return null;
        }
        factor.width = source.getWidth();
        factor.height = source.getHeight();
        int sampling = Math.max(1, factor.sampling);
        int w = Math.max(1, factor.width / sampling);
        int h = Math.max(1, factor.height / sampling);
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(1f / sampling, 1f / sampling);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(factor.color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(source, 0, 0, paint);
        return NativeStackBlur.process(small, Math.min(25, factor.radius));
    }
}
