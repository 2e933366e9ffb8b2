/*
 * Builds fresh 200 ms alpha animations on each call: show fades from transparent to opaque while
 * slowing down, and hide fades out with accelerate-then-decelerate easing.
 */
package com.caldemex.baselibrary.view.stateview.anim;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

public class FadeViewAnimProvider implements ViewAnimProvider {

    @Override
    public Animation showAnimation() {
        // A new instance per call keeps views animated with the same provider from sharing one
        // Animation.
        Animation showAnimation = new AlphaAnimation(0f, 1f);
        showAnimation.setDuration(200);
        showAnimation.setInterpolator(new DecelerateInterpolator());
        return showAnimation;
    }

    @Override
    public Animation hideAnimation() {
        Animation hideAnimation = new AlphaAnimation(1f, 0f);
        hideAnimation.setDuration(200);
        hideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        return hideAnimation;
    }
}
