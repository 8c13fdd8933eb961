/*
 * Shows a login consent line next to a check image whose selected state records agreement. Tapping
 * the row or any plain segment of the text toggles that state. The first bracketed segment opens a
 * web page and the second shows a toast. isAgreeSelected reads the result. Span colors come from
 * two fields that are read each time the text is drawn.
 */
package com.jalvetor.mutter.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class AgreementView extends FrameLayout implements Consumer<View> {
    @BindView(R.id.iv_agree_select)
    ImageView mIvAgreeSelect;

    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.ll_agree)
    LinearLayout mLlAgree;

    /**
     * Field initializers run before the constructor body, so both colors are set by the time
     * initView builds the text.
     */
    private int defaultColor = CommonUtils.getColor(R.color.num_text_00fa);
    private int lightColor = CommonUtils.getColor(R.color.num_accent_00a6);

    public AgreementView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AgreementView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Span bounds are fixed indices that match the appended segment lengths of 7, 8, 1 and 11
     * characters, giving 0-7, 7-15, 15-16 and 16-27; the last span covers the final 9 characters
     * counted from the end. Editing any literal means updating these indices. Flag 17 is
     * Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
     */
    private void buildAgreementText() {
        StringBuilder text = new StringBuilder();
        text.append("登录即视为同意");
        text.append("《喃喃用户协议》");
        text.append("和");
        text.append("《xxx账号使用协议》");
        text.append("并使用本机号码登录");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text.toString());
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mIvAgreeSelect.setSelected(!mIvAgreeSelect.isSelected());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The color field is read on each draw, so setDefaultColor and setLighColor take
                // effect the next time the text is redrawn.
                super.updateDrawState(ds);
                ds.setColor(defaultColor);
                ds.setUnderlineText(false);
            }
        }, 0, 7, 17);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppRouter.openWebPage(getContext(), UrlResolver.resolveHost(CommonUtils.getString(R.string.disclaimer_user)), CommonUtils.getString(R.string.user_private_agree_s));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(lightColor);
                ds.setUnderlineText(false);
            }
        }, 7, 15, 17);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mIvAgreeSelect.setSelected(!mIvAgreeSelect.isSelected());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(defaultColor);
                ds.setUnderlineText(false);
            }
        }, 15, 16, 17);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ToastHelper.showShort("xxx账号使用协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(lightColor);
                ds.setUnderlineText(false);
            }
        }, 16, 27, 17);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mIvAgreeSelect.setSelected(!mIvAgreeSelect.isSelected());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(defaultColor);
                ds.setUnderlineText(false);
            }
        }, spannableStringBuilder.length() - 9, spannableStringBuilder.length(), 17);
        mTvAgreement.setText(spannableStringBuilder);
        // Color 0 is fully transparent, so a tapped span shows no highlight box.
        mTvAgreement.setHighlightColor(0);
        // Without LinkMovementMethod, the TextView does not pass taps to ClickableSpan.onClick.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_agreement, this, true);
        // Must run before buildAgreementText, which uses the bound TextView and image.
        ButterKnife.bind(this, rootView);
        // Row clicks reach accept, because this view is the Consumer passed to the throttled click
        // helper, here with interval 0.
        ViewClickUtils.setThrottledClickWithInterval(mLlAgree, this, 0);
        buildAgreementText();
    }

    @Override
    public void accept(View view) throws Exception {
        // Only the row id is handled; any other id is ignored.
        switch (view.getId()) {
            case R.id.ll_agree:
                mIvAgreeSelect.setSelected(!mIvAgreeSelect.isSelected());
                break;
        }
    }

    public boolean isAgreeSelected() {
        return mIvAgreeSelect.isSelected();
    }

    /**
     * Stores the resolved color from a resource id; no redraw is requested here.
     */
    public void setDefaultColor(@ColorRes int defaultColor) {
        this.defaultColor = CommonUtils.getColor(defaultColor);
    }

    public void setLighColor(@ColorRes int lightColor) {
        this.lightColor = CommonUtils.getColor(lightColor);
    }
}
