/*
 * Turns accelerometer readings into a device rotation in whole degrees from 0 to 359, or -1 when
 * the device lies close to flat. It reports to the subclass's onOrientationChanged only when that
 * value changes. startListening and stopListening register and unregister the sensor listener at
 * the given rate.
 */
package app.camera.control;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.OrientationListener;

public abstract class OrientationSensorMonitor {
    /**
     * Last value reported. Because it starts at -1, a flat device gives no report until it is
     * tilted.
     */
    private int orientation = -1;

    private OrientationListener listener;
    private SensorEventListener sensorListener;

    private SensorManager sensorManager;

    private int rate;

    private Sensor sensor;

    private boolean listening = false;

    public abstract void onOrientationChanged(int i);

    public OrientationSensorMonitor(Context context, int rate) {
        // "sensor" is the system service name for SensorManager; getDefaultSensor(1) asks for the
        // accelerometer.
        this.sensorManager = (SensorManager) context.getSystemService("sensor");

        this.rate = rate;

        this.sensor = sensorManager.getDefaultSensor(1);
        // Without an accelerometer, sensorListener stays null and both start and stop only log a
        // warning.
        if (this.sensor != null) {
            this.sensorListener = new SensorListener();
        }
    }

    public void startListening() {
        if (this.sensor == null) {
            Log.w("OEL", "Cannot detect sensors. Not enabled");
            return;
        }
        // The listening flag prevents registering twice, and also prevents unregistering when
        // nothing was registered.
        if (!this.listening) {
            this.sensorManager.registerListener(this.sensorListener, this.sensor, this.rate);
            this.listening = true;
        }
    }

    public void stopListening() {
        if (this.sensor == null) {
            Log.w("OEL", "Cannot detect sensors. Invalid disable");
            return;
        }
        if (this.listening) {
            this.sensorManager.unregisterListener(this.sensorListener);
            this.listening = false;
        }
    }

    class SensorListener implements SensorEventListener {
        SensorListener() {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = -event.values[0];
            float y = -event.values[1];
            float z = -event.values[2];
            int newOrientation = -1;
            // Only compute an orientation when the device is not lying flat
            if (((z > -9.6f) || (z < -9.9f)) && (4.0f * ((x * x) + (y * y)) >= z * z)) {
                // 57.29578 converts radians to degrees. Upright, raw (0, 9.81, 0) gives
                // atan2(9.81, 0) = 90 degrees, so the orientation is 0. Raw (9.81, 0.1, 0) gives
                // 90 - 179 = -89, which the loop below moves to 271.
                int orientation = 90 - Math.round(((float) Math.atan2((double) (-y), (double) x)) * 57.29578f);
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
                newOrientation = orientation;
            }
            if (listener != null) {
                listener.onSensorChanged(Sensor.TYPE_ACCELEROMETER, event.values);
            }
            // A change to -1 is reported too, so the subclass learns when the device goes flat.
            if (newOrientation != orientation) {
                orientation = newOrientation;
                onOrientationChanged(orientation);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
