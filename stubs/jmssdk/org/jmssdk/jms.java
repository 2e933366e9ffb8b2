// Stand-in for org.jmssdk, an xUtils3-like HTTP/JSON helper that no registry serves: the entry
// point (xUtils' "x"). HTTP goes through OkHttp (see http/HttpManager).
package org.jmssdk;

import android.app.Application;

import org.jmssdk.http.HttpManager;

public final class jms {

    private static HttpManager sHttp;

    private jms() {
    }

    public static synchronized HttpManager http() {
        if (sHttp == null) {
            sHttp = new HttpManager();
        }
        return sHttp;
    }

    /**
     * The library's settings (xUtils' x.Ext).
     */
    public static final class JmsExt {

        private static boolean sDebug;

        private JmsExt() {
        }

        /**
         * The library's start with the application. This stand-in keeps no application state
         * (requests answer on the main Looper), so there is nothing more to set up.
         */
        public static void init(Application app) {
        }

        /** Turns LogUtil output on or off. */
        public static void setDebug(boolean debug) {
            sDebug = debug;
        }

        public static boolean isDebug() {
            return sDebug;
        }
    }
}
