/*
 * Notice dialog with two buttons: one opens HealthyModelActivity and the other only closes. It is
 * built through create; prepareShow attaches throttled clicks, with an interval of 500 on the
 * close button and the default on the other. accept dismisses after handling either button.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.dialog.PreShowDialog;
import com.jalvetor.mutter.ui.personalcenter.activity.HealthyModelActivity;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class HealthLimitDialog extends PreShowDialog implements Consumer<View> {
    @BindView(R.id.tv_close_health)
    TextView tvClose;
    @BindView(R.id.tv_know)
    TextView tvKnow;

    private HealthLimitDialog(@NonNull Context context) {
        super(context);
    }

    public static HealthLimitDialog create(Context context) {
        return new HealthLimitDialog(context);
    }

    @Override
    protected View createContentView(ViewGroup root) {
        final View view = getLayoutInflater().inflate(R.layout.dialog_health_limit, root, false);
        ButterKnife.bind(view);
        return view;
    }

    @Override
    public void prepareShow() {
        ViewClickUtils.setThrottledClickWithInterval(tvClose, this, 500);
        ViewClickUtils.setThrottledClick(tvKnow, this);
    }

    @Override
    public void accept(View view) throws Exception {
        int id = view.getId();
        // closing the mode is done on the healthy-mode screen
        if (id == R.id.tv_close_health) {
            Context context = getContext();
            Intent intent = new Intent(context, HealthyModelActivity.class);
            context.startActivity(intent);
        }
        // Reached for every click, so both buttons close the dialog, the close-health one after
        // launching the screen.
        dismiss();
    }
}
