package cn.garmevio.easing;

/**
 *  Easing equations
 *
 */
public class QuartInterpolator implements EaseFunction
{
    /**
     * Easing in and out.
     *
     * @param t
     *            Current time (in frames or seconds).
     * @param b
     *            Starting value.
     * @param c
     *            Change in value.
     * @param d
     *            Duration (in frames or seconds).
     * @return The correct value.
     */
    public float easeInOut(float t, float b, float c, float d)
    {
        // Both branches meet at b + c/2 when t = d/2.
        if ((t /= d * 0.5f) < 1)
        {
            return c * 0.5f * t * t * t * t + b;
        }
        return -c * 0.5f * ((t -= 2) * t * t * t - 2) + b;
    }

    /**
     * Easing in.
     *
     * @param t
     *            Current time (in frames or seconds).
     * @param b
     *            Starting value.
     * @param c
     *            Change in value.
     * @param d
     *            Duration (in frames or seconds).
     * @return The correct value.
     */
    public float easeIn(float t, float b, float c, float d)
    {
        // Example: t/d = 0.5 gives b + 0.0625c.
        return c * (t /= d) * t * t * t + b;
    }

    /**
     * Easing out.
     *
     * @param t
     *            Current time (in frames or seconds).
     * @param b
     *            Starting value.
     * @param c
     *            Change in value.
     * @param d
     *            Duration (in frames or seconds).
     * @return The correct value.
     */
    public float easeOut(float t, float b, float c, float d)
    {
        // Example: t/d = 0.5 gives (-0.5)⁴ - 1 = -0.9375, so b + 0.9375c.
        return -c * ((t = t / d - 1) * t * t * t - 1) + b;
    }

}
