/*
 * Request holder for a paged lookup around a position, with page index and size plus latitude and
 * longitude; the constructor sets all four and setters can change each one afterwards.
 */
package com.caldemex.baselibrary.request.home;

/**
 * Body of api/bank/address/self.
 */
public class RequestSelfPointBody {

    private int pageIndex;
    private double lat;
    private double lng;
    private int pageSize;

    /**
     * Argument order is pageIndex, lat, lng, pageSize; lat and lng are both double, so swapping
     * them still compiles.
     */
    public RequestSelfPointBody(int pageIndex, double lat, double lng, int pageSize) {
        this.pageIndex = pageIndex;
        this.lat = lat;
        this.lng = lng;
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
