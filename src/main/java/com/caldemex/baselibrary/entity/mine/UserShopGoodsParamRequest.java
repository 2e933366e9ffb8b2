/*
 * Holds the parameter part of a goods edit: goods id, shop id, a pack string and a list of spec
 * name and value pairs.
 */
package com.caldemex.baselibrary.entity.mine;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：商品管理商品参数
 */
public class UserShopGoodsParamRequest implements Serializable{

    /**
     * id : 7
     * pack : 123
     * shopId : 46

     */

    private int id;
    private String pack;
    private int shopId;
    /**
     * Null until setSpecParams is called; the list passed in is stored as is, not copied.
     */
    private List<SpecParams> specParams;
    
    /**
     * A static nested class, so entries can be created without an outer instance. Each entry holds
     * one name string and one value string.
     */
    public static class SpecParams implements Serializable{

        private String name;
        private String value;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getPack() {
        return pack;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setSpecParams(List<SpecParams> specParams) {
        this.specParams = specParams;
    }

    public List<SpecParams> getSpecParams() {
        return specParams;
    }

}
