package cn.garmevio.easing;

/**
 *  Easing equations
 *
 */
public class ElasticInterpolator implements EaseFunction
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
        // t = 0 returns b directly, because pow(2, -10) would leave a small residue.
        if (t == 0)
            return b;

        // This is an exact float compare, so only t exactly equal to d takes the shortcut.
        if ((t /= d * 0.5f) == 2)
            return b + c;

        // The period here is 0.45 of the duration, 1.5 times the 0.3 used in easeIn and easeOut. s
        // = p/4 puts the sine at -1 at the midpoint, so both halves meet at b + c/2.
        final float p = d * (.3f * 1.5f);
        final float s = p / 4;

        if (t < 1)
            return (-.5f * (c * (float)Math.pow(2, 10 * (t -= 1))
                    * (float)Math.sin((t * d - s) * (2 * (float)Math.PI) / p)) + b);
        return ((float)Math.pow(2, -10 * (t -= 1)) * c
                        * (float)Math.sin((t * d - s) * (2 * (float)Math.PI) / p) * .5f + c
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
        if (t == 0)
            return b;

        if ((t /= d) == 1)
            return b + c;

        // The oscillation period is 0.3 of the duration; s shifts the phase by a quarter period.
        float p = d * .3f;
        float s = p / 4;

        return -(c * (float)Math.pow(2, 10 * (t -= 1)) * (float)Math.sin(
                (t * d - s) * (2 * (float)Math.PI) / p)) + b;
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
        if (t == 0)
            return b;
        if ((t /= d) == 1)
            return b + c;

        float p = d * (.3f);
        float s = p / 4;

        // pow(2, -10t) damps the swing. At t near 0 the sine is about -1, so the value starts near
        // b.
        return (c * (float)Math.pow(2, -10 * t)
                * (float)Math.sin((t * d - s) * (2 * (float)Math.PI) / p) + c + b);
    }

}
