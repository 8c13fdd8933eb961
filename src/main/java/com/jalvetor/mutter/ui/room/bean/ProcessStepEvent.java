/*
 * Carries a process step number and a room id, both ints that stay 0 until set through their
 * setters.
 */
package com.jalvetor.mutter.ui.room.bean;

public class ProcessStepEvent {

    int processStep = 0;
    int roomId = 0;

    public int getProcessStep() {
        return processStep;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setProcessStep(int processStep) {
        this.processStep = processStep;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
