/*
 * Reads an Alipay authorisation map into fields. The three top-level entries are copied, and
 * result is split on '&' into key=value pairs, from which result_code and auth_code are kept. A
 * null map leaves every field null.
 */
package com.valvarel.libpaysdk.alipay;

import java.util.Map;

/**
 * The map of an Alipay authorisation: resultStatus, memo and result, where result is
 * "key=value&..." text carrying result_code ("200" granted) and auth_code.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets strip the quotes Alipay puts around each value in result
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (result != null) {
            for (String pair : result.split("&")) {
                // Splitting at the first '=' keeps any later '=' in the value, and a pair without
                // one is skipped; unrecognised keys are dropped and a repeated key keeps its last
                // value.
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String value = pair.substring(eq + 1);
                // The length check leaves a lone quote as it is; e.g. "abc" becomes abc, while
                // "abc stays unchanged.
                if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                String key = pair.substring(0, eq);
                if ("result_code".equals(key)) {
                    resultCode = value;
                } else if ("auth_code".equals(key)) {
                    authCode = value;
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
