/*
 * Builds vertical slide animations for the book's menu panel and bookmark bar. The two differ only
 * in duration: 330 ms for the panel and 250 ms for the bookmark bar.
 */
package com.lorsalor.book.view;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides the menu panel and the bookmark bar from and to the top. Each call returns a new
 * Animation, so panels never share one instance.
 */
class MenuAnimations {
    // 0 slides in, anything else slides out
    public static final Animation forPanel(int flag) {
        return slide(flag, 330);
    }

    public static final Animation forBookmark(int flag) {
        return slide(flag, 250);
    }

    private static Animation slide(int flag, int duration) {
        // Y offsets are multiples of the view's own height. Flag 0 moves the view from -1, one
        // height above its place, down to 0. Any other flag moves it from 0 up to -1, out of
        // sight.
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, flag == 0 ? -1 : 0,
                Animation.RELATIVE_TO_SELF, flag == 0 ? 0 : -1);
        anim.setDuration(duration);
        return anim;
    }
}
