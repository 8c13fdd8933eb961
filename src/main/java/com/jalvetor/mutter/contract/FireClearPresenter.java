package com.jalvetor.mutter.contract;

public interface FireClearPresenter {
    /**
     * The call takes three ints and gives no callback.
     */
    void clearFire(int param1, int param2, int param3);
}
