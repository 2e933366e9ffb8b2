/*
 * Holds one string, productCodeEnum, set and read through plain accessors; it starts null.
 */
package com.caldemex.baselibrary.request.home;

public class RequestAssetsAmountBody {

    String productCodeEnum;

    public String getProductCodeEnum() {
        return productCodeEnum;
    }

    public void setProductCodeEnum(String productCodeEnum) {
        this.productCodeEnum = productCodeEnum;
    }
}
