/*
 * Callback invoked with the detector each time ShakeEventListener recognises a shake.
 */
package com.lorsalor.shake;

public interface ShakeListener {
	void onShake(ShakeDetector detector) ;
}
