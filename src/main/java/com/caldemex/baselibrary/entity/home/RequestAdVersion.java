/*
 * Request body with one string field, null until set; the class adds no default and no format
 * check.
 */
package com.caldemex.baselibrary.entity.home;

/**
 * Body of /api/goods/advert/valid.
 */
public class RequestAdVersion {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
