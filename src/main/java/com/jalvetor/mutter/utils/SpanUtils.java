package com.jalvetor.mutter.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

/**
 * Shrinks the unit after the number in a duration such as "3天" or "12小时": the span starts at the
 * first character that is not a digit and runs to the end.
 */
public class SpanUtils {

    /** Where the unit starts: the index of the first non-digit character. */
    public static int getScaleIndex(String text) {
        if (text == null) {
            return 0;
        }
        int i = 0;
        while (i < text.length() && Character.isDigit(text.charAt(i))) {
            i++;
        }
        return i;
    }

    public static int findScaleRange(String text) {
        return getScaleIndex(text);
    }

    public static int getSpanColor(String text) {
        return getScaleIndex(text);
    }

    public static int getHighlightColor(String text) {
        return getScaleIndex(text);
    }

    /** The text with the part from start on drawn at proportion of the normal size. */
    public static SpannableString scaleText(String text, float proportion, int start) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (start >= 0 && start < span.length()) {
            span.setSpan(new RelativeSizeSpan(proportion), start, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static SpannableString createSpan(String text, float proportion, int start) {
        return scaleText(text, proportion, start);
    }

    public static SpannableString createRelativeSpan(String text, float proportion, int start) {
        return scaleText(text, proportion, start);
    }
}
