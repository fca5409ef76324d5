package cn.garmevio.easing;

/**
 *  Easing equations
 *
 */
public class CircInterpolator implements EaseFunction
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
        // t is rescaled to 0..2; each half is a quarter circle covering c/2.
        if ((t /= d / 2) < 1)
        {
            return (-c / 2 * ((float)Math.sqrt(1 - t * t) - 1) + b);
        }
        return (c / 2 * ((float)Math.sqrt(1 - (t -= 2) * t) + 1) + b);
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
        // Math.sqrt returns NaN for negative input, so t outside 0..d gives NaN.
        return -c * ((float)Math.sqrt(1 - (t /= d) * t) - 1) + b;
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
        // Shifting to t/d - 1 makes the arc rise steeply at first and flatten at t = d.
        return c * (float)Math.sqrt(1 - (t = t / d - 1) * t) + b;
    }

}
