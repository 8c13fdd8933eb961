package com.jalvetor.mutter.ui.register.bean;

/**
 * The order made when subscribing to a noble rank.
 */
public class NobleOrder {
    public String out_trade_no;
}
