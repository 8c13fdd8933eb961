package com.jalvetor.mutter.contract.event;

/**
 * Carries no data; RechargePayPresenter subscribes to it and refreshes the view only when not in
 * group mode.
 */
public class DisbandGroupEvent {

}
