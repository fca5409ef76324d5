/*
 * Passes accelerometer readings to a single callback. The constructor fetches the default
 * accelerometer and builds a SensorEventListener; start registers it at UI rate and stop
 * unregisters it. setListener needs to run before start, since each event calls the listener
 * without a null check.
 */
package cn.garmevio.home.home4.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class GravitySensor {
    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Latest raw accelerometer values in m/s²; only x and y reach the callback.
     */
    private float gravityX, gravityY, gravityZ;

    private OnGravityChangedListener listener;
    private SensorEventListener sensorListener;

    public interface OnGravityChangedListener{
        void onGravityChanged(float x, float y);
    }

    public GravitySensor(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // On a device without an accelerometer, getDefaultSensor returns null.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    gravityX = event.values[0];
                    gravityY = event.values[1];
                    gravityZ = event.values[2];
                    listener.onGravityChanged(gravityX, gravityY);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
    }

    public void setListener(OnGravityChangedListener listener) {
        this.listener = listener;
    }

    public void start() {
        try {
            // Every Throwable is caught and printed, so start never throws.
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void stop(){
        try {
            // Unregisters this listener from every sensor it was registered for.
            sensorManager.unregisterListener(sensorListener);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
