/*
 * Fills the nine ShareSelectPerDialog view fields from a source view: the container, seven share
 * option rows and the cancel text. unbind clears them again.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.mutter.R;

public class ShareSelectPerDialog_ViewBinding implements Unbinder {
    private ShareSelectPerDialog target;

    @UiThread
    public ShareSelectPerDialog_ViewBinding(ShareSelectPerDialog target, View source) {
        this.target = target;

        // Each ID must be present with the declared type, LinearLayout or TextView for cancel.
        // Otherwise ButterKnife throws an IllegalStateException naming the field, and the fields
        // after it are left unset.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.shareWeChat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'shareWeChat'", LinearLayout.class);
        target.shareWeChatCircle = Utils.findRequiredViewAsType(source, R.id.share_wechat_circle, "field 'shareWeChatCircle'", LinearLayout.class);
        target.shareQq = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'shareQq'", LinearLayout.class);
        target.shareQqZone = Utils.findRequiredViewAsType(source, R.id.share_qq_zone, "field 'shareQqZone'", LinearLayout.class);
        target.shareQrCode = Utils.findRequiredViewAsType(source, R.id.share_qrcode, "field 'shareQrCode'", LinearLayout.class);
        target.shareLink = Utils.findRequiredViewAsType(source, R.id.share_link, "field 'shareLink'", LinearLayout.class);
        target.shareMore = Utils.findRequiredViewAsType(source, R.id.share_more, "field 'shareMore'", LinearLayout.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    }

    @Override
   @CallSuper
    public void unbind() {
        ShareSelectPerDialog target = this.target;
        // A second unbind throws because the first one cleared target; target is dropped before
        // the fields so the binding keeps no reference to the dialog.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // All nine fields are nulled, matching the nine assignments in the constructor.
        target.container = null;
        target.shareWeChat = null;
        target.shareWeChatCircle = null;
        target.shareQq = null;
        target.shareQqZone = null;
        target.shareQrCode = null;
        target.shareLink = null;
        target.shareMore = null;
        target.cancel = null;
    }
}
