/*
 * View callbacks for loading emoji sets and reporting send results. Loaded emoji arrive as a map
 * from a string key to a list of Emoj entries, and every method defaults to an empty body.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.ui.room.bean.Emoj;

import java.util.List;
import java.util.Map;

public interface EmojPanelView extends BaseView {

    default void showLoading() {
    }

    default void onEmojsLoaded(Map<String, List<Emoj>> map) {
    }

    default void showSendFailed() {
    }

    default void onEmojSendError() {
    }

    default void onSendResult(boolean success) {
    }

    default void onEmojiSendFailed() {
    }

    default void onEmojiSent(int emojiId, int health) {
    }

    default void showEmojiList(Map<String, List<Emoj>> emojis) {
    }
}
