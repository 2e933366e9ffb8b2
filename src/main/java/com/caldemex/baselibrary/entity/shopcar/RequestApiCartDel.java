/*
 * Wraps an ArrayList of Integer cart info ids. The constructor and the setter keep the caller's
 * list itself, so later changes to it show here. The no-argument constructor leaves the list null.
 */
package com.caldemex.baselibrary.entity.shopcar;

import java.util.ArrayList;

public class RequestApiCartDel {
    private ArrayList<Integer> cartInfoIds;

    public RequestApiCartDel() {
    }

    public RequestApiCartDel(ArrayList<Integer> cartInfoIds) {
        this.cartInfoIds = cartInfoIds;
    }

    public ArrayList<Integer> getCartInfoIds() {
        return cartInfoIds;
    }

    public void setCartInfoIds(ArrayList<Integer> cartInfoIds) {
        this.cartInfoIds = cartInfoIds;
    }
}
