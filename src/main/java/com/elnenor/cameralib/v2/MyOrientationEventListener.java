/*
 * Turns accelerometer readings into a device rotation in degrees, 0 to 359, and reports it through
 * the abstract onOrientationChanged. The inner listener derives the angle from the in-plane
 * gravity components and writes the last reported value into the outer orientation field. A nearly
 * flat device yields ORIENTATION_UNKNOWN. enable and disable register and unregister that listener
 * with the SensorManager. With no accelerometer, both do nothing and canDetectOrientation returns
 * false.
 */
package com.elnenor.cameralib.v2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.OrientationListener;

/**
 * 通过加速度传感器计算设备方向
 */

public abstract class MyOrientationEventListener {
    class SensorEventListenerImpl implements SensorEventListener {
        private MyOrientationEventListener owner = MyOrientationEventListener.this;
        private boolean valid;

        public void onSensorChanged(SensorEvent event) {
            float x = -event.values[0];
            float y = -event.values[1];
            float z = -event.values[2];
            int rotation = ORIENTATION_UNKNOWN;
            this.valid = true;
            // Flatness test: the in-plane pull must be at least half the vertical pull (4(x^2+y^2)
            // >= z^2). Lying face up gives x=y=0 and z=-9.8, which fails the test, so rotation
            // stays ORIENTATION_UNKNOWN.
            float planarMagnitude = (x * x + y * y) * 4.0f;
            // 设备接近水平放置时方向未知
            if (planarMagnitude >= z * z) {
                // 57.29578 is 180/pi and turns atan2's radians into degrees. Held upright, y=-9.8
                // and x=0 give atan2(9.8, 0) = 90 degrees, so rotation is 0.
                rotation = 90 - Math.round((float) Math.atan2(-y, x) * 57.29578f);
                // A raw result of exactly -1 matches the unknown marker, so that event is not
                // reported instead of being wrapped to 359.
                if (rotation == ORIENTATION_UNKNOWN) {
                    this.valid = false;
                }
                while (rotation >= 360) {
                    rotation -= 360;
                }
                while (rotation < 0) {
                    rotation += 360;
                }
            }
            OrientationListener listener = null;
            if (listener != null) {
                listener.onSensorChanged(1, event.values);
            }
            // Only changes are reported. Because orientation starts unknown, the first tilted
            // reading always reports, and a flat reading after a tilted one reports -1.
            if (this.valid && rotation != this.owner.orientation) {
                this.owner.orientation = rotation;
                this.owner.onOrientationChanged(rotation);
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    public static final int ORIENTATION_UNKNOWN = -1;
    private SensorEventListener sensorListener;
    private int orientation = ORIENTATION_UNKNOWN;
    private boolean enabled = false;
    private Sensor sensor;
    private SensorManager sensorManager;
    private int sensorDelay;

    public abstract void onOrientationChanged(int i);

    public MyOrientationEventListener(Context context, int sensorDelay) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensorDelay = sensorDelay;
        // Type 1 is Sensor.TYPE_ACCELEROMETER. Without one, no listener is made and enable and
        // disable do nothing.
        this.sensor = this.sensorManager.getDefaultSensor(1);
        if (this.sensor != null) {
            this.sensorListener = new SensorEventListenerImpl();
        }
    }

    public MyOrientationEventListener(Context context) {
        // 3 is SensorManager.SENSOR_DELAY_NORMAL.
        this(context, 3);
    }

    public void enable() {
        // The enabled flag keeps repeated enable calls from registering twice; disable mirrors it.
        if (this.sensor != null && !this.enabled) {
            this.sensorManager.registerListener(this.sensorListener, this.sensor, this.sensorDelay);
            this.enabled = true;
        }
    }

    public void disable() {
        if (this.sensor != null && this.enabled) {
            this.sensorManager.unregisterListener(this.sensorListener);
            this.enabled = false;
        }
    }

    public boolean canDetectOrientation() {
        return this.sensor != null;
    }

}
