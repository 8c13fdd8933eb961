/*
 * Kotlin one-argument callback that casts its argument to Integer, passes it to the owner's
 * setProcessStep, and returns null.
 */
package com.jalvetor.mutter.ui.room.block;

import kotlin.jvm.functions.Function1;

public final class OmiaiSelectionCallback implements Function1 {
    public final RoomOmiaiBlock owner;

    public OmiaiSelectionCallback(RoomOmiaiBlock roomOmiaiBlock) {
        this.owner = roomOmiaiBlock;
    }

    @Override
    public final Object invoke(Object obj) {
        this.owner.setProcessStep((Integer) obj);
        return null;
    }
}
