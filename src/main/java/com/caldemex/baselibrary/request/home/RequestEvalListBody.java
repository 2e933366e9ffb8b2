/*
 * Holds six int values for an evaluation list request: flagBit, isGoodRequest, pageSize, typeId,
 * rollFlag and commentId. Each field has a getter and a setter, and either constructor can be
 * used. No value is checked, so zero and negative numbers are stored as given.
 */
package com.caldemex.baselibrary.request.home;

public class RequestEvalListBody {

    private int flagBit;
    private int isGoodRequest;
    private int pageSize;
    private int typeId;
    private int rollFlag;
    private int commentId;

    /**
     * Leaves all six fields at 0, so any field whose setter is never called is sent as 0.
     */
    public RequestEvalListBody() {
    }

    /**
     * Parameters follow field declaration order; for example (1, 0, 10, 3, 0, 0) sets flagBit 1,
     * isGoodRequest 0, pageSize 10 and typeId 3.
     */
    public RequestEvalListBody(int flagBit, int isGoodRequest, int pageSize, int typeId, int rollFlag, int commentId) {
        this.flagBit = flagBit;
        this.isGoodRequest = isGoodRequest;
        this.pageSize = pageSize;
        this.typeId = typeId;
        this.rollFlag = rollFlag;
        this.commentId = commentId;
    }

    public int getFlagBit() {
        return flagBit;
    }

    public void setFlagBit(int flagBit) {
        this.flagBit = flagBit;
    }

    public int getIsGoodRequest() {
        return isGoodRequest;
    }

    public void setIsGoodRequest(int isGoodRequest) {
        this.isGoodRequest = isGoodRequest;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getRollFlag() {
        return rollFlag;
    }

    public void setRollFlag(int rollFlag) {
        this.rollFlag = rollFlag;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

}
