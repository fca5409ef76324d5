package cn.garmevio.easing;

/**
 *  Easing equations
 *
 */
public class QuadInterpolator implements EaseFunction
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
        float t2 = t;
        float b2 = b;
        float c2 = c;
        float d2 = d;
        // At t = d/2 the rescaled t2 is 1. In the second half, --t2 shifts it to 0..1, so t2(t2 -
        // 2) - 1 goes from -1 to -2, giving b + c/2 and then b + c.
        return (t2 /= d2 * 0.5f) < 1 ? (c2 * 0.5f * t2 * t2 + b2)
                : (-c2 * 0.5f * (--t2 * (t2 - 2) - 1) + b2);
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
        float t2 = t;
        float b2 = b;
        float c2 = c;
        float d2 = d;
        // Example: t/d = 0.5 gives b + 0.25c.
        return (c2 * (t2 /= d2) * t2 + b2);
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
        float t2 = t;
        float b2 = b;
        float c2 = c;
        float d2 = d;
        // Example: t/d = 0.5 gives -0.5 * (-1.5) = 0.75, so b + 0.75c.
        return -c2 * (t2 /= d2) * (t2 - 2) + b2;
    }

}
