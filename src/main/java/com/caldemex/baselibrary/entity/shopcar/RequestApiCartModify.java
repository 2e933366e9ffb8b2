/*
 * Holds a list of ModifyCartsEntity items, each pairing a cartInfoId with a productNum. Both
 * classes offer a full constructor and an empty one. The empty constructors leave the list null
 * and the ints at 0.
 */
package com.caldemex.baselibrary.entity.shopcar;

import java.util.List;

public class RequestApiCartModify {
    private List<ModifyCartsEntity> modifyCarts;

    /**
     * Keeps the given list reference, so callers should finish building it before passing it in,
     * or expect later edits to appear here.
     */
    public RequestApiCartModify(List<ModifyCartsEntity> modifyCarts) {
        this.modifyCarts = modifyCarts;
    }

    public RequestApiCartModify() {
    }

    public void setModifyCarts(List<ModifyCartsEntity> modifyCarts) {
        this.modifyCarts = modifyCarts;
    }

    public List<ModifyCartsEntity> getModifyCarts() {
        return modifyCarts;
    }

    /**
     * Static nested class, so it can be built without an outer instance. For example, new
     * ModifyCartsEntity(12, 3) records productNum 3 for cartInfoId 12.
     */
    public static class ModifyCartsEntity {
        private int cartInfoId;
        private int productNum;

        public ModifyCartsEntity(int cartInfoId, int productNum) {
            this.cartInfoId = cartInfoId;
            this.productNum = productNum;
        }

        public ModifyCartsEntity() {
        }

        public void setCartInfoId(int cartInfoId) {
            this.cartInfoId = cartInfoId;
        }

        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }

        public int getCartInfoId() {
            return cartInfoId;
        }

        public int getProductNum() {
            return productNum;
        }
    }
}
