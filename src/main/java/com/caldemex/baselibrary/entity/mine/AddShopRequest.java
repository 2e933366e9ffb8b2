/*
 * A write-only request body with thirteen fields. Each field is filled through its own setter, and
 * none can be read back through a getter. A caller builds it step by step and then passes it on.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：门店申请请求 (body of api/shop/apply). code is the SMS code.
 */
public class AddShopRequest {
    private String businessHours;
    private String name;
    private String fullName;
    private String liablePerson;
    private String liableMobile;
    private String aptitudeUrl;
    private String address;
    /**
     * Like shopBankId and genre, this int stays 0 when its setter is never called. The unset
     * String fields stay null instead, so an id left out cannot be told apart from an explicit 0.
     */
    private int shopAreaId;
    private int shopBankId;
    private String contactsName;
    private String contactsMobile;
    private int genre;
    private String code;

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setLiablePerson(String liablePerson) {
        this.liablePerson = liablePerson;
    }

    public void setLiableMobile(String liableMobile) {
        this.liableMobile = liableMobile;
    }

    public void setAptitudeUrl(String aptitudeUrl) {
        this.aptitudeUrl = aptitudeUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setShopAreaId(int shopAreaId) {
        this.shopAreaId = shopAreaId;
    }

    public void setShopBankId(int shopBankId) {
        this.shopBankId = shopBankId;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public void setContactsMobile(String contactsMobile) {
        this.contactsMobile = contactsMobile;
    }

    public void setGenre(int genre) {
        this.genre = genre;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
