/*
 * Fifth-power easing; in easeInOut the halved duration is a double and the compound division
 * converts the quotient back to float, e.g. t = d scales to 2, skips the first branch and gives b
 * + c.
 */
package cn.garmevio.easing;

public class QuintAltInterpolator implements EaseFunction
{

    @Override
    public float easeInOut(float t, float b, float c, float d)
    {
        if ((t /= d * 0.5) < 1)
        {
            return (c * 0.5f * t * t * t * t * t + b);
        }
        return (c * 0.5f * ((t -= 2) * t * t * t * t + 2) + b);
    }

    @Override
    public float easeIn(float t, float b, float c, float d)
    {
        return c * (t /= d) * t * t * t * t + b;
    }

    @Override
    public float easeOut(float t, float b, float c, float d)
    {
        return (c * ((t = t / d - 1) * t * t * t * t + 1) + b);
    }
}
