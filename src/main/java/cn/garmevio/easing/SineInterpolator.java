/*
 * Sine easing: easeIn returns b + c(1 − cos(πt/2d)), easeOut b + c·sin(πt/2d), easeInOut b +
 * c/2·(1 − cos(πt/d)), so at t = d/2 the last gives b + c/2; all computed in double, then cast.
 */
package cn.garmevio.easing;

public class SineInterpolator implements EaseFunction
{

    @Override
    public float easeInOut(float t, float b, float c, float d)
    {
        return (float)(-c * .5f * (Math.cos(Math.PI * t / d) - 1) + b);
    }

    @Override
    public float easeIn(float t, float b, float c, float d)
    {
        return (float)(-c * Math.cos(t / d * (Math.PI / 2)) + c + b);
    }

    @Override
    public float easeOut(float t, float b, float c, float d)
    {
        return (float)(c * Math.sin(t / d * (Math.PI / 2)) + b);
    }

}
