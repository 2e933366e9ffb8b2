// Stand-in for the Baidu Map SDK's com.baidu.mapapi.SDKInitializer (a device/map service that no
// registry serves): plain stand-in. No map or location screen runs here, so there is nothing to
// start; both calls return at once.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType coordType) {
    }
}
