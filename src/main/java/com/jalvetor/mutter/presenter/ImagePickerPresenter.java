/*
 * Runs an image pick flow for a fragment: onFragmentShown opens a gallery picker and
 * onFragmentHidden opens the camera, and each makes a fresh photoFile path and sets waitingResult
 * before launching. The host fragment must forward its results to onActivityResult, which ignores
 * them unless waitingResult is set. Depending on the request code, it may send the image through
 * the UCrop screen first, and then passes it to routeFile. routeFile branches on mode: 1 opens
 * ImagePreviewActivity, 2 opens ImageCropActivity, and any other value calls compressAndDeliver,
 * which hands a File to the views through onFileReady, while failures reach them through
 * onFileError.
 */
package com.jalvetor.mutter.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.ui.callback.FileDownloadView;
import com.jalvetor.mutter.ui.callback.FragmentListener;
import com.jalvetor.mutter.ui.home.activity.ImageCropActivity;
import com.jalvetor.mutter.ui.home.activity.ImagePreviewActivity;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.StorageDirs;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.UriFileUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Desc:挑选图片中控制器
 */
public class ImagePickerPresenter extends BasePresenter<FileDownloadView> implements FragmentListener {

    /**
     * Request codes for the four screens this presenter launches; UCrop.REQUEST_CROP is handled
     * next to them in onActivityResult.
     */
    private static final int REQUEST_GALLERY_IMAGE = 19011;
    private static final int REQUEST_CAMERA_IMAGE = 19022;
    private static final int REQUEST_PREVIEW_CAPTURED = 19033;
    private static final int REQUEST_FULL_SCREEN_CROP = 19034;

    /**
     * When true, both gallery and camera results go through startCrop before routeFile sees them.
     */
    private boolean cropEnabled = true;

    /**
     * Read only by startCrop, where it switches on a circular dimmed overlay and hides the grid,
     * frame and bottom controls.
     */
    private boolean circleCrop;

    /**
     * Set when the picker or camera is launched, and cleared when a file is delivered, an error is
     * reported or a non-OK result arrives; while false, onActivityResult drops every result.
     */
    private boolean waitingResult;

    /**
     * When false, compressAndDeliver always passes the original file, whatever its size.
     */
    private boolean compressEnabled = true;

    /**
     * 挑选模式(0：直接压缩回调，1：跳转预览界面，2：跳转全屏裁剪界面)
     */
    private int mode = 0;

    //图片裁剪的比例
    private int aspectX = 1;
    /**
     * Both start at 1 and nothing in this class changes them, so UCrop is asked for a square crop.
     */
    private int aspectY = 1;

    //保存图片的文件
    private File photoFile;

    public ImagePickerPresenter(FileDownloadView view) {
        super(view);
    }

    public void setCircleCrop(boolean circleCrop) {
        this.circleCrop = circleCrop;
    }

    public void setCompressEnabled(boolean compressEnabled) {
        this.compressEnabled = compressEnabled;
    }

    /**
     * 设置挑选模式(0：直接压缩回调，1：跳转预览界面，2：跳转全屏裁剪界面)
     * @param mode 类型
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 是否需要裁剪
     * @param cropEnabled 是否
     */
    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }


    @Override
    public void onFragmentShown(final Fragment fragment) {

        // A new timestamped path on each launch; the gallery branch never writes to it, and only
        // routeFile in mode 1 gives it a picked file.
        photoFile = new File(StorageDirs.getPicturesDir() +  System.currentTimeMillis() + ".png");


        Intent intent_album = new Intent(android.content.Intent.ACTION_PICK);
        // 设置数据类型
        intent_album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Set before launching so that the result is accepted when it comes back.
        waitingResult = true;

        try {
            fragment.startActivityForResult(intent_album, REQUEST_GALLERY_IMAGE);
        }catch (ActivityNotFoundException e){
            // Shows a short toast instead of throwing when no activity can handle ACTION_PICK.
            ToastHelper.showShort("\u624b\u673a\u6ca1\u6709\u5b89\u88c5\u76f8\u518c\uff0c\u8bf7\u68c0\u67e5");
        }


    }

    /**
     * 开始截取页面
     * @param fragment 当前Fragment
     * @param data 文件uri路径
     */
    private void startCrop(final Fragment fragment, Uri data){

        // Turns on AppCompat vector drawable loading from resources before the UCrop screen
        // starts.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        UCrop.Options options;
        // Cropping writes to a separate timestamped "/user_photo_" file, and UCrop.getOutput later
        // returns this Uri.
        UCrop uCrop = UCrop.of(data, Uri.fromFile(new File(StorageDirs.getPicturesDir() +
                "/user_photo_" + System.currentTimeMillis() + ".png")));

        // 根据需求设置宽高比
        uCrop = uCrop.withAspectRatio(aspectX, aspectY);

        // Without circleCrop, UCrop keeps its default options and only the aspect ratio is
        // applied.
        if(circleCrop) {

            options = new UCrop.Options();

            // 是否展示裁剪宫格
            options.setShowCropGrid(false);

            // 是否展示裁剪框
            options.setShowCropFrame(false);

            // 设置圆形裁剪
            options.setCircleDimmedLayer(true);

            // 隐藏底部控制栏
            options.setHideBottomControls(true);

            // 設置裁剪参数
            uCrop = uCrop.withOptions(options);
        }

        // 启动裁剪界面
        if (fragment != null && fragment.getActivity() != null) {
            // Passing the fragment routes the crop result back to it with UCrop.REQUEST_CROP, so
            // it re-enters onActivityResult.
            uCrop.start(fragment.getActivity(), fragment);
        }
    }

    /**
     * 选择完图片后调用
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回数据
     */
    public void onActivityResult(final Fragment fragment, int requestCode, int resultCode, final Intent data) {

        // Filters out results for other requests of the same fragment, and results that arrive
        // after the flow has already finished.
        if (!waitingResult) {
            return;
        }

        // A cancelled or failed screen ends the flow without calling onFileError.
        if (resultCode != Activity.RESULT_OK) {
            waitingResult = false;
            return;
        }

        switch (requestCode) {

            // 相册选择结果
            case REQUEST_GALLERY_IMAGE:

                if (data == null) {
                    waitingResult = false;
                    notifyViews(view -> view.onFileError("\u76f8\u518c\u9009\u62e9\u5931\u8d25"));
                    return;
                }

                // Cropping takes the content Uri as it is, so no file path is resolved on this
                // branch.
                if(cropEnabled){
                    startCrop(fragment,data.getData());
                    return;
                }

                // Without cropping, the Uri must resolve to a filesystem path, and an empty path
                // is reported through onFileError.
                String filePath = UriFileUtils.getPathFromUri(data.getData());

                if(TextUtils.isEmpty(filePath)){
                    waitingResult = false;
                    notifyViews(view -> view.onFileError("\u76f8\u518c\u9009\u62e9\u5931\u8d25"));
                    return;
                }

                routeFile(fragment, new File(filePath));

                break;

            // 如要裁剪跳转裁剪界面，否则按挑选模式处理
            case REQUEST_CAMERA_IMAGE:

                // The camera wrote its image to photoFile through EXTRA_OUTPUT, so the Intent data
                // is not read here.
                if (cropEnabled) {

                    startCrop(fragment,Uri.fromFile(photoFile));
                    return;
                }

                routeFile(fragment, photoFile);
                break;

            // 预览界面返回后压缩回调
            case REQUEST_PREVIEW_CAPTURED:

                // photoFile here is the file that routeFile stored before it opened the preview in
                // mode 1.
                waitingResult = false;
                compressAndDeliver(photoFile);

                break;

            // 裁剪界面返回结果
            case UCrop.REQUEST_CROP:
                // 获取裁剪完成后图片路径
                final String path = UriFileUtils.getPathFromUri(UCrop.getOutput(data));
                // The cropped file still goes through routeFile, so mode 1 or 2 also applies after
                // cropping.
                if(TextUtils.isEmpty(path)) {
                    waitingResult = false;
                    notifyViews(view -> view.onFileError("\u88c1\u526a\u540e\u83b7\u53d6\u56fe\u7247\u5730\u5740\u5f02\u5e38"));
                    return;
                }

                routeFile(fragment, new File(path));
                break;

            // 全屏裁剪界面回调
            case REQUEST_FULL_SCREEN_CROP:

                waitingResult = false;
                // The full-screen crop screen returns its output path in the "DATA_FILE_PATH"
                // extra.
                String filePath1 = data.getStringExtra("DATA_FILE_PATH");
                if(TextUtils.isEmpty(filePath1)){
                    waitingResult = false;
                    notifyViews(view -> view.onFileError("\u5168\u5c4f\u88c1\u526a\u8df3\u8f6c\u4f20\u9012\u6570\u636e\u5f02\u5e38"));
                    return;
                }
                compressAndDeliver(new File(filePath1));
                break;

            default:
                break;
        }

    }

    /**
     * 判断是否需要去挑选剪裁
     * @param activity 当前Fragment
     * @param file 图片文件
     */
    private void routeFile(final Fragment activity, File file) {

        // 模式1：跳转图片预览界面
        if(mode == 1){
            // Kept so that REQUEST_PREVIEW_CAPTURED can compress and deliver this file when the
            // preview returns OK.
            photoFile = file;
            ImagePreviewActivity.launch(activity, file.getPath(), REQUEST_PREVIEW_CAPTURED);
            return;
        }

        // 如果是全屏图裁剪，直接跳转显示裁剪界面
        if (mode == 2) {
            // waitingResult stays set here so that the REQUEST_FULL_SCREEN_CROP result is
            // accepted.
            ImageCropActivity.launchForResult(activity, file.getPath(), REQUEST_FULL_SCREEN_CROP);
            return;
        }

        // 如果是整个挑选流程，直接执行压缩分发数据到控件
        if(waitingResult) {
            compressAndDeliver(file);
            waitingResult = false;
        }
    }

    /**
     * 如果文件过大则需要压缩(默认大于2M，需要压缩1M
     * @param file 压缩文件
     */
    private void compressAndDeliver(File file) {

        boolean needs=false;
        // The threshold is 2 * 1024 * 1024 = 2097152 bytes, and the test is strictly greater: a 3
        // MB file with compression on is recompressed, while a file of exactly 2097152 bytes is
        // delivered as it is.
        if(file.length() > 2 * 1024 * 1024 && compressEnabled) {
            needs = true;
        }

        if(!needs){
            notifyViews(view -> view.onFileReady(file));
            return;
        }

        String targetName = StorageDirs.getPicturesDir() + System.currentTimeMillis() + ".png";
        // If saveCompressedImage reports failure, the original file is delivered instead of an
        // error.
        boolean res = ImageLoader.saveCompressedImage(
                file.getPath(), 1024, targetName);
        if(!res) {
            notifyViews(view -> view.onFileReady(file));
            return;
        }

        notifyViews(view -> view.onFileReady(new File(targetName)));
    }

    @Override
    public void onFragmentHidden(Fragment fragment) {

        // The camera writes to this new path, and onActivityResult reads it back for
        // REQUEST_CAMERA_IMAGE.
        photoFile = new File(StorageDirs.getPicturesDir() + System.currentTimeMillis() + ".png");

        // Checked before launching; on this exit waitingResult is left as it was.
        if (!CommonUtils.hasActivityFor(MediaStore.ACTION_IMAGE_CAPTURE)) {
            ToastHelper.showShort("\u624b\u673a\u6ca1\u6709\u5b89\u88c5\u76f8\u673a\uff0c\u8bf7\u68c0\u67e5");
            return;
        }

        Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // From API 24 (N) the camera gets a FileProvider content Uri with a read grant; older
        // versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // The authority string must match the FileProvider that the app declares.
            Uri uri = FileProvider.getUriForFile(fragment.getContext(), "com.jalvetor.mutter.provider", photoFile);
            LogUtils.print("uri", "SDK>=24\u76f8\u673a\u62cd\u6444\u5b58\u50a8\u7684uri:" + uri.getScheme() + ":" + uri.getSchemeSpecificPart());
            intent_camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        } else {

            intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }

        waitingResult = true;
        fragment.startActivityForResult(intent_camera, REQUEST_CAMERA_IMAGE);

    }


}
