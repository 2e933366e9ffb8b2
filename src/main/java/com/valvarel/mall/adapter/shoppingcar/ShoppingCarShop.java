/*
 * Static cart selection map, row id to flag, shared across adapters.
 */
package com.valvarel.mall.adapter.shoppingcar;

import java.util.Map;

public class ShoppingCarShop {
    public static Map<String, Integer> pitchOnMapAMap;
}
