/*
 * Quintic ease-out (v − 1)^5 + 1: fast start, flattening toward 1; 0.5 maps to 0.96875.
 */
package cn.garmevio.filterManage;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator
{
    @Override
    public float getInterpolation(float v){
        --v;
        return v * v * v * v * v + 1f;
    }
};
