/*
 * Static, mutable fields shared across screens as process-wide state. Each reader sees whatever
 * the last writer set, and nothing in this class resets the values while the app runs.
 */
package com.valvarel.mall.adapter.home;

/**
 * Values the mall screens hand to each other while the app runs (selected rows, search key, close flags).
 */
public class MallConstantPond {
    public static String goodsIdFlag = "";
    public static String seachIndexFlag = "";
    public static String KEY_SEARCH_HISTORY = "searchHistory";
    public static String flagGoodsIdConfirm = "";
    public static String bank_selected_self = "0_0";
    public static String one_two_String = "0_0";

    public static boolean isNeedClosedCollection = false;
    public static boolean isNeedClosedCollectionLimitBuy = false;
    public static boolean isNeedClosedSeach = false;
    public static boolean isNeedClosedShap = false;
    public static boolean isNeedAddressChange = false;
    public static boolean areasSelfPickBoolen = false;

    public static int flagIndexConfirm = -1;
    public static int selfSelectedItem = -1;
    public static int selfBankSelectedItem = -1;
    public static int selectedLevel = -1;
    /**
     * Index of the first-level category row that is highlighted; CommodityClassOneAdapter colours
     * the row at this position green.
     */
    public static int oneListIndex = 0;
    public static int twoListIndex = 0;
}
