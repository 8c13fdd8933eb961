/*
 * Shows a local image file in a zoomable view. When the user taps finish, it saves what the view
 * currently renders as a PNG and returns that path to the calling fragment. launchForResult passes
 * the source path under DATA_FILE_PATH, initViewAndData checks it and loads the file, and accept
 * routes the two throttled clicks. The finish path snapshots the view on the main thread into
 * mCropBitmap and writes it on an IO thread in cropAndSave. It then returns to the main thread in
 * onCropSuccess or onCropFailed, which dismiss the loading dialog and decide the result.
 */
package com.jalvetor.mutter.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.common.views.MyBigImgView;
import com.jalvetor.mutter.utils.FileUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class ImageCropActivity extends BaseActivity implements Consumer<View> {

    @BindView(R.id.pic)
    MyBigImgView mPicView;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.finish)
    TextView mFinish;

    /**
     * Snapshot taken from the view's drawing cache in accept(). cropAndSave reads it on the IO
     * thread, so it must be assigned before the Observable is subscribed.
     */
    private Bitmap mCropBitmap;

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        ViewGroup.LayoutParams layoutParams = findViewById(R.id.top_layout).getLayoutParams();
        // Makes top_layout exactly as tall as the status bar.
        layoutParams.height = StatusBarUtils.getStatusBarHeight();
        String filePath = getIntent().getStringExtra("DATA_FILE_PATH");
        // An empty or absent path and a path to a missing file both end the screen with the same
        // parameter-error toast, before any image loading or click wiring happens.
        if (TextUtils.isEmpty(filePath)) {
            ToastHelper.showResShort(R.string.param_exception);
            finish();
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            ToastHelper.showResShort(R.string.param_exception);
            finish();
            return;
        }
        ImageLoader.loadFileImage(this, mPicView, file);
        ViewClickUtils.setThrottledClick(mFinish, this);
        ViewClickUtils.setThrottledClick(mBack, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_crop;
    }


    /**
     * Starts the screen from a fragment, so the result arrives in that fragment's onActivityResult
     * under requestCode. On success the returned Intent carries the saved PNG path under the same
     * DATA_FILE_PATH key.
     */
    public static void launchForResult(Fragment fragment, String filePath, int requestCode) {
        Intent intent=new Intent(fragment.getActivity(),ImageCropActivity.class);
        intent.putExtra("DATA_FILE_PATH",filePath);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.back:
                // The result is set before onBackPressed closes the activity, so the caller
                // receives RESULT_CANCELED.
                setResult(Activity.RESULT_CANCELED);
                onBackPressed();
                break;
            case R.id.finish:
                LoadingDialog.getInstance(this).show();
                // Enabling and building the drawing cache yields a bitmap of exactly what the view
                // shows now, including the user's pan and zoom, and that is what makes this a
                // crop. Both callbacks turn the cache off again while the view is still bound.
                mPicView.setDrawingCacheEnabled(true);
                mPicView.buildDrawingCache();
                mCropBitmap = mPicView.getDrawingCache();
                // Only the save runs off the main thread; the bitmap was taken above on the main
                // thread, where the view may be read.
                Observable.<String>create(emitter -> cropAndSave(emitter))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> onCropSuccess(o), e -> onCropFailed(e));
                break;
        }
    }

    /**
     * 截图裁剪图片
     *
     * @param emitter 结果发射器
     */
    private void cropAndSave(ObservableEmitter<String> emitter) throws Exception {
        // A null file from saveBitmapAsPng counts as failure and is reported through onError,
        // which sends control to onCropFailed instead of onCropSuccess.
        File file = FileUtils.saveBitmapAsPng(mCropBitmap, "roomCustomBg");
        if (file != null) {
            emitter.onNext(file.getPath());
        } else {
            emitter.onError(new Exception("save crop bitmap failed"));
        }
    }

    private void onCropSuccess(String cropFile) throws Exception {
        LoadingDialog.getInstance(this).dismiss();
        // mPicView is null only after the bindings are cleared. In that case only a failure toast
        // is shown and no result is set.
        if (mPicView == null) {
            ToastHelper.showResShort(R.string.clip_pic_fail);
            return;
        }
        mPicView.setDrawingCacheEnabled(false);
        //将裁剪后的本地图片路径返回给调用方
        Intent intent = new Intent();
        intent.putExtra("DATA_FILE_PATH", cropFile);
        // RESULT_OK with the PNG path is set before onBackPressed closes the screen, so the caller
        // receives the path.
        setResult(Activity.RESULT_OK, intent);
        onBackPressed();
    }

    /**
     * Keeps the user on the screen with a toast so finish can be tapped again; no result is set
     * here.
     */
    private void onCropFailed(Throwable e) throws Exception {
        if (mPicView == null) {
            ToastHelper.showResShort(R.string.clip_pic_fail);
            return;
        }
        mPicView.setDrawingCacheEnabled(false);
        LoadingDialog.getInstance(this).dismiss();
        ToastHelper.showResShort(R.string.clip_pic_fail);
    }
}
