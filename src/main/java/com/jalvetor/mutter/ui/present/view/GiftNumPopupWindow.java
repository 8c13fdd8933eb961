/*
 * Shows a list of preset gift quantities, each with a label, above an anchor view, with an
 * optional last row that opens GiftNumInputPopupWindow for a typed quantity. A preset tap or a
 * valid typed value goes to SelectListener, and then the list fades out over 200 ms before it
 * closes. The list height is measured once at construction, and showAtAnchor uses it to place the
 * list just above the anchor. amounts, amountLabels and showCustom are static, so every instance
 * shares them.
 */
package com.jalvetor.mutter.ui.present.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

public class GiftNumPopupWindow extends PopupWindow {
    private Context context;
    /**
     * 数量集
     */
    public static int[] amounts = new int[]{9999, 3344, 1573, 520, 99, 10, 1};
    public static String[] amountLabels = new String[]{"天长地久", "生生世世", "一往情深", "我爱你", "长相厮守", "十全十美", "独一无二"};

    private RecyclerView recyclerView;

    /**
     * When true, the adapter adds one extra row after the presets for custom input.
     */
    public static boolean showCustom = true;

    /**
     * These are measured once in initView and not updated later.
     */
    private int popupHeight;
    private int popupWidth;

    private GiftNumInputPopupWindow inputPopup;

    private View anchorView;

    public GiftNumPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        recyclerView = (RecyclerView) inflater.inflate(R.layout.popup_gift_num_select, null, false);
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        this.setFocusable(true);//让它获得焦点
        this.setTouchable(true);//使其触摸
        // Returning false consumes no touches, so they pass on to the popup as normal.
        this.setTouchInterceptor((v, event) -> {
            return false;
        });
        this.setBackgroundDrawable(new BitmapDrawable());//设置背景全透明

        recyclerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight = recyclerView.getMeasuredHeight();
        popupWidth = recyclerView.getMeasuredWidth();

        inputPopup = new GiftNumInputPopupWindow(context);
        // A typed value goes through notifySelected, which also closes this list.
        inputPopup.setListener(pos -> {
            notifySelected(pos);
        });
    }

    private void dismissSuper() {
        super.dismiss();
    }

    private void notifySelected(int pos) {
        if (selectListener != null) {
            selectListener.onSelected(pos);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // dismiss only starts a 200 ms fade; the popup is actually removed by dismissSuper when
        // the delayed call runs.
        recyclerView.animate().alphaBy(1).alpha(0).setDuration(200).start();
        recyclerView.postDelayed(this::dismissSuper, 200);

    }

    private SelectListener selectListener;

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectListener {
        void onSelected(int num);
    }

    public void showAtAnchor(View anchorView) {
        int[] position = new int[2];
        anchorView.getLocationOnScreen(position);
        // Example: an anchor at (300, 1200) with popupHeight 500 and dpToPx(15)=45 and
        // dpToPx(6)=18 places the list at (255, 682), so its bottom sits 18 px above the anchor.
        showAtLocation(anchorView, Gravity.NO_GRAVITY, position[0] - DisplayUtils.dpToPx(15.0F), position[1] - popupHeight - DisplayUtils.dpToPx(6.0F));
        recyclerView.animate().alphaBy(0).alpha(1).setDuration(200).start();
        // The anchor is kept so the custom row can show the input popup on the same view.
        this.anchorView = anchorView;
    }

    GiftNumSelAdapter adapter = new GiftNumSelAdapter();

    public class GiftNumItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.num)
        TextView num;
        @BindView(R.id.num_str)
        TextView numStr;
        @BindView(R.id.view_bottom_line)
        View viewBottomLine;

        public GiftNumItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onItemClick(int position, View itemView) throws Exception {
            // A preset row reports its amount and closes the list. The custom row opens the input
            // popup and leaves this list open until a value is chosen.
            if (position < amounts.length) {
                if (selectListener != null)
                    selectListener.onSelected(amounts[position]);
                dismiss();
            } else {
                inputPopup.showAtAnchor(anchorView);
            }
        }

        public void bind(String num, int position) {
            this.num.setText(num);
            // Without the custom row, the last preset still shows its label but hides the divider.
            // The custom row at index amounts.length hides both the divider and the label.
            if (!showCustom && position == amounts.length - 1) {
                viewBottomLine.setVisibility(View.GONE);
                numStr.setVisibility(View.VISIBLE);
                numStr.setText(amountLabels[position]);
            } else if (position == amounts.length || (!showCustom && position == amounts.length - 1)) {
                viewBottomLine.setVisibility(View.GONE);
                numStr.setVisibility(View.GONE);
            } else {
                numStr.setVisibility(View.VISIBLE);
                numStr.setText(amountLabels[position]);
            }
            // Each bind installs a new throttled click for this row's position, so recycled
            // holders act on their current row.
            ViewClickUtils.setThrottledClick(itemView, (view) -> {
                onItemClick(position, view);
            });
        }
    }

    public class GiftNumSelAdapter extends RecyclerView.Adapter<GiftNumItemHolder> {
        @Override
        public void onBindViewHolder(@NonNull GiftNumItemHolder holder, int position) {
            // When showCustom is false, getItemCount keeps position below amounts.length, so the
            // custom branch is not reached.
            if (position < amounts.length)
                holder.bind(amounts[position] + "", position);
            else if (showCustom) {
                holder.bind("其他数量", position);
            }
        }

        @NonNull
        @Override
        public GiftNumItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GiftNumItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_send_num_select, parent, false));
        }

        @Override
        public int getItemCount() {
            // With the 7 presets this gives 8 rows with the custom row and 7 without.
            if (showCustom) {
                return amounts.length + 1;
            } else {
                return amounts.length;
            }
        }
    }
}
