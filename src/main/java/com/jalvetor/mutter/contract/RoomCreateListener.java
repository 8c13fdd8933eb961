/*
 * Creation outcome: a Room and a string on success, an int and a string on failure.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.room.bean.Room;

public interface RoomCreateListener extends BaseView {
    void onCreateSuccess(Room paramRoom, String paramString);

    void onCreateFailed(int paramInt, String paramString);
}
