/*
 * Inflates the shop bar layout into itself and wires the back, gold and package taps, each gated
 * by one clickable flag that setCk toggles. Balances are not observed. The gold and patch texts
 * change only when the owner calls refreshGoldNum or refreshFragmentNum, which read the current
 * text from GoodsNumManager.
 */
package com.jalvetor.mutter.ui.purchase.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.balance.GoodsNumManager;

/**
 * Top bar of the shop screens: back, the gold and patch balances, and the package entry with its
 * red point for new goods. Gold opens the wallet and the package entry opens the package screen;
 * setCk(false) ignores those taps while a roll runs.
 */
public class ShopToolPurBar extends FrameLayout {

    private TextView tvGoldNum;
    private TextView tvFragmentNum;
    private View packageRedPoint;
    /**
     * True from construction; while false, every tap on the bar does nothing.
     */
    private boolean clickable = true;

    public ShopToolPurBar(Context context) {
        this(context, null);
    }

    public ShopToolPurBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopToolPurBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_shop_tool_bar, this, true);
        tvGoldNum = findViewById(R.id.tv_gold_num);
        tvFragmentNum = findViewById(R.id.tv_fragment_num);
        packageRedPoint = findViewById(R.id.iv_package_red_point);
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            // Back works only when the bar sits in an Activity context; otherwise the tap is
            // ignored.
            if (clickable && getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        tvGoldNum.setOnClickListener(v -> {
            if (clickable) {
                ARouter.getInstance().build("/mine/ui/decoratemyself/mywallet").navigation();
            }
        });
        findViewById(R.id.iv_package).setOnClickListener(v -> {
            if (clickable) {
                // The red point is hidden before opening the package screen, so it stays gone on
                // return until showPackageRedPoint(true) is called again.
                showPackageRedPoint(false);
                ARouter.getInstance().build("/mine/ui/decoratemyself/package").navigation();
            }
        });
    }

    public void showPackageRedPoint(boolean show) {
        // GONE rather than INVISIBLE, so the point takes no room when hidden.
        packageRedPoint.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void refreshGoldNum() {
        tvGoldNum.setText(GoodsNumManager.getInstance().getType100NumText());
    }

    public void refreshFragmentNum() {
        tvFragmentNum.setText(GoodsNumManager.getInstance().getType106NumText());
    }

    public void setCk(boolean clickable) {
        this.clickable = clickable;
    }
}
