/*
 * Share sheet dialog with fade animations. Its options send an app share link to WeChat chats, the
 * WeChat timeline, QQ and Qzone, open the QR-code save screen, copy the link, or open the system
 * share chooser. setupViews starts a background thread that writes the app logo to a PNG file when
 * none is stored, and the QQ options pass that file's path. Every option and the cancel button go
 * through accept, which dismisses the dialog after any tap except one on the container.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.dialog.BaseDialog;
import com.jalvetor.mutter.login.third.QqShareManager;
import com.jalvetor.mutter.ui.personalcenter.activity.QRCodeSavePerActivity;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.FileUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.wxapi.wechat.WeChatHelper;

import io.reactivex.functions.Consumer;

import java.io.File;

public class ShareSelectPerDialog extends BaseDialog implements Consumer<View> {

    @BindView(R.id.container)
    LinearLayout container;

    @BindView(R.id.share_wechat)
    LinearLayout shareWeChat;

    @BindView(R.id.share_wechat_circle)
    LinearLayout shareWeChatCircle;

    @BindView(R.id.share_qq)
    LinearLayout shareQq;

    @BindView(R.id.share_qq_zone)
    LinearLayout shareQqZone;

    @BindView(R.id.share_qrcode)
    LinearLayout shareQrCode;

    @BindView(R.id.share_link)
    LinearLayout shareLink;

    @BindView(R.id.share_more)
    LinearLayout shareMore;

    @BindView(R.id.cancel)
    TextView cancel;

    public ShareSelectPerDialog(@NonNull Context context) {
        super(context);

        if (getWindow() != null) {
            StatusBarUtils.initWindow(getWindow());
        }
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
        View view = getLayoutInflater().inflate(R.layout.dialog_share_select, parent, false);
        ButterKnife.bind(view);
        return view;
    }

    @Override
    protected void setupViews() {
        // The logo file is written off the UI thread. File.length returns 0 for a missing file, so
        // the bitmap is decoded and saved when the file is absent or empty and left as is
        // otherwise.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String fileName = FileUtils.getPngPath("AppLogo");
                    File imgFile = new File(fileName);
                    if (imgFile.length() <= 0) {
                        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.mutter_logo_icon);
                        FileUtils.saveBitmapAsPng(bitmap, "AppLogo");
                    }
                }catch (Exception e) {
                }

            }
        }).start();

        // The container gets a listener too, so taps on the content area reach accept, where that
        // ID returns before dismiss.
        ViewClickUtils.setOnClick(container, this);
        ViewClickUtils.setOnClick(shareMore, this);
        ViewClickUtils.setOnClick(shareQrCode, this);
        ViewClickUtils.setOnClick(shareLink, this);
        ViewClickUtils.setOnClick(shareWeChat, this);
        ViewClickUtils.setOnClick(shareWeChatCircle, this);
        ViewClickUtils.setOnClick(shareQqZone, this);
        ViewClickUtils.setOnClick(shareQq, this);
        ViewClickUtils.setOnClick(cancel, this);
    }

    @Override
    public void accept(View view) throws Exception {

        // Only the container case returns early; cancel, each share action and any unmatched ID
        // fall through to the dismiss call after the switch.
        switch (view.getId()) {
            case R.id.share_wechat:
                // The WeChat branches decode the logo resource on each tap and pass it through
                // ImageLoader.compressToBytes as the last argument, together with the title, the
                // description and the URL from buildShareUrl(2).
                WeChatHelper.sendSessionMessage(CommonUtils.getString(R.string.have_good_app_to_share),
                        CommonUtils.getString(R.string.find_some_cool_pi_here),
                        CommonUtils.buildShareUrl(2),
                        ImageLoader.compressToBytes(BitmapFactory.decodeResource(NanApplication.instance.getResources(), R.mipmap.mutter_logo_icon), 32L));
                break;
            case R.id.share_wechat_circle:
                WeChatHelper.sendTimelineMessage(CommonUtils.getString(R.string.have_good_app_to_share),
                        CommonUtils.getString(R.string.find_some_cool_pi_here),
                        CommonUtils.buildShareUrl(2),
                        ImageLoader.compressToBytes(BitmapFactory.decodeResource(NanApplication.instance.getResources(), R.mipmap.mutter_logo_icon), 32L));
                break;
            case R.id.share_qq:
                // The QQ branches pass the path of the PNG written by the setupViews thread rather
                // than bitmap bytes, so they rely on that file having been saved.
                QqShareManager.getInstance().doShareToQq(CommonUtils.getString(R.string.have_good_app_to_share),
                        CommonUtils.getString(R.string.find_some_cool_pi_here), CommonUtils.buildShareUrl(2),
                        FileUtils.getPngPath("AppLogo"));
                break;
            case R.id.share_qq_zone:
                QqShareManager.getInstance().doShareToQzone(CommonUtils.getString(R.string.have_good_app_to_share),
                        CommonUtils.getString(R.string.find_some_cool_pi_here), CommonUtils.buildShareUrl(2),
                        FileUtils.getPngPath("AppLogo"));
                break;
            case R.id.share_qrcode:
                // Starts QRCodeSavePerActivity from the dialog's context; the dismiss after the
                // switch then closes the dialog.
                getContext().startActivity(new Intent(getContext(), QRCodeSavePerActivity.class));
                break;
            case R.id.share_link:
                // share_content is formatted with the share URL as its one argument; the
                // share_more branch builds the same text.
                CommonUtils.copyToClipboard(String.format(CommonUtils.getString(R.string.share_content), CommonUtils.buildShareUrl(2)));
                ToastHelper.showResShort(R.string.link_copy_success);
                break;
            case R.id.share_more:
                // Plain-text ACTION_SEND wrapped in a chooser titled with app_name, so the user
                // can pick any app that accepts text.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(CommonUtils.getString(R.string.share_content), CommonUtils.buildShareUrl(2)));
                getContext().startActivity(Intent.createChooser(shareIntent, CommonUtils.getString(R.string.app_name)));
                break;
            case R.id.container:
                // tapping the content area keeps the dialog open
                return;
            // Cancel needs no action besides the dismiss below.
            case R.id.cancel:
                break;
        }
        dismiss();
    }
}
