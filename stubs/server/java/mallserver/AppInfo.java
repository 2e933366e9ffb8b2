// Stands for the web host's app-info check (/sysconfig/app/info): it answers the running version as current.
package mallserver;

import static mallserver.MallServer.m;

public final class AppInfo {

    void register(MallServer s) {
        Handler info = r -> {
            // the version the app sends in its "version" header, else the manifest's versionName
            String v = r.header("version");
            if (v == null || v.isEmpty()) {
                v = System.getProperty("mall.app.version", "1.0");
            }
            return m("app:info:android:version", v, "app:info:android:downurl", r.db().base + "download/mall.apk");
        };
        s.post("sysconfig/app/info", info);
        s.get("sysconfig/app/info", info);
    }

    private interface Handler extends MallServer.Handler {
    }
}
