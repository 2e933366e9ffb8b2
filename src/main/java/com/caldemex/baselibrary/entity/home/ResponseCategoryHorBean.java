/*
 * One category entry with an int id, a name, an image address and an int type, all plain bean
 * fields with no checks.
 */
package com.caldemex.baselibrary.entity.home;

import java.util.List;

/**
 * One category of api/category/fixed/info (inside BackResult<List<...>>).
 */
public class ResponseCategoryHorBean {

    private int categoryId;
    private String name;
    private String img200;
    /**
     * Int code with no mapping in this class; it reads as 0 when unset, which cannot be told from
     * a real type of 0.
     */
    private int type;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg200() {
        return img200;
    }

    public void setImg200(String img200) {
        this.img200 = img200;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
