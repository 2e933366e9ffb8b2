/*
 * A Serializable pair of strings, license and transId. Both fields are package-private, so code in
 * this package can read them without the getters. Each stays null until set.
 */
package com.caldemex.baselibrary.entity.shopcar;

import java.io.Serializable;

public class PayArgsBean implements Serializable {

    String license;

    String transId;

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
