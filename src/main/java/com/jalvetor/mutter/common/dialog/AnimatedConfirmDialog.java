/*
 * A ConfirmDialog variant that keeps all of its text setters, listeners and click handling, but
 * uses its own layout and its own show and hide animations, which BaseDialog plays on the content
 * view. The layout must still hold the ids ConfirmDialog binds, because that binding is applied to
 * it.
 */
package com.jalvetor.mutter.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.R;

public class AnimatedConfirmDialog extends ConfirmDialog {

    public AnimatedConfirmDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected Animation createHideAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.touch_dialog_anim_out);
    }

    @Override
    protected Animation createShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.touch_dialog_anim_in);
    }

    @Override
    protected View createContentView(ViewGroup layout) {
        return getLayoutInflater().inflate(R.layout.layout_confirm_dialog_anim, layout, false);
    }
}
