/*
 * Chains animations: when one run ends, another is started if the layout's target changed
 * meanwhile; otherwise the animating flag is cleared.
 */
package cn.garmevio.camera3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CameraLayoutAnimEndListener extends AnimatorListenerAdapter
{
    final CameraLayoutV3 layout;

    CameraLayoutAnimEndListener(CameraLayoutV3 layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if(this.layout.targetValue != this.layout.currentValue) {
            this.layout.startAnimation();
        } else {
            this.layout.animating = false;
        }

    }
}
