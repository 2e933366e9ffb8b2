/*
 * Wraps a list of integer ids for a request.
 */
package com.caldemex.baselibrary.entity.home;

import java.util.ArrayList;

public class RequestApiGoodsDetailProductList {
	private ArrayList<Integer> productIds;
	
	public RequestApiGoodsDetailProductList(){
		
	}

	/**
	 * Stores the caller's list itself, not a copy.
	 */
	public RequestApiGoodsDetailProductList(ArrayList<Integer> cartInfoIds){
		productIds = cartInfoIds;
	}


	/**
	 * Reads and writes productIds, despite the cartInfoIds name.
	 */
	public ArrayList<Integer> getCartInfoIds() {
		return productIds;
	}

	public void setCartInfoIds(ArrayList<Integer> cartInfoIds) {
		this.productIds = cartInfoIds;
	}
}
