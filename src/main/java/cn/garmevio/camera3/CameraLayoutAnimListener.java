package cn.garmevio.camera3;

import android.animation.ValueAnimator;

/**
 * Maps each animation frame to an int between startValue and the layout's current targetValue,
 * then passes both int and raw fraction to updateAnimValue.
 */
class CameraLayoutAnimListener implements ValueAnimator.AnimatorUpdateListener
{
    final int startValue;
    final CameraLayoutV3 layout;

    CameraLayoutAnimListener(CameraLayoutV3 layout,int startValue) {
        this.layout = layout;
        this.startValue = startValue;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float)animation.getAnimatedValue();
        // Target is read live each frame; start 0, target 100, fraction 0.25 gives 25, truncated
        // by the cast.
        int valueInt = (int) (this.startValue + (this.layout.targetValue - this.startValue) * value);
        this.layout.updateAnimValue(valueInt, value);
    }
}
