/*
 * Fading dialog with a single report control: tapping it dismisses the dialog and then notifies an
 * optional OnReportConfirmListener.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.dialog.BaseDialog;
import com.jalvetor.mutter.utils.ViewClickUtils;

public class ReportUserDialog extends BaseDialog {

    @BindView(R.id.report_user)
    View reportView;

    private OnReportConfirmListener listener;

    public ReportUserDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected Animation createHideAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_animation_fade_out);
    }

    @Override
    protected Animation createShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_animation_fade_in);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        // No bind call is made here; reportView, which setupViews registers its click handler on,
        // is assigned by ReportUserDialog_ViewBinding.
        return getLayoutInflater().inflate(R.layout.dialog_report_user, parent, false);
    }

    @Override
    protected void setupViews() {
        ViewClickUtils.setOnClick(reportView, this::onReportClicked);
    }

    public void setListener(OnReportConfirmListener listener){
        this.listener = listener;
    }

    private void onReportClicked(View view) throws Exception{
        // dismiss is called before the callback, so the listener runs after the dialog has been
        // told to close; with no listener set, the tap only dismisses.
        dismiss();
        if(listener != null) listener.onConfirm();
    }

    /**
     * Single callback for a confirmed report, set through setListener, which replaces any earlier
     * listener.
     */
    public interface OnReportConfirmListener{
        void onConfirm();
    }
}
