/*
 * Builds horizontal shake animations from keyframes: the view reaches -distance and +distance
 * alternately six times and returns to 0, with a still phase at 0 for the delay either before or
 * after the shake. Delay and shake run as one animator, so a caller only has to start it.
 */
package cn.garmevio.camera3.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

public class AnimationFactory {

    /**
     * @param target   目标view
     * @param distance 初次移动距离
     * @param duration 动画持续时间(ms)
     * @param delay    延迟时间(ms)
     * @param top      为true时先延迟再抖动，否则抖动后停留
     * @return 生成执行动画
     */

    public static ObjectAnimator createSlideAnimator(View target, int distance, long duration, long delay, boolean top) {
        // distance is in pixels along TRANSLATION_X, and the first swing goes to its negative.
        return createKeyframeAnimator(target, View.TRANSLATION_X, distance, duration, delay, top);
    }

    private static ObjectAnimator createKeyframeAnimator(View target, Property animProperty, int distance, long duration, long delay, boolean top) {
        // Each fraction is a time point divided by period. For duration 500, delay 500 and top
        // true, period is 1000 and the fractions are 0, .5, .55, .63, .71, .79, .87, .95, 1, so
        // the shake fills the second half. With top false the same inputs give .05, .13, .21, .29,
        // .37, .45, .5, then 0 is held until 1.
        long period = delay + duration;
        // An extra keyframe holds at 0 through the delay: before the shake with top, after it otherwise.
        int step = top || delay > 0 ? 9 : 8;
        float[] fractions = new float[step];
        fractions[0] = 0.0f;
        if (top) {
            fractions[1] = delay * 1.0f / period;
            fractions[2] = (delay + duration * 0.1f) / period;
            fractions[3] = (delay + duration * 0.26f) / period;
            fractions[4] = (delay + duration * 0.42f) / period;
            fractions[5] = (delay + duration * 0.58f) / period;
            fractions[6] = (delay + duration * 0.74f) / period;
            fractions[7] = (delay + duration * 0.9f) / period;
            fractions[8] = 1;
        } else {
            fractions[1] = duration * 0.1f / period;
            fractions[2] = duration * 0.26f / period;
            fractions[3] = duration * 0.42f / period;
            fractions[4] = duration * 0.58f / period;
            fractions[5] = duration * 0.74f / period;
            fractions[6] = duration * 0.9f / period;
            fractions[7] = duration * 1.0f / period;
            // With no delay and top false there are 8 keyframes, and fractions[7] is already 1.
            if (step > 8) {
                fractions[8] = 1;
            }
        }
        Keyframe[] kf = new Keyframe[step];
        kf[0] = Keyframe.ofFloat(fractions[0], 0);
        if (top) {
            // With top and no delay, the first two keyframes share fraction 0.
            kf[1] = Keyframe.ofFloat(fractions[1], 0);
            kf[2] = Keyframe.ofFloat(fractions[2], -distance);
            kf[3] = Keyframe.ofFloat(fractions[3], distance);
            kf[4] = Keyframe.ofFloat(fractions[4], -distance);
            kf[5] = Keyframe.ofFloat(fractions[5], distance);
            kf[6] = Keyframe.ofFloat(fractions[6], -distance);
            kf[7] = Keyframe.ofFloat(fractions[7], distance);
            kf[8] = Keyframe.ofFloat(fractions[8], 0);
        } else {
            kf[1] = Keyframe.ofFloat(fractions[1], -distance);
            kf[2] = Keyframe.ofFloat(fractions[2], distance);
            kf[3] = Keyframe.ofFloat(fractions[3], -distance);
            kf[4] = Keyframe.ofFloat(fractions[4], distance);
            kf[5] = Keyframe.ofFloat(fractions[5], -distance);
            kf[6] = Keyframe.ofFloat(fractions[6], distance);
            kf[7] = Keyframe.ofFloat(fractions[7], 0);
            if (step > 8) {
                kf[8] = Keyframe.ofFloat(fractions[8], 0);
            }
        }
        // setDuration(period) covers both the delay and the shake, so the delay is part of the
        // animation rather than a start delay.
        return ObjectAnimator.ofPropertyValuesHolder(target, PropertyValuesHolder.ofKeyframe(animProperty, kf)).setDuration(period);
    }
}
