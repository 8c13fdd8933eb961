package com.jalvetor.mutter.contract;

/**
 * Controls the emoji panel; isPanelShowing reports the current state.
 */
public interface EmojPresenter {
   void showPanel();
   void hidePanel();
    boolean isPanelShowing();
}
