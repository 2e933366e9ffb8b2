package com.caldemex.baselibrary.request;

/**
 * Parameter type of the order-info model call; carries no data.
 */
public class HgdGetOrderInfoParam {
}
