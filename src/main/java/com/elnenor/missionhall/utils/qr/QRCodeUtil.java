package com.elnenor.missionhall.utils.qr;

import android.graphics.Bitmap;

public class QRCodeUtil {
    /**
     * The middle square of bitmap scaled to edgeLength x edgeLength (its shorter side fills the
     * square). Null for a null bitmap or an edge of 0 or less.
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (bitmap == null || edgeLength <= 0) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int shorter = Math.min(w, h);
        Bitmap square = Bitmap.createBitmap(bitmap, (w - shorter) / 2, (h - shorter) / 2, shorter, shorter);
        return Bitmap.createScaledBitmap(square, edgeLength, edgeLength, true);
    }
}
