/*
 * Shows a dialog with a cp value. setValue chooses a high or low background image and state text
 * by comparing the value with the first entry of the overall item's cp limit array, then prints
 * the number with grouping. The confirm button only dismisses the dialog. The view fields are
 * filled by ButterKnife binding, so setValue must run after the content view has been bound.
 */
package com.jalvetor.mutter.ui.talk.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.common.dialog.BaseDialog;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.NumberUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class CpValueDialog extends BaseDialog implements Consumer<View> {


    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.tv_cp_num)
    TextView mTvCpNum;
    @BindView(R.id.tv_cp_state)
    TextView mTvCpState;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    public CpValueDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_cp_value_layout, parent, false);
    }

    @Override
    public void accept(View v) throws Exception {
        switch (v.getId()) {
            case R.id.tv_confirm:
                dismiss();
                break;
        }
    }

    @Override
    protected void setupViews() {
        ViewClickUtils.setThrottledClick(mTvConfirm, this);
    }

    /**
     * For example, with limit[0] = 1000, cp = 1200 gives the high image and text, while cp = 999
     * takes the low branch. A null limit array also takes the low branch. The number is shown with
     * grouping separators and zero decimals.
     */
    public void setValue(int cp) {
        int[] cp_limit = GoodsDownloadManager.getInstance().getOverallItem().getCpLimit();
        if (cp_limit != null &&
                cp >= cp_limit[0]) {
            mIvBg.setImageResource(R.mipmap.ic_cp_high);
            mTvCpState.setText(CommonUtils.getString(R.string.cp_high_desc));
        } else {
            mIvBg.setImageResource(R.mipmap.ic_cp_low);
            mTvCpState.setText(CommonUtils.getString(R.string.cp_low_desc));
        }
        mTvCpNum.setText(NumberUtils.formatGrouped(cp, 0));
    }
}
