/*
 * Abstract RxJava Observer adding nothing; subclasses implement every callback.
 */
package com.telrinor.rxlibrary.rx;

import io.reactivex.Observer;

public abstract class DefualtSubscriber<T> implements Observer<T>  {
}
