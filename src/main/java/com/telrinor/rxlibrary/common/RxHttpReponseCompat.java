/*
 * Converts a stream of BackResult envelopes into a stream of their payloads. Each envelope is
 * flat-mapped: state SUCCESS with a non-null payload emits that payload and completes. Any other
 * state, or SUCCESS without a payload, ends the stream with an ApiException built from the
 * envelope's code and message. Upstream work runs on the io scheduler, and results are delivered
 * on the Android main thread.
 */
package com.telrinor.rxlibrary.common;

import com.caldemex.baselibrary.entity.BackResult;
import com.telrinor.rxlibrary.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxHttpReponseCompat {

    /**
     * Typical use is compose(RxHttpReponseCompat.compatResult()) on a request that returns
     * BackResult.
     */
    public static <T> ObservableTransformer<BackResult<T>, T> compatResult() {
        return new ObservableTransformer<BackResult<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BackResult<T>> BackResultObservable) {
                // An error from any envelope ends the whole resulting stream, so later envelopes
                // are not processed.
                return BackResultObservable.flatMap(new Function<BackResult<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(@NonNull final BackResult<T> tBackResult) throws Exception {
                        // Comparing from the constant side sends a null state to the error branch
                        // instead of throwing.
                        if ("SUCCESS".equals(tBackResult.getRetState())) {
                            if (tBackResult.getApiResult() != null) {
                                return Observable.create(new ObservableOnSubscribe<T>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<T> subscriber) throws Exception {
                                        try {
                                            subscriber.onNext(tBackResult.getApiResult());
                                            subscriber.onComplete();
                                        } catch (Exception e) {
                                            subscriber.onError(e);
                                        }
                                    }
                                });
                            } else {
                                return Observable.create(new ObservableOnSubscribe<T>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<T> subscriber) throws Exception {
                                        // The code must parse as an int: a code such as "E01"
                                        // makes parseInt throw NumberFormatException, which
                                        // Observable.create reports through onError in place of
                                        // the ApiException.
                                        subscriber.onError(new ApiException(Integer.parseInt(tBackResult.getRetCode()),
                                                tBackResult.getRetMsg()));
                                    }
                                });
                            }
                        } else {
                            return Observable.create(new ObservableOnSubscribe<T>() {
                                @Override
                                public void subscribe(ObservableEmitter<T> subscriber) throws Exception {
                                    subscriber.onError(new ApiException(Integer.parseInt(tBackResult.getRetCode()),
                                            tBackResult.getRetMsg()));
                                }
                            });
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }
        };
    }
}
