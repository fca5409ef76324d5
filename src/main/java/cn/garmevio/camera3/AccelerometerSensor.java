/*
 * Detects shaking from accelerometer readings and calls onStable when the movement settles. Each
 * event is compared with the previous one, and the per-axis differences are scored to drive a
 * three-state machine held in state. While idle, a reference reading is also kept so that a slow
 * drift can count as a shake. The constructor registers the listener at once. stop unregisters it
 * and forgets the sensor, start registers it again, and release also drops the SensorManager, so a
 * later start does nothing. onStable has an empty body, so a subclass has to override it to act on
 * the event.
 */
package cn.garmevio.camera3;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class AccelerometerSensor implements SensorEventListener {
    private final String tag = "vv Accelerometer";
    private SensorManager sensorManager;
    private Sensor accelerometer;

    /**
     * Multiplies event timestamps, which are in nanoseconds, to turn them into seconds.
     */
    private final float NS_TO_S = 0.000000001f;
    private float lastTimestamp = 0;
    private float lastX = 0;
    private float lastY = 0;
    private float lastZ = 0;
    private int shakeCount;
    // 0 静止  1 晃动中  2 晃动后停下
    private int state;
    private float deltaX = 0, deltaY = 0, deltaZ = 0;
    /**
     * -100 means "no reference yet". While a value is -100, the drift test against it is skipped.
     */
    private float refX = -100, refY = -100, refZ = -100;
    private float stillStartTime;
    public AccelerometerSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = registerSensor(Sensor.TYPE_ACCELEROMETER, null);
    }

    /**
     * Uses the sensor passed in, or otherwise the default sensor of the given type. It returns
     * null when there is no manager or no such sensor, and callers store that return value in
     * accelerometer.
     */
    private Sensor registerSensor(int type, Sensor sensor) {
            if (sensorManager != null) {
                if (sensor == null) {
                    sensor = sensorManager.getDefaultSensor(type);
                }
                if (sensor != null) {
                    sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
        return sensor;
    }

    private void unregisterSensor() {
        if (sensorManager != null) {
            if (accelerometer != null) {
                sensorManager.unregisterListener(this, accelerometer);
                // Clearing the field makes the next start look up the default sensor again, and a
                // second stop becomes a no-op.
                accelerometer = null;
            }
        }
    }
    public void start() {
        accelerometer = registerSensor(Sensor.TYPE_ACCELEROMETER, accelerometer);
    }

    public void stop() {
        unregisterSensor();
    }

    public void release() {
        unregisterSensor();
        // With the manager gone, registerSensor returns the null accelerometer unchanged, so start
        // can no longer register.
        sensorManager = null;
    }

    /**
     * 根据相邻两次加速度的差值判断手机是否晃动。
     * 晃动后停下时进入状态 2 并回调 onStable()，停下 1.2 秒后回到状态 0。
     * 时间戳单位为纳秒。
     */
    @Override
    public void onSensorChanged(final SensorEvent event) {

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The first event only records its values, because there is no earlier reading to
            // compare it with.
            if (lastTimestamp != 0) {
                deltaX = Math.abs(event.values[0] - lastX);
                deltaY = Math.abs(event.values[1] - lastY);
                deltaZ = Math.abs(event.values[2] - lastZ);


                // Scores the movement. deltaX counts 2 at 1.2 or more and 1 at 0.35 or more, while
                // Y and Z each add 1 at 0.5 or more. For example, deltaX 0.5, deltaY 0.6 and
                // deltaZ 0.2 score 1 + 1 + 0 = 2, which starts a shake from state 0.
                shakeCount = 0;
                if (deltaX >= 1.2f)
                    shakeCount += 2;
                else if (deltaX >= 0.35f)
                    shakeCount += 1;
                if (deltaY >= 0.5f)
                    shakeCount++;
                if (deltaZ >= 0.5f)
                    shakeCount++;
                // In state 2 none of these branches match, so readings are ignored until the 1.2 s
                // timer below returns the state to 0.
                if (shakeCount >= 2 && state == 0) {
                    state = 1;
                } else if (shakeCount == 0 && state == 1) {

                    // One reading with a score of 0 during a shake ends it. That reading becomes
                    // the new reference for drift checks.
                    state = 2;
                    refX = event.values[0];
                    refY = event.values[1];
                    refZ = event.values[2];
                    onStable();
                } else if (state == 0) {
                    // While idle, a drift from the reference of at least 1.5 on X or at least 4 on
                    // Y also starts a shake, even if each single step scored low. Z is not tested
                    // here.
                    if ((refX != -100 && Math.abs(event.values[0] - refX) >= 1.5f)
                            || (refY != -100 && Math.abs(event.values[1] - refY) >= 4f)) {
                        state = 1;
                    }
                    // The first idle comparison fills in the reference when it is still unset.
                    if (refX == -100 || refY == -100) {
                        refX = event.values[0];
                        refY = event.values[1];
                        refZ = event.values[2];
                    }
                }
            }
            lastX = event.values[0];
            lastY = event.values[1];
            lastZ = event.values[2];
            lastTimestamp = event.timestamp;
            if (state == 2) {
                // The first event in state 2 stamps stillStartTime. A later event more than 1.2 s
                // after that stamp resets both the stamp and the state.
                if (stillStartTime <= 0) {
                    stillStartTime = lastTimestamp;
                } else if ((event.timestamp - stillStartTime) * NS_TO_S > 1.2f) {
                    stillStartTime = 0;
                    state = 0;
                }
            }
        }
    }

    /**
     * Called once each time a shake ends, from inside onSensorChanged. The body is empty here.
     */
    public void onStable() {

    }

    /**
     * Accuracy changes are ignored, and readings are used whatever their accuracy.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
