package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.contract.RoomEventApi;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.room.bean.Mic;

import java.util.List;

/**
 * Clears the fire (heat) values of every seat of the room ("voice_microphone_clean_fire"); used
 * by RoomFireSettingBlock's clear button through SeatLockPresenter. RoomFireSettingDialog sends
 * the same request for chosen seats only.
 */
public class EmptyRoomEventModel implements RoomEventApi {
    @Override
    public void onRoomEvent(int roomId, int roomType, int micNum, BaseObserver<Object> o) {
        // All seat ids of the room, comma separated, e.g. "-1,0,1,2".
        StringBuilder micIds = new StringBuilder();
        List<Mic> mics = RoomMicController.getInstance().getMics();
        if (mics != null) {
            for (Mic mic : mics) {
                if (micIds.length() > 0) {
                    micIds.append(',');
                }
                micIds.append(mic.getMicId());
            }
        }
        RoomApi.cleanMicrophoneFire(roomId, roomType, micNum, micIds.toString(), o);
    }
}
