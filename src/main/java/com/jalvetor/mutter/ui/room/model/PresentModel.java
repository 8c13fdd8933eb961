/*
 * Answers present lookups from the room singletons without any request.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.contract.PresentProvider;
import com.jalvetor.mutter.room.PresentManager;
import com.jalvetor.mutter.room.RoomMicController;

public class PresentModel implements PresentProvider {
    @Override
    public int getPresentCount(int uid) {
        // Returns the mic id that RoomMicController holds for the uid.
        return RoomMicController.getInstance().getMicIdByUid(uid);
    }

    @Override
    public PresentInfo getPresent(int goodsId) {
        // The goods id is looked up in PresentManager's store.
        return PresentManager.getInstance().getPresent(goodsId);
    }
}
