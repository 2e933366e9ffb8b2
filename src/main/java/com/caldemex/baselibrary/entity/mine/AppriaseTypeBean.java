package com.caldemex.baselibrary.entity.mine;

/**
 * 描述：评价分类数量. name is 好评/中评/差评; num is a decimal count sent as a string.
 */
public class AppriaseTypeBean {
    private String name;
    private String num;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }
}
