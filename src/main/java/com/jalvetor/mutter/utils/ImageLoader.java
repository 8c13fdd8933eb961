/*
 * Wraps Glide (through GlideImageLoader) to load images into ImageViews from URLs, files, assets,
 * resources and GIFs. It also compresses bitmaps to JPEG under a size limit and measures the
 * on-disk image cache. Each view loader first asks ActivityUtils whether the context's activity is
 * destroyed and, if so, starts no request. The two compressors share the same loop: encode at
 * quality 100, then lower the quality by a step from getCompressQuality until the output fits.
 * getCacheSizeText and getCacheSize both sum the parent of Glide's cache directory with
 * calculateDirectorySize.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.base.glide.GlideImageLoader;
import com.jalvetor.mutter.base.url.UrlResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageLoader {
    /**
     * True for both null and the empty string, so preloadBitmap rejects either before starting a
     * request.
     */
    private static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
    /**
     * Receives the result of preloadBitmap. Success is reported only with a non-null bitmap, and
     * failure carries no error details.
     */
    public interface LoadCallback {
        /**
         * 加载成功回调
         *
         * @param bitmap 返回bitmap
         */
        void onLoadSuccess(Bitmap bitmap);

        /**
         * 加载失败回调
         */
        void onLoadFailed();
    }

    public interface CancelListener {

        void onCancel();
    }


    /**
     * Decodes a downsampled copy of sourcePath, re-encodes it as JPEG no larger than maxSizeKB
     * where the quality can reach that, and writes it to destPath. It returns false only when
     * decoding yields null; an exception while writing is printed and true is still returned.
     */
    public static boolean saveCompressedImage(String sourcePath, long maxSizeKB, String destPath) {
        final Bitmap loadBitmap = decodeSampledBitmap(sourcePath, 500, 500);
        if (loadBitmap == null) return false;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int quality = 100;
        loadBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        // The loop ends once the output fits or quality reaches 0, so a result at quality 0 may
        // still exceed maxSizeKB. For example, with a 100 KB limit and a first encoding of 1200
        // KB, the step is 60 and quality drops to 40; if that gives 300 KB, the step is 10 and
        // quality drops to 30.
        while (outputStream.toByteArray().length > maxSizeKB * 1024 && quality > 0) {
            int countSize = outputStream.toByteArray().length / 1024;
            // The buffer is cleared before recompressing; otherwise the new encoding would be
            // appended to the old one and the size check would never pass.
            outputStream.reset();
            int change_size = getCompressQuality(countSize);
            quality -= change_size;
            // Clamps at 0 because a large step taken from a low quality, such as 60 from 40, would
            // go negative.
            quality = quality < 0 ? 0 : quality;
            loadBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        }
        try (FileOutputStream outputStream1 = new FileOutputStream(new File(destPath))) {
            outputStream1.write(outputStream.toByteArray());
            outputStream1.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recycled only after its bytes have been written, because the bitmap can't be used once
        // recycled.
        loadBitmap.recycle();
        return true;
    }

    /**
     * Same quality-stepping loop as saveCompressedImage, but on a caller-owned bitmap that is not
     * recycled. A null bitmap returns null, and the last encoding is returned even if it still
     * exceeds maxSizeKB at quality 0.
     */
    public static byte[] compressToBytes(Bitmap bitmap, long maxSizeKB) {
        if (bitmap == null) return null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        while (outputStream.toByteArray().length > maxSizeKB * 1024 && quality > 0) {
            int countSize = outputStream.toByteArray().length / 1024;
            outputStream.reset();
            int change_size = getCompressQuality(countSize);
            quality -= change_size;
            quality = quality < 0 ? 0 : quality;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        }
        return outputStream.toByteArray();
    }


    /**
     * Makes two passes: the first reads only the dimensions, and the second decodes with
     * inSampleSize taken from the smaller of the integer width and height ratios, never below 1.
     * For example, 4000x3000 against 500x500 gives ratios 8 and 6, so the sample size is 6 and
     * neither side falls below the target. Images smaller than the target get sample size 1.
     */
    private static Bitmap decodeSampledBitmap(String sourcePath, int newWidth, int newHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, options);

        final int height = options.outHeight;
        final int width = options.outWidth;
        int sampleSize = 1;

        final int widthRatio = width / newWidth;
        final int heightRatio = height / newHeight;

        sampleSize = Math.min(widthRatio, heightRatio);
        sampleSize = sampleSize >= 1 ? sampleSize : 1;

        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(sourcePath, options);
    }

    public static void loadAssetImage(Context context, ImageView imageView, String url) {
        if (ActivityUtils.isActivityDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideImageLoader
                .with(context)
                .load("file:///android_asset/" + url)
                .apply(options)
                .into(imageView);
    }

    public static void loadBlurredImage(Context context, ImageView imageView,
                                        String photo, int loadingImage) {
        // 0 means no resource was given, so the default loading drawable is used as both the
        // placeholder and the error image.
        if (loadingImage == 0) {
            loadingImage = R.drawable.img_loading;
        }
        if (ActivityUtils.isActivityDestroyed(context)) {
            return;
        }
        GlideImageLoader.with(context)
                .load(photo)
                .placeholder(loadingImage)
                .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation()).diskCacheStrategy(DiskCacheStrategy.ALL))
                .error(loadingImage)
                .into(imageView);
    }

    public static void loadCircleImage(Context context, ImageView imageView, String url) {
        if (ActivityUtils.isActivityDestroyed(context)) {
            return;
        }
        // The raw value is passed through UrlResolver before loading, unlike the plain URL
        // loaders.
        String uri = UrlResolver.toImageUrl(url);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideImageLoader.with(context)
                .load(uri)
                .placeholder(R.drawable.mt_default_logo)
                .apply(options)
                .error(R.drawable.mt_default_logo)
                .transform(new CircleCrop())
                .into(imageView);
    }

    /**
     * Forces GIF decoding with the ARGB_8888 format. RESOURCE disk caching stores only the decoded
     * result, not the source data.
     */
    public static void loadGif(Context context, ImageView imageView, Object object) {
        if (ActivityUtils.isActivityDestroyed(context)) {
            return;
        }
        GlideImageLoader
                .with(context)
                .asGif()
                .load(object)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    public static void loadFileImage(Context context, ImageView imageView, File file) {
        if (ActivityUtils.isActivityDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideImageLoader
                .with(context)
                .load(file)
                .apply(options)
                .into(imageView);
    }


    public static void loadFileImageWithPlaceholder(Context context, ImageView imageView, File file, int placeholderId) {
        if (ActivityUtils.isActivityDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideImageLoader
                .with(context)
                .load(file)
                .placeholder(placeholderId)
                .apply(options)
                .error(placeholderId)
                .into(imageView);
    }

    public static void loadGifCenterCrop(Context context, ImageView image, final Object object) {
        if (ActivityUtils.isActivityDestroyed(context)) {
            return;
        }
        GlideImageLoader.with(context)
                .asGif()
                .load(object)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .apply(buildRequestOptions(0, ImageView.ScaleType.CENTER_CROP))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(image);

    }

    public static void loadImageWithDefault(Context context, ImageView imageView, String url) {
        if (ActivityUtils.isActivityDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideImageLoader
                .with(context)
                .load(url)
                .placeholder(R.drawable.img_loading)
                .apply(options)
                .error(R.drawable.img_loading)
                .into(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String url, int resId) {
        if (ActivityUtils.isActivityDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideImageLoader
                .with(context)
                .load(url)
                .placeholder(resId)
                .apply(options)
                .error(resId)
                .into(imageView);
    }

    /**
     * Delegates to loadArgbImage, using the default loading drawable as the placeholder and error
     * image.
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        String newUrl = url;
        loadArgbImage(context, imageView, newUrl, R.drawable.img_loading);
    }


    public static void loadArgbImage(Context context, ImageView imageView, String url, int resId) {
        if (ActivityUtils.isActivityDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideImageLoader
                .with(context)
                .load(url)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .placeholder(resId)
                .apply(options)
                .error(resId)
                .into(imageView);
    }

    /**
     * Builds options that use resId for the placeholder, error and null-model fallback. Only
     * CENTER_INSIDE and FIT_CENTER get their own transform; every other scale type, null included,
     * is center-cropped.
     */
    private static RequestOptions buildRequestOptions(int resId, ImageView.ScaleType scaleType) {
        RequestOptions options = new RequestOptions()
                .placeholder(resId)
                .error(resId)
                .fallback(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            options.centerInside();
        } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            options.centerCrop();
        } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
            options.fitCenter();
        } else {
            options.centerCrop();
        }
        return options;
    }

    /**
     * The listener is attached before error() and is notified of both success and failure. The
     * model is any Object Glide accepts, not just a String.
     */
    public static void loadImageWithListener(Context context, ImageView imageView, Object url, int resId, RequestListener<Drawable> listener) {
        if (ActivityUtils.isActivityDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideImageLoader
                .with(context)
                .load(url)
                .placeholder(resId)
                .apply(options)
                .listener(listener)
                .error(resId)
                .into(imageView);
    }

    public static void loadResourceImage(Context context, ImageView imageView, int resId) {
        if (ActivityUtils.isActivityDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideImageLoader
                .with(context)
                .load(Integer.valueOf(resId))
                .apply(options)
                .into(imageView);
    }

    public static void loadConvertedImage(Context context, ImageView imageView, String photo) {
        if (ActivityUtils.isActivityDestroyed(context)) {
            return;
        }
        String url = UrlResolver.toImageUrl(photo);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideImageLoader
                .with(context)
                .load(url)
                .placeholder(R.drawable.img_loading)
                .apply(options)
                .error(R.drawable.img_loading)
                .into(imageView);
    }

    public static void loadImageWithFallback(Context context, ImageView imageView, String photo, int resId) {
        if (ActivityUtils.isActivityDestroyed(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideImageLoader
                .with(context)
                .load(photo)
                .placeholder(resId)
                .apply(options)
                .error(resId)
                .into(imageView);
    }

    /**
     * Loads a bitmap into Glide's caches without a target view and reports the outcome through
     * callback, which may be null. A null context, an empty url or a destroyed activity returns
     * without ever invoking the callback.
     */
    public static void preloadBitmap(Context context, String url, LoadCallback callback) {
        if (context == null || isEmpty(url)) {
            return;
        }
        if (ActivityUtils.isActivityDestroyed(context)) {
            return;
        }
        GlideImageLoader.with(context)
                .asBitmap()
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource != null && callback != null) {
                            callback.onLoadSuccess(resource);
                        }
                        // Returning false lets Glide continue its normal handling of the resource
                        // after the callback runs.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onLoadFailed();
                        }
                        return false;
                    }
                }).preload();

    }


    /**
     * Maps the current output size in KB to how much JPEG quality to drop next: more than 1000
     * gives 60, more than 750 gives 40, more than 500 gives 20, and anything else gives 10. Larger
     * outputs therefore shrink in bigger jumps.
     */
    private static int getCompressQuality(int countSize) {
        if (countSize > 1000) {
            return 60;
        } else if (countSize > 750) {
            return 40;
        } else if (countSize > 500) {
            return 20;
        } else {
            return 10;
        }
    }

    /**
     * Formats the cache size in B, KB, M or G, dividing by 1024 and passing the value through
     * NumberUtils.roundDecimal with 2 at each step. The byte case prints a double, such as 512.0B,
     * and 1536 bytes becomes 1.5 before the KB check. A missing cache directory yields "0KB".
     */
    public static String getCacheSizeText() {
        File cacheDirectory = GlideImageLoader.getCacheDirectory(NanApplication.context);
        if (cacheDirectory == null) {
            return "0KB";
        } else {
            // Measures the parent of Glide's cache directory, so anything else stored beside that
            // cache is counted too.
            double mSize = calculateDirectorySize(cacheDirectory.getParentFile());

            if (mSize < 1024) {
                return mSize + "B";
            }

            mSize = NumberUtils.roundDecimal((mSize / 1024), 2);
            if (mSize < 1024) {
                return mSize + "KB";
            }
            mSize = NumberUtils.roundDecimal((mSize / 1024), 2);
            if (mSize < 1024) {
                return mSize + "M";
            }
            mSize = NumberUtils.roundDecimal((mSize / 1024), 2);
            return mSize + "G";
        }
    }

    /**
     * Returns the raw byte count for the same directory that getCacheSizeText formats, or 0 when
     * there is no cache directory.
     */
    public static long getCacheSize() {
        File cacheDirectory = GlideImageLoader.getCacheDirectory(NanApplication.context);
        if (cacheDirectory == null) {
            return 0;
        } else {
            return calculateDirectorySize(cacheDirectory.getParentFile());
        }

    }

    /**
     * Recursively sums file lengths. For each subdirectory it adds the directory entry's own
     * length as well as its contents. A null argument or one that isn't a directory counts as 0.
     */
    private static long calculateDirectorySize(File directory) {
        long size = 0;
        if (directory == null) return 0;
        if (!directory.isDirectory()) return 0;

        File[] fileList = directory.listFiles();

        int flsLen = fileList.length;
        for (int i = 0; i < flsLen; i++) {
            if (fileList[i].isFile()) {
                size = size + fileList[i].length();
            } else if (fileList[i].isDirectory()) {
                size = size + fileList[i].length();
                size = size + calculateDirectorySize(fileList[i]);
            }
        }

        return size;
    }
}
