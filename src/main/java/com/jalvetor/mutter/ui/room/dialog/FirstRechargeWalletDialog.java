/*
 * Shows a picture in a dialog that ignores touches outside it and closes from its close icon or
 * from a tap on the picture. setupViews hides the recharge-go image and shows the picture. When
 * LoginManager holds a first-recharge state, setupViews loads the image named by
 * rechargeFirstRewardSuccessImg into the picture.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.common.dialog.BaseDialog;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class FirstRechargeWalletDialog extends BaseDialog implements Consumer<View> {

    @BindView(R.id.iv_desc_pic)
    ImageView mIvDescPic;
    @BindView(R.id.iv_recharge_go)
    ImageView mIvRechargeGo;
    @BindView(R.id.iv_close)
    ImageView mIvClose;


    public FirstRechargeWalletDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_wallet_firstrechage, parent, false);
    }

    @Override
    public void accept(View view) throws Exception {
        int id = view.getId();
        // The recharge-go image is hidden and never given a click, so only these two ids reach
        // accept.
        if (id == R.id.iv_close || id == R.id.iv_desc_pic) {
            dismiss();
        }
    }

    @Override
    protected void setupViews() {
        setCanceledOnTouchOutside(false);
        ViewClickUtils.setThrottledClick(mIvClose, this);
        ViewClickUtils.setThrottledClick(mIvDescPic, this);
        mIvRechargeGo.setVisibility(View.GONE);
        mIvDescPic.setVisibility(View.VISIBLE);
        // Without a first-recharge state, the picture keeps whatever the layout gives it.
        if (LoginManager.getInstance().getFirstRechargeState() == null)
            return;
        // The stored image path goes through UrlResolver.toImageUrl before loading, and 0 is
        // passed as the last argument.
        ImageLoader.loadImageWithFallback(getContext(), mIvDescPic,
                UrlResolver.toImageUrl(LoginManager.getInstance().getFirstRechargeState().rechargeFirstRewardSuccessImg), 0);
    }
}
