// Stand-in for MobTech SecVerify (not served): views the app adds to the one-key login page (kept until the page opens, which never happens here).
package com.mob.secverify;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CustomUIRegister {
    public interface CustomViewClickListener {
        void onClick(View view);
    }

    static final List<View> BODY_VIEWS = new ArrayList<>();
    static final List<View> TITLE_BAR_VIEWS = new ArrayList<>();
    static CustomViewClickListener bodyListener;
    static CustomViewClickListener titleBarListener;

    public static void addCustomizedUi(List<View> views, CustomViewClickListener listener) {
        BODY_VIEWS.clear();
        if (views != null) {
            BODY_VIEWS.addAll(views);
        }
        bodyListener = listener;
    }

    public static void addTitleBarCustomizedUi(List<View> views, CustomViewClickListener listener) {
        TITLE_BAR_VIEWS.clear();
        if (views != null) {
            TITLE_BAR_VIEWS.addAll(views);
        }
        titleBarListener = listener;
    }
}
