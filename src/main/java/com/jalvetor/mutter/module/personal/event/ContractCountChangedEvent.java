package com.jalvetor.mutter.module.personal.event;

/**
 * Posted when the user's contract (guard wall) count changed, so the profile reloads it.
 */
public class ContractCountChangedEvent {
}
