/*
 * Displays one image, given by a path in the DATA_FILE_PATH extra, and lets the user confirm it
 * with a send button. launch starts it for a result from a fragment. initViewAndData checks the
 * path, loads it through UrlResolver.toImageUrl, and wires the throttled send click to accept,
 * which returns RESULT_OK.
 */
package com.jalvetor.mutter.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.common.views.MyBigImgView;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class ImagePreviewActivity extends BaseActivity implements Consumer<View> {
    @BindView(R.id.pic)
    MyBigImgView mPic;
    @BindView(R.id.send)
    TextView mSend;

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    @Override
    protected void setupToolBar(BaseToolBar toolbar) {
        toolbar.hideLine();
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        String filePath = getIntent().getStringExtra("DATA_FILE_PATH");
        // An empty or absent path ends the screen with a toast. Unlike the crop screen, no
        // file-existence check is made here; the path is only handed to UrlResolver.toImageUrl.
        if (TextUtils.isEmpty(filePath)) {
            ToastHelper.showResShort(R.string.param_exception);
            finish();
            return;
        }
        ImageLoader.loadImageWithPlaceholder(this, mPic, UrlResolver.toImageUrl(filePath), 0);
        ViewClickUtils.setThrottledClick(mSend, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    public static void launch(Fragment fragment, String filePath, int requestCode) {
        Intent intent=new Intent(fragment.getActivity(), ImagePreviewActivity.class);
        intent.putExtra("DATA_FILE_PATH",filePath);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void accept(View view) throws Exception {
        int i = view.getId();
        if (i == R.id.send) {
            // The OK result carries no data Intent, so the caller must remember which path it sent
            // to know what was confirmed.
            setResult(RESULT_OK);
            onBackPressed();

        }
    }
}
