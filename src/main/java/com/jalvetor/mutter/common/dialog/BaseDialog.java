/*
 * Base for dialogs that set a subclass's content view in the center of a full-screen root, where a
 * tap on the root outside the content closes the dialog. All setup runs in the constructor: the
 * subclass builds its content, the views are bound, then setupViews runs. Opening and closing each
 * play an animation on the content view only, and closing waits for the hide animation to end
 * before the window is removed.
 */
package com.jalvetor.mutter.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.jalvetor.mutter.R;

public abstract class BaseDialog extends Dialog {
    private ViewGroup rootView;
    private boolean canceledOnTouchOutside = true;
    boolean animating = false;

    private View contentView;

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.BaseDialogStyle);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void onRootClicked(View v) {
        if (canceledOnTouchOutside) {
            dismiss();
        }
    }

    /**
     * Runs inside the constructor, so createContentView and setupViews execute before any subclass
     * field initializer or constructor body; overrides must not depend on them.
     */
    private void init() {
        rootView = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_base_dialog, null);
        rootView.setOnClickListener(BaseDialog.this::onRootClicked);
        contentView = createContentView(rootView);
        rootView.addView(contentView);
        // The cast holds only because the root is a RelativeLayout and the content was inflated
        // against it with attach set to false; a view inflated with no parent has no layout params
        // here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        contentView.setLayoutParams(params);

        setContentView(rootView);

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.DialogAnimStyle);


            // A full-size window lets the root cover the screen, so outside taps reach its click
            // listener.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.getDecorView().setLayoutParams(lp);
        }

        // Binding needs the content view set first, and it must come before setupViews, which uses
        // the bound fields.
        ButterKnife.bind(this);
        setupViews();
    }

    protected abstract View createContentView(ViewGroup layout);

    protected abstract void setupViews();

    protected Animation createHideAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.scale_out_anim);
    }

    protected Animation createShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_show_anim);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Also sets cancelable, so passing false blocks the back key as well as outside taps.
        canceledOnTouchOutside = cancel;
        setCancelable(cancel);
    }

    @Override
    public void dismiss() {
        // If createHideAnimation returns null, the dialog closes at once. A second call while the
        // hide animation is still running takes the else branch and closes immediately.
        if (createHideAnimation() != null && !animating) {
            animating = true;
            Animation hideAnim = createHideAnimation();
            hideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    BaseDialog.super.dismiss();
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            contentView.startAnimation(hideAnim);
        } else {
            super.dismiss();
            animating = false;
        }
    }

    @Override
    public void show() {
        // Any exception from showing is caught and dropped, and then no show animation runs.
        try {
            super.show();
            if (createShowAnimation() != null) {
                contentView.startAnimation(createShowAnimation());
            }
        }catch (Exception e){

        }
    }


}
