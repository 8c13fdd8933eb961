/*
 * Shows one image, or a swipeable list of images, full screen. It opens from and closes back
 * toward the on-screen spot of the view that launched it. The static start helpers put that view's
 * visible rect and the image source into the intent, and initViewAndData picks single mode for a
 * URL or resource id and pager mode otherwise. In single mode the loaded image zooms out of that
 * rect, and finish zooms it back using the stored originRect and originMatrix; pager mode only
 * fades in and out. A long press opens a save dialog whose choice loads the bitmap off the main
 * thread and writes it to the gallery.
 */
package com.jalvetor.mutter.ui.home.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.dialog.BottomListDialog;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.common.views.MyBigImgView;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.ui.home.bean.FindFriendBean;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.ImageSaver;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.CustomSideViewPager;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class   BigImagePreviewActivity extends BaseActivity {

    /**
     * Fades from transparent to opaque on open and back on close; the animator driving this fade
     * also gates finish.
     */
    @BindView(R.id.background)
    ImageView mBackground;
    /**
     * Placeholder that is sized and placed over the launching view's rect while the single image
     * loads, and hidden once the image is ready.
     */
    @BindView(R.id.loading)
    FrameLayout mLoading;
    @BindView(R.id.one_pic)
    MyBigImgView mOnePic;
    @BindView(R.id.view_pager)
    CustomSideViewPager mViewPager;
    /**
     * Holds one dot per picture in pager mode, filled only when there are two or more pictures.
     */
    @BindView(R.id.pic_point)
    LinearLayout mPicPoint;
    @BindView(R.id.fl_view_pager)
    FrameLayout mFlViewPager;

    private String imageUrl;
    private int imageResId;
    /**
     * Read from the intent on every launch; it is null when the list extra is absent, as with a
     * single URL or resource id.
     */
    private List<String> picUrls;
    /**
     * Index of the page whose dot is selected; it starts from DATA_DEFAULT_SELECT.
     */
    private int currentPosition;

    private UserPicListAdapter pagerAdapter;
    /**
     * Start rect and matrix of the single-image zoom, captured when the image is ready and
     * replayed by finish to zoom back.
     */
    private RectF originRect;
    private Matrix originMatrix;
    /**
     * Most recently started background fade; finish returns early while it runs.
     */
    private ObjectAnimator backgroundAnimator;
    /**
     * URL chosen by the last long press, read later when the save runs.
     */
    private String pendingSaveUrl;

    private FindFriendBean findFriend;
    /**
     * Lets reaching the pager's end open the user or room at most once per resume; onResume sets
     * it back to true.
     */
    private boolean canSideJump = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_image_preview;
    }

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        canSideJump = true;
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {

        // Source precedence: a non-empty URL wins, then a non-zero resource id, and otherwise the
        // URL list drives pager mode.
        imageUrl = getIntent().getStringExtra("DATA_IMAGE_URL");
        imageResId = getIntent().getIntExtra("DATA_IMAGE_RESOURCE", 0);
        picUrls = (List<String>) getIntent().getSerializableExtra("DATA_IMAGE_URL_LIST");
        findFriend = (FindFriendBean) getIntent().getSerializableExtra("DATA_USER");
        //设置单张图片
        if (!TextUtils.isEmpty(imageUrl)) {
            showSingleImage(imageUrl);
        } else if (imageResId != 0) {
            showSingleImage(imageResId);
        } else { //多张图片
            mFlViewPager.setVisibility(View.VISIBLE);
            mOnePic.setVisibility(View.GONE);
            mLoading.setVisibility(View.GONE);

            currentPosition = getIntent().getIntExtra("DATA_DEFAULT_SELECT", 0);

            // Dots are built before the page listener exists, so onPageSelected finds a dot at
            // currentPosition to deselect.
            addPageDots();

            pagerAdapter = new UserPicListAdapter();
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Deselects the old dot and selects the new one. currentPosition moves only
                    // when a dot exists at the new index, so with fewer than two pictures it keeps
                    // its start value.
                    View v = mPicPoint.getChildAt(currentPosition);
                    if (v != null) {
                        v.setSelected(false);
                    }
                    v = mPicPoint.getChildAt(i);
                    if (v != null) {
                        v.setSelected(true);
                        currentPosition = i;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            mViewPager.setOnSideListener(new CustomSideViewPager.SideListener() {
                @Override
                public void onStartReached() {

                }

                @Override
                public void onEndReached() {
                    // Swiping past the last page navigates away once; the flag stays false until
                    // the activity resumes, so further edge swipes in the meantime do nothing.
                    if (canSideJump) {
                        canSideJump = false;
                        openUserOrRoom();
                    }
                }
            });
            mViewPager.setCurrentItem(currentPosition);

            // The background and the pager container both fade from 0 to 1 over 300 ms, matching
            // the 300 ms fade in finish.
            backgroundAnimator = ObjectAnimator.ofFloat(mBackground, "alpha", 0, 1);
            backgroundAnimator.setDuration(300);
            backgroundAnimator.start();

            ObjectAnimator flViewPagerAnimator = ObjectAnimator.ofFloat(mFlViewPager, "alpha", 0, 1);
            flViewPagerAnimator.setDuration(300);
            flViewPagerAnimator.start();
        }
    }

    private void addPageDots() {

        // Zero or one picture gets no dot row, and the row keeps its layout visibility.
        if (picUrls == null || picUrls.size() == 0 || picUrls.size() == 1) {
            return;
        }
        mPicPoint.setVisibility(View.VISIBLE);
        // Cleared first so that a second call does not duplicate the dots.
        mPicPoint.removeAllViews();

        for (String picUrl : picUrls) {
            ImageView imageView = new ImageView(this);
            // Each dot is 6 dp square with 4 dp on each side, so neighbouring dots sit 8 dp apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(6.0F), DisplayUtils.dpToPx(6.0F));
            params.leftMargin = DisplayUtils.dpToPx(4.0F);
            params.rightMargin = DisplayUtils.dpToPx(4.0F);
            imageView.setBackgroundResource(R.drawable.banner_point_bg);
            imageView.setLayoutParams(params);
            mPicPoint.addView(imageView);

            // The dot just added is selected when it sits at index currentPosition; for example,
            // currentPosition 2 selects the third dot, and an out-of-range position leaves every
            // dot unselected.
            if (mPicPoint.getChildCount() == currentPosition + 1) {
                imageView.setSelected(true);
            }
        }
    }

    private void openUserOrRoom() {
        if (findFriend == null) {
            return;
        }
        // A friend who is in a room with room data opens that room; otherwise their personal
        // center opens. Without the DATA_USER extra nothing happens.
        if (findFriend.isInRoom() && findFriend.getCurrentRoomInfo() != null) {
            AppRouter.enterRoom(this, findFriend.getCurrentRoomInfo().getRoomNo(), findFriend.getCurrentRoomInfo().getRoomType(), "");
        } else {
            AppRouter.openPersonalCenter(activityContext, findFriend.getUid(), 0);
        }
    }

    private void showSingleImage(Object model) {
        //单图模式
        mFlViewPager.setVisibility(View.GONE);
        mOnePic.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);

        //获取外部传递的区域
        final Rect sourceRect = getIntent().getParcelableExtra("DATA_RECT");

        // Sizes the placeholder to the source rect and moves it there in screen coordinates, so it
        // appears where the thumbnail was.
        ViewGroup.LayoutParams layoutParams = mLoading.getLayoutParams();
        layoutParams.width = Math.abs(sourceRect.right - sourceRect.left);
        layoutParams.height = Math.abs(sourceRect.bottom - sourceRect.top);
        mLoading.setLayoutParams(layoutParams);

        mLoading.setX(sourceRect.left);
        mLoading.setY(sourceRect.top);

        ImageLoader.loadImageWithListener(this, mOnePic, model, 0, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A failed load shows the fallback image; returning false leaves Glide's own
                // failure handling in place.
                mOnePic.setImageResource(R.drawable.image_load_failed);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                final float drawableWidth = resource.getIntrinsicWidth();
                final float drawableHeight = resource.getIntrinsicHeight();

                // Compares the height-to-width ratios of the image and the screen to find which
                // axis is left with margins when the image fits the screen.
                final float drawableRatio = drawableHeight / drawableWidth;
                final float viewH = DisplayUtils.getScreenHeight();
                final float viewW = DisplayUtils.getScreenWidth();
                final float viewRatio = viewH / viewW;

                // For a tall image, the source rect is widened sideways by the fitted image's side
                // margin times the thumbnail's share of the screen height. On a 1080x1920 screen,
                // a 500x2000 image draws 1920/2000*500 = 480 wide, leaving a margin of
                // (1080-480)/2 = 300. A 200 px tall thumbnail gives a share of 200/1920 ≈ 0.104,
                // so each side grows by about 31.25 px.
                if (drawableRatio > viewRatio) {        //高图
                    float drawWidth = viewH / drawableHeight * drawableWidth;
                    float widthDifference = (viewW - drawWidth) / 2;
                    float percent = Math.abs(sourceRect.bottom - sourceRect.top) / viewH;

                    float left = widthDifference * percent;

                    // Rect fields are ints, so the compound assignment truncates the float result;
                    // for example, left 100 becomes 68.
                    sourceRect.left -= left;
                    sourceRect.right += left;

                } else if (drawableRatio < viewRatio) {  //宽图
                    float drawHeight = drawableRatio * viewW;
                    float heightDifference = (viewH - drawHeight) / 2;
                    float percent = Math.abs(sourceRect.right - sourceRect.left) / viewW;

                    float top = heightDifference * percent;

                    sourceRect.top -= top;
                    sourceRect.bottom += top;
                }

                // Keeps the adjusted rect for the closing zoom in finish.
                originRect = new RectF(sourceRect);

                backgroundAnimator = ObjectAnimator.ofFloat(mBackground, "alpha", 0, 1);
                backgroundAnimator.setDuration(300);
                backgroundAnimator.start();

                // Read inside the load callback, so mOnePic's current size serves as the full-view
                // target of the zoom.
                RectF endRect = new RectF(0, 0, mOnePic.getWidth(), mOnePic.getHeight());

                // The mask is set to the source rect with duration 0, then grows to the whole view
                // over 300 ms.
                mOnePic.zoomMaskTo(originRect, 0);
                mOnePic.zoomMaskTo(endRect, 300);

                RectF sourceMatrixRect = new RectF();
                // Both rects go through calculateScaledRect with CENTER_CROP at scale 1, and
                // calculateMapMatrix builds the matrix between the full-view rect and the source
                // rect. The outer matrix then animates from that matrix to identity over 300 ms,
                // alongside the mask.
                MyBigImgView.MatrixUtils.calculateScaledRect(new RectF(sourceRect), 1f, 1f, ImageView.ScaleType.CENTER_CROP, sourceMatrixRect);
                RectF endMatrixRect = new RectF();
                MyBigImgView.MatrixUtils.calculateScaledRect(new RectF(0, 0, mOnePic.getWidth(), mOnePic.getHeight()), 1f, 1f, ImageView.ScaleType.CENTER_CROP, endMatrixRect);
                originMatrix = new Matrix();
                MyBigImgView.MatrixUtils.calculateMapMatrix(endMatrixRect, sourceMatrixRect, originMatrix);

                mOnePic.outerMatrixTo(originMatrix, 0);
                mOnePic.outerMatrixTo(new Matrix(), 300);

                // Returning false lets Glide still set the drawable into mOnePic.
                mLoading.setVisibility(View.GONE);
                return false;
            }
        });

        // A tap closes through the overridden finish, which plays the zoom back.
        ViewClickUtils.setThrottledClick(mOnePic, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                finish();
            }
        });

        mOnePic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Uses imageUrl; in resource-id mode that is empty, so saveImageToGallery only
                // shows the loading-failure toast.
                showSaveDialog(imageUrl);
                return false;
            }
        });
    }

    public static void startWithImageResource(Context context, View view, int imageResource) {
        Intent intent = new Intent(context, BigImagePreviewActivity.class);

        // getGlobalVisibleRect gives the visible part of the view in screen coordinates, which
        // becomes the zoom start; a partly hidden view yields only its visible part.
        Rect visibleRect = new Rect();
        view.getGlobalVisibleRect(visibleRect);
        intent.putExtra("DATA_RECT", visibleRect);
        intent.putExtra("DATA_IMAGE_RESOURCE", imageResource);
        context.startActivity(intent);
    }

    public static void startWithImageUrl(Context context, View view, String url) {
        Intent intent = new Intent(context, BigImagePreviewActivity.class);

        Rect visibleRect = new Rect();
        view.getGlobalVisibleRect(visibleRect);
        intent.putExtra("DATA_RECT", visibleRect);
        // The single URL is resolved here before it is stored, whereas list URLs are resolved per
        // page in the adapter.
        url = UrlResolver.toImageUrl(url);
        intent.putExtra("DATA_IMAGE_URL", url);
        context.startActivity(intent);
    }

    public static void startWithImageUrls(Context context, View view, ArrayList<String> urls, int position) {
        Intent intent = new Intent(context, BigImagePreviewActivity.class);

        Rect visibleRect = new Rect();
        view.getGlobalVisibleRect(visibleRect);
        intent.putExtra("DATA_RECT", visibleRect);
        // The list travels as a Serializable extra; position becomes both the initial page and the
        // selected dot.
        intent.putExtra("DATA_IMAGE_URL_LIST", urls);
        intent.putExtra("DATA_DEFAULT_SELECT", position);
        context.startActivity(intent);
    }

    /**
     * Builds one page per URL from item_big_image, holding a normal image view, a tiled long-image
     * view and a thumbnail; tall images switch to the long-image view.
     */
    public class UserPicListAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return picUrls == null ? 0 : picUrls.size();
        }

        /**
         * POSITION_NONE makes the pager rebuild every page on a data-set change instead of reusing
         * existing pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            //初始化布局view,注意要让它的parent为null,否则add进viewpager会报错
            View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_big_image, container, false);
            final MyBigImgView bigImage = itemView.findViewById(R.id.iv_big_image);
            bigImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final SubsamplingScaleImageView longImage = itemView.findViewById(R.id.longImage);
            final ImageView thumbnail = itemView.findViewById(R.id.thumbnail);

            // The URL is resolved on each page load, with default_image_s as the placeholder.
            ImageLoader.loadImageWithListener(BigImagePreviewActivity.this, bigImage, UrlResolver.toImageUrl(picUrls.get(position)), R.drawable.default_image_s, new RequestListener<Drawable>() {

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Glide can call back after the activity is gone, and the views are then left
                    // untouched.
                    if (ActivityUtils.isActivityDestroyed(BigImagePreviewActivity.this)) {
                        return false;
                    }
                    // GIFs stay in the normal view whatever their shape; they are matched on a
                    // .gif or .GIF ending.
                    if (picUrls.get(position) != null && (picUrls.get(position).endsWith(".gif") || picUrls.get(position).endsWith(".GIF"))) {
                        return false;
                    }
                    final float drawableWidth = resource.getIntrinsicWidth();
                    final float drawableHeight = resource.getIntrinsicHeight();

                    final float drawableRatio = drawableHeight / drawableWidth;
                    final float viewH = DisplayUtils.getScreenHeight();
                    final float viewW = DisplayUtils.getScreenWidth();
                    final float viewRatio = viewH / viewW;

                    // Tall images, found by the same ratio test as in single mode, hide the normal
                    // view and show the thumbnail together with the long-image view until the long
                    // image is ready.
                    if (drawableRatio > viewRatio) {        //高图
                        if (ActivityUtils.isActivityDestroyed(BigImagePreviewActivity.this)) {
                            return false;
                        }
                        bigImage.setVisibility(View.GONE);
                        thumbnail.setVisibility(View.VISIBLE);
                        longImage.setVisibility(View.VISIBLE);

                        longImage.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener(){

                            @Override
                            public void onReady() {
                                // Once the long-image view reports it is ready, only the
                                // long-image view stays visible.
                                if (ActivityUtils.isActivityDestroyed(BigImagePreviewActivity.this)) {
                                    return;
                                }
                                bigImage.setVisibility(View.GONE);
                                thumbnail.setVisibility(View.GONE);
                                longImage.setVisibility(View.VISIBLE);
                            }
                        });

                        // The image is downloaded again as a File, because the long-image view is
                        // loaded from a file path rather than a drawable.
                        Glide.with(BigImagePreviewActivity.this)
                                .download(UrlResolver.toImageUrl(picUrls.get(position)))
                                .into(new SimpleTarget<File>() {
                                    @Override
                                    public void onResourceReady(File resource, Transition<? super File> transition) {
                                        if (ActivityUtils.isActivityDestroyed(BigImagePreviewActivity.this)) {
                                            return;
                                        }
                                        if (resource == null) {
                                            return;
                                        }
                                        // Enables quick scale, zoom and pan, sets a 100 ms
                                        // double-tap zoom, then loads the file with a fixed start
                                        // state.
                                        longImage.setQuickScaleEnabled(true);
                                        longImage.setZoomEnabled(true);
                                        longImage.setPanEnabled(true);
                                        /** 设置双击放大的时间 */
                                        longImage.setDoubleTapZoomDuration(100);
                                        /** 设置浏览大图的最小缩放类型 */
                                        longImage.setMinimumScaleType(2);
                                        longImage.setDoubleTapZoomDpi(2);
                                        /** 加载图片 */
                                        longImage.setImage(ImageSource.uri(resource.getAbsolutePath()), new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));

                                    }

                                    // If the download fails, the page falls back to the normal
                                    // image view, which already has the Glide result.
                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        if (ActivityUtils.isActivityDestroyed(BigImagePreviewActivity.this)) {
                                            return;
                                        }
                                        bigImage.setVisibility(View.VISIBLE);
                                        thumbnail.setVisibility(View.GONE);
                                        longImage.setVisibility(View.GONE);

                                    }
                                });
                    }
                    // Always returns false, so Glide still puts the drawable into bigImage; for
                    // tall images that view is hidden but remains the fallback.
                    return false;
                }
            });

            // Tapping any of the three views closes the preview.
            ViewClickUtils.setThrottledClick(longImage, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    finish();
                }
            });

            ViewClickUtils.setThrottledClick(thumbnail, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    finish();
                }
            });

            ViewClickUtils.setThrottledClick(bigImage, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    finish();
                }
            });

            // A long press on the normal or the long image saves this page's URL; the thumbnail
            // has no long-press handler.
            bigImage.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    showSaveDialog(picUrls.get(position));
                    return false;
                }
            });

            longImage.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    showSaveDialog(picUrls.get(position));
                    return false;
                }
            });

            // The page is added here because it was inflated with attachToRoot false and so has no
            // parent yet.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem returned as the key.
            container.removeView((View) object);
        }
    }

    private void showSaveDialog(String url) {
        // Kept in a field because the save runs later, from nested callbacks.
        pendingSaveUrl = url;

        List<BottomListDialog.ListItem> itemList = new ArrayList<>();
        // The dialog has a single option; its id 111 is not read by the listener, which acts on
        // any selection.
        itemList.add(new BottomListDialog.ListItem(CommonUtils.getString(R.string.save_to_gallery), 111L));
        new BottomListDialog(this,
                CommonUtils.getString(R.string.cancel),
                itemList, new BottomListDialog.ItemListener() {
            @Override
            public void onItemSelected(BottomListDialog.ListItem item, int i) {
                // Any selection requests the storage permission group through UCropEntity. The
                // save runs from the callback's onCancel, and handleError does nothing.
                UCropEntity.CropEntityBuilder.from(BigImagePreviewActivity.this)
                        .setPermissions(com.yanzhenjie.permission.runtime.Permission.Group.STORAGE).build()
                        .start(new UCropEntity.SimpleCropCallback() {
                            @Override
                            public void onCancel() {

                                saveImageToGallery();
                            }

                            @Override
                            public void handleError(Throwable e) {

                            }
                        });
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    private void saveImageToGallery() {
        // With nothing to save, only the loading-failure toast appears and the loading dialog
        // never opens.
        if (TextUtils.isEmpty(pendingSaveUrl)) {
            ToastHelper.showResShort(R.string.loading_fail);
            return;
        }

        LoadingDialog.getInstance(this).show();
        // The bitmap load and write are started on an io thread, and the result is observed on the
        // main thread to dismiss the dialog and show a toast.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                ImageLoader.preloadBitmap(BigImagePreviewActivity.this, UrlResolver.toImageUrl(pendingSaveUrl), new ImageLoader.LoadCallback() {
                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {

                        if (bitmap == null) {
                            emitter.onError(null);
                            return;
                        }
                        // The file is named from the current time in milliseconds plus .png and
                        // written as PNG; a false return counts as a failure.
                        boolean saveRet = ImageSaver.saveImageToGallery(bitmap, System.currentTimeMillis() + ".png", "image/png", Bitmap.CompressFormat.PNG);
                        if (!saveRet) {
                            emitter.onError(null);
                            return;
                        }
                        // One empty-string item signals success. A null bitmap, a failed write or
                        // a failed load all reach the error consumer, which also dismisses the
                        // dialog.
                        emitter.onNext("");
                    }

                    @Override
                    public void onLoadFailed() {
                        emitter.onError(null);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        LoadingDialog.getInstance(BigImagePreviewActivity.this).dismiss();
                        ToastHelper.showResShort(R.string.save_to_gallery_success);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingDialog.getInstance(BigImagePreviewActivity.this).dismiss();
                        ToastHelper.showResShort(R.string.save_to_gallery_fail);
                    }
                });

    }

    @Override
    public void finish() {

        // While any background fade is running, opening or closing, finish returns without
        // closing, so repeated calls during a fade are ignored.
        if (backgroundAnimator != null && backgroundAnimator.isRunning()) {
            return;
        }

        // If the views are already unbound, finish does nothing.
        if (mBackground == null) {
            return;
        }

        backgroundAnimator = ObjectAnimator.ofFloat(mBackground, "alpha", mBackground.getAlpha(), 0);
        backgroundAnimator.setDuration(300);
        backgroundAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The real finish happens only after the 300 ms fade ends, with no window
                // transition, so the custom animation is the only one shown.
                BigImagePreviewActivity.super.finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        backgroundAnimator.start();

        // Pager mode fades the pager container from the background's current alpha to 0. Single
        // mode replays the opening zoom in reverse toward originRect and originMatrix.
        if (picUrls != null && picUrls.size() > 0) {

            ObjectAnimator hideAnimation = ObjectAnimator.ofFloat(mFlViewPager, "alpha", mBackground.getAlpha(), 0);
            hideAnimation.setDuration(300);
            hideAnimation.start();

        } else {

            mOnePic.zoomMaskTo(originRect, 300);
            mOnePic.outerMatrixTo(originMatrix, 300);
        }
    }
}
