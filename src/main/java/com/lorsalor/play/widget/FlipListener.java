/*
 * Callback run by FlipperHandler just before each automatic flip.
 */
package com.lorsalor.play.widget;

public interface FlipListener {
    public void onFlip(MyViewFlipper flipper);
}
