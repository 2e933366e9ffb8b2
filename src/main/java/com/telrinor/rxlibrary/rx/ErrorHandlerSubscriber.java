package com.telrinor.rxlibrary.rx;

import android.content.Context;
import android.widget.Toast;

import com.telrinor.rxlibrary.exception.BaseException;
import com.telrinor.rxlibrary.exception.ErrorMessageFactory;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Base of the request observers: keeps the screen's context and turns a failure into the text
 * shown to the user (a server message as it is, network failures through ErrorMessageFactory).
 */
public abstract class ErrorHandlerSubscriber<T> extends DefualtSubscriber<T> {

    protected Context mContext;

    public ErrorHandlerSubscriber(Context context) {
        this.mContext = context;
    }

    /**
     * The text for a failure; without a context only a server message can be given.
     */
    protected String errorMessage(Throwable e) {
        if (e instanceof BaseException) {
            return e.getMessage();
        }
        int code;
        if (e instanceof SocketTimeoutException) {
            code = BaseException.SOCKET_TIMEOUT_ERROR;
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            code = BaseException.SOCKET_ERROR;
        } else if (e instanceof HttpException) {
            int http = ((HttpException) e).code();
            code = http == 400 || http == 404 || http == 500 ? http : BaseException.HTTP_ERROR;
        } else {
            code = BaseException.UNKNOWN_ERROR;
        }
        return mContext == null ? String.valueOf(e.getMessage()) : ErrorMessageFactory.create(mContext, code);
    }

    @Override
    public void onError(Throwable e) {
        if (mContext != null) {
            Toast.makeText(mContext, errorMessage(e), Toast.LENGTH_SHORT).show();
        }
    }
}
