/*
 * View callbacks for join, leave, mute and kick events, each carrying the uid they come from.
 */
package com.jalvetor.mutter.h.a.view;

import com.jalvetor.mutter.core.BaseView;

public interface RoomView extends BaseView {

    void onRoomJoin(int fromUid);

    void onRoomLeave(int fromUid);

    void onRoomMute(int fromUid);

    void onRoomKick(int fromUid);

}
