/*
 * Holds one shop home entry's id, image number, name, description format, and the value that goes
 * into that format.
 */
package com.valvarel.mall.activity.mine.databean;

/**
 * One entry of the shop home page list; description is a format with one %s for descriptionValue.
 */
public class ShopHomeBean {

    private int id;
    private int image;
    private String name;
    private String description;
    /**
     * Boxed, so it may be null; formatted into the %s of description, 5 gives "5" and null gives
     * "null".
     */
    private Integer descriptionValue;

    /**
     * Takes every field in declaration order; descriptionValue may be passed as null.
     */
    public ShopHomeBean(int id, int image, String name, String description, Integer descriptionValue) {
        this.id = id;
        this.image = image;
        this.name = name;
        this.description = description;
        this.descriptionValue = descriptionValue;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getDescriptionValue() {
        return descriptionValue;
    }

    public void setDescriptionValue(Integer descriptionValue) {
        this.descriptionValue = descriptionValue;
    }
}
