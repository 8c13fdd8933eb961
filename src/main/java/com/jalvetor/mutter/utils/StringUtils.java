package com.jalvetor.mutter.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Counts non-overlapping matches because the search resumes after each match. For example,
     * "aaaa" with "aa" gives 2, not 3.
     */
    public static int countOccurrences(String str, String toCount) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(toCount))
            return 0;
        int count = 0;
        for (int i = 0; (i = str.indexOf(toCount, i)) != -1; i += toCount.length()) {
            count++;
        }

        return count;
    }

    /**
     * Scans each char's hex form for the right-to-left override code point U+202E. Null or empty
     * input returns false.
     */
    public static boolean containsBidiOverride(String nickname) {
        if (!TextUtils.isEmpty(nickname)) {
            try {
                for (int i = 0; i < nickname.length(); i++) {
                    char c = nickname.charAt(i);
                    String hex = Integer.toHexString(c);

                    if ("202E".equals(hex) || "202e".equals(hex)) {
                        return true;
                    }
                }
            } catch (Exception e) {
            }
        }

        return false;
    }

    public static boolean containsEmoji(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        // Matches surrogate pairs whose high surrogate is D83C or D83D, plus BMP symbols from
        // U+2600 to U+27FF. The pattern is compiled on every call.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]");
        Matcher emojiMatcher = emoji.matcher(source);
        if (emojiMatcher.find()) {
            return true;
        }
        return false;
    }

    public static boolean isDigitsOnly(String userRoom) {
        if (TextUtils.isEmpty(userRoom)) {
            return false;
        }

        // Because of the empty check above, the star pattern here means one or more ASCII digits;
        // other Unicode digits fail.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(userRoom);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    public static String toUnicodeEscaped(String content) {
        if (TextUtils.isEmpty(content)) return "";

        try {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = content.length() - 1; i >= 0; i--) {
                char c = content.charAt(i);
                String hex = Integer.toHexString(c);
                if ("202D".equals(hex) || "202E".equals(hex) || "202e".equals(hex)
                        || "202d".equals(hex)) {
                    continue;
                }
                stringBuffer.append("\\u" + hex);
            }

            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String fromUnicodeEscaped(String escapedUnicode) {
        if (TextUtils.isEmpty(escapedUnicode)) return "";

        try {
            StringBuffer content = new StringBuffer();
            // Splitting on a literal backslash-u makes element 0 whatever precedes the first
            // escape, so it is skipped. Any piece that isn't valid hex makes the whole call return
            // "".
            String[] strings = escapedUnicode.split("\\\\u");
            for (int i = 1; i < strings.length; i++) {
                int codePoint = Integer.parseInt(strings[i], 16);
                content.append((char) codePoint);
            }

            return content.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
