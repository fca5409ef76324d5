/*
 * Produces a float that moves from a start value to an end value over wall-clock time, either
 * along an easing curve or by constant-acceleration motion. Bit flags in mode pick one curve class
 * and one direction; getCurrentValue reads System.currentTimeMillis on every call and, once time
 * runs out, returns end through finish, which also sets the finished flag. For the curve path,
 * setRange or start stores range and timing and setMode then stamps the start time, so setMode
 * must come last; startWithVelocity sets up the motion path in one call.
 */
package cn.garmevio.easing;

/**
 *  Tweener
 *
 */
public class Tweener
{
    /**
     * Curve flags use bits 0x10 to 0x8000 and are ORed with one direction flag, e.g. CUBIC |
     * EASE_OUT gives 0x1002; if several curve bits are set, the first one tested in
     * createInterpolator wins.
     */
    public static final int BACK = 0x10;

    public static final int BOUNCE = 0x20;
    public static final int CIRC = 0x40;
    public static final int ELASTIC = 0x80;
    public static final int EXPO = 0x100;
    public static final int LINEAR = 0x200;
    public static final int QUINTIC = 0x400;
    public static final int QUARTIC = 0x800;
    public static final int CUBIC = 0x1000;
    public static final int QUADRATIC = 0x2000;
    public static final int QUINTIC_ALTERNATE = 0x4000;
    public static final int SINUSOIDAL = 0x8000;

    /**
     * Direction flags are tested in the order EASE_IN, EASE_OUT, EASE_INOUT, so with several set
     * the first in that order is used.
     */
    public static final int EASE_IN = 0x0001;
    public static final int EASE_OUT = 0x0002;
    public static final int EASE_INOUT = 0x0004;

    /** uses interpolator */
    protected boolean usingInterpolator = true;
    /**
     * Starts true, so isFinished reports true until setMode or startWithVelocity clears it; only
     * finish sets it true again.
     */
    protected boolean finished = true;

    /** start value, end value */
    protected float start, end;
    /** Easing function used for interpolation. */
    protected EaseFunction interpolator;
    /** Timing in milliseconds. */
    protected long startDelay, duration, startTime, endTime;
    /** Initial velocity and acceleration */
    protected float velocity, acceleration;
    /** Interpolator mode */
    protected int mode;

    /**
     * Stores the range with no delay but neither stamps startTime nor picks a curve; setMode does
     * both, so call it afterwards.
     */
    public void start(float startValue, float endValue, long duration)
    {
        setRange(startValue, endValue, 0, duration);
    }

    /**
     * Rebuilds the interpolator from the new flags and resets the clock, so calling it mid-tween
     * makes the value begin again from start.
     */
    public void setMode(int mode)
    {
        this.mode = mode;
        interpolator = createInterpolator(this.mode);
        startTime = System.currentTimeMillis();
        finished = false;
        usingInterpolator = true;
    }

    public boolean isFinished()
    {
        return finished;
    }

    public void setRange(float currentValue, float endValue, long delay, long duration)
    {
        this.start = currentValue;
        this.end = endValue;
        this.startDelay = delay;
        this.duration = duration;
    }

    public void startWithVelocity(float currentValue,
            float endValue, long delay, float velocity, float acc)
    {
        this.start = currentValue;
        this.end = endValue;
        this.startDelay = delay;
        this.velocity = velocity;
        this.acceleration = acc;
        // Forces velocity toward end and acceleration against it so the motion slows; e.g. start
        // 100, end 0, velocity 50, acc 20 become velocity -50, acceleration 20. Equal start and
        // end zero both.
        float range = this.end - this.start;
        if (range > 0)
        {
            this.velocity = Math.abs(this.velocity);
            this.acceleration = -Math.abs(this.acceleration);
        }
        else if (range < 0)
        {
            this.velocity = -Math.abs(this.velocity);
            this.acceleration = Math.abs(this.acceleration);
        }
        else
        {
            this.velocity = 0;
            this.acceleration = 0;
        }
        startTime = System.currentTimeMillis();
        endTime = startTime + startDelay;
        // The end time is when speed would reach zero, |v / acc| seconds in milliseconds after the
        // delay; e.g. v 200 and acc 400 give 500 ms. With acc 0 it is just startTime plus the
        // delay.
        if (acc != 0)
        {
            endTime += (long)Math.abs((velocity / acc) * 1000);
        }
        finished = false;
        usingInterpolator = false;
    }

    public float getCurrentValue()
    {
        float value = start;
        if (usingInterpolator)
        {
            // With no curve bit in mode the interpolator is null, the value stays at start and
            // this path never sets finished.
            if (interpolator != null)
            {
                // Elapsed time counts from the end of the delay, so it is negative during the
                // delay and start is returned; once it reaches duration, finish returns end.
                long elapsedTime = System.currentTimeMillis() - (startTime + startDelay);
                final long currDur = duration;
                if (elapsedTime >= currDur)
                {
                    value = finish();
                }
                else if (elapsedTime <= 0)
                {
                    value = start;
                }
                else
                {
                    float c = end - start;
                    if ((mode & EASE_IN) != 0)
                    {
                        value = interpolator.easeIn(elapsedTime, start, c, currDur);
                    }
                    else if ((mode & EASE_OUT) != 0)
                    {
                        value = interpolator.easeOut(elapsedTime, start, c, currDur);
                    }
                    else if ((mode & EASE_INOUT) != 0)
                    {
                        value = interpolator.easeInOut(elapsedTime, start, c, currDur);
                    }
                    else
                    {
                        value = start;
                    }
                }
            }
        }
        else
        {
            long currentTime = System.currentTimeMillis();
            if (currentTime >= endTime)
            {
                value = finish();
            }
            else if (currentTime <= startTime + startDelay)
            {
                value = this.start;
            }
            else
            {
                // Seconds since the delay ended feed s = v·t + a·t²/2; e.g. v 200, a -400 at t =
                // 0.25 give 50 − 12.5 = 37.5 past start. Reaching the full range snaps to end.
                float t = (float)(currentTime - (startTime + startDelay)) / 1000;
                float offset = (velocity * t + 0.5f * acceleration * t * t);
                if (Math.abs(offset) >= Math.abs(end - start))
                {
                    value = finish();
                }
                else
                {
                    value = this.start + offset;
                }
            }
        }
        return value;
    }

    public float finish()
    {
        finished = true;
        return end;
    }

    /**
     * Compute sample points over the timeline of the tweener for the currently set range and parameters. The
     * number of steps is calculated from the given sample rate. Minimum number of steps is 1.
     * 
     * @param mode
     *            The easing function to use.
     * @param sampleRate
     *            Number of samples per second. A value of 60 will produce 60 samples per second.
     * 
     * @return The samples array.
     */
    public float[] computeSamples(int mode, int sampleRate)
    {
        // Overwrites this.mode and the interpolator, which getCurrentValue then also uses, but
        // leaves startTime and finished untouched.
        this.mode = mode;
        interpolator = createInterpolator(this.mode);
        if (interpolator != null)
        {
            // Step count is duration in seconds times rate, rounded and at least 1; e.g. 510 ms at
            // 60 Hz gives round(30.6) = 31 steps of 16.67 ms, so d is about 516.7 ms rather than
            // 510.
            int numSteps = Math.round((duration / 1000f) * sampleRate);
            if (numSteps < 1)
            {
                numSteps = 1;
            }
            float[] samples = new float[numSteps];
            float interval = 1000f / (float)sampleRate;
            float c = end - start;
            float d = numSteps * interval;
            // Sample i-1 is taken at i·interval, so the first sample is one interval in; the last
            // slot is then set to end exactly.
            for (int i = 1; i < numSteps; i++)
            {
                if ((this.mode & EASE_IN) != 0)
                {
                    samples[i - 1] = interpolator.easeIn(i * interval, start, c, d);
                }
                else if ((this.mode & EASE_OUT) != 0)
                {
                    samples[i - 1] = interpolator.easeOut(i * interval, start, c, d);
                }
                else if ((this.mode & EASE_INOUT) != 0)
                {
                    samples[i - 1] = interpolator.easeInOut(i * interval, start, c, d);
                }
                else
                {
                    samples[i - 1] = end;
                }
            }
            samples[numSteps - 1] = end;
            return samples;
        }
        else
        {
            return null;
        }
    }

    /**
     * Create an {@link EaseFunction} instance matching the current mode.
     * 
     * @param mode
     *            The current mode.
     * 
     * @return An {@link EaseFunction} instance or null if mode did not match any suitable function.
     */
    protected EaseFunction createInterpolator(int mode)
    {
        // Both callers assign this.mode before calling and these tests read that field; the order
        // sets priority, BACK first and SINUSOIDAL last, with null when none match.
        if ((this.mode & BACK) != 0)
        {
            return new BackInterpolator();
        }
        else if ((this.mode & BOUNCE) != 0)
        {
            return new BounceInterpolator2();
        }
        else if ((this.mode & CIRC) != 0)
        {
            return new CircInterpolator();
        }
        else if ((this.mode & ELASTIC) != 0)
        {
            return new ElasticInterpolator();
        }
        else if ((this.mode & EXPO) != 0)
        {
            return new ExpoInterpolator();
        }
        else if ((this.mode & LINEAR) != 0)
        {
            return new LinearInterpolator2();
        }
        else if ((this.mode & QUINTIC) != 0)
        {
            return new QuintInterpolator();
        }
        else if ((this.mode & QUARTIC) != 0)
        {
            return new QuartInterpolator();
        }
        else if ((this.mode & CUBIC) != 0)
        {
            return new CubicInterpolator();
        }
        else if ((this.mode & QUADRATIC) != 0)
        {
            return new QuadInterpolator();
        }
        else if ((this.mode & QUINTIC_ALTERNATE) != 0)
        {
            return new QuintAltInterpolator();
        }
        else if ((this.mode & SINUSOIDAL) != 0)
        {
            return new SineInterpolator();
        }
        return null;
    }
}
