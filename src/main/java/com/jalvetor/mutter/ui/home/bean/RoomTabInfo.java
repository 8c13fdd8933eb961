package com.jalvetor.mutter.ui.home.bean;

/**
 * One room category tab of the home page: its category key and its title.
 */
public class RoomTabInfo {

    private String category;
    private String title;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
