/*
 * Text view that, when the text set on it contains a configured keyword, shows a replacement
 * string instead and adds a configured drawable on one side, optionally recolouring the text.
 * initAttributes reads the keyword, replacement, drawable, colour, side, per-side offsets and size
 * caps once. setText chooses between two paths: the keyword path calls updateDrawable, which sizes
 * the drawable and passes it to applyDrawable to offset and attach it; the plain path removes that
 * drawable and restores the original colour. onTouchEvent reports a finger lift over the
 * drawable's side to a DrawableClickListener before normal touch handling.
 */
package com.jalvetor.mutter.ui.room.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalvetor.mutter.R;

public  class TextDrawableView extends AppCompatTextView {

    /**
     * keyword triggers the substitution, and replacementText is displayed in place of the matching
     * text.
     */
    private String keyword, replacementText;
    /**
     * The original text that contained the keyword; it is reset to empty on every setText.
     */
    private String matchedText;
    /**
     * defaultTextColor is restored when the text stops matching; a matchedTextColor of 0 keeps the
     * current colour.
     */
    private int matchedTextColor, defaultTextColor;
    private Drawable drawable;
    private DrawableClickListener listener;
    /**
     * The offsets shift the drawable's bounds in applyDrawable; maxRight and maxBottom, when
     * positive, replace its right and bottom edges.
     */
    private int drawablePosition, paddingTop, paddingLeft, paddingRight, paddingBottom, maxRight, maxBottom;

    public TextDrawableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextDrawableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts with no compound drawables, so the drawable only appears when the text matches.
        setCompoundDrawables(null, null, null, null);
        // TextView's constructor has already called setText while keyword was still null, so text
        // from XML is shown unchanged.
        initAttributes(context, attrs, defStyleAttr);
    }

    private void updateDrawable() {
        // Re-checks the stored text so the drawable is only applied for a current match.
        if (TextUtils.isEmpty(keyword) || !matchedText.contains(keyword)) {
            return;
        }
        if (matchedTextColor != 0) {
            this.setTextColor(matchedTextColor);
        }
        if (drawable != null) {
            Drawable[] compoundDrawables = getCompoundDrawables();
            for (Drawable compoundDrawable : compoundDrawables) {
                if (compoundDrawable == drawable) {
                    break;
                }
            }
            // Bounds start at the intrinsic size; e.g. a 48x48 drawable with maxRight 32 ends at
            // (0,0,32,48), and maxBottom 40 then makes it (0,0,32,40).
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            if (maxRight > 0)
                drawable.setBounds(drawable.getBounds().left, drawable.getBounds().top, maxRight, drawable.getIntrinsicHeight());
            if (maxBottom > 0)
                drawable.setBounds(drawable.getBounds().left, drawable.getBounds().top, drawable.getBounds().right, maxBottom);
            applyDrawable(drawable, drawablePosition);
        }
    }

    private void initAttributes(Context context,AttributeSet attrs,int defStyleAttr){
        // Captured after the XML text colour has been applied, so setText can restore it later.
        defaultTextColor = getCurrentTextColor();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextDrawableView);
        keyword = typedArray.getString(3);
        drawable = typedArray.getDrawable(8);
        replacementText = typedArray.getString(9);
        matchedTextColor = typedArray.getInt(10, 0);
        // The default of 2 selects the right side through the default branches.
        drawablePosition = typedArray.getInt(1, 2);
        paddingTop = typedArray.getDimensionPixelSize(7, 0);
        paddingLeft = typedArray.getDimensionPixelSize(5, 0);
        paddingRight = typedArray.getDimensionPixelSize(6, 0);
        paddingBottom = typedArray.getDimensionPixelSize(4, 0);
        maxRight = typedArray.getDimensionPixelSize(2, 0);
        maxBottom = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }

    private void applyDrawable(Drawable drawable, int position) {
        // Offsets apply in turn: top and left move the whole drawable, while right and bottom only
        // stretch it; e.g. bounds (0,0,48,48) with paddingTop 4 and paddingRight 6 become
        // (0,4,54,52).
        if (paddingTop > 0) {
            drawable.setBounds(drawable.getBounds().left,
                    drawable.getBounds().top + paddingTop,
                    drawable.getBounds().right,
                    drawable.getBounds().bottom + paddingTop);
        }
        if (paddingLeft > 0) {
            drawable.setBounds(drawable.getBounds().left + paddingLeft,
                    drawable.getBounds().top,
                    drawable.getBounds().right + paddingLeft,
                    drawable.getBounds().bottom);
        }
        if (paddingRight > 0) {
            drawable.setBounds(drawable.getBounds().left,
                    drawable.getBounds().top,
                    drawable.getBounds().right + paddingRight,
                    drawable.getBounds().bottom);
        }
        if (paddingBottom > 0) {
            drawable.setBounds(drawable.getBounds().left,
                    drawable.getBounds().top,
                    drawable.getBounds().right,
                    drawable.getBounds().bottom + paddingBottom);
        }
        // 0: left, 1: top, 3: bottom, anything else: right
        switch (position) {
            // setCompoundDrawables keeps the bounds computed above and sets the other three sides
            // to null.
            case 0:
                setCompoundDrawables(drawable, null, null, null);
                break;
            case 1:
                setCompoundDrawables(null, drawable, null, null);
                break;
            case 3:
                setCompoundDrawables(null, null, null, drawable);
                break;
            default:
                setCompoundDrawables(null, null, drawable, null);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP counts, and the event still goes to super, so normal click handling keeps
        // working.
        if (event.getAction() == MotionEvent.ACTION_UP && drawable != null && listener != null) {
            // Compares the view's own touch coordinates with the side that holds the drawable.
            if (isDrawableTouched(event)) {
                listener.onDrawableClick(TextDrawableView.this);
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean isDrawableTouched(MotionEvent event) {
        // Compound padding includes the drawable's size plus drawable padding; e.g. on the left
        // side a touch at x 30 counts when getCompoundPaddingLeft is 60.
        switch (drawablePosition) {
            case 0:
                return event.getX() <= getCompoundPaddingLeft();
            case 1:
                return event.getY() <= getCompoundPaddingTop();
            case 3:
                return event.getY() >= getHeight() - getCompoundPaddingBottom();
            default:
                return event.getX() >= getWidth() - getCompoundPaddingRight();
        }
    }

    public void setDrawableClick(DrawableClickListener listener) {
        this.listener = listener;
    }

    public interface DrawableClickListener {
        void onDrawableClick(TextDrawableView view);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Cleared first, so text that does not match leaves no stale match for updateDrawable.
        this.matchedText = "";
        // Only String text is checked, so Spanned text is never replaced.
        if (TextUtils.isEmpty(keyword)){
            super.setText(text, type);
            return;
        }
        // On a match the original text is kept in matchedText and replacementText is displayed; a
        // null replacementText shows empty text.
        if (text instanceof String && ((String) text).contains(keyword)) {
            matchedText = (String) text;
            super.setText(replacementText, type);
            updateDrawable();
        } else {
            if (drawable != null) {
                // Clears all compound drawables, but only when the configured drawable is
                // currently one of them.
                Drawable[] compoundDrawables = getCompoundDrawables();
                for (Drawable compoundDrawable : compoundDrawables) {
                    if (compoundDrawable == drawable) {
                        setCompoundDrawables(null, null, null, null);
                    }
                }
            }
            // Restores the colour captured at construction if a keyword match had changed it.
            if (getCurrentTextColor() != defaultTextColor)
                this.setTextColor(defaultTextColor);
            super.setText(text, type);
        }
    }

}
