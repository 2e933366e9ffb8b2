package com.caldemex.baselibrary.request.home;

/**
 * Has no fields, so both constructors produce identical empty objects.
 */
public class RequestGoodsListBody {

    public RequestGoodsListBody() {
    }

    // Arguments are accepted but not stored.
    public RequestGoodsListBody(int pageIndex, int pageSize, int orderAsc, int orderBy) {
    }
}
