package com.lorsalor.book.view;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Both directions last 330 ms. Each call returns a new Animation, so panels never share one
 * instance.
 */
class FadeAnimator {
    // 0 fades in, anything else fades out
    public static final Animation createFade(int flag) {
        Animation anim;
        if (flag == 0) {
            anim = new AlphaAnimation(0.0f, 1f);
            anim.setDuration(330);
        }
        else {
            anim = new AlphaAnimation(1.0f, 0f);
            anim.setDuration(330);
        }
        return anim;
    }
}
