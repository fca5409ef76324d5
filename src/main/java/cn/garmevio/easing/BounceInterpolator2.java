package cn.garmevio.easing;

/**
 *  Easing equations
 *
 */
public class BounceInterpolator2 implements EaseFunction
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
        // Each half runs easeIn or easeOut at double speed and covers c/2, so the halves meet at b
        // + c/2.
        if (t < d / 2)
            return (easeIn(t * 2, 0, c, d) * .5f + b);

        return (easeOut(t * 2 - d, 0, c, d) * .5f + c * .5f + b);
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
        // Mirrored in both time and value, so the bounces come at the start and the curve ends at
        // b + c.
        return c - easeOut(d - t, 0, c, d) + b;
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
        // Four parabolic arcs split at t/d = 1/2.75, 2/2.75 and 2.5/2.75. Since 7.5625 = 2.75²,
        // each arc reaches b + c exactly at its right edge. For example, at t/d = 2/2.75: 7.5625 *
        // (0.5/2.75)² + 0.75 = 1.
        if ((t /= d) < (1 / 2.75f))
        {
            return (c * (7.5625f * t * t) + b);
        }
        else if (t < (2 / 2.75f))
        {
            return (c * (7.5625f * (t -= (1.5f / 2.75f)) * t + .75f) + b);
        }
        else if (t < (2.5 / 2.75))
        {
            return (c * (7.5625f * (t -= (2.25f / 2.75f)) * t + .9375f) + b);
        }
        else
        {
            return (c * (7.5625f * (t -= (2.625f / 2.75f)) * t + .984375f) + b);
        }
    }
}
