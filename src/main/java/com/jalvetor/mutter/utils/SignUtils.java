/*
 * Builds a request signature. The sorted parameters are joined into one string, then the reversed
 * last underscore segment of the login token and the user id are appended. The SHA-1 of that
 * string is returned as lowercase hex.
 */
package com.jalvetor.mutter.utils;

import android.text.TextUtils;

import com.jalvetor.mutter.user.LoginManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    private static String sha1Hex(String input) {
        // getBytes uses the platform default charset.
        return toHex(sha1(input.getBytes()));
    }

    private static byte[] sha1(byte[] input) {
        try {
            MessageDigest mDigest = MessageDigest.getInstance("SHA-1");
            mDigest.update(input);
            return mDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    // 签名串：key:value 以逗号拼接，再追加 token 末段的倒序和 uid，取 SHA-1
    public static String buildSign(TreeMap<String, String> param) {
        // Trace: params {b=2, a=1}, token "t_abc" and uid 7 give the string "a:1,b:2cba7", whose
        // SHA-1 becomes 40 hex characters. TreeMap iterates in key order, so insertion order does
        // not matter.
        if (param == null) return "";
        final StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : param.entrySet()) {
            if (!first) {
                sb.append(",");
            } else {
                first = false;
            }
            sb.append(entry.getKey()).append(":").append(entry.getValue());
        }

        final String token = LoginManager.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            // split drops trailing empty pieces, so "t_abc_" also yields "abc", and "_" yields an
            // empty array, which the length check guards against.
            String[] tokenArray = token.split("_");
            if (tokenArray != null && tokenArray.length > 0) {
                StringBuffer sb2 = new StringBuffer(tokenArray[tokenArray.length - 1]);
                sb.append(sb2.reverse().toString());
            }
        }

        sb.append(String.valueOf(LoginManager.getInstance().getUid()));
        return SignUtils.sha1Hex(sb.toString()).trim();
    }


    private static String toHex(byte[] buffer) {
        int length = buffer.length;

        int i = 0;
        StringBuffer sb = new StringBuffer(length * 2);
        while(i < length) {
            // Masking with 0xFF turns a negative byte into 0 to 255, and one-digit values get a
            // leading 0, so 10 becomes "0a".
            String hexS = Integer.toHexString(0xFF & buffer[i]);
            if (hexS.length() < 2) {
                sb.append(0);
            }
            sb.append(hexS);
            ++i;
        }
        return sb.toString();
    }

}
