/*
 * Shows a short, centred toast built from the finish_layout view, using the application context.
 * On API level 25 (N_MR1) only, it first uses reflection to reach the toast's private mTN object
 * and swaps that object's mHandler for a wrapper that swallows exceptions. A toast whose window
 * has already gone then cannot throw out of the message loop.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.app.NanApplication;

import java.lang.reflect.Field;

public class ToastHelper {


    /**
     * Wraps the toast's original handler. Messages still reach the target's handleMessage, but
     * exceptions raised while dispatching are caught and dropped.
     */
    private static class SafeToastHandler extends Handler{
        private Handler target;
        public SafeToastHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            }catch (Exception ignore){}
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                target.handleMessage(msg);
            }catch (WindowManager.BadTokenException exception){}
        }
    }

    // Wraps the toast's internal handler so a BadTokenException does not crash the app
    private static void hookToastHandler(Toast toast){
        try{
            // Reads mTN, then mHandler from mTN's declared type. If either field is missing or
            // can't be opened, the catch leaves the toast unchanged and it is still shown.
            Field mTn = Toast.class.getDeclaredField("mTN");
            mTn.setAccessible(true);
            Field mHandler = mTn.getType().getDeclaredField("mHandler");
            mHandler.setAccessible(true);
            Object mTNValue = mTn.get(toast);
            Handler target = (Handler) mHandler.get(mTNValue);
            mHandler.set(mTNValue,new SafeToastHandler(target));
        }catch (Exception exception){}
    }


    public static void showCustomToast(){
        View view = LayoutInflater.from(NanApplication.context).inflate(R.layout.finish_layout,null);
        Toast toast = new Toast(NanApplication.getContext());
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N_MR1){
            hookToastHandler(toast);
        }
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
