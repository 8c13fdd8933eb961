package com.jalvetor.mutter.manage.bean;

/**
 * The user's real-name authentication state; 0 means not yet authenticated.
 */
public class AuthStatus {
    public int status;
}
