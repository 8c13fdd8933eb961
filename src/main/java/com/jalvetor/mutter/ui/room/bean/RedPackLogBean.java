/*
 * Holds a user name, user id and money amount, all three stored as strings.
 */
package com.jalvetor.mutter.ui.room.bean;

public class RedPackLogBean {

    public String userName;
    public String userId;
    public String money;
}
