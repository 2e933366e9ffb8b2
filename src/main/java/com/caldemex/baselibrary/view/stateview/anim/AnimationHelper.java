/*
 * Replaces every child of a container with one view laid out full size and centred, and optionally
 * plays the provider's show animation on it.
 */
package com.caldemex.baselibrary.view.stateview.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class AnimationHelper {

    public static void switchViewByAnim(boolean isNeedAnim, ViewAnimProvider viewAnimProvider,
                                        ViewGroup parent, View notLoadingView) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        Animation showAnimation = viewAnimProvider.showAnimation();
        // Removing first keeps exactly one state view in the container.
        parent.removeAllViews();
        parent.addView(notLoadingView, params);
        if (showAnimation != null && isNeedAnim) {
            // Without fill-after, the view returns to its normal look when the animation ends.
            showAnimation.setFillAfter(false);
            notLoadingView.startAnimation(showAnimation);
        }
    }
}
