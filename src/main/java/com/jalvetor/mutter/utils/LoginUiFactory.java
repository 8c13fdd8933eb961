/*
 * Builds the look of a one-tap phone-number login screen for the secverify SDK.
 * buildLoginUiSettings returns a UiSettings object that sets images, colours, texts, offsets,
 * animations and agreement links. buildOtherLoginViews returns extra views anchored to the bottom
 * of their parent. Those views carry RelativeLayout.LayoutParams and position one another by id,
 * so they must all be placed in the same RelativeLayout. Sizes and margins are given in dp, and
 * each call creates new objects without keeping state.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.mob.secverify.datatype.UiSettings;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键登录，授权页面样式
 */
public class LoginUiFactory {

    /**
     * 其它登录方式布局
     */
    public static List<View> buildOtherLoginViews(Context context) {
        // The label is centred 135 dp above the parent's bottom, and its id is the anchor for both
        // divider lines.
        TextView tvDesc = new TextView(context);
        tvDesc.setId(R.id.yy_tv_desc);
        tvDesc.setText("其它登录方式");
        tvDesc.setTextSize(12F);
        tvDesc.setTextColor(ContextCompat.getColor(context, R.color.num_text_0210));
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.bottomMargin = ResHelper.dipToPx(context, 135);
        tvDesc.setLayoutParams(rl);

        TextView tvDivider1 = new TextView(context);
        tvDivider1.setId(R.id.yy_divider1);
        tvDivider1.setBackgroundResource(R.color.num_bg_020e);
        // A 124 dp by 0.5 dp line left of the label with a 10 dp gap. Its 142 dp bottom margin
        // places it 7 dp above the label's bottom edge.
        rl = new RelativeLayout.LayoutParams(ResHelper.dipToPx(context, 124), DisplayUtils.dpToPx(0.5F));
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addRule(RelativeLayout.LEFT_OF, R.id.yy_tv_desc);
        rl.bottomMargin = ResHelper.dipToPx(context, 142);
        rl.rightMargin = ResHelper.dipToPx(context, 10);
        tvDivider1.setLayoutParams(rl);

        TextView tvDivider2 = new TextView(context);
        tvDivider2.setId(R.id.yy_divider2);
        tvDivider2.setBackgroundResource(R.color.num_bg_020e);
        // Mirrors the first line on the label's right side.
        rl = new RelativeLayout.LayoutParams(ResHelper.dipToPx(context, 124), DisplayUtils.dpToPx(0.5F));
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addRule(RelativeLayout.RIGHT_OF, R.id.yy_tv_desc);
        rl.bottomMargin = ResHelper.dipToPx(context, 142);
        rl.leftMargin = ResHelper.dipToPx(context, 10);
        tvDivider2.setLayoutParams(rl);


        TextView tvDivider = new TextView(context);
        tvDivider.setId(R.id.yy_tvDivider);
        // An empty 1 by 1 pixel view centred horizontally 75 dp from the bottom, whose only role
        // is to anchor the two icons on either side of the centre.
        rl = new RelativeLayout.LayoutParams(1, 1);
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.bottomMargin = ResHelper.dipToPx(context, 75);
        tvDivider.setLayoutParams(rl);

        ImageView ivLeft = new ImageView(context);
        ivLeft.setId(R.id.yy_iv_left);
        ivLeft.setImageResource(R.mipmap.icon_login_phone);
        // A 40 dp icon left of the anchor with a 40 dp gap and the anchor's 75 dp bottom margin,
        // so it mirrors the right icon about the centre line.
        rl = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(40F), DisplayUtils.dpToPx( 40F));
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addRule(RelativeLayout.LEFT_OF, R.id.yy_tvDivider);
        rl.rightMargin = ResHelper.dipToPx(context, 40);
        rl.bottomMargin = ResHelper.dipToPx(context, 75);
        ivLeft.setLayoutParams(rl);

        ImageView ivRight = new ImageView(context);
        ivRight.setId(R.id.yy_iv_right);
        ivRight.setImageResource(R.mipmap.icon_login_weixin);
        // Right-hand counterpart of the phone icon, showing the icon_login_weixin image.
        rl = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(40F), DisplayUtils.dpToPx( 40F));
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addRule(RelativeLayout.RIGHT_OF, R.id.yy_tvDivider);
        rl.leftMargin = ResHelper.dipToPx(context, 40);
        rl.bottomMargin = ResHelper.dipToPx(context, 75);
        ivRight.setLayoutParams(rl);

        // Positions come from the layout rules rather than from list order, but the anchor and
        // label must be added together with the views whose rules name their ids.
        List<View> views = new ArrayList<>();
        views.add(tvDesc);
        views.add(tvDivider1);
        views.add(tvDivider2);
        views.add(ivLeft);
        views.add(tvDivider);
        views.add(ivRight);
        return views;
    }

    /**
     * 一键登录布局
     */
    public static UiSettings buildLoginUiSettings() {
        // Vertical offsets count from the bottom of the navigation bar: logo at 32, slogan at 180,
        // phone number at 225, login button at 269 with height 54, and the switch-account text at
        // 359. This stacks them as logo, number, button, switch link. The close image and slogan
        // settings are still supplied although both are set hidden. The two custom agreement links
        // take their URLs from string resources passed through UrlResolver.resolveHost, and the
        // agreement bar sits 26 from the screen bottom.
        UiSettings uiSettings = new UiSettings.Builder()
                .setImmersiveTheme(true) // 是否使用沉浸式主题
                .setImmersiveStatusTextColorBlack(false) //沉浸式状态栏文字颜色是否为黑色，不设置则为白色
                .setNavCloseImgId(R.mipmap.ic_back_black) // 设置导航栏关闭按钮的图片id
                .setNavCloseImgHidden(true) // 设置导航栏关闭按钮图片是否隐藏
                .setNavTextId("") // 设置导航栏标题
                .setNavTextColorId(R.color.white) // 设置导航栏标题文字颜色的id
                .setNavTextSize(16) // 设置导航栏标题文字大小
                .setLogoImgId(R.mipmap.ic_logo_white_140) // 设置LOGO的图片id
                .setLogoWidth(132) // 设置LOGO控件宽
                .setLogoHeight(103) // 设置LOGO控件高
                .setLogoOffsetY(32) // 设置LOGO控件相对于导航栏下边缘y偏移
                .setNumberColorId(R.color.colorFFFFFF) // 设置号码栏字体颜色id
                .setNumberBold(true) // 设置号码栏字体是否粗体
                .setNumberSizeId(R.dimen.text_size_20) // 设置号码栏字体大小的id
                .setNumberOffsetY(225) // 设置号码栏相对于导航栏下边缘y偏移
                .setLoginBtnOffsetY(269) // 设置登录按钮相对于导航栏下边缘y偏移
                .setSwitchAccOffsetY(359) // 设置切换账号控件相对于导航栏下边缘y偏移
                .setSloganOffsetY(180) // 设置登录对应的slogan控件相对于导航栏下边缘y偏移
                .setSloganTextColor(R.color.colorFFFFFF) // 设置沉浸式slogan字迹颜色id
                .setSloganHidden(true) // 设置登录对应的slogan控件显示状态
                .setSwitchAccText("其他手机号登录") // 设置切换账号控件显示的文本
                .setSwitchAccColorId(R.color.colorFFFFFF) // 设置切换账号控件文字的颜色id
                .setSwitchAccTextSize(14) // 设置切换账号控件文字的字体大小
                .setCheckboxHidden(false) // 设置协议选框是否隐藏
                .setCheckboxImgId(R.drawable.selector_agree_this_login) // 设置协议选框图片id
                .setAgreementUncheckHintText(R.string.string_agree_tips) // 设置协议选框未选中时弹窗提示的文本
                .setAgreementColorId(R.color.colorFFFFFF) // 设置协议文字字体统一颜色的id
                .setCusAgreementNameId1("《用户协议》") // 设置自定义协议名称
                .setCusAgreementColor1(R.color.colorFFFFFF) // 设置自定义协议字体颜色
                .setCusAgreementUrl1(UrlResolver.resolveHost(CommonUtils.getString(R.string.UrlResolver_5))) // 设置点击自定义协议名称跳转的webView的URL
                .setCusAgreementNameId2("《隐私政策》") // 设置自定义协议名称
                .setCusAgreementColor2(R.color.colorFFFFFF) // 设置自定义协议字体颜色
                .setCusAgreementUrl2(UrlResolver.resolveHost(CommonUtils.getString(R.string.UrlResolver_9))) // 设置点击自定义协议名称跳转的webView的URL
                .setAgreementOffsetBottomY(26) // 设置隐私栏相对于屏幕的下边距
                .setAgreementBaseTextColorId(R.color.light_grey) // 设置隐私栏除协议外的文字颜色id
                .setAgreementTextSize(11) // 设置隐私栏文字字体大小
                .setAgreementCmccText("《中国移动认证服务协议》") // 设置隐私栏中国移动协议名称
                .setAgreementCuccText("《中国联通认证服务协议》") // 设置隐私栏中国联通协议名称
                .setAgreementCtccText("《中国电信认证服务协议》") // 设置隐私栏中国电信协议名称
                .setAgreementPageCloseImg(R.mipmap.ic_back_black) // 设置协议界面关闭按钮图片id
                .setLoginBtnImgId(R.drawable.login_button_drawable) // 设置登录按钮图片id
                .setLoginBtnTextColorId(R.color.colorFFFFFF) // 设置登录按钮文字颜色id

                .setLoginBtnTextId("一键登录") // 设置登录按钮文字
                .setLoginBtnHeight(54) // 设置登录按钮控件高度
                .setLoginBtnTextSize(16) // 设置登录按钮文字大小

                .setStartActivityTransitionAnim(R.anim.right_in, R.anim.right_out) // 设置activity启动动画资源id {startActivityIn, startActivityOut}
                .setFinishActivityTransitionAnim(R.anim.left_in, R.anim.left_out) // 设置activity结束动画资源id {finishActivityIn, finishActivityOut}
                .setBackgroundImgId(R.mipmap.new_login_bg)
                .build();
        return uiSettings;
    }


}
