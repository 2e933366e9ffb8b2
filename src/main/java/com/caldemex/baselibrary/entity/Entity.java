/*
 * Holds amid and msg strings through plain getters and setters; both read null until set.
 */
package com.caldemex.baselibrary.entity;

//AMID对象，对应JOSN映射
public class Entity {
    private String amid;
    private String msg;

    public String getAmid() {
        return amid;
    }

    public void setAmid(String amid) {
        this.amid = amid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
