package com.telrinor.rxlibrary.exception;

/**
 * A request failure with a code: a server retCode (ApiException) or one of the local codes
 * below, which ErrorMessageFactory turns into text.
 */
public class BaseException extends Exception {

    public static final int HTTP_ERROR = 2;
    public static final int SOCKET_TIMEOUT_ERROR = 7;
    public static final int SOCKET_ERROR = 8;
    public static final int UNKNOWN_ERROR = 10;

    private final int code;

    public BaseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
