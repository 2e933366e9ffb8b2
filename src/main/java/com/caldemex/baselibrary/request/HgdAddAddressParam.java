/*
 * Collects an address form's name, mobile, address text and default flag, plus addressId when an
 * existing address is edited. The two constructors differ only in whether addressId is given.
 * Every field has a getter and a setter, so a caller can adjust the form after building it.
 */
package com.caldemex.baselibrary.request;

import java.io.Serializable;

/**
 * Body of api/user/addr/add and api/user/addr/edit (edit carries addressId). Also handed back
 * to the confirm-order screen in an Intent, so it is Serializable.
 */
public class HgdAddAddressParam implements Serializable {

    private int addressId;
    private String name;
    private String mobile;
    private String address;
    private int defaults;

    /**
     * The argument order is address, defaults, addressId, mobile, name, which is not the field
     * order. Swapping the two trailing strings still compiles but mixes up mobile and name.
     */
    public HgdAddAddressParam(String address, int defaults, int addressId, String mobile, String name) {
        this.address = address;
        this.defaults = defaults;
        this.addressId = addressId;
        this.mobile = mobile;
        this.name = name;
    }

    /**
     * Leaves addressId at 0, which is how an add body differs from an edit body built by the other
     * constructor.
     */
    public HgdAddAddressParam(String address, int defaults, String mobile, String name) {
        this.address = address;
        this.defaults = defaults;
        this.mobile = mobile;
        this.name = name;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDefaults() {
        return defaults;
    }

    public void setDefaults(int defaults) {
        this.defaults = defaults;
    }
}
