/*
 * A text block shown collapsed to three lines with a toggle button that expands and collapses it.
 * The same text is put in two TextViews: collapsedTextView is shown and limited by setMaxLines,
 * while fullTextView is measured to decide whether the toggle is needed. A one-shot pre-draw
 * listener on fullTextView makes that decision after layout. It removes itself each time it runs,
 * so setText adds it again. expanded records which state the toggle is in.
 */
package com.jalvetor.mutter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.R;

public class ExpandableTextView extends LinearLayout {

    private TextView collapsedTextView;

    private TextView fullTextView;

    private TextView toggleTextView;
    private int collapsedLines;
    private boolean expanded;
    /** Decides the toggle from the full text's line count before the next draw, then removes itself. */
    private ViewTreeObserver.OnPreDrawListener togglePreDraw;

    /**
     * Switches between the collapsed line limit and no limit, and sets the toggle label to match.
     */
    private void onToggleClicked(View v) {
        if (expanded) {
            collapsedTextView.setMaxLines(collapsedLines);
            toggleTextView.setText("展开");
            setExpand(false);
        } else {
            collapsedTextView.setMaxLines(Integer.MAX_VALUE);
            toggleTextView.setText("收起");
            setExpand(true);
        }
    }

    private void setExpand(boolean expanded) {
        this.expanded = expanded;
    }

    void initViews() {
        collapsedLines = 3;
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.expandable_textview, this);
        collapsedTextView =  findViewById(R.id.collapsed_text_view);
        fullTextView =  findViewById(R.id.full_text_view);

        // Always true here, since collapsedLines is set to 3 just above; a value of 0 or less
        // would leave the line count unlimited.
        if (collapsedLines > 0) {
            collapsedTextView.setMaxLines(collapsedLines);
        }

        toggleTextView =  findViewById(R.id.toggle_button);
        toggleTextView.setOnClickListener(v -> onToggleClicked(v));
        // The toggle is only shown when the full text needs more lines than the collapsed view allows.
        togglePreDraw =
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (fullTextView != null) {
                            // The listener is removed before the check, so it runs only once for
                            // each time it is added.
                            fullTextView.getViewTreeObserver().removeOnPreDrawListener(this);
                            if (fullTextView.getLineCount() > collapsedLines) {
                                toggleTextView.setVisibility(VISIBLE);
                            } else {
                                toggleTextView.setVisibility(GONE);
                            }
                        }
                        // Returning true lets the pending draw go ahead.
                        return true;
                    }
                };
        fullTextView.getViewTreeObserver().addOnPreDrawListener(togglePreDraw);
    }

    public ExpandableTextView(Context context,
                              @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ExpandableTextView(Context context,
                              @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setText(CharSequence charSequence) {

        // New text always starts collapsed, whatever the previous state was.
        setExpand(false);
        collapsedTextView.setText(charSequence);
        fullTextView.setText(charSequence);
        toggleTextView.setText("展开");
        collapsedTextView.setMaxLines(collapsedLines);

        // Right after setText, the line count can still reflect the old layout, or be 0 before the
        // first layout, so the toggle is decided again just before the next draw.
        if (fullTextView.getLineCount() > collapsedLines) {
            toggleTextView.setVisibility(VISIBLE);
        } else {
            toggleTextView.setVisibility(GONE);
        }
        fullTextView.getViewTreeObserver().addOnPreDrawListener(togglePreDraw);
    }
}
