/*
 * Holds an int flag and a protocol string for a banner request. It implements Serializable, so
 * instances can go through Java object serialization.
 */
package com.caldemex.baselibrary.request.home;

import java.io.Serializable;

public class RequestBannerBody implements Serializable {

    /**
     * Package-private with no modifier, like protocol; flag defaults to 0 and protocol to null
     * until set.
     */
    int flag;
    String protocol;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
