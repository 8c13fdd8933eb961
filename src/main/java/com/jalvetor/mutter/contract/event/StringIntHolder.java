/*
 * Pairs public text and number fields; RechargePayPresenter's event handler switches on number.
 */
package com.jalvetor.mutter.contract.event;

public class StringIntHolder {
    public String text;
    public int number;

    public StringIntHolder(String text, int number) {
        this.text = text;
        this.number = number;
    }
}
