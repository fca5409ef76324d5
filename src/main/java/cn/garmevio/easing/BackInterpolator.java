package cn.garmevio.easing;

/**
 *  Easing equations
 *
 */
public class BackInterpolator implements EaseFunction
{
    /** Amount of overshoot. */
    public float overshoot = 1.70158f;

    @Override
    public float easeInOut(float t, float b, float c, float d)
    {
        // With the default overshoot, s = 1.70158 * 1.525, which is about 2.595; both halves use
        // this larger value.
        float s = overshoot * 1.525f;
        // t is rescaled to 0..2 over the duration; values below 1 fall in the ease-in half.
        if ((t /= d / 2) < 1)
        {
            return (c / 2 * (t * t * (((s) + 1) * t - s))
                    + b);
        }
        return (c / 2 * ((t -= 2) * t * (((s) + 1) * t + s) + 2)
                + b);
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
        // The curve dips below b before rising. With the default overshoot, t/d = 0.3 gives about
        // b - 0.08c.
        return (c * (t /= d) * t * (((overshoot) + 1) * t - overshoot) + b);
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
        // Mirror of easeIn: it passes b + c, then settles on b + c at t = d.
        return (c * ((t = t / d - 1) * t * (((overshoot) + 1) * t + overshoot) + 1)
                + b);
    }

}
