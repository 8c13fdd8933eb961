/*
 * Dialog that lets the user choose how many units of one backpack item to break into fragments. A
 * caller builds it with create, then withPackageInfo and withListener, and prepareShow fills the
 * views: an icon or a bubble preview, the name, a grade badge, stars and expiry text. The
 * RangeSeekBar runs from 0 to the item count, with values under 1 pushed back to 1. onRangeChanged
 * copies the chosen amount into the count text and the fragment total, and the minus and plus
 * buttons step it by one. Confirm reads the count text back, passes the item and count to the
 * listener, then dismisses.
 */
package com.jalvetor.mutter.ui.purchase.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.common.dialog.PreShowDialog;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.NinePatchBuilder;
import com.jalvetor.mutter.utils.SpanUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;
import com.jalvetor.mutter.view.ScoreStarsView;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import io.reactivex.functions.Consumer;

public class DecomposeHeadPurDialog extends PreShowDialog implements Consumer<View>, OnRangeChangedListener {
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.rim)
    RoundImageView doorIcon;
    @BindView(R.id.iconFl)
    FrameLayout iconFl;
    @BindView(R.id.contentname)
    TextView contentname;
    @BindView(R.id.fragmentcount)
    TextView fragmentcount;
    @BindView(R.id.cout)
    TextView cout;
    @BindView(R.id.minus)
    ImageView minus;
    @BindView(R.id.range_seek_bar)
    RangeSeekBar rangeSeekBar;
    @BindView(R.id.circle)
    ImageView circle;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.headStars)
    ScoreStarsView headStars;
    @BindView(R.id.goodDay)
    TextView goodDay;
    @BindView(R.id.mGoodGrade)
    TextView mGoodGrade;//礼物等级
    /**
     * Kept from the constructor because the Glide callback and the color lookups need a Context.
     */
    private Context context;

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_goods_diecompose1, parent, false);
    }

    public static DecomposeHeadPurDialog create(Activity activity) {
        return new DecomposeHeadPurDialog(activity);
    }

    /**
     * Set through withPackageInfo before prepareShow runs; when it is null, prepareShow only wires
     * the listeners and fills no views.
     */
    private PackageInfoPurBean packageInfo;

    @Override
    public void prepareShow() {
        // Listeners are wired before the null check, so cancel and confirm still respond with no
        // item; confirm then only dismisses.
        setCanceledOnTouchOutside(false);
        rangeSeekBar.setOnRangeChangedListener(this);
        ViewClickUtils.setOnClick(confirm, this);
        ViewClickUtils.setOnClick(cancel, this);
        ViewClickUtils.setOnClickWithInterval(minus, this, 0);
        ViewClickUtils.setOnClickWithInterval(circle, this, 0);
        if (packageInfo == null) {
            return;
        }

        // With num 4 the bar spans 0 to 4, but onRangeChanged snaps anything under 1 back to 1, so
        // usable counts are 1 to 4.
        rangeSeekBar.setRange(0, packageInfo.getNum());
        //设置图标
        if (this.packageInfo != null
                && this.packageInfo.getType() == 9) {
            this.icon.setVisibility(View.INVISIBLE);
            this.doorIcon.setVisibility(View.GONE);
            this.tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText("你好呀～");
            // Loads the image as a 40dp-square Bitmap and builds the bubble background from it in
            // the callback.
            Glide.with(this.tvMsg.getContext())
                    .asBitmap()
                    .load(UrlResolver.toImageUrl(this.packageInfo.getGoodsIoc()))
                    .override(DisplayUtils.dpToPx(40.0F), DisplayUtils.dpToPx(40.0F))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            // The load is asynchronous, so the callback returns early if the
                            // activity is gone or the views have been unbound, which leaves tvMsg
                            // null.
                            if (ActivityUtils.isDestroyed(context)) {
                                return;
                            }
                            if (tvMsg == null || bitmap == null) {
                                return;
                            }

                            try {
                                NinePatchBuilder chunk = new NinePatchBuilder(context.getResources(),
                                        bitmap);
                                // Stretch regions at 1 on both axes are passed to NinePatchBuilder
                                // before toDrawable; a null drawable leaves the background
                                // unchanged, and any exception is only printed.
                                chunk.addStretchX(1);
                                chunk.addStretchY(1);
                                NinePatchDrawable d = chunk.toDrawable();
                                if (d != null) {
                                    tvMsg.setBackground(d);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } else {
            this.icon.setVisibility(View.VISIBLE);
            this.doorIcon.setVisibility(View.GONE);
            this.tvMsg.setVisibility(View.GONE);
            ImageLoader.loadConvertedImage(getContext(), icon, UrlResolver.toImageUrl(packageInfo.getGoodsIoc()));
        }

        // Steps equal to num on a 0..num range give one step per whole unit; progress starts at 1.
        rangeSeekBar.setSteps(packageInfo.getNum());
        rangeSeekBar.setProgress(1);
        // findGoodsById can return null for an id missing from the catalogue, and then the grade
        // falls back to 0.
        String goodsId = "" + packageInfo.getGoodsId();
        // This grade comes from the catalogue entry, while the stars use the bean's own grade plus
        // one: a bean grade of 0 shows 1 star.
        int grade = GoodsDownloadManager.getInstance().findGoodsById(goodsId) == null ? 0
                : GoodsDownloadManager.getInstance().findGoodsById(goodsId).getGrade();
        headStars.setStartCount(packageInfo.getGrade() + 1);
        String gradeString = "";
        // Grades 1 to 3 each pick a label, badge colors and a frame background; any other grade,
        // including the fallback 0, leaves gradeString empty.
        switch (grade) {
            case 1:
                gradeString = CommonUtils.getString(R.string.copy_1269);
                iconFl.setBackgroundResource(R.drawable.grade_block_bg_grade_1);
                mGoodGrade.setTextColor(ContextCompat.getColor(context, R.color.color_C6EBFF));
                mGoodGrade.setBackgroundResource(R.drawable.bg_gift_grade_1);
                break;
            case 2:
                gradeString = CommonUtils.getString(R.string.copy_1270);
                iconFl.setBackgroundResource(R.drawable.grade_block_bg_grade_2);
                mGoodGrade.setTextColor(ContextCompat.getColor(context, R.color.color_FBB600));
                mGoodGrade.setBackgroundResource(R.drawable.bg_gift_grade_2);
                break;
            case 3:
                gradeString = CommonUtils.getString(R.string.copy_1271);
                iconFl.setBackgroundResource(R.drawable.grade_block_bg_grade_1);
                mGoodGrade.setTextColor(ContextCompat.getColor(context, R.color.color_FF95B8));
                mGoodGrade.setBackgroundResource(R.drawable.bg_gift_grade_3);
                break;
        }
        iconFl.setBackgroundResource(0);

        // An empty label hides the badge; both branches show the item name.
        if (TextUtils.isEmpty(gradeString)) {
            contentname.setText(packageInfo.getName());
            mGoodGrade.setVisibility(View.GONE);
        } else {
            contentname.setText(packageInfo.getName());
            mGoodGrade.setVisibility(View.VISIBLE);
            mGoodGrade.setText(gradeString);
        }

        // Status 2 with exAt 0 shows a fixed string; every other case formats exAt as hours or
        // days and scales the range found by SpanUtils.findScaleRange to 90%.
        if (packageInfo.getGoodsStatus() == 2) {
            if (packageInfo.getExAt() == 0) {
                goodDay.setText(CommonUtils.getString(R.string.copy_1510));
            } else {
                String str = DateUtils.formatHoursOrDays(packageInfo.getExAt());
                SpannableString s = SpanUtils.scaleText(str, 0.9f, SpanUtils.findScaleRange(str));
                goodDay.setText(s);
            }
        } else {
            String str = DateUtils.formatHoursOrDays(packageInfo.getExAt());
            SpannableString s = SpanUtils.scaleText(str, 0.9f, SpanUtils.findScaleRange(str));
            goodDay.setText(s);

        }
    }

    public DecomposeHeadPurDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns this so it chains after create.
     */
    public DecomposeHeadPurDialog withPackageInfo(PackageInfoPurBean packageInfo) {
        this.packageInfo = packageInfo;
        return this;
    }

    public DecomposeHeadPurDialog withListener(OnDecomposeListener onDecomposeListener) {
        this.listener = onDecomposeListener;
        return this;
    }

    private OnDecomposeListener listener;

    /**
     * min carries the left thumb's value. A value under 1 is snapped back to 1 and the texts are
     * not updated on that pass. Otherwise it is truncated to a whole count, and the fragment total
     * is count times blockCount: 3 units at 5 blocks each show 15.
     */
    @Override
    public void onRangeChanged(RangeSeekBar seekBar, float min, float max, boolean isFromUser) {
        if (min < 1) {
            seekBar.setProgress(1);
            return;
        }
        int par = (int) min;
        cout.setText(par + "");
        if (packageInfo != null) {
            fragmentcount.setText(par * packageInfo.getBlockCount() + "");
        }
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {

    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {

    }

    /**
     * Handles clicks from the four views wired in prepareShow, chosen by view id.
     */
    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.cancel:
                cancel();
                break;
            case R.id.confirm:
                if (packageInfo != null) {
                    // The count is parsed back from cout, which onRangeChanged fills with a whole
                    // number; withListener must have been called first.
                    listener.onDecompose(packageInfo, Integer.parseInt(cout.getText().toString()));
                }
                dismiss();
                break;
            case R.id.minus:
                // Minus goes down only while the value is above 1, and plus goes up only while it
                // is below the bar's maximum, so the buttons keep the value between 1 and num.
                if (rangeSeekBar.getRangeSeekBarState()[0].value > 1) {
                    rangeSeekBar.setProgress((int) rangeSeekBar.getRangeSeekBarState()[0].value - 1);
                }
                break;
            case R.id.circle:
                if (rangeSeekBar.getRangeSeekBarState()[0].value < rangeSeekBar.getMaxProgress()) {
                    rangeSeekBar.setProgress((int) rangeSeekBar.getRangeSeekBarState()[0].value + 1);
                }
                break;
        }
    }

    /**
     * Receives the item and the chosen count when the user confirms.
     */
    public interface OnDecomposeListener {
        void onDecompose(PackageInfoPurBean info, int count);
    }
}
