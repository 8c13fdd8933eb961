package com.jalvetor.mutter.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.jalvetor.mutter.base.app.NanApplication;

/**
 * Which mainland carrier the SIM card belongs to, from its operator code: 1 China Mobile,
 * 2 China Unicom, 3 China Telecom, 0 unknown or no SIM.
 */
public class OperatorHelper {

    public static int operatorType() {
        TelephonyManager tm = NanApplication.context == null ? null
                : (TelephonyManager) NanApplication.context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return 0;
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
