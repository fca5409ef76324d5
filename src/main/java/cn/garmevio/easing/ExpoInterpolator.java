package cn.garmevio.easing;

/**
 *  Easing equations
 *
 */
public class ExpoInterpolator implements EaseFunction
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
        // Exact endpoints are returned directly, since the pow(2, ±10) terms would otherwise leave
        // about c/1024.
        if (t == 0)
            return b;
        if (t == d)
            return b + c;
        if ((t /= d / 2) < 1)
        {
            return (c / 2 * (float)Math.pow(2, 10 * (t - 1)) + b);
        }
        // --t shifts the second half to 0..1 before the exponent is taken.
        return (c / 2 * (-(float)Math.pow(2, -10 * --t) + 2) + b);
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
        // t = 0 returns b exactly. For other times, c * 0.001 is subtracted, so t = d yields b +
        // 0.999c.
        return t != 0 ? (c * (float)Math.pow(2, 10 * (t / d - 1)) + b
                - c * 0.001f) : b;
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
        // t = d returns b + c exactly, because 1 - 2^-10 would stop about c/1024 short.
        return (t == d) ? b + c : (c * (-(float)Math.pow(2, -10 * t / d) + 1)
                + b);
    }

}
