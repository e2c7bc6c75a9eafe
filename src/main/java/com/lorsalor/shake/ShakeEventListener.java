/*
 * Turns accelerometer events into shake callbacks by comparing each reading with the previous one,
 * allowing at most one shake per second.
 */
package com.lorsalor.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.SystemClock;

class ShakeEventListener implements SensorEventListener {
	
	private long lastShakeTime;
	private final float ratio[] = {2, 2.5f, 0.5f};
	private float lastValues[] = null;
	
	final ShakeDetector detector;
	
	ShakeEventListener(ShakeDetector detector) {
		this.detector = detector;
	}
	
	public void reset() {
		lastValues = null;
		lastShakeTime = 0;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// The first event after reset compares against zeros and never fires the callback, though
		// it can still start the one-second pause.
		boolean started = lastValues != null;
		if (lastValues == null) {
			lastValues = new float[3];
		}
		
		float velocity[] = new float[3];
		for (int i = 0; i < 3; i++) {
			float diff = (event.values[i] - lastValues[i]);
			// For example, an x change of 4 gives 4*2*0.45 = 3.6, which rounds to 4 and passes the
			// threshold of 3; a y change of 3 gives 3.375, which rounds to 3 and does not.
			velocity[i] = Math.round(diff * ratio[i] * 0.45f);
			lastValues[i] = event.values[i];
		}
		
		long curTime = SystemClock.uptimeMillis();
		if (curTime - lastShakeTime > 1000) {
			lastShakeTime = 0;
			float x = velocity[0];
			float y = velocity[1];
			
			boolean overX = Math.abs(x) > 3;
			boolean overY = Math.abs(y) > 3;
			// a shake counts only when exactly one of the x/y axes passes the threshold
			if( ( overX || overY )  && ( !overX || !overY ) )
			{
				lastShakeTime = curTime;
				if (detector.listener != null && started) {
					detector.listener.onShake(detector);
				}
			}				
		}
	}
}
