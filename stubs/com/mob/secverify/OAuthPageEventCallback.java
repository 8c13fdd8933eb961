// Stand-in for MobTech SecVerify (not served): lets the app hook the one-key login page's events.
package com.mob.secverify;

public interface OAuthPageEventCallback {
    void initCallback(OAuthPageEventResultCallback result);

    interface LoginBtnClickedCallback {
        void handle();
    }

    interface CheckboxStatusChangedCallback {
        void handle(boolean checked);
    }

    interface PageOpenedCallback {
        void handle();
    }

    class OAuthPageEventResultCallback {
        LoginBtnClickedCallback loginBtnClicked;
        CheckboxStatusChangedCallback checkboxStatusChanged;
        PageOpenedCallback pageOpened;

        /**
         * Only stored; with no login page here, none of these handlers is ever called.
         */
        public void loginBtnClickedCallback(LoginBtnClickedCallback callback) {
            loginBtnClicked = callback;
        }

        public void checkboxStatusChangedCallback(CheckboxStatusChangedCallback callback) {
            checkboxStatusChanged = callback;
        }

        public void pageOpenCallback(PageOpenedCallback callback) {
            pageOpened = callback;
        }
    }
}
