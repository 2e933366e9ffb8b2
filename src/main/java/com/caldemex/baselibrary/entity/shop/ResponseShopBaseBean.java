/*
 * Holds one Serializable selection flag. It stays false until setSelect(true) is called.
 */
package com.caldemex.baselibrary.entity.shop;

import java.io.Serializable;

public class ResponseShopBaseBean implements Serializable {

    boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
