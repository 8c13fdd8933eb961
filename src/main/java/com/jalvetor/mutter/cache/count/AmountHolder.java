package com.jalvetor.mutter.cache.count;

/**
 * Wraps a single int amount in a mutable public field.
 */
public class AmountHolder {
    public int amount;

    public AmountHolder(int amount) {
        this.amount = amount;
    }
}
