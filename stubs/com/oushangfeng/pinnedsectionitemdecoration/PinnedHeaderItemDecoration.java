// Stand-in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration, not
// served): keeps the header row (the adapter's rows of the given view type) of the section at the
// top of a RecyclerView drawn over the list, pushed up by the next header; a tap on it goes to the
// click listener. Divider drawing is not offered.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    public interface OnHeaderClickListener {
        void onHeaderClick(View view, int position);
    }

    public static class Builder {
        private final int headerType;
        private boolean enableDivider;
        private OnHeaderClickListener clickListener;

        public Builder(int headerType) {
            this.headerType = headerType;
        }

        /**
         * The flag is stored, but create() does not pass it on, so it changes nothing in this
         * stub. In the library, enabling it draws dividers.
         */
        public Builder enableDivider(boolean enable) {
            enableDivider = enable;
            return this;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener listener) {
            clickListener = listener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(headerType, clickListener);
        }
    }

    private final int headerType;
    private final OnHeaderClickListener clickListener;
    private RecyclerView.ViewHolder holder;
    private int boundPosition = RecyclerView.NO_POSITION;
    private int pinnedTop;
    private RecyclerView attached;

    private PinnedHeaderItemDecoration(int headerType, OnHeaderClickListener clickListener) {
        this.headerType = headerType;
        this.clickListener = clickListener;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        listenForTaps(parent);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            boundPosition = RecyclerView.NO_POSITION;
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int header = first;
        while (header >= 0 && (header >= adapter.getItemCount() || adapter.getItemViewType(header) != headerType)) {
            header--;
        }
        if (header < 0) {
            boundPosition = RecyclerView.NO_POSITION;
            return;
        }
        View view = bind(parent, adapter, header);
        int top = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos > header && pos != RecyclerView.NO_POSITION && adapter.getItemViewType(pos) == headerType) {
                if (child.getTop() < view.getHeight()) {
                    top = child.getTop() - view.getHeight();
                }
                break;
            }
        }
        pinnedTop = top;
        c.save();
        c.translate(parent.getPaddingLeft(), top);
        view.draw(c);
        c.restore();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private View bind(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (holder == null) {
            holder = adapter.createViewHolder(parent, headerType);
        }
        if (boundPosition != position) {
            adapter.bindViewHolder(holder, position);
            boundPosition = position;
        }
        View view = holder.itemView;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    private void listenForTaps(RecyclerView parent) {
        if (attached == parent) {
            return;
        }
        attached = parent;
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                return e.getActionMasked() == MotionEvent.ACTION_DOWN && onHeader(e);
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_UP && onHeader(e)) {
                    clickListener.onHeaderClick(holder.itemView, boundPosition);
                }
            }
        });
    }

    private boolean onHeader(MotionEvent e) {
        if (clickListener == null || holder == null || boundPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        float y = e.getY() - pinnedTop;
        return y >= 0 && y <= holder.itemView.getHeight();
    }
}
