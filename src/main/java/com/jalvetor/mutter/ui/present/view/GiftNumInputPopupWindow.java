/*
 * A bottom popup where the user types a custom gift quantity into an EditText. Tapping send or the
 * keyboard's done/enter action runs submit, which reports values from 1 to 1573 to
 * NumSelectListener, then clears the field and dismisses. showAtAnchor registers on EventBus,
 * switches the host Activity window to ADJUST_PAN and opens the keyboard after 300 ms. A
 * ContextHolder event for the same context fades the popup out, restores the saved soft input mode
 * and unregisters.
 */
package com.jalvetor.mutter.ui.present.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.core.holder.ContextHolder;
import com.jalvetor.mutter.utils.ActivityKeyboardUtils;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * As a Consumer<View>, it receives the throttled send-button clicks in accept.
 */
public class GiftNumInputPopupWindow extends PopupWindow implements Consumer<View> {
    private Context context;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.iv_send)
    ImageView ivSend;

    private View contentView;

    private NumSelectListener listener;

    public void setListener(NumSelectListener listener) {
        this.listener = listener;
    }

    public interface NumSelectListener {
        /**
         * This receives the parsed quantity from submit, always between 1 and 1573.
         */
        void onNumSelected(int pos);
    }

    public GiftNumInputPopupWindow(Context context) {
        super(context);
        setAnimationStyle(R.style.bottom_panel_menu_popwin_anim_style);
        initView(context);
    }

    private void submit() {
        int num;
        // Empty text, non-digits or values beyond int range all throw here and become 0, which the
        // range check then drops.
        try {
            num = Integer.parseInt(content.getText().toString());
        } catch (Exception e) {
            num = 0;
        }
        // Example: "1600" is parsed but not reported, because it exceeds 1573; the field is still
        // cleared and the popup dismissed.
        if (listener != null && num > 0 && num <= 1573) {
            listener.onNumSelected(num);
        }
        content.setText("");
        dismiss();
    }

    /**
     * This is captured once in initView from the host window, before showAtAnchor changes it, so
     * onEvent can restore it.
     */
    private int savedSoftInputMode;

    private Window getHostWindow() {
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException.
        return ((Activity) context).getWindow();
    }

    private void initView(Context context) {
        this.context = context;
        savedSoftInputMode = getHostWindow().getAttributes().softInputMode;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_bottom_input_num, null, false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Binding must run after inflation, so content and ivSend are set before the listeners
        // below use them.
        ButterKnife.bind(this, contentView);
        this.setFocusable(true);//让它获得焦点
        this.setTouchable(true);//使其触摸
        this.setOutsideTouchable(true);//设置使popwindow外的焦点失去弹出mMenuView挂掉
        this.setBackgroundDrawable(new BitmapDrawable());//设置背景全透明
        ViewClickUtils.setThrottledClick(ivSend, this);

        // This later call replaces the WRAP_CONTENT width set above, so the popup spans the full
        // width.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The back key dismisses only the popup and consumes the event, so it does not reach the
        // Activity.
        contentView.setOnKeyListener(new View.OnKeyListener() {
                                         @Override
                                         public boolean onKey(View v, int keyCode, KeyEvent event) {
                                             switch (keyCode) {
                                                 case KeyEvent.KEYCODE_BACK:
                                                     dismiss();
                                                     return true;
                                             }
                                             return false;
                                         }
                                     }

        );
        content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for pure IME actions, so the null check lets DONE work without a
                // key event.
                if ((actionId == EditorInfo.IME_ACTION_DONE)||(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 关闭软件盘
                    submit();
                    return true;
                }
                return false;
            }
        });
    }

    private void dismissSuper() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        // This override hides the keyboard; it does not restore the soft input mode or unregister
        // from EventBus, which only onEvent does.
        super.dismiss();
        ActivityKeyboardUtils.hideKeyboard(content);
    }

    public void showAtAnchor(final View anchorView) {
        EventBusUtils.register(this);
        contentView.setAlpha(1);
        // The window mode is written only when it differs from ADJUST_PAN; onEvent uses the same
        // test before restoring it.
        if (savedSoftInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            getHostWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        // The 300 ms delay lets the popup attach before the keyboard is requested; the check skips
        // this if the Activity has finished.
        content.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtils.isActivityFinished(context) && content != null){
                    ActivityKeyboardUtils.showKeyboard(content);
                }
            }
        },300);
    }

    @Override
    public void accept(View view) throws Exception {
        // Only iv_send has a throttled click wired to this consumer; any other id is ignored.
        switch (view.getId()) {
            case R.id.iv_send:
                submit();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContextHolder contextHolder) {
        // Events for other contexts are ignored. After a 200 ms fade, dismissSuper closes the
        // popup without the keyboard hiding in dismiss.
        if (context.equals(contextHolder.context)) {
            contentView.animate().alphaBy(1).alpha(0).setDuration(200).start();
            contentView.postDelayed(() -> dismissSuper(), 200);
            if (savedSoftInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                getHostWindow().setSoftInputMode(savedSoftInputMode);
            EventBusUtils.unregister(this);
        }
    }
}
