/*
 * A bottom sheet that lists selectable text rows over a tappable mask; its content layout slides
 * up when shown and slides back down before the window closes. The constructor stores the items
 * and listener, builds the views, computes the slide distance from the item count, then wires the
 * clicks. A row click reports the chosen item and dismisses, and a tap on the mask or the title
 * also dismisses. Every dismiss that starts reports onCancel, including the one that follows a
 * selection.
 */
package com.jalvetor.mutter.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.List;

public class BottomListDialog extends Dialog {
    private int screenHeight;
    private ItemAdapter adapter;
    private List<ListItem> items;
    private ItemListener listener;
    private LinearLayout contentLayout;
    private ListView listView;
    /**
     * Set by addHeader; when true, ListView positions are shifted by one for the header row.
     */
    private boolean hasHeader = false;
    /**
     * Pixels the content layout travels between its resting place and its hidden place; it is
     * fixed at construction.
     */
    private int slideDistance;
    /**
     * Set when a dismiss starts and cleared only by show, so repeated dismiss calls during or
     * after the slide-out do nothing.
     */
    private boolean dismissing;
    private TextView titleView;

    public BottomListDialog(Context context, String title, List<ListItem> items, ItemListener listener) {
        super(context, R.style.BaseDialogStyle);
        initFields(items, listener);
        initViews(title);
        bindListeners();
    }

    private void initFields(List<ListItem> items, ItemListener listener) {
        screenHeight = DisplayUtils.getScreenHeight();
        this.items = items;
        this.listener = listener;
    }

    private void initViews(String title) {
        setContentView(R.layout.bottom_list_layout);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        contentLayout = findViewById(R.id.content_layout);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        listView = findViewById(R.id.list_view);
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);

        // Counts each row, plus two more, as 55 dp tall and adds a 10 dp margin, then slides by
        // the rest of the screen. With 3 items, dpToPx(55) of 165 and dpToPx(10) of 30 on a 2000
        // px screen: 2000 - (165*5 + 30) = 1145. This reads items.size(), so items must not be
        // null here, although the adapter accepts null.
        slideDistance = screenHeight - (DisplayUtils.dpToPx(55.0F) * (items.size() + 2) + DisplayUtils.dpToPx(10.0F));

        View mask = findViewById(R.id.vw_mask);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    /**
     * With a header, position 0 is the header and item i sits at position i+1; the bounds check
     * drops the header and anything past the items. With 3 items, position 0 gives i = -1 and is
     * ignored, and position 3 gives item 2. Disabled items neither report nor dismiss.
     */
    private void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            if (hasHeader) {
                int i = position - 1;
                if (i >= 0 && position < items.size() + 1 && items.get(i).enabled) {
                    listener.onItemSelected(items.get(i), i);
                    dismiss();
                }
            } else {
                if (items.get(position).enabled) {
                    listener.onItemSelected(items.get(position), position);
                    dismiss();
                }
            }
        }
    }

    private void bindListeners() {
        titleView.setOnClickListener(BottomListDialog.this::onCancelClicked);
        listView.setOnItemClickListener(BottomListDialog.this::onItemClicked);
    }

    public void addHeader(String headerText) {
        // Null or empty text adds nothing. The header is disabled and not clickable, and the flag
        // makes onItemClicked offset positions by one.
        if (TextUtils.isEmpty(headerText)) {
            return;
        }

        hasHeader = true;

        View header = View.inflate(getContext(), R.layout.view_dialog_dison_header, null);
        TextView headerTextView = header.findViewById(R.id.tv_header);
        header.setEnabled(false);
        header.setClickable(false);
        listView.addHeaderView(header);
        headerTextView.setText(headerText);
    }

    @Override
    public void dismiss() {
        if (dismissing) {
            return;
        }

        dismissing = true;

        // Moves only vertically, from 0 down to slideDistance; both x values stay at 1.
        TranslateAnimation transAnim = new TranslateAnimation(Animation.ABSOLUTE, 1,
                Animation.ABSOLUTE, 1, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, slideDistance);
        transAnim.setDuration(300);
        // Keeps the layout at its lowered position until the window closes, so it does not jump
        // back before super.dismiss runs.
        transAnim.setFillAfter(true);
        transAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        transAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                BottomListDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentLayout.startAnimation(transAnim);

        // Fires as soon as the slide-out starts rather than when the window closes, and it also
        // fires after an item selection.
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            // Cleared only after super.show succeeds, so a later dismiss can animate again.
            dismissing = false;
            TranslateAnimation transAnim = new TranslateAnimation(Animation.ABSOLUTE, 1,
                    Animation.ABSOLUTE, 1, Animation.ABSOLUTE, slideDistance,
                    Animation.ABSOLUTE, 0);
            transAnim.setDuration(300);
            transAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            contentLayout.startAnimation(transAnim);
        } catch (WindowManager.BadTokenException e) {
            LogUtils.error("创建弹窗失败，Activity已销毁");
        }
    }

    public static class ListItem {
        public ListItem(String text, long id) {
            this(text, id, true);
        }

        public ListItem(String text, long id, boolean enabled) {
            this(text, id, enabled, R.color.textColorPrimary);
        }

        public ListItem(String text, long id, int textColor) {
            this(text, id, true, textColor);
        }

        /**
         * Every constructor ends here, with enabled true and textColorPrimary as defaults.
         * textColor is a color resource id, and the field stores what CommonUtils.getColor returns
         * for it.
         */
        public ListItem(String text, long id, boolean enabled, int textColor) {
            this.text = text;
            this.id = id;
            this.enabled = enabled;
            this.textColor = CommonUtils.getColor(textColor);
        }

        public String text;
        public long id;
        public boolean enabled;
        public int textColor;
    }

    public interface ItemListener {
        void onCancel();

        void onItemSelected(ListItem item, int position);
    }

    public class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Null items give an empty list instead of an error.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the position, not ListItem.id; the caller's id reaches the listener only
            // through the ListItem itself.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // Reuses convertView and keeps its label in the holder tag, so findViewById runs only
            // once for each row view.
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = View.inflate(getContext(), R.layout.dison_listview_item_layout, null);
                holder.label = convertView.findViewById(R.id.tv_label);

                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            holder.label.setText(items.get(position).text);
            holder.label.setEnabled(items.get(position).enabled);
            // Disabled rows ignore their own color and use the split_line color.
            if (items.get(position).enabled) {
                holder.label.setTextColor(items.get(position).textColor);
            } else {
                holder.label.setTextColor(CommonUtils.getColor(R.color.split_line));
            }

            return convertView;
        }
    }

    static class ItemViewHolder {
        TextView label;
    }
}
