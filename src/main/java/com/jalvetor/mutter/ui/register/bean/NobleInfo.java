package com.jalvetor.mutter.ui.register.bean;

/**
 * One noble rank on sale: its type, name, icon, the goods it grants and the coins returned on
 * subscribing.
 */
public class NobleInfo {
    public int type;
    public String name;
    public String icon;
    public int goodsId;
    public int returnNum;
}
