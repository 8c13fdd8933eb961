package com.jalvetor.mutter.event.room.bean;

/**
 * Folds or unfolds the PK acceptance countdown.
 */
public class PkAcceptFoldEvent {

    public final boolean flag;

    public PkAcceptFoldEvent(boolean flag) {
        this.flag = flag;
    }
}
