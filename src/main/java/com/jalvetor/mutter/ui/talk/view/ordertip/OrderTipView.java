/*
 * The banner is a FrameLayout holding a single styled TextView, built in code with sizes converted
 * from dp. setOrder keeps the order and builds the message from its user and skill details.
 * OrderManager reads the order back to time the automatic removal. A tap opens the order's
 * details, if one is set, and asks OrderManager to remove this banner.
 */
package com.jalvetor.mutter.ui.talk.view.ordertip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.ui.play.activity.OrderDetailsActivity;
import com.jalvetor.mutter.ui.play.bean.Order;

/**
 * A banner telling the user about an accompany order waiting for them; tapping it opens the order
 * and takes the banner away.
 */
public class OrderTipView extends FrameLayout {

    private final TextView textView;
    /**
     * Null until setOrder; OrderManager then treats the waiting time as already over.
     */
    private Order order;

    public OrderTipView(@NonNull Context context) {
        super(context);
        textView = new TextView(context);
        int padding = dp(12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        background.setCornerRadius(dp(8));
        textView.setBackground(background);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        // 12 dp at the sides and 40 dp above.
        params.setMargins(dp(12), dp(40), dp(12), 0);
        addView(textView, params);
        // The TextView is not clickable, so taps on it reach this listener.
        setOnClickListener(v -> {
            if (order != null) {
                OrderDetailsActivity.Companion.start(getContext(), order.getOrderNo());
            }
            // Runs whether or not an order was set, so a tap always removes the banner.
            OrderManager.Companion.dismiss(this);
        });
    }

    public void setOrder(Order order) {
        // The order must not be null; it is read on the next lines.
        this.order = order;
        // User name after a colon and skill name after a dot, each added only when present; with
        // neither, only the base text shows.
        StringBuilder text = new StringBuilder("你有一个新的订单");
        if (order.getUserInfo() != null && order.getUserInfo().userName != null) {
            text.append("：").append(order.getUserInfo().userName);
        }
        if (order.getSkillInfo() != null && order.getSkillInfo().getName() != null) {
            text.append(" · ").append(order.getSkillInfo().getName());
        }
        textView.setText(text);
    }

    public Order getOrder() {
        return order;
    }

    private int dp(int value) {
        // The cast truncates: 12 dp at density 2.75 gives 33 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
