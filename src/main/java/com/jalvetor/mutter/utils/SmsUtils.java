/*
 * Requests an SMSSDK verification code for phone, with two fixed arguments.
 */
package com.jalvetor.mutter.utils;

import cn.smssdk.SMSSDK;

public class SmsUtils {

    public static void sendVerificationCode(String phone) {
        SMSSDK.getVerificationCode("15563807","86",phone);
    }
}
