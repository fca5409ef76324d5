package cn.garmevio.easing;

/**
 *  Easing equations
 *
 */
public class LinearInterpolator2 implements EaseFunction
{
    /**
     * Easing in, out and in and out. All easings are linear and do exactly the
     * same.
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
        // Linear easing: all three modes go through easeIn. Example: t = 250, d = 1000, b = 10, c
        // = 40 gives 20.
        return easeIn(t, b, c, d);
    }

    /**
     * Easing in, out and in and out. All easings are linear and do exactly the
     * same.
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
        return easeIn(t, b, c, d);
    }

    /**
     * Easing in, out and in and out. All easings are linear and do exactly the
     * same.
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
        // The result is not clamped, so t past d runs beyond b + c. Float division makes d = 0
        // give Infinity or NaN rather than throwing.
        return (c * t / d + b);
    }

}
