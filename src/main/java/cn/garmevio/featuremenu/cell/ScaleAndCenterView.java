/*
 * An ImageView that positions its drawable through an image matrix, which only takes effect when
 * the scale type is MATRIX, as AdCell sets.
 */
package cn.garmevio.featuremenu.cell;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ScaleAndCenterView extends ImageView {
    public ScaleAndCenterView(Context context) {
        super(context);
    }

    // Scales the drawable so it covers the given size and centers it.
    public void scaleAndCenter(Drawable drawable, int viewWidth, int viewHeight) {
        if (drawable == null) return;

        Matrix mMatrix = new Matrix();
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();

        float sx = viewWidth * 1.f / dw;
        float sy = viewHeight * 1.f / dh;
        // Taking the larger factor makes the image cover the view and crops the other axis. For
        // example, a 330x330 drawable in a 660x294 view gives sx 2 and sy about 0.89, so scale is
        // 2.
        float scale = Math.max(sx, sy);

        mMatrix.postScale(scale, scale, 0, 0);
        int dx1 = (int) (scale * dw);
        int dy1 = (int) (scale * dh);
        // Half of the overflow is shifted off each side. In the example, dy1 is 660, so offsetY is
        // (660-294)/2 = 183 and offsetX is 0, and the image moves up 183.
        int offsetX = (dx1 - viewWidth * 1 / 1) * 1 / 2;
        int offsetY = (dy1 - viewHeight * 1 / 1) * 1 / 2;
        mMatrix.postTranslate(-offsetX, -offsetY);
        setImageMatrix(mMatrix);
    }
}
