package com.jalvetor.mutter.ui.home.bean;

/**
 * Whether the user has made the first recharge, and the picture shown once its reward is granted.
 */
public class FirstRechargeState {
    public boolean first;
    public String rechargeFirstRewardSuccessImg;
}
