/*
 * Carries one integer gender value for a user info update; its accessors are named getgender and
 * setgender.
 */
package com.caldemex.baselibrary.entity.mine;

import java.io.Serializable;

/**
 * 描述：用户信息实体类
 */
public class UserInfogenderRequest implements Serializable{

    private int gender;

    public UserInfogenderRequest(int gender) {
        this.gender = gender;
    }

    public int getgender() {
        return gender;
    }

    public void setgender(int gender) {
        this.gender = gender;
    }
}
