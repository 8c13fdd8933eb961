package com.jalvetor.mutter.ui.personalcenter.bean;

/**
 * A label picture shown on a user's profile, with its size in dp.
 */
public class UserLabelBean {
    public String bgImage;
    public int width;
    public int height;
}
