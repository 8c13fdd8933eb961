/*
 * Reuses CancelFollowDialog's behaviour with its own layout. It fills the alert with the user
 * policy text from GoodsDownloadManager and makes a link open the privacy page as a web page.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import io.reactivex.functions.Consumer;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.dialog.CancelFollowDialog;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

public class PrivacyPolicyDialog extends CancelFollowDialog {

    @BindView(R.id.tv_alert_text)
    TextView mAlertText;
    @BindView(R.id.tv_link)
    TextView mLink;

    public PrivacyPolicyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_privacy_policy, parent, false);
    }

    @Override
    protected void setupViews() {
        // Runs the parent's setup first, so the parent's view wiring is in place before the text
        // and link are added.
        super.setupViews();
        mAlertText.setText(GoodsDownloadManager.getInstance().getUserPolicy().content);
        ViewClickUtils.setThrottledClick(mLink, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                // The url comes from a string resource passed through UrlResolver.resolveHost, and
                // the page title comes from another resource.
                AppRouter.openWebPage(getContext(), UrlResolver.resolveHost(CommonUtils.getResString(R.string.title_protocol)), CommonUtils.getResString(R.string.privacy_title));
            }
        });
    }
}
