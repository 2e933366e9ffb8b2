/*
 * Holds id and cityShopId strings for a request.
 */
package com.caldemex.baselibrary.entity.home;

public class RequestBankAddressSelfDetail {
	private String id;
	private String cityShopId;
	
	public void setId(String id) {
		this.id = id;
	}

	public void setCityShopId(String cityShopId) {
		this.cityShopId = cityShopId;
	}

	public String getId() {
		return id;
	}

	public String getCityShopId() {
		return cityShopId;
	}

	/**
	 * This is the only constructor, so both values must be supplied up front; the setters may
	 * replace them later.
	 */
	public RequestBankAddressSelfDetail(String id,String cityShopId){
		this.id=id;
		this.cityShopId=cityShopId;
	}

	
}
