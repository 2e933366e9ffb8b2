/*
 * Carries one summary text for a user profile update; its accessors use lowercase names,
 * getsummary and setsummary.
 */
package com.caldemex.baselibrary.entity.mine;

import java.io.Serializable;

/**
 * 描述：用户信息实体类
 */
public class UserInfoProfileRequest implements Serializable{

    private String summary;

    public UserInfoProfileRequest(String summary) {
        this.summary = summary;
    }

    public String getsummary() {
        return summary;
    }

    public void setsummary(String summary) {
        this.summary = summary;
    }
}
