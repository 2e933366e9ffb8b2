// Stand-in for org.jmssdk (xUtils3-like helper): its logger, silent unless JmsExt.setDebug(true).
package org.jmssdk.common.util;

import android.util.Log;

import org.jmssdk.jms;

public final class LogUtil {

    private LogUtil() {
    }

    public static void e(String msg) {
        if (jms.JmsExt.isDebug()) {
            Log.e("jms", String.valueOf(msg));
        }
    }
}
