/*
 * View callbacks for a progress-tracked operation (progress, result, finish, cancel) and for image
 * and nickname update requests keyed by int. All default to empty bodies, so implementers pick
 * only what they need.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;

public interface MicBackgroundView extends BaseView {

    default void onCancelled() {
    }

    default void onResult(int type) {
    }

    default void onFinished() {
    }

    default void onProgress(int number) {
    }

    default void onNameResult(int tag) {
    }

    default void onClose() {
    }

    default void onRefresh() {
    }

    default void onMicUpdated(int index) {
    }

    default void onImageRequestFinished() {
    }

    default void onImageUploaded(int key) {
    }

    default void onNicknameRequestFinished() {
    }

    default void onNicknameUpdated(int key) {
    }
}
