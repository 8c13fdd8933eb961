/*
 * View callbacks reporting refresh, open and close failures with error codes, and save outcomes;
 * each has an empty default body.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;

public interface FireStatusView extends BaseView {


    default void onFireStatusRefreshed() {
    }

    default void onFireOpenFailed(int errorCode) {
    }

    default void onFireCloseFailed(int errorCode) {
    }

    default void onSaveFailed(int code) {
    }

    default void onSaveSuccess() {
    }
}
