/*
 * Holds goodsId, userType and content strings for a request, each null until its setter runs. All
 * three are text, so numeric ids arrive as strings.
 */
package com.caldemex.baselibrary.entity.home;

public class RequestApiGoodsfeedbackAdd {

	private String goodsId;
	private String userType;
	private String content;
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public String getUserType() {
		return userType;
	}
	public String getContent() {
		return content;
	}

}
