/*
 * Shows a QR code built from a share URL and lets the user save the framed code as a PNG image.
 * initViewAndData renders the code into qrCode and sends throttled clicks on save to accept().
 * accept() calls saveQrCodeToGallery, which snapshots cropContainer, writes it to a file and
 * reports the outcome with a toast.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import java.io.File;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.FileUtils;
import com.jalvetor.mutter.utils.QrCodeEncoder;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class QRCodeSavePerActivity extends BaseActivity implements Consumer<View> {
    @BindView(R.id.crop_container)
    FrameLayout cropContainer;
    @BindView(R.id.qr_code)
    ImageView qrCode;
    @BindView(R.id.save)
    TextView save;
    @Override
    protected void setupToolBar(BaseToolBar toolbar) {
        toolbar.hideLine();
        toolbar.setBackgroundToolbar(R.color.transparent);
        toolbar.setBackIcon(R.drawable.ic_back_black);
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        //生成二维码
        Bitmap bitmap = QrCodeEncoder.createQrCode(CommonUtils.buildShareUrl(1),
                DisplayUtils.dpToPx(150.0F), DisplayUtils.dpToPx(150.0F));
        // The code bitmap is 150 dp square, converted to pixels for the current screen density.
        qrCode.setImageBitmap(bitmap);
        // Clicks on save arrive at accept() through the throttling helper rather than a plain
        // click listener.
        ViewClickUtils.setThrottledClick(save,this);
    }

    @Override
    public void accept(View view) throws Exception {
        if (view.getId() == R.id.save){
            saveQrCodeToGallery();
        }
    }

    /**
     * Runs synchronously on the UI thread, and the loading dialog is dismissed on every exit path,
     * including a RuntimeException thrown by the write.
     */
    private void saveQrCodeToGallery() {
        LoadingDialog.getInstance(this).show();
        cropContainer.setDrawingCacheEnabled(true);
        // The snapshot covers the whole container, so whatever is drawn inside it around the code
        // also ends up in the PNG.
        Bitmap bitmap = cropContainer.getDrawingCache();
        try {
            File path = FileUtils.saveBitmapAsPng(bitmap, "my_qr_code");
            // A null path is treated as a failed save and gets the same toast as an exception.
            if (path == null){
                LoadingDialog.getInstance(this).dismiss();
                ToastHelper.showResShort(R.string.save_failed_after_authorize);
            }else {
                LoadingDialog.getInstance(this).dismiss();
                ToastHelper.showResShort(R.string.save_succeed);
                cropContainer.destroyDrawingCache();
            }

        }catch (RuntimeException e){
            LoadingDialog.getInstance(this).dismiss();
            ToastHelper.showResShort(R.string.save_failed_after_authorize);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code_save;
    }
}
