/*
 * Clips the inherited drawing to a circle centred in the view, with a radius of half the shorter
 * side; CENTER_CROP fills that area without stretching.
 */
package cn.garmevio.cloudAlbum.page.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;

import com.nostra13.universalimageloader.core.imageaware.ImageViewX;

/**
 * The user's avatar on the settings page, drawn inside a circle.
 */
public class CircularImageView extends ImageViewX {

    private final Path mClip = new Path();

    public CircularImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw, so it follows size changes; for example, a 120×80
        // view gives a circle at (60, 40) with radius 40.
        mClip.reset();
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Saving and restoring keeps the clip from reaching anything drawn after this view.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
