package com.jalvetor.mutter.module.room.contract;

import com.jalvetor.mutter.core.BaseView;

/**
 * Marks a room view that starts seat actions (take/leave a mic, invite) from a user card, so the
 * room's presenters can be obtained for it; the results arrive through the mic-state and seat
 * callbacks it also implements (MicStateView, MicSeatListener, MicAdminView).
 */
public interface MicActionListener extends BaseView {
}
