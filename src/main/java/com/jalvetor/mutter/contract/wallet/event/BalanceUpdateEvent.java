package com.jalvetor.mutter.contract.wallet.event;

/**
 * Posted when the user's coin balance changed, so the pages showing it reload.
 */
public class BalanceUpdateEvent {
}
