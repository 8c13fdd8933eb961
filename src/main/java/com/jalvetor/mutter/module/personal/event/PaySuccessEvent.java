package com.jalvetor.mutter.module.personal.event;

/**
 * Posted on the EventBus when a payment (WeChat pay via WXEntryActivity) has been confirmed;
 * RechargePresenter cancels its payment timeout and refreshes the balance on it.
 */
public class PaySuccessEvent {
}
