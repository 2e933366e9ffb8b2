/*
 * Supplies the show and hide animations for switching state views.
 */
package com.caldemex.baselibrary.view.stateview.anim;

import android.view.animation.Animation;

public interface ViewAnimProvider {

    Animation showAnimation();

    Animation hideAnimation();
}
