package com.jalvetor.mutter.login.event;

public class RefreshEvent {

    public RefreshEvent() {
    }
}
