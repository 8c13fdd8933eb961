/*
 * Loads SVGA animations into an SVGAImageView from app assets, local files or URLs, and can fill
 * named image and text slots through an SVGADynamicEntity before playing. Each loader builds a
 * fresh SVGAParser from the view's context. Decoding is asynchronous, so the drawable is set and
 * started only in the completion callback. Goods animations enter through loadGoodsAnimation or
 * playGoodsAnimation, which check heap headroom with isLowMemory and then call loadGoodsSvga; that
 * method prefers a cached file and otherwise requests a download and streams the URL. The span
 * helpers build nickname text separated by near-invisible spacer glyphs.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import androidx.core.content.ContextCompat;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.room.AgreementManager;
import com.jalvetor.mutter.ui.room.bean.NoticeMessage;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class SvgaUtils {

    /**
     * Puts a spacer glyph before the text, then colors only the text's own range.
     * EXCLUSIVE_EXCLUSIVE keeps text appended later from taking that color.
     */
    public static void appendColoredText(SpannableStringBuilder builder, String text, int color, Context context) {
        appendSpacer(builder, ContextCompat.getColor(context, R.color.white));
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The builder gains spacer, spacer (the second one added by appendColoredText), text, spacer.
     * For "Ann" that is 丨丨Ann丨, with each 丨 shrunk and white. text must not be null, because
     * isEmpty is called on it directly. Empty text still adds the two outer spacers.
     */
    public static void appendDecodedText(SpannableStringBuilder builder, String text, int color, Context context) {
        appendSpacer(builder, ContextCompat.getColor(context, R.color.white));
        if (!text.isEmpty()) {
            // Text holding a bidi override is round-tripped through its Unicode-escaped form. The
            // inner emptiness check then skips the text if that conversion leaves nothing.
            if (StringUtils.containsBidiOverride(text)) {
                text = StringUtils.fromUnicodeEscaped(StringUtils.toUnicodeEscaped(text));
            }
            if (!text.isEmpty()) {
                appendColoredText(builder, text, color, context);
            }
        }
        appendSpacer(builder, ContextCompat.getColor(context, R.color.white));
    }
    

    /**
     * Appends one 丨 glyph colored white and scaled to 1% of the text size, so it takes almost no
     * room. The size span is inclusive at its start and exclusive at its end, so text appended
     * after it is not shrunk.
     */
    public static void appendSpacer(SpannableStringBuilder builder, int whiteColor) {
        int start = builder.length();
        builder.append("丨");
        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(whiteColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(0.01f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }


    /**
     * 检测手机可用内存空间是否不足以加载SVGA
     */
    private static boolean isLowMemory() {
        // From Android 8.0 the check is skipped, and memory is never reported as low.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return false;
        }
        double maxMemory = (Runtime.getRuntime().maxMemory()) / (1024 * 1024.0);
        double totalMemory = (Runtime.getRuntime().totalMemory()) / (1024 * 1024.0);
        double freeMemory = (Runtime.getRuntime().freeMemory()) / (1024 * 1024.0);
        // Headroom in MiB is the heap limit minus the heap in use. With max 192, total 150 and
        // free 20, the result is 192 - 130 = 62, which clears every threshold below.
        double mb = maxMemory - (totalMemory - freeMemory);

        // Below Android 6.0 the threshold depends on the CPU ABI: 8 MiB for x86 or an unknown ABI,
        // 15 MiB for the others. Android 6.0 to 7.1 uses 8 MiB.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //6.0以下
            if (Build.CPU_ABI == null || Build.CPU_ABI.toLowerCase().contains("x86")) {
                if (mb < 8) {
                    //x86或未知架构的mb小于8统一当成低内存
                    return true;
                } else {
                    //否则都不是低内存
                    return false;
                }
            } else {
                //其他架构的mb小于15当成低内存
                if (mb < 15) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            //6.0以上
            if (mb < 8) {
                return true;
            }
        }
        return false;
    }


    /**
     * Plays an asset SVGA and keeps the loop count already set on the view.
     */
    public static void loadSvga(SVGAImageView svgaImageView, String url) {
        loadAssetSvga(svgaImageView, url, true);
    }

    /**
     * url is a path inside the app assets. isLoop false forces a single play; true leaves the
     * view's existing loop count untouched. Decode failures are only logged and do not notify the
     * view's callback.
     */
    public static void loadAssetSvga(SVGAImageView svgaImageView, String url, boolean isLoop) {

        if(svgaImageView == null) {
            LogUtils.info("SVGAUtils_", "Asset_svgaImageView == NULL");
            return;
        }

        // Each call creates its own parser. The completion callbacks capture the view and the loop
        // flag, and they run after this method has returned.
        SVGAParser parser = new SVGAParser(svgaImageView.getContext());
        parser.decodeFromAssets(url, new SVGAParser.ParseCompletion(){
            @Override
            public void onError() {
                LogUtils.info("SVGAUtils_","Asset_SVGA加载失败");
            }

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                LogUtils.info("SVGAUtils_","Asset_SVGA_SUCCESS");

                SVGADrawable drawable = new SVGADrawable(videoItem);

                svgaImageView.setImageDrawable(drawable);
                if(!isLoop) {
                    svgaImageView.setLoops(1);
                }
                svgaImageView.startAnimation();
            }
        });
    }
    /**
     * Plays a notice banner once, picking the asset from notice.type and filling that asset's
     * named slots. A null view, a null notice, or a type other than 1, 2 or 3 returns without
     * loading anything.
     */
    public static void loadNoticeSvga(SVGAImageView svgaImageView, NoticeMessage notice) {

        if(svgaImageView == null) {
            LogUtils.info("SVGAUtils_", "Asset_svgaImageView == NULL");
            return;
        }
        if(notice == null) {
            return;
        }

        String assetPath;
        switch (notice.type){
            case 1:
            case 2:{
                // Types 1 and 2 share an asset that depends only on the API level: notice11 below
                // Android 8.0, notice1 from 8.0 on.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    assetPath = "notice/notice11.svga";
                } else {
                    assetPath = "notice/notice1.svga";
                }

            }break;
            case 3:{
                // Type 3 uses a separate asset when superEmperor is set.
                if(notice.superEmperor){
                    assetPath = "notice/notice_gz_cha.svga";
                }else {
                    assetPath = "notice/notice_gz.svga";
                }
            }break;

            default: {
                return;
            }
        }

        SVGAParser parser = new SVGAParser(svgaImageView.getContext());
        parser.decodeFromAssets(assetPath, new SVGAParser.ParseCompletion(){
            @Override
            public void onError() {
                // Calls onFinished on a decode failure, so a caller waiting for the banner to end
                // still gets the signal.
                if (svgaImageView != null && svgaImageView.getCallback() != null) {
                    svgaImageView.getCallback().onFinished();
                }
            }
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {

                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

                // The slot keys below must match image and text keys inside the chosen asset. Any
                // slot left unset keeps the asset's own content.
                switch (notice.type) {

                    case 1:
                    case 2:
                    {
                        //设置头像
                        if (!TextUtils.isEmpty(notice.userAvatar) &&
                                (notice.userAvatar.startsWith("http://") || notice.userAvatar.startsWith("https://"))) {
                            // An avatar is replaced only for a non-empty http or https URL, which
                            // is passed through replaceAvatarStyle. Any other value leaves the
                            // asset's default image.
                            dynamicEntity.setDynamicImage(UrlResolver.replaceAvatarStyle(notice.userAvatar), "img_6201");
                        }

                        //设置目标用户头像
                        if (!TextUtils.isEmpty(notice.toUserAvatar) &&
                                (notice.toUserAvatar.startsWith("http://") || notice.toUserAvatar.startsWith("https://"))) {
                            dynamicEntity.setDynamicImage(UrlResolver.replaceAvatarStyle(notice.toUserAvatar), "img_6205");
                        }

                        //设置贵族头像
                        if (notice.type == 1) {

                            if (!TextUtils.isEmpty(notice.icon) &&
                                    (notice.icon.startsWith("http://") || notice.icon.startsWith("https://"))) {
                                // Only type 1 sets the icon from a URL, with a fixed OSS image
                                // style query appended directly to it.
                                dynamicEntity.setDynamicImage(notice.icon + "?x-oss-process=style/avatar_compress_small", "img_3098");
                            }

                        }else {
                            //用透明图替换图标
                            if (NanApplication.context != null){
                                // Type 2 puts a transparent bitmap in the icon slot so no icon
                                // shows; if NanApplication.context is null the asset's own image
                                // remains.
                                Bitmap mBit = BitmapFactory.decodeResource(NanApplication.context.getResources(), R.mipmap.transparent);
                                dynamicEntity.setDynamicImage(mBit, "img_3098");
                            }
                        }

                    }break;

                    case 3:{
                        //设置头像
                        if (!TextUtils.isEmpty(notice.userAvatar) &&
                                (notice.userAvatar.startsWith("http://") || notice.userAvatar.startsWith("https://"))) {
                            dynamicEntity.setDynamicImage(UrlResolver.replaceAvatarStyle(notice.userAvatar), "touxiang");
                        }

                        //设置贵族头像
                        if (!TextUtils.isEmpty(notice.icon) &&
                                (notice.icon.startsWith("http://") || notice.icon.startsWith("https://"))) {
                            dynamicEntity.setDynamicImage(notice.icon + "?x-oss-process=style/avatar_compress_small", "guizu");
                        }

                        //设置昵称
                        if (!TextUtils.isEmpty(notice.nickname)){
                            try {
                                // Each text slot is built inside its own try block. A failure,
                                // including a null NanApplication.context, is only printed and
                                // leaves that slot unset while the other slots and playback go
                                // ahead. The nickname uses 42 px coffee; the content uses 33 px
                                // grey.
                                TextPaint nickPaint = new TextPaint();
                                //设置字体颜色
                                nickPaint.setColor(NanApplication.context.getResources().getColor(R.color.coffee));
                                //设置字体大小
                                nickPaint.setTextSize(42.0F);


                                StaticLayout nickLayout = new StaticLayout(
                                        notice.nickname, 0, notice.nickname.length(), nickPaint, 0,
                                        Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                                dynamicEntity.setDynamicText(nickLayout, "nickname");
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        //设置内容
                        if (!TextUtils.isEmpty(notice.content)){
                            try {
                                TextPaint contentPaint = new TextPaint();
                                //设置字体颜色
                                contentPaint.setColor(NanApplication.context.getResources().getColor(R.color.color_A6A6A6));
                                //设置字体大小
                                contentPaint.setTextSize(33.0F);

                                StaticLayout sl = new StaticLayout(
                                        notice.content, 0, notice.content.length(), contentPaint, 0,
                                        Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                                dynamicEntity.setDynamicText(sl, "content");
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }break;

                }

                // The drawable is bound to the filled entity and plays exactly once, whatever loop
                // count the view had before.
                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);

                svgaImageView.setImageDrawable(drawable);
                svgaImageView.setLoops(1);
                svgaImageView.startAnimation();
            }
        });
    }

    /**
     * 加载svga并替换头像
     * @param svgaUrl  svga资源路径
     */
    public static void loadAvatarSvga(SVGAImageView svgaImageView, String avatarUrlOri, String svgaUrl) {

        // There is no null check here, so the view must be non-null. The raw avatar is first
        // converted by toImageUrl and must then start with http or https to fill slot img_1582.
        // Decode errors are ignored, and the view's own loop count applies.
        SVGAParser parser = new SVGAParser(svgaImageView.getContext());
        parser.decodeFromAssets(svgaUrl, new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {

            }

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {

                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                String avatarUrl = UrlResolver.toImageUrl(avatarUrlOri);

                //设置头像
                if (!TextUtils.isEmpty(avatarUrl) &&
                        (avatarUrl.startsWith("http://") || avatarUrl.startsWith("https://"))) {
                    dynamicEntity.setDynamicImage(UrlResolver.replaceAvatarStyle(avatarUrl), "img_1582");
                }

                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);

                svgaImageView.setImageDrawable(drawable);
                svgaImageView.startAnimation();
            }
        });
    }

    public static void loadTextSvga(SVGAImageView svgaImageView, String svgaUrl, String text) {

        // The view must be non-null to build the parser. Text goes into slot img_72, centered, in
        // #e9d047 at 27 px, and plays once.
        SVGAParser parser = new SVGAParser(svgaImageView.getContext());
        parser.decodeFromAssets(svgaUrl, new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {
            }

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

                // 设置动态文本
                if (!TextUtils.isEmpty(text) && svgaImageView != null) {
                    try {
                        TextPaint nickPaint = new TextPaint();
                        // 设置字体颜色
                        nickPaint.setColor(Color.parseColor("#e9d047"));
                        // 设置字体大小
                        nickPaint.setTextSize(27.0f);

                        StaticLayout nickLayout = new StaticLayout(
                                text, 0, text.length(), nickPaint, 0,
                                Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
                        dynamicEntity.setDynamicText(nickLayout, "img_72");

                        // The drawable is set only inside the text branch, so empty text, a null
                        // view or a layout exception shows nothing and calls no callback.
                        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);

                        svgaImageView.setImageDrawable(drawable);
                        svgaImageView.setLoops(1);
                        svgaImageView.startAnimation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 加载svga并替换头像
     * @param svgaFile SVGA File
     */
    public static void loadFileSvgaWithAvatars(SVGAImageView svgaImageView,
                                               File svgaFile,
                                               String avatarUrlOri1, Bitmap avatarBitmap1,
                                               String avatarUrlOri2, Bitmap avatarBitmap2,
                                               String nick1, String nick2) {

        if(svgaImageView == null) {
            LogUtils.info("SVGAUtils_", "File_svgaImageView == NULL");
            return;
        }

        try {
            // The stream goes to the parser with the trailing true flag, which has the parser
            // close it after decoding. A missing file is handled by the catch, which logs the path
            // and calls onFinished.
            InputStream is = new FileInputStream(svgaFile);

            SVGAParser parser = new SVGAParser(svgaImageView.getContext());
            parser.decodeFromInputStream(is, "", new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                    if (svgaImageView != null && svgaImageView.getCallback() != null) {
                        svgaImageView.getCallback().onFinished();
                    }
                }

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {

                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();


                    // In each of the two avatar slots, a ready bitmap wins over a URL. A URL gets
                    // the avatar style appended and is converted to an image URL, and an empty
                    // result leaves the slot's default image.
                    if (avatarBitmap1 != null) {
                        dynamicEntity.setDynamicImage(avatarBitmap1, "touxiang1");
                    } else {
                        String avatarUrl = UrlResolver.appendAvatarStyle(avatarUrlOri1);
                        if (!TextUtils.isEmpty(avatarUrl)) {
                            dynamicEntity.setDynamicImage(UrlResolver.toImageUrl(avatarUrl), "touxiang1");
                        }
                    }

                    if (avatarBitmap2 != null) {
                        dynamicEntity.setDynamicImage(avatarBitmap2, "touxiang2");
                    } else {
                        String avatarUrl = UrlResolver.appendAvatarStyle(avatarUrlOri2);
                        if (!TextUtils.isEmpty(avatarUrl)) {
                            dynamicEntity.setDynamicImage(UrlResolver.toImageUrl(avatarUrl), "touxiang2");
                        }
                    }

                    //设置昵称1
                    if (!TextUtils.isEmpty(nick1)){
                        // Each nickname is centered in its own text slot, yonghuming1 or
                        // yonghuming2, at 23 px in coffee. A failure is printed and leaves only
                        // that slot unset.
                        try {
                            TextPaint nickPaint = new TextPaint();
                            //设置字体颜色
                            nickPaint.setColor(NanApplication.context.getResources().getColor(R.color.coffee));
                            //设置字体大小
                            nickPaint.setTextSize(23.0F);

                            StaticLayout nickLayout = new StaticLayout(
                                    nick1, 0, nick1.length(), nickPaint, 0,
                                    Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                            dynamicEntity.setDynamicText(nickLayout, "yonghuming1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    //设置昵称2
                    if (!TextUtils.isEmpty(nick2)){
                        try {
                            TextPaint nickPaint = new TextPaint();
                            //设置字体颜色
                            nickPaint.setColor(NanApplication.context.getResources().getColor(R.color.coffee));
                            //设置字体大小
                            nickPaint.setTextSize(23.0F);

                            StaticLayout nickLayout = new StaticLayout(
                                    nick2, 0, nick2.length(), nickPaint, 0,
                                    Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                            dynamicEntity.setDynamicText(nickLayout, "yonghuming2");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // No setLoops call is made here, so the view's current loop count applies.
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);

                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }
            }, true);
        } catch (FileNotFoundException e) {
            LogUtils.info("SVGAUtils_","File_本地File不存在:" + svgaFile.getAbsolutePath());
            e.printStackTrace();
            if (svgaImageView.getCallback() != null) {
                svgaImageView.getCallback().onFinished();
            }
        }
    }


    public static void loadLocalSvga(SVGAImageView svgaImageView, File svgaFile) {

        if(svgaImageView == null) {
            LogUtils.info("SVGAUtils_", "File_svgaImageView == NULL");
            return;
        }

        try {
            // Plain playback from a file. A missing file or a decode error is only logged, and
            // onFinished is not called.
            InputStream is = new FileInputStream(svgaFile);

            SVGAParser parser = new SVGAParser(svgaImageView.getContext());
            parser.decodeFromInputStream(is, "", new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                    LogUtils.info("SVGAUtils_","File_SVGA加载失败");
                }

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    LogUtils.info("SVGAUtils_","File_SVGA_SUCCESS");

                    SVGADrawable drawable = new SVGADrawable(videoItem);

                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }
            }, true);

        } catch (FileNotFoundException e) {
            LogUtils.info("SVGAUtils_","File_本地File不存在:" + svgaFile.getAbsolutePath());
            e.printStackTrace();
        }

    }

    /**
     * 加载commodityId对应的Goods动画
     * @param svgaImageView 动画画布
     */
    public static boolean loadGoodsAnimation(SVGAImageView svgaImageView, String commodityId) {
        // Returns false without playing when memory is low, when the view is null, or when
        // commodityId has no goods entry.
        if (isLowMemory()) {
            return false;
        }

        if(svgaImageView == null) {
            LogUtils.info("SVGAUtils_", "GoodAnim_svgaImageView == NULL");
            return false;
        }

        GoodsItemBean goods = GoodsDownloadManager.getInstance().findGoodsById(commodityId);
        if (goods == null) {
            return false;
        }

        String fileName = "";
        String httpPath = "";
        boolean loadLocalSuccess = true;

        if (goods.type == 112) {

            // For type 112, the local file name comes from the agreement tied to the goods id, so
            // commodityId must parse as an int. loadLocalSuccess stays true for this type, so only
            // the file's presence decides.
            fileName = AgreementManager.getInstance().getAgreementByGoodsId(Integer.parseInt(commodityId)).getApplyResource();
            httpPath = UrlResolver.toImageUrl(goods.animation);

        } else {

            fileName = UriFileUtils.getNameFromPath(goods.animation);

            // Other types must also have an entry in the preloader history. Without one, the local
            // file is not used and the remote path is taken even if the file exists.
            if(SvgaPreloader.getInstance().queryHistory(fileName) == null) {
                loadLocalSuccess = false;
            }

            httpPath = UrlResolver.toImageUrl(goods.animation);

        }
        // Passes on loadGoodsSvga's result. It is true only when a type-112 file is missing and a
        // download was requested with nothing played, and false in every other case, including
        // when playback starts.
        if(!loadGoodsSvga(svgaImageView, loadLocalSuccess, fileName, httpPath, goods.type)) {
            return false;
        }

        return true;
    }

    /**
     * 从URL加载SVGA
     */
    public static void loadUrlSvga(SVGAImageView svgaImageView, String filePath) {

        if(svgaImageView == null) {
            LogUtils.info("SVGAUtils_", "HTTP_svgaImageView == NULL");
            return;
        }

        try {
            SVGAParser parser = new SVGAParser(svgaImageView.getContext());
            // new URL throws for a malformed path before any decode starts; that is only printed,
            // and no callback fires. A decode failure does log and call onFinished.
            parser.decodeFromURL(new URL(filePath), new SVGAParser.ParseCompletion(){
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    LogUtils.info("SVGAUtils_","HTTP_SVGA_SUCCESS");

                    SVGADrawable drawable = new SVGADrawable(videoItem);

                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                    LogUtils.info("SVGAUtils_","HTTP_SVGA加载失败");
                    if (svgaImageView != null && svgaImageView.getCallback() != null) {
                        svgaImageView.getCallback().onFinished();
                    }
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载本地Goods动画
     * @param svgaImageView 动画画布
     * @param fileName 本地文件名
     * @param httpPath OSS文件绝对路径
     */
    public static boolean playGoodsAnimation(SVGAImageView svgaImageView, String fileName, String httpPath) {

        if (isLowMemory()) {
            return false;
        }

        if(svgaImageView == null) {
            LogUtils.info("SVGAUtils_", "GoodAnim_svgaImageView == NULL");
            return false;
        }

        // Goods type 0 makes a missing file stream from the URL, and loadLocalSuccess true lets
        // file existence alone decide. Because type 0 is never 112, this always returns false once
        // the checks above pass.
        if(!loadGoodsSvga(svgaImageView, true, fileName, httpPath, 0)) {
            return false;
        }

        return true;
    }

    /**
     * 加载svga并替换头像和名字
     * @param svgaFile SVGA File
     */
    public static void loadFileSvgaWithName(SVGAImageView svgaImageView, File svgaFile, String avatarUrlOri, Bitmap avatarBitmap, String nickname) {

        if(svgaImageView == null) {
            LogUtils.info("SVGAUtils_", "File_svgaImageView == NULL");
            return;
        }

        try {
            InputStream is = new FileInputStream(svgaFile);

            SVGAParser parser = new SVGAParser(svgaImageView.getContext());
            parser.decodeFromInputStream(is, "", new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                    if (svgaImageView != null && svgaImageView.getCallback() != null) {
                        svgaImageView.getCallback().onFinished();
                    }
                }

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {

                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

                    // A ready bitmap fills slot img_3633 first; otherwise the styled avatar URL,
                    // converted to an image URL, is used if it is non-empty.
                    if (avatarBitmap != null) {
                        dynamicEntity.setDynamicImage(avatarBitmap, "img_3633");
                    } else {
                        String avatarUrl = UrlResolver.appendAvatarStyle(avatarUrlOri);
                        if (!TextUtils.isEmpty(avatarUrl)) {
                            dynamicEntity.setDynamicImage(UrlResolver.toImageUrl(avatarUrl), "img_3633");
                        }
                    }

                    //设置昵称
                    if (!TextUtils.isEmpty(nickname)) {
                        try {
                            // appendDecodedText wraps the nickname in near-invisible spacers and
                            // gives it its own coffee color span, while the paint color covers any
                            // range without a span. The text goes into slot img_975 at 30 px. The
                            // drawable is set only in this branch, so an empty nickname or a
                            // failure here shows nothing and does not call onFinished.
                            SpannableStringBuilder nickBuilder = new SpannableStringBuilder();

                            appendDecodedText(nickBuilder, nickname, svgaImageView.getContext().getResources().getColor(R.color.coffee), svgaImageView.getContext());
                            TextPaint nickPaint = new TextPaint();
                            //设置字体颜色
                            nickPaint.setColor(NanApplication.context.getResources().getColor(R.color.coffee));
                            //设置字体大小
                            nickPaint.setTextSize(30.0F);

                            StaticLayout nickLayout = new StaticLayout(
                                    nickBuilder, 0, nickBuilder.length(), nickPaint, 0,
                                    Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                            dynamicEntity.setDynamicText(nickLayout, "img_975");

                            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);

                            svgaImageView.setImageDrawable(drawable);
                            svgaImageView.startAnimation();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, true);
        } catch (FileNotFoundException e) {
            LogUtils.info("SVGAUtils_", "File_本地File不存在:" + svgaFile.getAbsolutePath());
            e.printStackTrace();
        }
    }

    /**
     * 加载GiftGoods动画
     * @param svgaImageView 动画画布
     * @param fileName 本地文件名
     * @param httpPath oss资源链接
     */
    private static boolean loadGoodsSvga(SVGAImageView svgaImageView, boolean loadLocalSuccess, String fileName, String httpPath, int goodType) {

        // fileName is resolved under the goods storage directory. A missing file, or
        // loadLocalSuccess false, requests a download of httpPath. Meanwhile non-112 goods stream
        // from the URL, while type 112 returns true without playing.
        File svgaFile = new File(StorageDirs.getGoodsDir(), fileName);

        if(!svgaFile.exists() || !loadLocalSuccess) {
            LogUtils.info("SVGAUtils_", "GoodAnim_本地File不存在");
            //获取文件
            GoodsDownloadManager.getInstance().downloadFile(httpPath);

            if (goodType != 112) {
                loadUrlSvga(svgaImageView, httpPath);
            }else {
                return true;
            }

        }else {

            try {
                // The catch covers the file disappearing between exists() and opening it, and
                // takes the same download and URL fallback as a missing file.
                InputStream is = new FileInputStream(svgaFile);

                SVGAParser parser = new SVGAParser(svgaImageView.getContext());
                parser.decodeFromInputStream(is, "", new SVGAParser.ParseCompletion() {


                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        LogUtils.info("SVGAUtils_","GoodAnim_SVGA_SUCCESS");

                        SVGADrawable drawable = new SVGADrawable(videoItem);

                        svgaImageView.setImageDrawable(drawable);
                        svgaImageView.startAnimation();
                    }

                    @Override
                    public void onError() {
                        // A local file that fails to decode is only logged; there is no URL
                        // fallback and no onFinished here.
                        LogUtils.info("SVGAUtils_","GoodAnim_SVGA加载File失败");
                    }
                }, true);
            } catch (FileNotFoundException e) {
                LogUtils.info("SVGAUtils_","GoodAnim_本地File未查询到");
                e.printStackTrace();
                GoodsDownloadManager.getInstance().downloadFile(httpPath);
                if (goodType != 112) {
                    loadUrlSvga(svgaImageView, httpPath);
                }else {
                    return true;
                }
            }

        }

        // Every path that plays or attempts playback ends here with false.
        return false;
    }

}
