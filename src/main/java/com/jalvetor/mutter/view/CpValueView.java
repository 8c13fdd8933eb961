/*
 * Displays a user's CP value as a tier badge and opens a detail dialog when it is tapped.
 * showCpNum compares the value against a shared static array of tier limits and chooses one of
 * three forms: plain text below the first limit, a static icon for the middle tiers, or an SVGA
 * animation for the top tier. When animation is requested, the animating flag blocks redrawing
 * until the SVGA callback or the delayed runnable clears it. findCrossedLimit uses the same limits
 * so callers can tell which tier boundary a change in value just crossed. The click handler reads
 * the last stored value from cpNum.
 */
package com.jalvetor.mutter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.app.AppActivityTracker;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.ui.talk.dialog.CpValueDialog;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.NumberUtils;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.functions.Consumer;

public class CpValueView extends FrameLayout implements Consumer<View> {

    /**
     * Last value passed to showCpNum. It is stored even when redrawing is skipped, so the dialog
     * and getLastCpNum always see the newest value.
     */
    private int cpNum;
    /**
     * True while a tier animation is running. While it is true, showCpNum only records the value
     * and returns.
     */
    private boolean animating;
    /**
     * Icons for tiers 0 to 3, replaced by setStyle. showCpNum reads this array each time it sets
     * an icon.
     */
    private int[] iconResIds = new int[]{R.mipmap.cp_ico_1, R.mipmap.cp_ico_2, R.mipmap.cp_ico_3, R.mipmap.cp_ico_4};

    public CpValueView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Tier limits shared by every instance, read once at class load. Entries 0 to 3 are used by
     * both methods below; showCpNum also reads entry 4 for the top tier.
     */
    private static int[] cpLimits = GoodsDownloadManager.getInstance().getOverallItem().getCpLimit();

    /**
     * Returns the highest of the first four limits that lies between oldValue (exclusive) and newValue (inclusive), or 0.
     */
    public static int findCrossedLimit(int oldValue, int newValue) {
        // The limits may have been missing at class load, so they are fetched again here.
        // showCpNum also fetches them again, and treats null as "below every tier".
        if (cpLimits == null) {
            cpLimits =  GoodsDownloadManager.getInstance().getOverallItem().getCpLimit();
        }
        // The checks run from the highest limit down, so the first match is the highest limit
        // crossed. For example, with limits 10, 20, 30, 40, going from 15 to 35 fails the 40 check
        // and returns 30.
        if (cpLimits == null) return 0;
        if (oldValue < cpLimits[3] && newValue >= cpLimits[3]) return cpLimits[3];
        if (oldValue < cpLimits[2] && newValue >= cpLimits[2]) return cpLimits[2];
        if (oldValue < cpLimits[1] && newValue >= cpLimits[1]) return cpLimits[1];
        if (oldValue < cpLimits[0] && newValue >= cpLimits[0]) return cpLimits[0];
        return 0;
    }

    /**
     * Injected by ButterKnife.bind in initView, through CpValueView_ViewBinding, before any other
     * method uses them.
     */
    @BindView(R.id.mFlContainer)
    FrameLayout mFlContainer;
    @BindView(R.id.mTvCpNum)
    TextView mTvCpNum;
    @BindView(R.id.mRlCpNum)
    RelativeLayout mRlCpNum;
    @BindView(R.id.mIvCpNum)
    ImageView mIvCpNum;
    @BindView(R.id.mSvgaCpNum)
    SVGAImageView mSvgaCpNum;

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without attaching it, bound, and only then added as the single
        // child.
        View rootView = inflater.inflate(R.layout.view_cp_num, this, false);
        ButterKnife.bind(this, rootView);
        addView(rootView);
        // Taps on the container are throttled and delivered to accept(View), which this view
        // implements as an RxJava Consumer.
        ViewClickUtils.setThrottledClick(mFlContainer, this);
    }


    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.mFlContainer:
                Activity activity = AppActivityTracker.getInstance().getCurrentActivity();
                if (activity == null) {
                    return;
                }
                CpValueDialog dialog = new CpValueDialog(activity);
                dialog.setValue(cpNum);
                dialog.show();
                break;
        }
    }

    /**
     * Null check: mSvgaCpNum stays null until binding has run.
     */
    public void stopSvgaAnimation() {
        if (mSvgaCpNum != null) {
            mSvgaCpNum.stopAnimation();
        }
    }

    /**
     * Picks the tier by testing limits from the highest down. The top tier (entry 4 and above)
     * shows the SVGA view. Tiers 1 to 3 keep the icon view and, when animated, swap in the tier
     * icon when the SVGA finishes. Tier 0 animates the number text and switches to icon 0 after
     * 300 ms. Below entry 0, or when the limits are null, only the formatted number is shown.
     */
    public void showCpNum(int cpNum, boolean isAnimation) {
        this.cpNum = cpNum;
        if (animating) return;
        mSvgaCpNum.setVisibility(INVISIBLE);
        // The limits are fetched again in case they were still null when the class loaded.
        if (cpLimits == null) {
            cpLimits = GoodsDownloadManager.getInstance().getOverallItem().getCpLimit();
        }
        if (cpLimits != null && cpNum >= cpLimits[0]) {
            mIvCpNum.setVisibility(View.VISIBLE);
            mRlCpNum.setVisibility(INVISIBLE);
            if (cpNum >= cpLimits[4]) {
                if (isAnimation) {
                    // In the top tier the icon is hidden during the intro, and the callback then
                    // leaves the looping end animation in its place.
                    mIvCpNum.setVisibility(INVISIBLE);
                    animating = true;
                    mSvgaCpNum.setVisibility(VISIBLE);
                    SvgaUtils.loadSvga(mSvgaCpNum, "love/love_44_l.svga");
                    // The callback is registered after loadSvga. onFinished clears animating and
                    // switches to the end animation.
                    mSvgaCpNum.setCallback(new com.opensource.svgaplayer.SVGACallback() {
                        @Override
                        public void onFinished() {
                            animating = false;
                            mSvgaCpNum.setVisibility(VISIBLE);
                            mIvCpNum.setVisibility(INVISIBLE);
                            SvgaUtils.loadSvga(mSvgaCpNum, "love/love_end_l.svga");
                            mSvgaCpNum.setLoops(0);
                        }

                        @Override
                        public void onStep(int frame, double percentage) {

                        }

                        @Override
                        public void onRepeat() {

                        }
                    });
                } else {
                    mSvgaCpNum.setVisibility(VISIBLE);
                    mIvCpNum.setVisibility(INVISIBLE);
                    SvgaUtils.loadSvga(mSvgaCpNum, "love/love_end_l.svga");
                    mSvgaCpNum.setLoops(0);
                }
            } else {
                // With animation on, the icon view keeps its previous image until onFinished sets
                // the tier 3 icon.
                if (cpNum >= cpLimits[3]) {
                    if (isAnimation) {
                        animating = true;
                        mSvgaCpNum.setVisibility(VISIBLE);
                        SvgaUtils.loadSvga(mSvgaCpNum, "love/love_33_l.svga");
                        mSvgaCpNum.setCallback(new com.opensource.svgaplayer.SVGACallback() {
                            @Override
                            public void onFinished() {
                                animating = false;
                                mSvgaCpNum.stopAnimation();
                                mSvgaCpNum.setVisibility(INVISIBLE);
                                mIvCpNum.setImageResource(iconResIds[3]);
                            }

                            @Override
                            public void onStep(int frame, double percentage) {

                            }

                            @Override
                            public void onRepeat() {

                            }
                        });
                    } else {
                        mIvCpNum.setImageResource(iconResIds[3]);
                    }
                } else if (cpNum >= cpLimits[2]) {
                    if (isAnimation) {
                        animating = true;
                        mSvgaCpNum.setVisibility(VISIBLE);
                        SvgaUtils.loadSvga(mSvgaCpNum, "love/love_22_l.svga");
                        mSvgaCpNum.setCallback(new com.opensource.svgaplayer.SVGACallback() {
                            @Override

                            public void onFinished() {
                                animating = false;
                                mSvgaCpNum.stopAnimation();
                                mSvgaCpNum.setVisibility(INVISIBLE);
                                mIvCpNum.setImageResource(iconResIds[2]);
                            }

                            @Override
                            public void onStep(int frame, double percentage) {

                            }

                            @Override
                            public void onRepeat() {

                            }
                        });
                    } else {
                        mIvCpNum.setImageResource(iconResIds[2]);
                    }
                } else if (cpNum >= cpLimits[1]) {
                    if (isAnimation) {
                        animating = true;
                        mSvgaCpNum.setVisibility(VISIBLE);
                        SvgaUtils.loadSvga(mSvgaCpNum, "love/love_11_l.svga");

                        mSvgaCpNum.setCallback(new com.opensource.svgaplayer.SVGACallback() {
                            @Override
                            public void onFinished() {
                                animating = false;
                                mSvgaCpNum.stopAnimation();
                                mSvgaCpNum.setVisibility(INVISIBLE);
                                mIvCpNum.setImageResource(iconResIds[1]);
                            }

                            @Override
                            public void onStep(int frame, double percentage) {

                            }

                            @Override
                            public void onRepeat() {

                            }
                        });
                    } else {
                        mIvCpNum.setImageResource(iconResIds[1]);
                    }
                } else if (cpNum >= cpLimits[0]) {
                    if (isAnimation) {
                        animating = true;
                        mRlCpNum.setVisibility(VISIBLE);
                        mTvCpNum.setText(String.format(CommonUtils.getString(R.string.value_user_cp_text), NumberUtils.formatGrouped(cpNum,0)));
                        mSvgaCpNum.setVisibility(INVISIBLE);
                        mIvCpNum.setVisibility(INVISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.cp_zoom_animation);
                        mRlCpNum.startAnimation(animation);
                        // The number is zoomed for 300 ms, then replaced by icon 0 with its own
                        // animation. animating is cleared only inside this runnable.
                        mRlCpNum.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRlCpNum.setVisibility(INVISIBLE);
                                mIvCpNum.setVisibility(View.VISIBLE);
                                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.cp_default_animation);
                                mIvCpNum.setImageResource(iconResIds[0]);
                                mIvCpNum.startAnimation(animation);
                                animating = false;
                            }
                        }, 300);
                    } else {
                        mIvCpNum.setImageResource(iconResIds[0]);
                    }
                }
            }


        } else {
            // Below the first tier, or with no limits available, the raw value is shown as grouped
            // text and no icon is used.
            mIvCpNum.setVisibility(INVISIBLE);
            mRlCpNum.setVisibility(VISIBLE);
            mTvCpNum.setText(String.format(CommonUtils.getString(R.string.value_user_cp_text),NumberUtils.formatGrouped(cpNum,0)));
        }
    }


    public int getLastCpNum() {
        return cpNum;
    }

    /**
     * A value of 6 selects the _f icon set, and any other value restores the default set. The
     * change shows up only at the next showCpNum that sets an icon.
     */
    public void setStyle(int userSex) {
        if (userSex == 6) {
            iconResIds = new int[]{R.mipmap.cp_ico_1_f, R.mipmap.cp_ico_2_f, R.mipmap.cp_ico_3_f, R.mipmap.cp_ico_4_f};
        } else {
            iconResIds = new int[]{R.mipmap.cp_ico_1, R.mipmap.cp_ico_2, R.mipmap.cp_ico_3, R.mipmap.cp_ico_4};
        }
    }

    public CpValueView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
