/*
 * Watches the accelerometer and detects a shake as a burst of movement followed by stillness. Each
 * reading is scored against the one before it. State goes from 0 to 1 on strong movement or drift,
 * and from 1 to 2, calling onShake, once a reading scores 0. State 2 lasts until more than 1.2
 * seconds of sensor time pass, then returns to 0. pause and resume unregister and re-register the
 * sensor, and release also drops the SensorManager.
 */
package cn.garmevio.camera3;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener
{
    private final String label = "vv Accelerometer";
    private final float threshold = 0.000000001f;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * 0 means no reading yet; the first reading only seeds lastx, lasty and lastz.
     */
    private float lastTimestamp = 0;
    private float lastx = 0, lasty = 0, lastz = 0;
    private float deltaX = 0, deltaY = 0, deltaZ = 0;
    private int shakeScore;
    // 0: idle, 1: moving, 2: settled after a shake
    private int state;
    /**
     * -100 marks an unset reference. A reference is taken in state 0 while unset, and from the
     * reading that ends each shake.
     */
    private float refX = -100, refY = -100, refZ = -100;
    private float stateStartTime;


    public ShakeDetector(Context ctx)
    {
        this.sensorManager = (SensorManager)ctx.getSystemService(Context.SENSOR_SERVICE);
        this.sensor = registerSensor(Sensor.TYPE_ACCELEROMETER, null);
    }

    /**
     * Finds the default sensor of the given type when none is passed and registers this listener
     * at normal rate. Without a manager nothing is registered and the given sensor is returned as
     * is.
     */
    private Sensor registerSensor(int type, Sensor sensor)
    {
        if(this.sensorManager != null)
        {
            if(sensor == null)
            {
                sensor = this.sensorManager.getDefaultSensor(type);
            }
            if(sensor != null)
            {
                this.sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        return sensor;
    }

    private void unregisterSensor()
    {
        if(this.sensorManager != null && this.sensor != null)
        {
            // sensor is cleared, so resume looks up the default sensor again.
            this.sensorManager.unregisterListener(this, this.sensor);
            this.sensor = null;
        }
    }

    public void release()
    {
        this.unregisterSensor();
        // With the manager gone, a later resume registers nothing.
        this.sensorManager = null;
    }

    public void pause()
    {
        this.unregisterSensor();
    }

    public void resume()
    {
        this.sensor = this.registerSensor(Sensor.TYPE_ACCELEROMETER, this.sensor);
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
        {
            if(this.lastTimestamp != 0)
            {
                this.deltaX = Math.abs(event.values[0] - this.lastx);
                this.deltaY = Math.abs(event.values[1] - this.lasty);
                this.deltaZ = Math.abs(event.values[2] - this.lastz);
                this.shakeScore = 0;
                // deltaX is scored in two tiers: 1.2 or more adds 2, and 0.35 up to 1.2 adds 1. Y
                // and Z each add 1 at 0.5 or more. Example: deltas 0.4, 0.6 and 0.1 score 2, which
                // is enough to start a shake.
                if(this.deltaX >= 1.2f)
                {
                    this.shakeScore += 2;
                }
                else if(this.deltaX >= 0.35f)
                {
                    this.shakeScore++;
                }
                if(this.deltaY >= 0.5f)
                {
                    this.shakeScore++;
                }
                if(this.deltaZ >= 0.5f)
                {
                    this.shakeScore++;
                }

                if(this.shakeScore >= 2 && this.state == 0)
                {
                    this.state = 1;
                }
                else if(this.shakeScore == 0 && this.state == 1)
                {
                    // A still reading after movement completes the shake, and its values become
                    // the new reference for drift checks.
                    this.state = 2;
                    this.refX = event.values[0];
                    this.refY = event.values[1];
                    this.refZ = event.values[2];
                    this.onShake();
                }
                else if(this.state == 0)
                {
                    // In state 0 with a score below 2, slow drift from the reference also starts a
                    // shake: 1.5 on x or 4 on y; z is not checked.
                    if(this.refX != -100 && Math.abs(event.values[0] - this.refX) >= 1.5f)
                    {
                        this.state = 1;
                    }
                    else if(this.refY != -100 && Math.abs(event.values[1] - this.refY) >= 4f)
                    {
                        this.state = 1;
                    }
                    if(this.refX == -100 || this.refY == -100)
                    {
                        this.refX = event.values[0];
                        this.refY = event.values[1];
                        this.refZ = event.values[2];
                    }
                }
            }
            this.lastx = event.values[0];
            this.lasty = event.values[1];
            this.lastz = event.values[2];
            this.lastTimestamp = event.timestamp;

            // State 2 ignores new movement. Its first reading stamps the start time, and the state
            // resets to 0 once more than 1.2 s of sensor time have passed.
            if(this.state == 2)
            {
                if(this.stateStartTime <= 0)
                {
                    this.stateStartTime = this.lastTimestamp;
                }
                else
                {
                    // nanoseconds to seconds
                    float dt = (this.lastTimestamp - this.stateStartTime) * 0.000000001f;
                    if(dt > 1.2f)
                    {
                        this.stateStartTime = 0;
                        this.state = 0;
                    }
                }
            }
        }
    }

    public void onShake()
    {
        throw null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }
}
