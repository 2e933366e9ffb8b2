/*
 * Holds one goods entry as nested, mutable data. At the top level it has an id, a shopCateId, a
 * shopId, a Specs list and a Products list. Each Specs names one spec and lists every value it
 * allows. Each Products holds its own name/value picks in SpecValues, plus a code, an image URL,
 * stock numbers, per-level VipPrices and per-bank Stocks. Every type implements Serializable and
 * only stores what its setters receive. Nothing checks that a product's SpecValues pairs match the
 * names and values in the Specs list.
 */
package com.caldemex.baselibrary.entity.mine;

import java.io.Serializable;
import java.util.List;

public class UserShopGoodsSpecRequest implements Serializable {
    /**
     * Holds 0 until setId is called, because an int field has no null state.
     */
    private int id;
    /**
     * Stays null until setProducts is called. getProducts returns this same list, not a copy, so
     * changes made through either reference show up in both places.
     */
    private List<Products> products;
    private int shopCateId;
    private int shopId;
    /**
     * One entry per spec name, each with all its values. The code does not prevent duplicate
     * names.
     */
    private List<Specs> specs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<Products> getProducts() {
        return products;
    }

    public void setProducts(List<Products> products) {
        this.products = products;
    }

    public int getShopCateId() {
        return shopCateId;
    }

    public void setShopCateId(int shopCateId) {
        this.shopCateId = shopCateId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public List<Specs> getSpecs() {
        return specs;
    }

    public void setSpecs(List<Specs> specs) {
        this.specs = specs;
    }

    /**
     * Nested static class, so it can be created without an outer instance. Its collections start
     * as null and its ints start as 0.
     */
    public static class Products implements Serializable {
        private String code;
        private String imgUrl;
        /**
         * Each element pairs one spec name with one picked value. Specs, by contrast, lists every
         * value under a name.
         */
        private List<SpecValues> specValues;
        private int stock;
        /**
         * Stored apart from stock. Setting either field leaves the other, and the per-bank stock
         * values in stocks, unchanged.
         */
        private int stockNum;
        private List<Stocks> stocks;
        /**
         * Expected to hold one VipPrices per vipLvl. Duplicate or missing levels are kept exactly
         * as set.
         */
        private List<VipPrices> vipPrices;
        private int warnNum;

        public void setCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setSpecValues(List<SpecValues> specValues) {
            this.specValues = specValues;
        }

        public List<SpecValues> getSpecValues() {
            return specValues;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getStock() {
            return stock;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        public int getStockNum() {
            return stockNum;
        }

        public void setStocks(List<Stocks> stocks) {
            this.stocks = stocks;
        }

        public List<Stocks> getStocks() {
            return stocks;
        }

        public void setVipPrices(List<VipPrices> vipPrices) {
            this.vipPrices = vipPrices;
        }

        public List<VipPrices> getVipPrices() {
            return vipPrices;
        }

        public void setWarnNum(int warnNum) {
            this.warnNum = warnNum;
        }

        public int getWarnNum() {
            return warnNum;
        }

        public static class SpecValues implements Serializable {
            private String specName;
            private String specValue;

            public void setSpecName(String specName) {
                this.specName = specName;
            }

            public String getSpecName() {
                return specName;
            }

            public void setSpecValue(String specValue) {
                this.specValue = specValue;
            }

            public String getSpecValue() {
                return specValue;
            }
        }

        /**
         * Pairs a vipLvl with a vipPrice. Both are ints, so the price holds no fractional part.
         */
        public static class VipPrices implements Serializable {
            private int vipLvl;
            private int vipPrice;

            public void setVipLvl(int vipLvl) {
                this.vipLvl = vipLvl;
            }

            public int getVipLvl() {
                return vipLvl;
            }

            public void setVipPrice(int vipPrice) {
                this.vipPrice = vipPrice;
            }

            public int getVipPrice() {
                return vipPrice;
            }
        }

        /**
         * Per-bank stock figures keyed by bankId, with two delay ints and its own warnNum. Nothing
         * here ties these values to the product-level stock or warnNum.
         */
        public static class Stocks implements Serializable {
            private int bankId;
            private int majorDelay;
            private int minorDelay;
            private int stock;
            private int warnNum;

            public void setBankId(int bankId) {
                this.bankId = bankId;
            }

            public int getBankId() {
                return bankId;
            }

            public void setMajorDelay(int majorDelay) {
                this.majorDelay = majorDelay;
            }

            public int getMajorDelay() {
                return majorDelay;
            }

            public void setMinorDelay(int minorDelay) {
                this.minorDelay = minorDelay;
            }

            public int getMinorDelay() {
                return minorDelay;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public int getStock() {
                return stock;
            }

            public void setWarnNum(int warnNum) {
                this.warnNum = warnNum;
            }

            public int getWarnNum() {
                return warnNum;
            }
        }
    }

    public static class Specs implements Serializable {
        private String specName;
        /**
         * Plain strings, one per allowed value. Their order is kept exactly as the caller gave it.
         */
        private List<String> specValues;

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public String getSpecName() {
            return specName;
        }

        public void setSpecValues(List<String> specValues) {
            this.specValues = specValues;
        }

        public List<String> getSpecValues() {
            return specValues;
        }
    }
}
