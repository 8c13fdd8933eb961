package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;

public interface InviteView extends BaseView {
    /**
     * The order of the code and data types differs between onInviteSuccess and onInviteSent.
     */
    void onInviteSuccess(int code, String data);
    void onInviteError(int code, String msg);
    void onInviteSent(String code, int data);
    void onInviteCancelled();
}
