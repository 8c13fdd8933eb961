package com.jalvetor.mutter.contract.event;

/**
 * Carries no data.
 */
public class DisbandGroupEvent {

}
