/*
 * Wraps a mention span around "@name " and hooks the delete key of an EditText so that a backspace
 * landing at the end of a mention removes the whole mention. This keeps the spans in the text
 * consistent with the mentions they name.
 */
package com.jalvetor.mutter.view.at;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Builds mention spans and makes a backspace that reaches a mention delete the whole mention.
 */
public class AtManager {

    /**
     * Holds no state of its own, so a single shared instance serves every EditText.
     */
    public static final AtManager INSTANCE = new AtManager();

    /** "@name " with the span over all of it. */
    public Spannable buildSpannable(AtSpan span) {
        SpannableString text = new SpannableString("@" + span.getUserName() + " ");
        // With EXCLUSIVE_EXCLUSIVE, text typed right before or after the mention does not extend
        // the span.
        text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public void attachTo(final EditText editText) {
        // This replaces any key listener the EditText already had.
        editText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            int start = editText.getSelectionStart();
            // When a range is selected, the normal delete behaviour applies.
            if (start != editText.getSelectionEnd()) {
                return false;
            }
            Editable text = editText.getText();
            for (AtSpan span : text.getSpans(start, start, AtSpan.class)) {
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                // Only a non-empty span that ends exactly at the caret counts. In "hi @Ann |", one
                // backspace removes all five characters of "@Ann ". Returning true consumes the
                // key, so the default one-character delete does not also run.
                if (spanEnd == start && spanStart < spanEnd) {
                    text.removeSpan(span);
                    text.delete(spanStart, spanEnd);
                    return true;
                }
            }
            return false;
        });
    }
}
