package com.caldemex.baselibrary.utils;

import android.view.View;

/**
 * Like NoDoubleClickListener with a longer wait: after one tap, further taps on it are dropped
 * for two seconds (for actions that reload a whole list).
 */
public abstract class NoDoubleClickListenerYanShi implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 2000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
