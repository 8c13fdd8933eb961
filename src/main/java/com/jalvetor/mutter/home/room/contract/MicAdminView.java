package com.jalvetor.mutter.home.room.contract;

import com.jalvetor.mutter.contract.MicMenuView;

/**
 * The view RoomMicPresenter reports the seat actions to: the seat-menu callbacks of MicMenuView.
 */
public interface MicAdminView extends MicMenuView {
}
