package com.jalvetor.mutter.contract.register.api;

/**
 * Sends an SMS code to a phone for the bind-phone flows.
 */
public interface SendCodePresenter {

    /**
     * Sends a code to phone for the given phone type ("1" bind, "2" change phone); attempt counts
     * the requests made on the screen.
     */
    void sendCode(String phone, String phoneType, int attempt);
}
