package cn.garmevio.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A RelativeLayout that resizes itself to match a specified aspect ratio.
 */
public class AspectRatioRelativeLayout extends RelativeLayout {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RESIZE_MODE_FIT, RESIZE_MODE_FIXED_WIDTH, RESIZE_MODE_FIXED_HEIGHT, RESIZE_MODE_FILL})
    public @interface ResizeMode {
    }

    /**
     * Both the width and height are scaled to fit the view.
     */
    public static final int RESIZE_MODE_FIT = 0;
    /**
     * The width is fixed and the height is increased or decreased to obtain the desired aspect ratio.
     */
    public static final int RESIZE_MODE_FIXED_WIDTH = 1;
    /**
     * The height is fixed and the width is increased or decreased to obtain the desired aspect ratio.
     */
    public static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    /**
     * The aspect ratio is ignored.
     */
    public static final int RESIZE_MODE_FILL = 3;

    private float aspectRatio;
    private @ResizeMode
    int resizeMode = RESIZE_MODE_FIT;

    public AspectRatioRelativeLayout(Context context) {
        this(context, null);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass gives the natural size; the ratio is then corrected against that size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio of zero or less counts as unset.
        if (resizeMode == RESIZE_MODE_FILL || aspectRatio <= 0) {
            // Aspect ratio ignored or not set.
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float viewAspectRatio = (float) width / height;
        // A positive delta means the view is too tall for the target ratio, a negative one too
        // wide. Example: target 16/9 ≈ 1.778 on a 1000x1000 view gives a delta of about 0.778.
        float aspectDeltaRatio = aspectRatio / viewAspectRatio - 1;
        // Differences up to 1% are accepted, which skips a second measure pass for rounding noise.
        if (Math.abs(aspectDeltaRatio) <= 0.01f) {
            // We're within the allowed tolerance.
            return;
        }

        switch (resizeMode) {
            case RESIZE_MODE_FIXED_WIDTH:
                height = (int) (width / aspectRatio);
                break;
            case RESIZE_MODE_FIXED_HEIGHT:
                width = (int) (height * aspectRatio);
                break;
            default:
                // FIT only ever shrinks one side. In the example, height becomes 1000 / 1.778 =
                // 562 and width stays 1000.
                if (aspectDeltaRatio > 0) {
                    height = (int) (width / aspectRatio);
                } else {
                    width = (int) (height * aspectRatio);
                }
                break;
        }
        // Re-measures with EXACTLY specs so children are laid out at the corrected size.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Set the aspect ratio that this {@link AspectRatioRelativeLayout} should satisfy.
     *
     * @param widthHeightRatio The width to height ratio.
     */
    public void setAspectRatio(float widthHeightRatio) {
        // Re-layout happens only on an actual change, so repeated calls with the same value cost
        // nothing.
        if (this.aspectRatio != widthHeightRatio) {
            this.aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    /**
     * Set the resize mode.
     *
     * @param resizeMode The resize mode.
     */
    public void setResizeMode(@ResizeMode int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }
}
