package com.valvarel.mall.activity.mine.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its screen weakly and hands each message to handlerData while
 * the screen is still there.
 */
public abstract class MyHandler<T> extends Handler {

    private final WeakReference<T> mOwner;

    public MyHandler(T owner) {
        super(Looper.getMainLooper());
        mOwner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        if (mOwner.get() != null) {
            handlerData(msg);
        }
    }

    public abstract void handlerData(Message msg);
}
