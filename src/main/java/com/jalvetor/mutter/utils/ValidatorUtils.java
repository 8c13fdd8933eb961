package com.jalvetor.mutter.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of the numbers a user types (phone, ID card, bank card) and masking of a phone number.
 */
public class ValidatorUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final Pattern BANK_CARD = Pattern.compile("^\\d{12,19}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /** An 18-character resident ID number whose last character is its check digit. */
    public static boolean isIdCard(String idCard) {
        if (idCard == null || !ID_CARD.matcher(idCard.trim()).matches()) {
            return false;
        }
        String id = idCard.trim().toUpperCase();
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK[sum % 11] == id.charAt(17);
    }

    /** A bank card number: 12 to 19 digits passing the Luhn check. */
    public static boolean isBankCard(String cardNo) {
        if (cardNo == null) {
            return false;
        }
        String no = cardNo.replace(" ", "");
        if (!BANK_CARD.matcher(no).matches()) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = no.length() - 1; i >= 0; i--) {
            int d = no.charAt(i) - '0';
            if (doubled) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /** The phone number with its middle four digits hidden, such as 138****5678. */
    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
