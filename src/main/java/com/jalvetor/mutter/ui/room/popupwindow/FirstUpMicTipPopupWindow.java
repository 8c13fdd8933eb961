/*
 * Shows a tip popup inflated from popup_first_up_mic_tip just above an anchor view, fading its
 * container in when shown and out when dismissed. initView inflates the layout, binds mLlContainer
 * through ButterKnife, and makes the window focusable and touchable with an empty BitmapDrawable
 * background. dismiss starts a 200 ms fade and only closes the window after the same delay,
 * through dismissImmediately.
 */
package com.jalvetor.mutter.ui.room.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.utils.DisplayUtils;

public class FirstUpMicTipPopupWindow extends PopupWindow {
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;

    public FirstUpMicTipPopupWindow(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_first_up_mic_tip, null, false);
        setContentView(view);
        ButterKnife.bind(this, view);
        setFocusable(true);
        setTouchable(true);
        // Returning false passes every touch on to the window's normal handling.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Bypasses the animated override so the delayed callback really closes the window.
     */
    private void dismissImmediately() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        mLlContainer.animate().alphaBy(1).alpha(0).setDuration(200).start();
        // Waits the same 200 ms as the fade before closing; closing at once would cut the
        // animation off.
        mLlContainer.postDelayed(() -> dismissImmediately(), 200);
    }

    public void showAbove(View anchor){
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // x is always 0, and y is the anchor's top on screen minus the anchor's height and 9 dp;
        // e.g. an anchor top of 1000 px, a height of 120 px and 9 dp = 27 px at 3x density give y
        // 853.
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] - anchor.getHeight() - DisplayUtils.dpToPx(9f));
        mLlContainer.animate().alphaBy(0).alpha(1).setDuration(200).start();
    }
}
