/*
 * Carries two public, mutable int values, first and second, both set by the constructor.
 */
package com.jalvetor.mutter.contract.event;

public class DefaultContractChangedEvent {
    public int first, second;

    public DefaultContractChangedEvent(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
