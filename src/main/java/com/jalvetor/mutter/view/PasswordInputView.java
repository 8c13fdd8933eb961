/*
 * A digit-only password field that reports every text change to an optional listener. Any edit
 * that brings the text to exactly the configured length is reported as complete, and all other
 * edits are reported as changes.
 */
package com.jalvetor.mutter.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A numeric password field of a fixed length (android:maxLength of the layout, 6 by default): the
 * listener gets the password once that many digits are typed, and every other edit.
 */
public class PasswordInputView extends AppCompatEditText {

    public interface InputListener {
        void onInputComplete(String password);

        /** Called after an edit that leaves the password incomplete. */
        default void onInputChanged(String input) {
        }
    }

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final int length;
    private InputListener inputListener;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default style keeps the usual EditText look, which the
        // two-argument constructors of the parent would otherwise supply.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The value is read directly from the layout's XML attributes, so a maxLength set only
        // through a style is not seen. A null attrs from the one-argument constructor also falls
        // back to 6.
        length = attrs == null ? 6 : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 6);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // This replaces any filters that were already set, so the text can never grow past length,
        // and completion happens exactly when the last digit is typed.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before setInputListener is called are not reported later.
                if (inputListener == null) {
                    return;
                }
                // With a length of 6, typing "123456" reports completion, while deleting back to
                // "12345" reports a change again.
                if (s.length() == length) {
                    inputListener.onInputComplete(s.toString());
                } else {
                    inputListener.onInputChanged(s.toString());
                }
            }
        });
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }
}
