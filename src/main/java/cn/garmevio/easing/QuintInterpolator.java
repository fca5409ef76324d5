/*
 * Fifth-power easing where easeInOut splits time at d/2; e.g. t = d/4 scales to 0.5 and gives b +
 * c·0.5·0.5⁵ = b + c/64, mirrored after the midpoint.
 */
package cn.garmevio.easing;

public class QuintInterpolator implements EaseFunction
{

    @Override
    public float easeInOut(float t, float b, float c, float d)
    {
        if ((t /= d * .5f) < 1)
        {
            return c * .5f * t * t * t * t * t + b;
        }
        return c * .5f * ((t -= 2) * t * t * t * t + 2) + b;
    }

    @Override
    public float easeIn(float t, float b, float c, float d)
    {
        return c * (t /= d) * t * t * t * t + b;
    }

    @Override
    public float easeOut(float t, float b, float c, float d)
    {
        return c * ((t = t / d - 1) * t * t * t * t + 1) + b;
    }

}
