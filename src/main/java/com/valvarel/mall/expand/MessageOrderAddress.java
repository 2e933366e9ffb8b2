/*
 * Plain mutable holder that pairs an HgdAddAddressParam with an integer address id and an integer
 * flag; each field is read and written only through its matching getter and setter, with no
 * checks, so unset fields keep Java's defaults of null and zero.
 */
package com.valvarel.mall.expand;

import com.caldemex.baselibrary.request.HgdAddAddressParam;

public class MessageOrderAddress {

    /**
     * 消息里边的地址信息
     */
    private HgdAddAddressParam addAddressParam;
    private int addressId;
    private int flag;

    public HgdAddAddressParam getAddAddressParam() {
        return addAddressParam;
    }

    public void setAddAddressParam(HgdAddAddressParam addAddressParam) {
        this.addAddressParam = addAddressParam;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
