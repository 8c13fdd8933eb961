package com.jalvetor.mutter.login.event;

public class ResultEvent {
    public boolean success;
    public String message;

    public ResultEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
