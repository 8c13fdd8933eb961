package com.jalvetor.mutter.module.room.contract;

import com.jalvetor.mutter.core.BaseView;

/**
 * The gift combo button (RoomComboBlock) as seen by room.presenter.GiftSendPresenter: it is shown
 * after a gift that can be repeated, hidden when the combo ends, and told about send errors.
 */
public interface ComboView extends BaseView {

    /**
     * A gift send failed. code is the server error code (-9 when nothing could be sent: no
     * receiver, no target or no goods); sendMode 1 is a coin gift (60003 then opens recharge).
     */
    void onPresentError(int code, int sendMode);

    /** The send request finished (also when the combo has nothing left to send). */
    void onRequestFinished();

    /** Show (or restart) the combo countdown for the current present. */
    void onComboShown();

    /** Close the combo button. */
    void hideCombo();
}
