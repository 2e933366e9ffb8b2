package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：用户会员等级. vip is the level code, e.g. "50".
 */
public class UserLevelAndPointBean {
    private String vip;

    public String getVip() {
        return vip;
    }
}
