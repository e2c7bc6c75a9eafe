/*
 * Wraps the accelerometer for shake detection. Call onCreate first to obtain the sensor manager
 * and sensor, because start and stop use them. Then call start to reset the event listener and
 * register it at the fastest rate, and stop to unregister it.
 */
package com.lorsalor.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;

public class ShakeDetector {
	/**
	 * Read directly by ShakeEventListener when a shake is recognised; it may be null.
	 */
	ShakeListener listener;

	private Context context;
	private SensorManager sensorManager;
	private Sensor sensor;
	private ShakeEventListener eventListener;
	
	public ShakeDetector(Context context) {
		this.context = context;
		eventListener = new ShakeEventListener(this);
	}

	public void start() {
		if (eventListener != null) {
			eventListener.reset();
		}
		
		sensorManager.registerListener(eventListener, sensor, SensorManager.SENSOR_DELAY_FASTEST);
	}

	public void onCreate(Bundle savedInstanceState) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	public void setListener(ShakeListener shake) {
		this.listener = shake;
	}

	public void stop() {
		sensorManager.unregisterListener(eventListener);
	}
}
