/*
 * Callbacks for loaded room info, a created room's settings, and a room name.
 */
package com.jalvetor.mutter.h.a.view;

public interface RoomInfoView {

    void onRoomInfoLoaded();

    void onRoomCreated(String title, int country, int gender, int language);

    void onRoomName(String name);

}
