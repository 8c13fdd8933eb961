package com.jalvetor.mutter.contract.event.refresh;

/**
 * Posted when the user's goods or profile data changed and the screens showing them should
 * reload.
 */
public class UserDataRefreshEvent {
}
