/*
 * Declares one public int constant, 1, that has the same name as its class.
 */
package com.valvarel.mall;

public class test {
    public static final int test = 1;
}
