/*
 * Carries the new nickname, set once in the constructor and not exposed by a getter.
 */
package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：修改用户昵称请求.
 */
public class UserInfoNameRequest {
    private String name;

    public UserInfoNameRequest(String name) {
        this.name = name;
    }
}
