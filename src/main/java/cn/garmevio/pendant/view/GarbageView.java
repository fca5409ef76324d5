/*
 * Draws a bin from two images, a lid placed above a base, both centred horizontally in a frame. It
 * tilts the lid open in proportion to a progress value. setProgress sets the lid's rotation
 * directly, and getCloseAnimator animates from whatever rotation setProgress last left back to
 * zero, so the animator must be requested after the progress has been set.
 */
package cn.garmevio.pendant.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.FloatRange;

import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

public class GarbageView extends FrameLayout {
    private Context context;
    private ImageView lidView;
    private float progress;

    public GarbageView(Context context) {
        super(context);

        this.context = context;

        initViews();
    }

    private void initViews() {
        setBackgroundResource(2131233336);

        lidView = new ImageView(context);
        lidView.setImageResource(R.drawable.garbage_can_bung);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // The lid sits 19 scaled units from the top and the base sits 72, so the lid's lower part
        // overlaps the top of the base.
        params.topMargin = ScreenUtils.scaleSize(19);
        addView(lidView, params);

        ImageView baseView = new ImageView(context);
        baseView.setImageResource(R.drawable.garbage_can);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = ScreenUtils.scaleSize(72);
        addView(baseView, params);
    }

    public Animator getCloseAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(lidView, "rotation", new float[]{lidView.getRotation(), 0});
        // The cast truncates the quotient before the multiply, so a fully open lid at 45° gives 1
        // * 200 = 200 ms, while 30° gives 0 * 200 = 0 ms.
        animator.setDuration((int) (lidView.getRotation() / 45) * 200);
        return animator;
    }

    public void setProgress(@FloatRange(from = 0, to = 100) float progress) {
        // Values outside 0..100 are ignored, leaving both the stored progress and the lid's angle
        // unchanged.
        if (progress >= 0 && progress <= 100) {
            this.progress = progress;

            // The progress maps linearly onto 0..45 degrees, for example 50 becomes 50 / 100 * 45
            // = 22.5°.
            float rotation = this.progress / 100 * 45;
            // The pivot is recomputed from the lid's current size, 8 scaled units in from its
            // right edge and on its bottom edge, so the lid swings about a bottom hinge. Before
            // layout, width and height are 0.
            lidView.setPivotX(lidView.getWidth() - ScreenUtils.scaleSize(8));
            lidView.setPivotY(lidView.getHeight());
            lidView.setRotation(rotation);
        }
    }
}
