/*
 * Callbacks for an emoji panel's visibility, sent emoji, gift count, message enable and disable
 * results, and room type changes. Each defaults to doing nothing, so implementers override only
 * what they need.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;

public interface EmojPanelListener extends BaseView {
    default void onPanelClosed() {
    }

    default void onPanelHidden() {
    }

    default void onPanelShown() {
    }

    default void onGiftCountChanged(int count) {
    }

    default void onEmojiSent() {
    }

    default void onDisableFailed() {
    }

    default void onEnableFailed() {
    }

    default void onMessageDisabled() {
    }

    default void onMessageEnabled() {
    }

    default void onRoomTypeChanged(int roomId, int roomType) {
    }
}
