package com.jalvetor.mutter.event.home.bean;

/**
 * Asks the accompany tab of the home screen to refresh.
 */
public class HomeAccompanyEvent {
}
