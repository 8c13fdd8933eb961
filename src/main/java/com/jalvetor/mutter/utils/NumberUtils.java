/*
 * Turns numbers into display strings and multiplies numeric strings through BigDecimal. Where
 * String.format is used, the English locale fixes the decimal separator. Out-of-range scale
 * arguments fall back to two decimals.
 */
package com.jalvetor.mutter.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

public class NumberUtils {

    public static String formatTrimmed(double d) {
        // new BigDecimal(d) keeps the exact binary value, and DOWN truncates toward zero, so 0.29
        // gives 0.28. Whole results print without a decimal part, so 2.0 gives "2".
        BigDecimal decimal = new BigDecimal(d);
        double now = decimal.setScale(2, RoundingMode.DOWN).doubleValue();
        if (Math.round(now) - now == 0) {
            return String.valueOf((long) now);
        }

        return String.valueOf(now);
    }


    public static String formatCompactCount(int count) {
        if (count < 0) {
            return "0";
        }

        if (count < 10000) {
            return String.valueOf(count);
        }

        // 12,345 becomes 1.2345, which is truncated to "1.23w".
        double w = count / 10000.0;
        return formatTrimmed(w) + "w";
    }


    public static String formatGrouped(double money, int d) {
        int dl = d < 0 || d > 63 ? 2 : d;
        String preStr = String.format(Locale.ENGLISH, "%." + dl + "f", money);
        String number;

        String decimal;
        if (preStr.indexOf('.') != -1) {
            decimal = preStr.substring(preStr.indexOf('.'));
            number = preStr.substring(0, preStr.indexOf('.'));
        } else {
            decimal = "";
            number = preStr;
        }

        StringBuilder builder = new StringBuilder(number);
        if (builder.length() > 3) {
            // Commas are inserted from the right every 3 digits. A leading minus sign stays ahead
            // of the first group, so -123456 becomes "-123,456".
            int start = number.startsWith("-") ? 1 : 0;
            // For "1234567", commas go in at index 4 and then at index 1, giving "1,234,567".
            for (int i = builder.length() - 3; i > start; i -= 3) {
                builder.insert(i, ',');
            }
        }

        if (decimal != null && !decimal.isEmpty()) {
            builder.append(decimal);
        }
        return builder.toString();
    }


    public static double roundDecimal(double d, int digits) {
        int dt = digits > 0 && digits <= 63 ? digits : 2;

        BigDecimal bigDecimal = new BigDecimal(d);
        // Rounds half up on the exact binary value of d; zero or negative digits also fall back to
        // 2.
        return bigDecimal.setScale(dt, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    public static String formatFixed(double s, int symbols) {
        int scale = symbols < 0 || symbols > 63 ? 2 : symbols;
        // %.nf rounds half up, so 2.5 with 0 symbols gives "3".
        return String.format(Locale.ENGLISH, "%." + scale + "f", s);
    }


    /**
     * @param s 要格式化的金额字符串
     * @return 格式化后的金额字符串
     */
    public static String formatMoney(String s) {
        if (TextUtils.isEmpty(s)) {
            return "0";
        }

        // Text that is not a number makes BigDecimal throw NumberFormatException. The value is
        // truncated to two decimals and then grouped, so "1234567.899" gives "1,234,567.89" and
        // "0.5" gives "0.50"; empty input returns a plain "0".
        BigDecimal money = new BigDecimal(s);
        DecimalFormat df = new DecimalFormat("##,###,##0.00");
        return df.format(money.setScale(2, BigDecimal.ROUND_DOWN));
    }


    /**
     * <p>计算两个字符串数值的乘积</p>
     *
     * @param a 第一个乘数
     * @param b 第二个乘数
     * @return 返回乘积的字符串形式
     */
    public static String multiplyToString(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return "0";
        }

        if (TextUtils.isEmpty(b)) {
            return "0";
        }

        BigDecimal aDecimal = new BigDecimal(a);
        BigDecimal bDecimal = new BigDecimal(b);
        // Exact product whose scale is the sum of the two scales, so "1.5" times "2.00" gives
        // "3.000".
        BigDecimal decimal = aDecimal.multiply(bDecimal);
        return decimal.toString();
    }


    /**
     * <p>相乘，返回十进制数据</p>
     */
    public static long multiplyToLong(String aBalance, String price) {
        if (TextUtils.isEmpty(aBalance)) {
            return 0;
        }

        if (TextUtils.isEmpty(price)) {
            return 0;
        }

        BigDecimal a = new BigDecimal(aBalance);
        BigDecimal decimal = a.multiply(new BigDecimal(price));
        // longValue drops the fraction, so 1.5 times 3 gives 4.
        return decimal.longValue();
    }


}
