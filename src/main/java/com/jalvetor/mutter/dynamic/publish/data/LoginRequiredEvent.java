/*
 * Empty marker event that the presenter posts on the event bus when publishing requires login.
 */
package com.jalvetor.mutter.dynamic.publish.data;

/**
 * @desc	  : 需要登录事件
 */
public class LoginRequiredEvent {

    public LoginRequiredEvent() {
    }
}
