/*
 * Builds a display string by putting a membership label chosen from a special-VIP state code in
 * front of a member-price description.
 */
package com.valvarel.mall.expand;

public class VipPriceUtil {


    public static String goodsVipPriceDesc(String mSpecialVipState, String mMemberPriceDesc) {
        // Any code not matched below keeps this default label; for example state "90" with
        // description "¥9" returns the default label followed by "¥9".
        String goodVipPriceDesc = "普通用户"+ mMemberPriceDesc ;
        // mSpecialVipState must not be null because equals is called on it, while a null
        // mMemberPriceDesc is appended as the text "null" under Java string concatenation.
        if (mSpecialVipState.equals("0")) {
            goodVipPriceDesc = "其他用户"+ mMemberPriceDesc ;
        } else if (mSpecialVipState.equals("20")) {
            goodVipPriceDesc = "薪享会员"+ mMemberPriceDesc ;
        } else if (mSpecialVipState.equals("30")) {
            goodVipPriceDesc = "普通会员"+ mMemberPriceDesc ;
        } else if (mSpecialVipState.equals("40")) {
            goodVipPriceDesc = "悦享会员"+ mMemberPriceDesc ;
        } else if (mSpecialVipState.equals("50")) {
            goodVipPriceDesc = "食堂会员"+ mMemberPriceDesc ;
        } else if (mSpecialVipState.equals("60")) {
            goodVipPriceDesc = "黄金会员"+ mMemberPriceDesc ;
        } else if (mSpecialVipState.equals("70")) {
            goodVipPriceDesc = "白金会员"+ mMemberPriceDesc ;
        } else if (mSpecialVipState.equals("80")) {
            goodVipPriceDesc = "紫金会员"+ mMemberPriceDesc ;
        }
        return goodVipPriceDesc;
    }
}
