/*
 * Forwards each static helper call, with its arguments unchanged, to the CommonUtils method of the
 * same name and returns that method's result, so screens can use either class.
 */
package com.jalvetor.mutter.utils;

import android.app.Activity;
import android.content.Context;

import com.jalvetor.mutter.common.dialog.BottomListDialog;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

import java.util.List;

/**
 * The name most screens use for the helpers of CommonUtils; each call is handed on to it.
 */
public class AppUtils {

    public static String getString(int resId) {
        return CommonUtils.getString(resId);
    }

    public static int getColor(int colorId) {
        return CommonUtils.getColor(colorId);
    }

    public static void showRechargePrompt(Context context) {
        CommonUtils.showRechargePrompt(context);
    }

    /**
     * The list is passed on as is, so whatever happens with a null or empty list is decided by
     * CommonUtils.
     */
    public static void applyGoodsRewards(List<GoodsNumInfoPerBean> wardsList) {
        CommonUtils.applyGoodsRewards(wardsList);
    }

    public static int getProfileCompleteness() {
        return CommonUtils.getProfileCompleteness();
    }

    public static boolean isKeyboardVisible(Activity activity) {
        return CommonUtils.isKeyboardVisible(activity);
    }

    public static boolean isNotificationEnabled(Context context) {
        return CommonUtils.isNotificationEnabled(context);
    }

    /**
     * The listener is passed on untouched; this class never calls it itself.
     */
    public static void showConfirmDialog(Context context, String title, String confirmItem, BottomListDialog.ItemListener listener) {
        CommonUtils.showConfirmDialog(context, title, confirmItem, listener);
    }
}
