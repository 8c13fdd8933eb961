package ai.zile.app.base.utils;

/**
 * Text helpers of the base library.
 */
public class StringUtils {

    /** The stable key of a text, as KeyUtils.keyOf gives it. */
    public static String convert(String text) {
        return KeyUtils.keyOf(text);
    }
}
