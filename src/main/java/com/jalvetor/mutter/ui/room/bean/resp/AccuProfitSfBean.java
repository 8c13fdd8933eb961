/*
 * Response holder for accumulated totals, with one entry per microphone index that carries a
 * balance, money and an init time. The list field is spelled roomMicrophoneMoneyBeanLisrt, but its
 * accessors are getProfitListBeans and setProfitListBeans. Code that binds by field name sees the
 * spelled name, while code that binds by accessor sees profitListBeans.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

import java.util.List;

public class AccuProfitSfBean {

    private int totalBalance;
    private int totalMoney;
    private List<AccuProfitListBean> roomMicrophoneMoneyBeanLisrt;

    public List<AccuProfitListBean> getProfitListBeans() {
        return roomMicrophoneMoneyBeanLisrt;
    }

    public int getTotalBalance() {
        return totalBalance;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setProfitListBeans(List<AccuProfitListBean> profitListBeans) {
        this.roomMicrophoneMoneyBeanLisrt = profitListBeans;
    }

    public void setTotalBalance(int totalBalance) {
        this.totalBalance = totalBalance;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * This is a non-static inner class, so every instance needs an enclosing AccuProfitSfBean.
     * Code that builds one directly must write outer.new AccuProfitListBean().
     */
    public class AccuProfitListBean {

        private int balance;
        private int microphoneIndex;
        private int money;
        private long initTime;


        public int getBalance() {
            return balance;
        }

        public long getInitTime() {
            return initTime;
        }

        public int getMicrophoneIndex() {
            return microphoneIndex;
        }

        public int getMoney() {
            return money;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public void setInitTime(long initTime) {
            this.initTime = initTime;
        }

        public void setMicrophoneIndex(int microphoneIndex) {
            this.microphoneIndex = microphoneIndex;
        }

        public void setMoney(int money) {
            this.money = money;
        }


    }

}
