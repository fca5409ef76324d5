/*
 * Wraps the device accelerometer. start registers a TiltSensorListener at UI rate; that listener
 * stores the three axis readings here and passes x and y to the TiltListener. stop unregisters the
 * same listener instance. Set the listener before calling start.
 */
package cn.garmevio.home.home4.motion;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class TiltSensor {
	//region fields
	// 加速度传感器三轴数值
	float tiltX;
	float tiltY;
	float tiltZ;
	TiltListener listener;
	private Context context;

	// 加速度传感器
	private Sensor accelSensor;
	// 传感器事件监听器
	private SensorEventListener sensorListener;
	private SensorManager sensorManager;
	//endregion

	public TiltSensor(Context context) {
		this.context = context;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		//获取传感器实例
		accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// A single listener instance is created, so stop removes exactly what start registered.
		sensorListener = new TiltSensorListener(this);
	}

	//region 公有方法
	public void setListener(TiltListener l) {
		listener = l;
	}
	public void stop() {
		// Any Throwable from the sensor service is printed and swallowed, so callers get no
		// failure signal.
		try {
			sensorManager.unregisterListener(sensorListener);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	public void start() {
		try {
			sensorManager.registerListener(sensorListener, accelSensor, SensorManager.SENSOR_DELAY_UI);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	//endregion

	//region 公开类定义
	public interface TiltListener {
		void onTilt(float x, float y);
	}
	//endregion
}
