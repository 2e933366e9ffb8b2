/*
 * Passes an integer error type and message straight to BaseException.
 */
package com.telrinor.rxlibrary.exception;

public class ApiException extends BaseException {

    public ApiException(int type, String message) {
        super(type, message);
    }

}
