/*
 * Asks the user to confirm or cancel, with a tappable user-agreement link, on top of BaseDialog's
 * content-view and setup hooks. The cancel, confirm and agreement views each send their clicks to
 * accept. There a tap notifies the cancel or confirm listener or opens the agreement page, and the
 * dialog is then dismissed whichever view was tapped. The chaining setters change text on views
 * that SwindleDialog_ViewBinding fills in, so they work only after binding.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.common.dialog.BaseDialog;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;
public class SwindleDialog extends BaseDialog implements Consumer<View> {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.user_agree)
    TextView userAgree;

    @BindView(R.id.tv_confirm_text)
    TextView tvConfirmText;
    CancelListener cancelListener;

    ConfirmListener confirmListener;

    public SwindleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_swindle, parent, false);
    }

    @Override
    protected void setupViews() {
        ViewClickUtils.setThrottledClick(tvCancel, this);
        ViewClickUtils.setThrottledClick(tvConfirm, this);
        ViewClickUtils.setThrottledClick(userAgree, this);

    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            //取消
            case R.id.tv_cancel:
                if (cancelListener != null) cancelListener.onCancel(this);
                break;
            case R.id.tv_confirm:
                if (confirmListener != null) confirmListener.onConfirm(this);
                break;
            case R.id.user_agree:
                // The agreement address comes from a string resource and passes through
                // UrlResolver.resolveHost before it is opened in a web page titled 用户协议.
                String url = CommonUtils.getString(R.string.user_rule_new);
                AppRouter.openWebPage(getContext(), UrlResolver.resolveHost(url), "用户协议");
                break;
        }
        // Listeners run before this call, so they receive the dialog before it is dismissed.
        dismiss();
    }


    public SwindleDialog setConfirmText(String text) {
        tvConfirmText.setText(text);
        return this;
    }

    /**
     * The int is a string resource id, as TextView.setText(int) takes it, not a literal number; an
     * unknown id throws Resources.NotFoundException.
     */
    public SwindleDialog setConfirmButtonText(int id) {
        tvConfirm.setText(id);
        return this;
    }


    public SwindleDialog setCancelButtonText(int id) {
        tvCancel.setText(id);
        return this;
    }

    public SwindleDialog setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public interface CancelListener {
        void onCancel(SwindleDialog dialog);
    }

    public interface ConfirmListener {
        void onConfirm(SwindleDialog dialog);
    }

}
