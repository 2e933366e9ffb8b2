/*
 * An empty class with no fields and no declared members.
 */
package com.caldemex.baselibrary.request.home;

public class RequestRandomGoodsListBody {
}
