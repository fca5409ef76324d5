/*
 * Turns raw accelerometer readings into shake events for registered listeners, using only static
 * state shared across the process. start registers for sensor events once, and stop unregisters
 * them. Each event adds the whole-number change on all three axes to a running total, and the
 * total is checked once per window. A shake fires when a 100 ms window adds up to more than 30,
 * and the next window is stretched to 1000 ms as a cooldown in which no shake can fire.
 */
package cn.garmevio.puzzles;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

public class ShakeSensor
{
    private static SensorManager sensorManager = null;
    private static Sensor mSensor;

    private static int mTotalShake = 0;

    private static long mLastTime = 0;

    /**
     * Window length in milliseconds: 100 normally, and 1000 right after a shake fires.
     */
    private static long mInterval = 100;

    //true 表示刚触发过晃动，处于冷却间隔
    private static boolean mTimerFlag = false;

    //上一次的x轴读数
    private static float mPreSensorX = 0;
    //上一次的y轴读数
    private static float mPreSensorY = 0;
    //上一次的z轴读数
    private static float mPreSensorZ = 0;

    private static ArrayList<OnShakeListener> listeners = new ArrayList<OnShakeListener>();

    public static void start(Context context)
    {
        // A second start before stop is ignored, so the listener is never registered twice.
        if(sensorManager == null)
        {
            sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
            mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(sensorListener, mSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    public static void stop()
    {
        if(sensorManager != null)
        {
            sensorManager.unregisterListener(sensorListener);
            sensorManager = null;
            mSensor = null;
        }
    }

    public static void addShakeListener(OnShakeListener l)
    {
        // Duplicate listeners are ignored, so each one is called at most once per shake.
        if(listeners.indexOf(l) == -1)
        {
            listeners.add(l);
        }
    }

    public static void removeShakeListener(OnShakeListener l)
    {
        int index = listeners.indexOf(l);
        if(index != -1)
        {
            listeners.remove(index);
        }
    }

    static SensorEventListener sensorListener = new SensorEventListener()
    {
        @Override
        public void onSensorChanged(SensorEvent event)
        {
            float x = event.values[SensorManager.DATA_X];
            float y = event.values[SensorManager.DATA_Y];
            float z = event.values[SensorManager.DATA_Z];
            // Each change is cut to an int before adding, so changes under 1 count as zero. For
            // example, deltas of 12.7, 9.9 and 10.2 add 12 + 9 + 10 = 31. The first event after
            // class load compares against the starting zeros.
            int ox = (int)Math.abs(x - mPreSensorX);
            int oy = (int)Math.abs(y - mPreSensorY);
            int oz = (int)Math.abs(z - mPreSensorZ);

            long currTime = System.currentTimeMillis();
            // A window starts on the first event after a reset, because mLastTime is set to 0
            // again when each window ends.
            if(mLastTime == 0)
            {
                mLastTime = currTime;
            }
            mTotalShake = mTotalShake + (ox);
            mTotalShake = mTotalShake + (oy);
            mTotalShake = mTotalShake + (oz);

            // Time is checked only when an event arrives, so a window ends at the first reading
            // after its interval has passed.
            if((currTime - mLastTime) > mInterval)
            {
                if(!mTimerFlag)
                {
                    if(mTotalShake > 30)
                    {
                        mTimerFlag = true;
                        //开始倒计时1S
                        mInterval = 1000;

                        // Listeners are called from a copy, so one that adds or removes a listener
                        // inside onShake does not change the loop it is in.
                        ArrayList<OnShakeListener> copy = new ArrayList<OnShakeListener>(listeners);
                        int len = copy.size();
                        for(int i = 0; i < len; i++)
                        {
                            copy.get(i).onShake();
                        }
                    }
                }
                else
                {
                    // The window that ends the cooldown never fires, whatever its total, and it
                    // brings back the 100 ms window.
                    mTimerFlag = false;
                    mInterval = 100;
                }
                mLastTime = 0;
                mTotalShake = 0;
            }
            // Readings are saved after the check, so the next event's change is measured from this
            // one.
            mPreSensorX = x;
            mPreSensorY = y;
            mPreSensorZ = z;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy)
        {
        }
    };

    public interface OnShakeListener
    {
        void onShake();
    }
}
