/*
 * Models the user's profile: name, avatar, summary, gender, phone and membership data, plus a
 * merchant's shop ids and a list of brand codes. Every field has only a getter, so the object
 * cannot be changed through this class.
 */
package com.caldemex.baselibrary.entity.mine;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：用户信息. Serializable: it is put into an Intent.
 * roll 1 is a merchant (shopIds holds the shops); specialVip 50 is a canteen member.
 */
public class UserInfoBean implements Serializable {
    private String name;
    private String imgUrl;
    private String summary;
    private int gender;
    private String mobile;
    private String vipName;
    private int specialVip;
    private int roll;
    /**
     * An int array is itself Serializable, so it travels in the Intent with the rest of the
     * object. It is null if the reply omits it, so check it before indexing, as in
     * getShopIds()[0].
     */
    private int[] shopIds;
    private List<UserBrandCodesResponsesBean> userBrandCodesResponses;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSummary() {
        return summary;
    }

    public int getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVipName() {
        return vipName;
    }

    public int getSpecialVip() {
        return specialVip;
    }

    public int getRoll() {
        return roll;
    }

    public int[] getShopIds() {
        return shopIds;
    }

    public List<UserBrandCodesResponsesBean> getUserBrandCodesResponses() {
        return userBrandCodesResponses;
    }

    /**
     * Must stay Serializable: serializing the user also writes this list, and a non-serializable
     * element would throw NotSerializableException.
     */
    public static class UserBrandCodesResponsesBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
