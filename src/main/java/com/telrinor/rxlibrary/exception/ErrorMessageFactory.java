/*
 * Maps an integer error type to a localized message string taken from the Android resources of the
 * given context. BaseException constants and literal codes are matched in a single switch, and the
 * resolved string is returned directly.
 */
package com.telrinor.rxlibrary.exception;

import android.content.Context;

import com.telrinor.rxlibrary.R;

public class ErrorMessageFactory {

    /**
     * Every branch reads the context's resources, so the context must be non-null. For example,
     * create(ctx, 404) returns the text of error_http_404, while create(ctx, 221101) returns
     * error_token2.
     */
    public static String create(Context context, int errorType) {
        String errorMsg;
        switch (errorType) {
            case BaseException.HTTP_ERROR:
                errorMsg = context.getResources().getString(R.string.error_http);
                break;
            // Java rejects duplicate case labels, so these literals and the BaseException
            // constants are necessarily distinct values.
            case 400:
                errorMsg = context.getResources().getString(R.string.error_http_400);
                break;
            case 404:
                errorMsg = context.getResources().getString(R.string.error_http_404);
                break;
            case 500:
                errorMsg = context.getResources().getString(R.string.error_http_500);
                break;
            case BaseException.SOCKET_TIMEOUT_ERROR:
                errorMsg = context.getResources().getString(R.string.error_socket_timeout);
                break;
            case BaseException.SOCKET_ERROR:
                errorMsg = context.getResources().getString(R.string.error_socket_unreachable);
                break;
            case 10000:
                errorMsg = context.getResources().getString(R.string.error_system);
                break;
            case 10001:
                errorMsg = context.getResources().getString(R.string.error_login);
                break;
            case 10002:
                errorMsg = context.getResources().getString(R.string.error_api_no_perission);
                break;
            case 10003:
                errorMsg = context.getResources().getString(R.string.error_account_freeze);
                break;
            case 10010:
                errorMsg = context.getResources().getString(R.string.error_token);
                break;
            case 221101:
                errorMsg = context.getResources().getString(R.string.error_token2);
                break;
            // Any code that matches no case, including zero or negative values, resolves to the
            // error_unkown string rather than null.
            default:
                errorMsg = context.getResources().getString(R.string.error_unkown);
                break;
        }
        return errorMsg;
    }

}
