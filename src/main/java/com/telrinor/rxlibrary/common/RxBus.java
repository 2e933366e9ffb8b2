package com.telrinor.rxlibrary.common;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app-wide event bus: post hands an event to every current subscriber of its type.
 * Subscribers get events on the thread that posts them.
 */
public final class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }

    /**
     * Ends a subscription made with toObservable (null or already ended is fine).
     */
    public void unregisteredAll(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
