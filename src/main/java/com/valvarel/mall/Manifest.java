/*
 * Holds the app's custom permission name as a string constant.
 */
package com.valvarel.mall;

public final class Manifest {
    public static final class permission {
        public static final String permission="com.valvarel.mall.permission";
    }
}
