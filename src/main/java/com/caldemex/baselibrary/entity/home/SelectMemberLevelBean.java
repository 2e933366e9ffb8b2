/*
 * Pairs a member level name with its vipLevel string and a selection flag; the constructor sets
 * the two strings, and setters change all three afterwards.
 */
package com.caldemex.baselibrary.entity.home;

public class SelectMemberLevelBean {
    private String memberLevelName;
    private String vipLevel;
    /**
     * Starts false because the constructor leaves it unset; setItemSelected changes only this
     * instance, and nothing here clears the flag on other instances.
     */
    private boolean itemSelected;

    public SelectMemberLevelBean(String memberLevelName, String vipLevel) {
        this.memberLevelName = memberLevelName;
        this.vipLevel = vipLevel;
    }

    public String getMemberLevelName() {
        return memberLevelName;
    }

    public void setMemberLevelName(String memberLevelName) {
        this.memberLevelName = memberLevelName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(boolean itemSelected) {
        this.itemSelected = itemSelected;
    }
}
