package com.jalvetor.mutter.contract.event;

/**
 * Mutable pair of ints with public fields, so holders can change either value in place.
 */
public class IntPair {
    public int first, second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
