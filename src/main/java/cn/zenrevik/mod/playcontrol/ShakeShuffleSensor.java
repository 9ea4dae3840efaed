/*
 * Detects shakes from changes in accelerometer x values and reports each one to a single listener.
 * startListening registers the singleton at UI rate. onSensorChanged then samples at most every
 * 100 ms, turns the x change into a rough speed and counts fast samples. It fires once three such
 * samples arrive with no gap above 500 ms between them, and at most once per second.
 */
package cn.zenrevik.mod.playcontrol;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.zenrevik.kwmusiccar.App;

/**
 * 摇一摇
 */
public class ShakeShuffleSensor implements SensorEventListener {


	private static ShakeShuffleSensor instance = new ShakeShuffleSensor();
	private boolean listening = false;
	private static final int MIN_SHAKE_SPEED = 350;
	private static final int MIN_SHAKE_COUNT = 3;
	private static final int SHAKE_INTERVAL = 1000;// 摇动间隔1秒才当成一次摇
	private static final int SENSOR_INTERVAL = 100; //1秒10次采样
	private long lastShakeTime;
	private int shakeCount = 0;
	private long lastEventTime, lastSensorTime;
	private static final int MIN_EVENT_INTERVAL = 500;//最少间隔0.5秒不晃就当成是一次全新的摇晃

	private float lastX = -1;

	private SensorManager sensorManager;
	
	public ShakeShuffleSensor() {
	    Context c = App.getInstance().getApplicationContext();
		sensorManager = (SensorManager)c.getSystemService(Context.SENSOR_SERVICE);
	}

	public static ShakeShuffleSensor getInstance() {
		return instance;
	}

	public interface OnShakeListener {
		/**
		 * direction: 0 when x fell, 1 otherwise.
		 */
		void onShake(int direction);
	}
	
	private OnShakeListener onShakeListener;
	
	public void setOnShakeListener(OnShakeListener l) {
	    onShakeListener = l;
	}

	public void startListening() {
		if (listening) {
			return;
		}
		if (sensorManager == null) {
			return;
		}
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
		shakeCount = 0;
		// The first sample after starting measures its change against -1.
		lastX = -1;
		listening = true;
	}

	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// empty
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int type = event.sensor.getType();
		if (type != Sensor.TYPE_ACCELEROMETER) {
			return;
		}

		long now = System.currentTimeMillis();

		// A gap of more than 500 ms since the last fast sample starts a fresh burst.
		if ((now - lastEventTime) > MIN_EVENT_INTERVAL) {
			shakeCount = 0;
		}
		// 降低采样频率
		if ((now - lastSensorTime) > SENSOR_INTERVAL) {
			long timeInterval = now - lastSensorTime;
			float deltaX;

			deltaX = event.values[0] - lastX;

			lastX = event.values[0];

			// Example: an x change of 4.0 over 110 ms gives 10000*4/110 ≈ 364, which counts; 3.5
			// over 110 ms gives ≈ 318, which does not.
			float shakeSpeed = 10000 * Math.abs(deltaX) / timeInterval; // 大概获取的加速度
			if (shakeSpeed > MIN_SHAKE_SPEED) {
				shakeCount++;
				if (shakeCount >= MIN_SHAKE_COUNT
						&& now - lastShakeTime > SHAKE_INTERVAL) {
					lastShakeTime = now;
					shakeCount = 0;
					// The direction comes from the sign of this sample's x change.
					if (onShakeListener != null)
					    onShakeListener.onShake(deltaX < 0 ? 0 : 1);
				}
				lastEventTime = now;
			}
			lastSensorTime = now;
		}
	}
}
