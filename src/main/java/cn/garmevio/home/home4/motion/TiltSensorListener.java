/*
 * Handles accelerometer events for TiltSensor, copying values 0–2 into its tilt fields and
 * reporting x and y.
 */
package cn.garmevio.home.home4.motion;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class TiltSensorListener implements SensorEventListener {
	final TiltSensor owner;
	TiltSensorListener(TiltSensor tiltSensor) { owner = tiltSensor; }

	@Override
	public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Only accelerometer events are handled; any other sensor type is ignored.
		if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
			owner.tiltX = event.values[0];
			owner.tiltY = event.values[1];
			owner.tiltZ = event.values[2];
			// The listener is called with no null check, so setListener must happen before start.
			owner.listener.onTilt(owner.tiltX, owner.tiltY);
		}
	}
}
