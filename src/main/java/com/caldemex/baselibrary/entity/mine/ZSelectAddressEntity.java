package com.caldemex.baselibrary.entity.mine;

import java.io.Serializable;

/**
 * 描述：收货地址. Serializable: it is put into Intents and Bundles. defaults 1 is the default address.
 */
public class ZSelectAddressEntity implements Serializable {
    private int id;
    private String name;
    private String mobile;
    private String address;
    private int defaults;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public int getDefaults() {
        return defaults;
    }

    public void setDefaults(int defaults) {
        this.defaults = defaults;
    }
}
