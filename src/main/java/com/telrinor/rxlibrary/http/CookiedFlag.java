/*
 * Mutable static values; AddCookieInterceptor reads cityShopId and cityShopIdName per request.
 */
package com.telrinor.rxlibrary.http;

public class CookiedFlag {
    public static String goodsType ="2";
    public static String cityShopId ="1";
    public static String cityShopIdName ="苏州";
}
