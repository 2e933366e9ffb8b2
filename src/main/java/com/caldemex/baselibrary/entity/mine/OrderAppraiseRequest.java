/*
 * Carries the six integer parameters of an order comment list query, including a page size and the
 * comment and type ids. The constructor fills every field at once. Setters let a caller change one
 * value, such as commentId, and reuse the same object for a further query.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：订单评论列表请求
 */
public class OrderAppraiseRequest {

    /**
     * commentId : 18
     * flagBit : 10
     * isGoodRequest : 1
     * pageSize : 10
     * typeId : 39
     */

    private int commentId;
    private int flagBit;
    private int isGoodRequest;
    private int pageSize;
    /**
     * Not listed in the sample above; it is set only through the constructor or setRollFlag.
     */
    private int rollFlag;
    private int typeId;

    /**
     * All six parameters are ints, so swapping two, such as pageSize and typeId, still compiles.
     * The sample gives commentId 18, flagBit 10, isGoodRequest 1, pageSize 10 and typeId 39.
     */
    public OrderAppraiseRequest(int commentId, int flagBit, int isGoodRequest, int pageSize, int rollFlag, int typeId) {
        this.commentId = commentId;
        this.flagBit = flagBit;
        this.isGoodRequest = isGoodRequest;
        this.pageSize = pageSize;
        this.rollFlag = rollFlag;
        this.typeId = typeId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setFlagBit(int flagBit) {
        this.flagBit = flagBit;
    }

    public int getFlagBit() {
        return flagBit;
    }

    public void setIsGoodRequest(int isGoodRequest) {
        this.isGoodRequest = isGoodRequest;
    }

    public int getIsGoodRequest() {
        return isGoodRequest;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setRollFlag(int rollFlag) {
        this.rollFlag = rollFlag;
    }

    public int getRollFlag() {
        return rollFlag;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }
}
