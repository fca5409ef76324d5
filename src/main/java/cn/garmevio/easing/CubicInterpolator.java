package cn.garmevio.easing;

/**
 *  Easing equations
 *
 */
public class CubicInterpolator implements EaseFunction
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
        // At t = d/2 the rescaled t is 1, and both branches give b + c/2.
        if ((t /= d * .5f) < 1)
        {
            return c * .5f * t * t * t + b;
        }
        // After t -= 2 the shifted t runs from -1 to 0, so the cube is negative and climbs to 0,
        // giving b + c.
        return .5f * c * ((t -= 2) * t * t + 2) + b;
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
        // Example: t/d = 0.5 gives b + 0.125c.
        return c * (t /= d) * t * t + b;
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
        // Example: t/d = 0.5 gives (-0.5)³ + 1 = 0.875, so b + 0.875c.
        return c * ((t = t / d - 1) * t * t + 1) + b;
    }

}
