/*
 * Keeps the prize passed to showReward and draws it in prepareShow, so showReward must come before
 * the show for a new prize to appear. The views are looked up once in createContentView and reused
 * for every show. Both buttons dismiss, and only roll again calls the listener, after the dismiss.
 */
package com.jalvetor.mutter.ui.purchase.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.common.dialog.PreShowDialog;
import com.jalvetor.mutter.ui.purchase.bean.RollResultPurBean;
import com.jalvetor.mutter.utils.ImageLoader;

/**
 * Shows the prize of a single roll; "roll again" closes it and asks the listener for another roll.
 */
public class RollResultPurDialog extends PreShowDialog {

    private ImageView ivPrize;
    private TextView tvPrizeName;
    /**
     * Stays set between shows, so showing again without showReward redraws the last prize.
     */
    private RollResultPurBean.LuckListBean reward;
    private RollAgainListener listener;

    public RollResultPurDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.dialog_roll_result, parent, false);
        ivPrize = view.findViewById(R.id.iv_prize);
        tvPrizeName = view.findViewById(R.id.tv_prize_name);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_roll_again).setOnClickListener(v -> {
            dismiss();
            // Without a listener this button closes the dialog just like confirm.
            if (listener != null) listener.onRollAgain();
        });
        return view;
    }

    /**
     * Only stores the prize, and nothing is drawn until prepareShow runs.
     */
    public void showReward(RollResultPurBean.LuckListBean reward) {
        this.reward = reward;
    }

    @Override
    public void prepareShow() {
        // With no prize set, the views keep what they showed before, or their layout defaults.
        if (reward == null) {
            return;
        }
        ImageLoader.loadConvertedImage(getContext(), ivPrize, UrlResolver.toImageUrl(reward.getPic()));
        // A count above one is shown after the name, for example "Crown x3".
        tvPrizeName.setText(reward.getCount() > 1 ? reward.getName() + " x" + reward.getCount() : reward.getName());
    }

    public void setListener(RollAgainListener listener) {
        this.listener = listener;
    }

    public interface RollAgainListener {
        void onRollAgain();
    }
}
