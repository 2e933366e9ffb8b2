package com.fenvirel.uilibrary.badgeview;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A number badge shown at the top right corner of a target view.
 */
public interface Badge {

    /** 0 hides the badge. */
    Badge setBadgeNumber(int badgeNumber);

    /** Moves the badge in from the corner by offsetX / offsetY (dp when isDpValue). */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeBackground(Drawable drawable);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener listener);

    interface OnDragStateChangedListener {
        int STATE_SUCCEED = 5;

        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
