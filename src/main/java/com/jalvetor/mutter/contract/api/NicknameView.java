/*
 * Shows a nickname string and an int age, on top of BaseView.
 */
package com.jalvetor.mutter.contract.api;

import com.jalvetor.mutter.core.BaseView;

public interface NicknameView extends BaseView {
    void showNickname(String nickname);
    void showAge(int age);
}
